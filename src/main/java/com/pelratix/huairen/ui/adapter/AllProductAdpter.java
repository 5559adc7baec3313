/*
 * Binds each product line of one order into a list row and wires that row's actions. The caller
 * sets the order status, order id and order bean through the setters before the list draws.
 * getView reads those shared fields, so every row shows the same status buttons and acts on the
 * same order. Tapping the row opens the order details screen, and the pay button opens the payment
 * screen with the order bean. The cancel button asks for confirmation and then calls getWebCancle,
 * which posts the cancel request and reports a successful result through the static CancleSuccess
 * callback.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 全部订单的Adpter
 * 
 */
public class AllProductAdpter extends BaseResultAdapter<OrderProducts> {

	/**
	 * Order status string for the whole adapter; getView passes it through Tools.getSubString with
	 * "." and then compares it with status codes as text.
	 */
	private String mType;

	/**
	 * One order id for the whole adapter. Details and cancel send this id, whichever row was
	 * tapped; pay hands on the whole order.
	 */
	private String mDingDanID;

	/**
	 * Order bean put into the Bundle under "orderid_id" when the pay button is tapped; it stays
	 * null until setOrder is called.
	 */
	private MyOrderBean mOrder;

	/**
	 * Request parameters reused by every getWebCancle call, which clears the map before filling
	 * it.
	 */
	private Map<String, String> keyValues = new HashMap<String, String>();// 参数

	/**
	 * Result code of the last successful cancel, handed to the callback.
	 */
	private int ret;
	/**
	 * Static, so one callback serves every instance of this adapter; setSuc replaces it for all of
	 * them.
	 */
	private static CancleSuccess suc;
	/**
	 * Context from the constructor, used to start activities and build the confirm dialog;
	 * inflation uses the base class's mContext.
	 */
	private Context context;

	public AllProductAdpter(Context context) {
		super(context);
		this.context = context;
	}

	public void setType(String type) {
		mType = type;
	}

	public void setId(String id) {
		mDingDanID = id;
	}

