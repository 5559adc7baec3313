/*
 * Shows one row per DriveStep with the road name of that step, reusing the bus segment row layout.
 * Both the constructor and setItemData pass the list to setItemsAndUpdate, so a new route replaces
 * the rows.
 */
package com.pelratix.huairen.ui.map;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.route.DriveStep;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.adapter.BaseResultAdapter;

/**
 * 驾车路线的分段列表(每段所经道路)
 */
public class DriveSegmentListAdapter extends BaseResultAdapter<DriveStep> {

	public DriveSegmentListAdapter(Context context, List<DriveStep> list) {
		super(context);
		setItemsAndUpdate(list);
	}

	public void setItemData(List<DriveStep> list) {
		setItemsAndUpdate(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_segment, null);
		}
		((TextView) convertView.findViewById(R.id.bus_line_name)).setText(mItems.get(position).getRoad());
		return convertView;
	}
}
