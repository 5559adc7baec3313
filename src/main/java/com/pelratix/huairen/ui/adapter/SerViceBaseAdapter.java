/*
 * Shows a grid of service entries in which mData holds the ordered keys and mMaps supplies the
 * icon resource and name for each key. getView looks up the row's key in the map. setItems swaps
 * the keys in place before asking the list to redraw.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ServiceModen;

import java.util.List;
import java.util.Map;

public class SerViceBaseAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mData;
	private Map<String, ServiceModen> mMaps;

	public SerViceBaseAdapter(Context context, List<String> data,
			Map<String, ServiceModen> maps) {
		this.mContext = context;
		this.mData = data;
		this.mMaps = maps;
	}
	
	/**
	 * This clears and refills the list handed to the constructor, so the caller's list changes
	 * too. Passing that same list empties it, because clear runs before addAll.
	 */
	public void setItems(List<String> data){
		this.mData.clear();
		this.mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_gridview_item, null);
			ViewHoder holder = new ViewHoder();
			holder.tv_Name = (TextView) convertView.findViewById(R.id.pop_grid_name);
			holder.img_Icon = (ImageView) convertView.findViewById(R.id.pop_grid_icon);
			
			convertView.setTag(holder);
		}
		ViewHoder holder = (ViewHoder) convertView.getTag();
		// A null key, or one absent from the map, leaves the row's icon and name unchanged.
		if(mData.get(position) != null){
			ServiceModen info = mMaps.get(mData.get(position));
			if(info != null){
				holder.img_Icon.setImageResource(info.getImg());
				holder.tv_Name.setText(info.getName());
			}
		}
		return convertView;
	}

	class ViewHoder {
		private TextView tv_Name;
		private ImageView img_Icon;
	}

}
