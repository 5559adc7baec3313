/*
 * Shows refund records by turning each one into the row type PayInfoListAdapter draws, with the
 * refund time in the slot that holds the payment time, and lets that inner adapter build every row
 * view.
 */
package com.pelratix.huairen.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 退款信息: 与 PayInfoListAdapter 同样的行, 退款时间显示在支付时间的位置.
 */
public class RefulsePayInfoListAdapter extends BaseResultAdapter<OrdersCatagarySixBean> {

	private PayInfoListAdapter mPayAdapter;

	public RefulsePayInfoListAdapter(Context context) {
		super(context);
		mPayAdapter = new PayInfoListAdapter(context);
	}

	@Override
	public void setItemsAndUpdate(List<OrdersCatagarySixBean> items) {
		// One row per item in the same order, so row index and item index match; null items give
		// an empty row list.
		List<OrdersCatagaryFiveBean> rows = new ArrayList<OrdersCatagaryFiveBean>();
		if (items != null) {
			for (OrdersCatagarySixBean item : items) {
				rows.add(new OrdersCatagaryFiveBean(item.getTradeNo(), item.getPayconfigName(), item.getRefundtime()));
			}
		}
		mPayAdapter.setItemsAndUpdate(rows);
		super.setItemsAndUpdate(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mPayAdapter.getView(position, convertView, parent);
	}
}
