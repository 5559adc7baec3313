/*
 * Shows each hot city's name in a row view, reusing convertView when one is given.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.HotCityModen;

/**
 * 热门城市
 */
public class HotCityAdapter extends BaseResultAdapter<HotCityModen> {

	public HotCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so the layout's root layout parameters are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_city_item, null);
		}
		((TextView) convertView.findViewById(R.id.hot_city_name_item)).setText(mItems.get(position).getName());
		return convertView;
	}
}
