/*
 * Lists region entries for the province, city and county picker, showing each entry's
 * getProvincesName text.
 */
package com.pelratix.huairen.ui.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.AreaBean;

/**
 * 省/市/县选择对话框的列表
 */
public class MyDialogListAdapter extends BaseResultAdapter<AreaBean> {

	public MyDialogListAdapter(Context context, List<AreaBean> list) {
		super(context);
		// Keeps the caller's list by reference. A null list leaves mItems null, unlike
		// setItemsAndUpdate, which substitutes an empty list.
		mItems = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_item, null);
		}
		((TextView) convertView.findViewById(R.id.item_info_textView)).setText(mItems.get(position).getProvincesName());
		return convertView;
	}
}
