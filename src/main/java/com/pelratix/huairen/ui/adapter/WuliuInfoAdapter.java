/*
 * Shows one logistics row per Receiverinfo item, with the carrier name and the tracking number,
 * and inflates the row layout only when no recycled view is passed in.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.Receiverinfo;

/**
 * 物流信息: 物流公司和运单号
 */
public class WuliuInfoAdapter extends BaseResultAdapter<Receiverinfo> {

	public WuliuInfoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view keeps its old texts until both setText calls below overwrite them.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.wuliu_catagary_info, null);
		}
		((TextView) convertView.findViewById(R.id.orders_wuliu_name)).setText(mItems.get(position).getCorpName());
		((TextView) convertView.findViewById(R.id.orders_wuliu_num)).setText(mItems.get(position).getDeliverySn());
		return convertView;
	}
}
