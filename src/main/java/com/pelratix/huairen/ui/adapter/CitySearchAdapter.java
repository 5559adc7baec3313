/*
 * Shows search results as plain city rows: it reuses the city list item layout but never shows the
 * letter header, only the area name.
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

public class CitySearchAdapter extends BaseResultAdapter<CityModen> {

    public CitySearchAdapter(Context context) {
        super(context);
    }

    class ViewHolder{
        TextView sortKey;
        TextView cityName;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder viewholder;

        if(converView == null) {
            viewholder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.activity_city_list_item,null);
            ViewUtils.inject(viewholder,converView);
            viewholder.sortKey = (TextView) converView.findViewById(R.id.city_list_item_tv_sortKey);
            viewholder.cityName = (TextView) converView.findViewById(R.id.city_list_item_tv_cityName);
            converView.setTag(viewholder);
        }  else {
            viewholder = (ViewHolder)converView.getTag();
        }

        CityModen c = mItems.get(position);
        // Always hidden here, so a recycled row never keeps a visible header.
        viewholder.sortKey.setVisibility(View.GONE);
        viewholder.cityName.setText(c.getAreaname());

        return converView;
    }
}
