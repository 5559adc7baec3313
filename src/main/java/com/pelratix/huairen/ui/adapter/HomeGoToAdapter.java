/*
 * Column-name list in which the row at mCurIndex is drawn in the main color and all others in
 * gray.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ColumnsModen;

/**
 * 走进崆峒栏目列表, 当前显示的栏目高亮.
 */
public class HomeGoToAdapter extends BaseResultAdapter<ColumnsModen> {

	// 首次加载显示第一个栏目
	private int mCurIndex = 0;

	public HomeGoToAdapter(Context context) {
		super(context);
	}

	/**
	 * Only stores the index. Call notifyDataSetChanged afterward for the highlight to move.
	 */
	public void setCurIndex(int curIndex) {
		mCurIndex = curIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.go_kongtong_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.go_kongtong_tv);
		tv.setText(mItems.get(position).getName());
		// The color is set on every bind, recycled rows included, so a reused view never keeps an
		// old highlight. For example, with mCurIndex 2, row 2 gets main_color_bg and rows 0, 1 and
		// 3 get gray.
		tv.setTextColor(mContext.getResources().getColor(
				position == mCurIndex ? R.color.main_color_bg : R.color.text_one_gray));
		return convertView;
	}
}
