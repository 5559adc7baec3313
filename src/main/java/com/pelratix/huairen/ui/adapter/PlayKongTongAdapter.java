/*
 * Binds PlayKongTongBean items to list_item_play rows, showing a title, an abstract and a network
 * image per row. Count, item and id come straight from mItems, with the position doubling as the
 * row id. Views are inflated once together with their holder and are reused from the tag on later
 * calls.
 */
package com.pelratix.huairen.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.ui.activity.ApplicationData;

public class PlayKongTongAdapter extends BaseResultAdapter<PlayKongTongBean> {

	public PlayKongTongAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Because the position serves as the id, ids shift whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_play,null);
			
			holder = new ViewHoder();
			holder.iv = (NetworkImageView) convertView.findViewById(R.id.list_item_play_iv);
			holder.tv_name = (TextView) convertView.findViewById(R.id.list_item_play_tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.list_item_play_tv_content);
			holder.tv_more = (TextView) convertView.findViewById(R.id.list_item_play_tv_more);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		PlayKongTongBean info = mItems.get(position);
		if (info != null) {
			holder.tv_name.setText(info.getTitle());
			holder.tv_content.setText(info.getAbstractDesc());
			// An empty or null photo address shows the bundled banner2 drawable instead of a
			// network load, so a recycled row does not keep the previous item's picture.
			if (!TextUtils.isEmpty(info.getPhotoUrl()))
				ApplicationData.globalContext.setImageView(holder.iv, info.getPhotoUrl());
			else holder.iv.setImageResource(R.drawable.banner2);
			
		}
		return convertView;
	}

	class ViewHoder {
		NetworkImageView iv;
		TextView tv_name;
		TextView tv_content;
		TextView tv_more;
	}
}
