/*
 * Shows a city list grouped by the first letter of each city's sort key, with a letter header
 * above the first city of each group. Each row shows the area name, and the header is shown or
 * hidden by comparing the row's initial with the previous row's.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.CityModen;

public class CityListAdapter extends BaseResultAdapter<CityModen> {
	public CityListAdapter(Context context) {
		super(context);
	}

	class ViewHolder {
		TextView sortKey;
		TextView cityName;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder viewholder;
		
		if (converView == null) {
			viewholder = new ViewHolder();
			converView = LayoutInflater.from(mContext).inflate(R.layout.activity_city_list_item, null);
			// ViewUtils.inject runs first, then both fields are set explicitly with findViewById.
			ViewUtils.inject(viewholder, converView);
			viewholder.sortKey = (TextView) converView.findViewById(R.id.city_list_item_tv_sortKey);
			viewholder.cityName = (TextView) converView.findViewById(R.id.city_list_item_tv_cityName);
			converView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) converView.getTag();
		}

		CityModen c = mItems.get(position);
		// An empty sort key throws here, since substring(0, 1) needs at least one character.
		String s = c.getSortKey().substring(0, 1);
        final String sort = s.toUpperCase(); 
		// The header goes to the first city of each initial in list order.
		if (position == 0 || !mItems.get(position - 1).getSortKey().substring(0, 1).toUpperCase().equals(sort)) {
			viewholder.sortKey.setText(sort);
			viewholder.sortKey.setVisibility(View.VISIBLE);
		} else {
			viewholder.sortKey.setVisibility(View.GONE);
		}

		viewholder.cityName.setText(c.getAreaname());

		return converView;
	}

}
