/*
 * Shows refund orders as list rows, each holding a nested product list. getView reuses a row's
 * cached views when the list hands back a recycled row. It writes the order time, total price, a
 * fixed status label and the shop name. It then gives the nested list a fresh RefuseProductAdpter
 * filled with that order's products.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

public class OrderRefuseAdapter extends BaseResultAdapter<MyOrderBean> {

	
	/**
	 * Kept beside the base class's mContext; only the nested product adapter built in getView
	 * receives it.
	 */
	private Context context;
	public OrderRefuseAdapter(Context context) {
		super(context);
		this.context=context;
		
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHoder holder;
		// A null convertView means a new row: inflate it and store the looked-up views in its tag.
		// Otherwise the tag already holds them, and every field below is overwritten so nothing
		// from the row's previous order remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_owner_order, null);
			
			holder = new ViewHoder();
			holder.cb_select=(CheckBox) convertView.findViewById(R.id.cb_select);
			holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			holder.lv_product= (GuoListview) convertView.findViewById(R.id.lv_product);
			holder.stor_ll_shoping=(RelativeLayout) convertView.findViewById(R.id.stor_ll_shoping);
			holder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_order_all=(TextView) convertView.findViewById(R.id.tv_order_all);
			holder.tv_order_time=(TextView) convertView.findViewById(R.id.tv_order_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		holder.tv_order_time.setText("下单时间:"+Tools.getSubString(mItems.get(position).getCreateDate(),"."));
		// The total price is written through Tools.setTextViewComm with its label prefix rather
		// than by setText, so the formatting lives in that helper.
		Tools.setTextViewComm(holder.tv_order_all, "订单总额:", mItems.get(position).getTotalPrice(), null);
		// Every row in this adapter gets the same status text, whatever the order's own state.
		holder.tv_status.setText("退款单");
		// A new nested adapter on every bind means a recycled row never shows the products of the
		// order it held before. The order id is set on it before its items are loaded.
		RefuseProductAdpter adpter=new RefuseProductAdpter(context);
		adpter.setId(mItems.get(position).getId());
		holder.lv_product.setAdapter(adpter);
		// The items are loaded after the adapter is attached to the nested list, so the update
		// reaches a list that already displays it.
		adpter.setItemsAndUpdate(mItems.get(position).getProducts());
		holder.tv_content.setText(mItems.get(position).getShopName());
		return convertView;

	}

	class ViewHoder {
		public CheckBox cb_select;
		public TextView tv_content;
		public GuoListview lv_product;
		public RelativeLayout stor_ll_shoping;
		public TextView tv_status;
		public TextView tv_order_all;
		public TextView tv_order_time;
	}

}
