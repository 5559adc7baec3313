/*
 * Binds the products of one order to rows and wires three actions on each row. The catalogue area
 * opens the order detail screen, the pay view opens the payment screen with the whole order, and
 * the cancel view posts a cancel request. The listeners read the id and order fields when clicked,
 * not when bound, so setId and setOrder must have been called before a row is clicked.
 * getWebCancle needs a login token, and without one it opens the login screen instead of sending
 * anything.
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

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OrdersCatagaryActivity;
import com.pelratix.huairen.ui.activity.PayAliLiJiZhiFuActivityi;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the products of one order. The id given through setId is shared by every row and is sent
 * by the detail and cancel actions; pay hands on the order given through setOrder.
 */
public class MyOrderProductAdapter extends BaseResultAdapter<OrderProducts> {
	/**
	 * The order id is shared by all rows and is read by the detail click and by getWebCancle.
	 */
	private String id;
	/**
	 * The whole order, passed on as a Serializable extra when pay is clicked.
	 */
	private MyOrderBean order;
	private Context context;
	/**
	 * These request parameters are reused by each cancel call and cleared at its start, so no
	 * value from an earlier call is sent.
	 */
	private Map<String, String> keyValues = new HashMap<String, String>();

	public MyOrderProductAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrder(MyOrderBean order) {
		this.order = order;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A non-null view is assumed to carry this adapter's ViewHolder as its tag.
		if (convertView != null) {
			holder = (MyOrderProductAdapter.ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_ower_order_details_two, null);
			holder = new ViewHolder();
			holder.nopay_tv = (TextView) convertView
					.findViewById(R.id.nopay_tv);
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
			holder.shoping_tv_quxiao = (TextView) convertView
					.findViewById(R.id.shoping_tv_quxiao);
			holder.orders_ll_catagary = (LinearLayout) convertView
					.findViewById(R.id.orders_ll_catagary);
			convertView.setTag(holder);
		}

		// A null or empty image URL falls back to the local banner, which also replaces any image
		// from the row's earlier item.
		if (!TextUtils.isEmpty(mItems.get(position).getProductImg())) {
			ApplicationData.globalContext.setImageView(holder.shoping_iv_img,
					mItems.get(position).getProductImg());
		} else {
			holder.shoping_iv_img.setImageResource(R.drawable.banner2);
		}

		// The cancel and pay views are made visible on every bind, so a recycled row always shows
		// them.
		holder.shoping_tv_quxiao.setVisibility(View.VISIBLE);
		holder.shoping_tv_pay.setVisibility(View.VISIBLE);

		Tools.setTextViewComm(holder.shoping_tv_blue_price, null, mItems
				.get(position).getProductprice(), null);
		holder.shoping_tv_title.setText(mItems.get(position).getProductName());
		holder.shoping_tv_num.setText(Tools.getSubString(
				mItems.get(position).getCount(), "."));
		holder.shoping_tv_price.setText(mItems.get(position).getProductprice());

		// New listeners are attached on every bind, replacing those from the row's previous item.
		holder.orders_ll_catagary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// Every row sends the same order id, whichever product it shows.
				mBundle.putString("orderId", id);
				Tools.intentClass(context, OrdersCatagaryActivity.class,
						mBundle);
			}

		});

		holder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// The key "orderid_id" holds the order object, not an id string.
				mBundle.putSerializable("orderid_id", order);
				Tools.intentClass(context, PayAliLiJiZhiFuActivityi.class,
						mBundle);
			}

		});

		holder.shoping_tv_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getWebCancle();
			}
		});

		return convertView;
	}

	/**
	 * Posts a cancel request for the adapter's order id. A network error shows the no-network
	 * toast. For a response, only ret code 1 shows a success toast, and any other code is silent.
	 * The list itself is not changed here.
	 */
	public void getWebCancle() {

		keyValues.clear();
		if (!TextUtils.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
			// The stored id goes through Tools.getSubString with "." first, and that result, not
			// the raw id, is sent as orderId.
			String orderId = Tools.getSubString(id, ".");
			keyValues.put("orderId", orderId);
			Api.postCancleDingdan(keyValues,
					new ResponseListener<JSONObject, String>() {

						@Override
						public void onErrorResponse(VolleyError error) {

							Tools.showToast(
									Tools.getString(R.string.net_no_wifi),
									false);

						}

						@Override
						public void onResponse(Result<String> response) {
							int retCode = response.getRet();
							if (retCode == 1) {
								
								Tools.showToast("取消成功", false);

							}
						}

					});
		} else {
			Tools.intentClass(context, NoLoginActivity.class, null);
		}

	}

	public class ViewHolder {
		TextView nopay_tv;
		NetworkImageView shoping_iv_img;
		TextView shoping_tv_title;
		TextView shoping_tv_jieshao;
		TextView shoping_tv_price;
		TextView shoping_tv_blue_price;
		TextView shoping_tv_num;
		TextView shoping_tv_pay;
		TextView shoping_tv_quxiao;
		LinearLayout orders_ll_catagary;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, which holds only while the product order is unchanged.
		return position;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

}
