/*
 * Binds order products to list_item_ower_order_details_two rows, each showing the fixed text 已退款
 * in two views. Each bind loads the product image or the banner2 fallback, and writes the price,
 * the name and a count passed through Tools.getSubString. It also attaches a click handler that
 * opens OrdersCatagaryActivity. That handler sends the order id given through setId, which is
 * shared by every row.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.OrdersCatagaryActivity;
import com.pelratix.huairen.utils.Tools;

public class RefuseProductAdpter extends BaseResultAdapter<OrderProducts> {
	/**
	 * This order id is forwarded under the key orderId when a row is clicked, and it is null until
	 * setId is called.
	 */
	private String id;

	public RefuseProductAdpter(Context context) {

		super(context);
		// The context is kept for Tools.intentClass, which receives it together with the target
		// activity class and the bundle.
		this.context = context;
	}

	private Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_ower_order_details_two, null);
			holder = new ViewHolder();
			holder.nopay_tv = (TextView) convertView.findViewById(R.id.nopay_tv);
			holder.shoping_tv_title = (TextView) convertView
					.findViewById(R.id.shoping_tv_title);
			holder.shoping_tv_jieshao = (TextView) convertView
					.findViewById(R.id.shoping_tv_jieshao);
			holder.shoping_tv_price = (TextView) convertView
					.findViewById(R.id.shoping_tv_price);
			holder.shoping_tv_blue_price = (TextView) convertView
					.findViewById(R.id.shoping_tv_blue_price);
			holder.shoping_tv_num = (TextView) convertView
					.findViewById(R.id.shoping_tv_num);
			holder.shoping_iv_img = (NetworkImageView) convertView
					.findViewById(R.id.shoping_iv_img);
			holder.shoping_tv_pay = (TextView) convertView
					.findViewById(R.id.shoping_tv_pay);
			holder.orders_ll_catagary = (LinearLayout) convertView
					.findViewById(R.id.orders_ll_catagary);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		if (!TextUtils.isEmpty(mItems.get(position).getProductImg())) {
			ApplicationData.globalContext.setImageView(holder.shoping_iv_img,
					mItems.get(position).getProductImg());

		} else
			holder.shoping_iv_img.setImageResource(R.drawable.banner2);
		// The same price value goes through Tools.setTextViewComm into the blue price view and,
		// further down, straight into shoping_tv_price.
		Tools.setTextViewComm(holder.shoping_tv_blue_price, null, mItems.get(
				position).getProductprice(), null);
		holder.shoping_tv_title.setText(mItems.get(position).getProductName());
		holder.shoping_tv_num.setText(Tools.getSubString(mItems.get(position)
				.getCount(), "."));
		holder.shoping_tv_price.setText(mItems.get(position).getProductprice());
		holder.shoping_tv_pay.setText("已退款");
		holder.shoping_tv_pay.setVisibility(View.VISIBLE);
		holder.nopay_tv.setText("已退款");
		// A new listener is attached on every bind, replacing the one a recycled row carried.
		holder.orders_ll_catagary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The id is read when the click happens, not when the row was bound, so a later
				// setId still reaches rows already on screen.
				bundle.putString("orderId", id);
				Tools.intentClass(context, OrdersCatagaryActivity.class, bundle);
			}
		});
		holder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	public class ViewHolder {
		TextView shoping_tv_title;
		TextView shoping_tv_jieshao;
		TextView shoping_tv_price;
		TextView shoping_tv_blue_price;
		TextView shoping_tv_num;
		TextView shoping_tv_pay;// 已退款
		NetworkImageView shoping_iv_img;
		LinearLayout orders_ll_catagary;
		TextView nopay_tv;

	}

	/**
	 * Row count, item and id read mItems directly, with the position used as the id.
	 */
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

	public void setId(String id) {
		this.id = id;
	}

}