	public void setOrder(MyOrderBean order) {
		mOrder = order;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so views are looked up only
		// when a row is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_ower_order_details_two, null);

			viewHolder = new ViewHolder();

			viewHolder.nopay_tv = (TextView) convertView
					.findViewById(R.id.nopay_tv);

			viewHolder.shoping_tv_title = (TextView) convertView
					.findViewById(R.id.shoping_tv_title);

			viewHolder.shoping_tv_jieshao = (TextView) convertView
					.findViewById(R.id.shoping_tv_jieshao);
			viewHolder.shoping_tv_price = (TextView) convertView
					.findViewById(R.id.shoping_tv_price);

			viewHolder.shoping_tv_blue_price = (TextView) convertView
					.findViewById(R.id.shoping_tv_blue_price);
			viewHolder.shoping_tv_num = (TextView) convertView
					.findViewById(R.id.shoping_tv_num);

			viewHolder.shoping_iv_img = (NetworkImageView) convertView
					.findViewById(R.id.shoping_iv_img);

			viewHolder.shoping_tv_pay = (TextView) convertView
					.findViewById(R.id.shoping_tv_pay);
			viewHolder.shoping_tv_quxiao = (TextView) convertView
					.findViewById(R.id.shoping_tv_quxiao);

			viewHolder.orders_ll_catagary = (LinearLayout) convertView
					.findViewById(R.id.orders_ll_catagary);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Tools.setTextViewComm(viewHolder.shoping_tv_blue_price, null, mItems
				.get(position).getProductprice(), null);

		viewHolder.shoping_tv_title.setText(mItems.get(position)
				.getProductName());

		// The quantity goes through Tools.getSubString with "." before display.
		viewHolder.shoping_tv_num.setText(Tools.getSubString(mItems
				.get(position).getCount(), "."));
		viewHolder.shoping_tv_price.setText(mItems.get(position)
				.getProductprice());

		// Rows without an image URL show the banner2 drawable instead.
		if (!TextUtils.isEmpty(mItems.get(position).getProductImg())) {
			ApplicationData.globalContext.setImageView(viewHolder.shoping_iv_img, mItems.get(position).getProductImg());
		} else {
			viewHolder.shoping_iv_img.setImageResource(R.drawable.banner2);
		}
		viewHolder.nopay_tv.setText("全部");

		String type = Tools.getSubString(mType, ".");

		// order status decides which action buttons are shown
		if (type != null && !type.isEmpty()) {
			// If the status matches no branch, or is null or empty, the buttons keep whatever
			// visibility and text the recycled row last had.
			if (type.equalsIgnoreCase("0")) {
				// 待付款
				viewHolder.shoping_tv_pay.setVisibility(View.VISIBLE);
				viewHolder.shoping_tv_quxiao.setVisibility(View.VISIBLE);
				viewHolder.shoping_tv_pay.setText("立即付款");
				// Pays this order, as the order row's own 立即付款 does.
				viewHolder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bun = new Bundle();
						bun.putSerializable("orderid_id", mOrder);
						Tools.intentClass(AllProductAdpter.this.context,
								PayAliLiJiZhiFuActivityi.class, bun);
					}
				});
				viewHolder.shoping_tv_quxiao.setText("取消");

			} else if (type.equalsIgnoreCase("2")) {
				viewHolder.shoping_tv_pay.setVisibility(View.GONE);
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			} else if (type.equalsIgnoreCase("3")) {
				// 已退款
				viewHolder.shoping_tv_pay.setVisibility(View.VISIBLE);
				// Only the label changes here; no click listener is set for this status.
				viewHolder.shoping_tv_pay.setText("已退款");
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			} else if (type.equalsIgnoreCase("4")) {
				viewHolder.shoping_tv_pay.setVisibility(View.GONE);
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			} else if (type.equalsIgnoreCase("5")) {
				// 确认收货
				viewHolder.shoping_tv_pay.setVisibility(View.VISIBLE);
				viewHolder.shoping_tv_pay.setText("确认收货");
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			} else if (type.equalsIgnoreCase("6")) {
				viewHolder.shoping_tv_pay.setVisibility(View.GONE);
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			} else if (type.equalsIgnoreCase("7")) {
				viewHolder.shoping_tv_pay.setVisibility(View.GONE);
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			} else if (type.equalsIgnoreCase("1")) {
				viewHolder.shoping_tv_pay.setVisibility(View.GONE);
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			} else if (type.equalsIgnoreCase("9")) {
				viewHolder.shoping_tv_pay.setVisibility(View.GONE);
				viewHolder.shoping_tv_quxiao.setVisibility(View.GONE);

			}
		}

		// Listeners are set again on every bind and read the adapter fields at click time, so a
		// later setId or setOrder call changes what an existing row sends.
		viewHolder.orders_ll_catagary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bun = new Bundle();
				bun.putString("orderId", mDingDanID);
				Tools.intentClass(AllProductAdpter.this.context,
						OrdersCatagaryActivity.class, bun);
			}
		});

		// This listener is attached for every status, but the button is visible only when status
		// "0" made it so, or when a recycled row kept an earlier visibility.
		viewHolder.shoping_tv_quxiao
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CustomDialog.Builder builder = new CustomDialog.Builder(
								context);
						builder.setMessage("确定要取消订单吗？");
						builder.setTitle("提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										// The dialog is dismissed before the request, so it closes
										// even if the request fails.
										getWebCancle();

									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();

					}
				});

		return convertView;
	}

	/**
	 * Called with the result code after a successful cancel.
	 */
	public interface CancleSuccess {
		void success(int ret);
	}

	public class ViewHolder {

		TextView nopay_tv;
		TextView shoping_tv_title;
		TextView shoping_tv_jieshao;
		TextView shoping_tv_price;
		TextView shoping_tv_blue_price;
		TextView shoping_tv_num;

		NetworkImageView shoping_iv_img;

		TextView shoping_tv_pay;
		TextView shoping_tv_quxiao;
		LinearLayout orders_ll_catagary;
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

	/**
	 * Must be called before a cancel succeeds; the callback is used directly in onResponse.
	 */
	public static void setSuc(CancleSuccess su) {
		suc = su;
	}

	/**
	 * 取消订单
	 */
	public void getWebCancle() {
		// Cleared first so no parameter from an earlier call is sent again.
		keyValues.clear();
		// Without a token the login screen opens and no request is sent.
		if (TextUtils.isEmpty(Api.getToken())) {
			Tools.intentClass(context, NoLoginActivity.class, null);

		} else {
			keyValues.put("token", Api.getToken());
			// The order id goes through Tools.getSubString with "." before it is sent as
			// "orderId".
			String id = Tools.getSubString(mDingDanID, ".");
			keyValues.put("orderId", id);
			Api.postCancleDingdan(keyValues,
					new ResponseListener<JSONObject, String>() {

						@Override
						public void onErrorResponse(VolleyError VolleyError) {
							// Any network error shows the no-network string as a toast.
							Tools.showToast(
									Tools.getString(R.string.net_no_wifi), false);
						}

						@Override
						public void onResponse(Result<String> result) {
							// Only a non-null result whose ret equals Api.RECODE_SUC counts as
							// success; any other result gets no toast and no callback.
							if (result != null && result.getRet() == Api.RECODE_SUC) {
								ret = result.getRet();
								Tools.showToast("取消成功", false);
								suc.success(ret);
							}

						}
					});
		}
	}
}
