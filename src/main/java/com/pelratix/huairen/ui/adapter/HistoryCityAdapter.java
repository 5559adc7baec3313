/*
 * Lists the names of cities and shows at most the first six entries.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.HotCityModen;

// 热门城市
public class HistoryCityAdapter extends BaseResultAdapter<HotCityModen> {
	private Context context;
	class ViewHoder{
		TextView HotCityName;
	}
	
	public HistoryCityAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// With more than six items the count stays at 6, so lists of seven or more show only their
		// first six.
		if (mItems.size() <= 6) {
			return super.getCount();
		}else {
			return 6;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is none to recycle; either way the holder is
			// read back from the tag below.
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_city_item,null);
			ViewHoder viewHoder = new ViewHoder();
			viewHoder.HotCityName = (TextView) convertView.findViewById(R.id.hot_city_name_item);
			convertView.setTag(viewHoder);
		}
		ViewHoder viewHoder = (ViewHoder) convertView.getTag();
		viewHoder.HotCityName.setText(mItems.get(position).getName());
		return convertView;
	}
}
