/*
 * Fills a home page grid with at most nine items, each showing an image, two text lines and a tag
 * icon. getCount caps the grid size. getView binds each cell from its item and parses the item's
 * resource type to decide whether the tag icon shows. A resource type that cannot be parsed as an
 * integer stops the bind with an IllegalArgumentException.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class GridviewBaseAdapter extends BaseResultAdapter<ComHomeBaseModen> {

	public GridviewBaseAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// Lists of 0 to 9 items show every item; 10 or more show only the first 9, for example 12
		// items give 9 cells.
		return mItems.size() < 10 ? mItems.size() : 9;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only for a fresh cell; a recycled cell reuses the holder stored as
		// its tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item, null);
			ViewHoder hoder = new ViewHoder();
			hoder.iv = (NetworkImageView) convertView.findViewById(R.id.grid_item_icon);
			hoder.mIv_Tag = (ImageView) convertView.findViewById(R.id.grid_item_tag);
			hoder.tv_Name1 = (TextView) convertView.findViewById(R.id.grid_item_name);
			hoder.tv_Name2 = (TextView) convertView.findViewById(R.id.grid_item_name1);
			convertView.setTag(hoder);
		}
		ViewHoder hoder = (ViewHoder) convertView.getTag();
		String url = mItems.get(position).getPicUrl();
		if(!TextUtils.isEmpty(url)) {
			ApplicationData.globalContext.setImageView(hoder.iv, url);
		} else {
			hoder.iv.setImageResource(R.drawable.banner2);
		}
		// The resource type goes through Tools.getSubString with "." before parsing.
		String type = Tools.getSubString(mItems.get(position).getResourceType(), ".");
		int parseInt = 0;
		try {
			parseInt = Integer.parseInt(type);
		} catch(Exception e) {
			// Any parse failure, including a null type, is rethrown as IllegalArgumentException,
			// so the cell is never drawn.
			throw new IllegalArgumentException("type not number");
		}
		// The tag icon shows only when the type is 2004 and is hidden for every other type.
		if(parseInt == 2004) {
			hoder.mIv_Tag.setVisibility(View.VISIBLE);
		} else {
			hoder.mIv_Tag.setVisibility(View.GONE);
		}
		hoder.tv_Name1.setText(mItems.get(position).getTitle());
		hoder.tv_Name2.setText(mItems.get(position).getRemark());
		return convertView;
	}

	class ViewHoder {
		private NetworkImageView iv;
		private TextView tv_Name2;
		private TextView tv_Name1;
		private ImageView mIv_Tag;
	}

}
