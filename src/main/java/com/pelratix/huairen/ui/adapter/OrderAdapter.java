/*
 * Lists the user's orders, one row per MyOrderBean, and picks each row's status text and action
 * buttons from the order's status code. Unpaid orders get a pay button, which opens the payment
 * screen with the whole order, and a cancel button. Orders awaiting receipt get a confirm-receipt
 * button, and every other status shows text only. Cancel and confirm each ask for confirmation in
 * a dialog; then getWebCancle or getWebShouHuo posts the order id with the login token, and a
 * successful reply calls the CancleSuccess listener. That listener is kept in a static field, so
 * it is shared by every instance and by both requests.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.PayAliLiJiZhiFuActivityi;
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderAdapter extends BaseResultAdapter<MyOrderBean> {

    /**
     * One parameter map shared by both requests; each call clears it first, so a cancel never
     * sends leftover keys from a receipt call, or the other way round.
     */
    private Map<String, String> keyValues = new HashMap<String, String>();
    /**
     * Overwritten on each getView with the values of the row being bound, so after scrolling it
     * holds the last bound row, not the clicked one.
     */
    private String orderid;
    /**
     * Set only by a successful cancel reply, and then always to Api.RECODE_SUC.
     */
    private int ret;
    private String totalPrice;
    /**
     * Static, so setSuc on any instance replaces the listener for all of them, and getSuc can read
     * it without an instance.
     */
    private static CancleSuccess suc;

    public OrderAdapter(Context context) {
	super(context);
	this.context = context;
    }

    private Context context;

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
	ViewHoder viewHoder = null;
	// Child views are looked up only for a newly inflated row; a recycled row reuses its holder
	// from the tag, so the status, buttons and texts must all be set again below.
	if (convertView == null) {
	    convertView = LayoutInflater.from(mContext).inflate(
		    R.layout.list_item_owner_order, null);
	    viewHoder = new ViewHoder();
	    viewHoder.cb_select = (CheckBox) convertView
		    .findViewById(R.id.cb_select);
	    viewHoder.tv_content = (TextView) convertView
		    .findViewById(R.id.tv_content);
	    viewHoder.lv_product = (GuoListview) convertView
		    .findViewById(R.id.lv_product);
	    viewHoder.stor_ll_shoping = (RelativeLayout) convertView
		    .findViewById(R.id.stor_ll_shoping);
	    viewHoder.tv_status = (TextView) convertView
		    .findViewById(R.id.tv_status);
	    viewHoder.tv_order_time = (TextView) convertView
		    .findViewById(R.id.tv_order_time);
	    viewHoder.shoping_tv_pay = (TextView) convertView
		    .findViewById(R.id.shoping_tv_pay);
	    viewHoder.shoping_tv_quxiao = (TextView) convertView
		    .findViewById(R.id.shoping_tv_quxiao);
	    viewHoder.tv_order_all = (TextView) convertView
		    .findViewById(R.id.tv_order_all);
	    convertView.setTag(viewHoder);
	} else {
	    viewHoder = (ViewHoder) convertView.getTag();
	}
	orderid = mItems.get(position).getId();
	totalPrice = mItems.get(position).getTotalPrice();

	// 得到 类型[订单状态] 0 待付款 1 已使用 2 待消费 3 退款单 4 作废单 5 待收货 6 待发货 7 退货 8 已完成 9 已收货
	String subString = Tools.getSubString(mItems.get(position)
		.getOrderStatus(), ".");

	// Both buttons are hidden before the status check because rows are recycled; without this, a
	// row could keep the pay or cancel button of the order shown there before. A code that matches
	// no branch below keeps both hidden and does not set tv_status.
	viewHoder.shoping_tv_pay.setVisibility(View.GONE);
	viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
	// A null or empty status shows a placeholder text and no buttons.
	if (subString == null || subString.isEmpty()) {
	    viewHoder.tv_status.setText("暂无状态");
	} else {
	    if (subString.equalsIgnoreCase("0")) {
		viewHoder.tv_status.setText("待付款");
		// 显示立即付款和取消订单
		viewHoder.shoping_tv_pay.setVisibility(View.VISIBLE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.VISIBLE);
		// For unpaid orders the pay button's tag is the whole order, while for status 5 it is the
		// id String; the pay click handler checks instanceof for this reason.
		viewHoder.shoping_tv_pay.setTag(mItems.get(position));
		viewHoder.shoping_tv_quxiao.setTag(mItems.get(position).getId());
		viewHoder.shoping_tv_quxiao
			.setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(final View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(
					context);
				builder.setMessage("确定要取消订单吗？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(
						    DialogInterface dialog,
						    int which) {
						dialog.dismiss();
						// The id is read from v's tag at confirm time; it is the String id set on
						// the cancel button during binding.
						String subString2 = Tools
							.getSubString((String) v
								.getTag(), ".");
						getWebCancle(subString2);
					    }

					});
				builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(
						    DialogInterface dialog,
						    int which) {
						dialog.dismiss();
					    }
					});
				builder.create().show();
			    }

			});
		viewHoder.shoping_tv_pay.setText("立即付款");
		viewHoder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(final View v) {
			// 点击了立即提交 转到页面去选择支付逻辑
			if (v.getTag() instanceof MyOrderBean) {
			    Bundle bundle = new Bundle();
			    bundle.putSerializable("orderid_id",
				    (MyOrderBean) v.getTag());
			    Tools.intentClass(context,
				    PayAliLiJiZhiFuActivityi.class, bundle);
			}
		    }
		});
	    } else if (subString.equalsIgnoreCase("2")) {
		viewHoder.tv_status.setText("待消费");
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
		// 待消费 直接显示待消费
	    } else if (subString.equalsIgnoreCase("3")) {
		viewHoder.tv_status.setText("退款单");
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);

	    } else if (subString.equalsIgnoreCase("4")) {
		viewHoder.tv_status.setText("作废单");
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
	    } else if (subString.equalsIgnoreCase("5")) {
		viewHoder.tv_status.setText("待收货");
		// 确定收货逻辑
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
		viewHoder.shoping_tv_pay.setVisibility(View.VISIBLE);
		// The same button is reused as confirm-receipt here, so its tag, text and listener are all
		// replaced; for example, a row that was unpaid and is rebound with status 5 gets a String
		// tag and the receipt dialog.
		viewHoder.shoping_tv_pay.setTag(mItems.get(position).getId());
		viewHoder.shoping_tv_pay.setText("确认收货");
		viewHoder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(final View v) {
			CustomDialog.Builder builder = new CustomDialog.Builder(
				context);
			builder.setMessage("确定要收货吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(
					    DialogInterface dialog, int which) {
					dialog.dismiss();
					// The id comes from the button's tag when the user confirms, then goes through
					// the same getSubString call used for cancelling.
					String subString2 = Tools
						.getSubString((String) v
							.getTag(), ".");
					getWebShouHuo(subString2);
				    }

				});
			builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(
					    DialogInterface dialog, int which) {
					dialog.dismiss();
				    }
				});
			builder.create().show();
		    }
		});
	    } else if (subString.equalsIgnoreCase("6")) {
		viewHoder.tv_status.setText("待发货");
		// 待发货 ，直接展示看
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
	    } else if (subString.equalsIgnoreCase("7")) {
		viewHoder.tv_status.setText("退货");
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
	    } else if (subString.equalsIgnoreCase("8")) {
		viewHoder.tv_status.setText("已完成");
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
	    } else if (subString.equalsIgnoreCase("1")) {
		viewHoder.tv_status.setText("已使用");
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
	    } else if (subString.equalsIgnoreCase("9")) {
		viewHoder.tv_status.setText("已收货");
		viewHoder.shoping_tv_pay.setVisibility(View.GONE);
		viewHoder.shoping_tv_quxiao.setVisibility(View.GONE);
	    }
	}

	// A new product adapter is created on every bind and receives the status code, the order id
	// and the order itself along with its products, so no products from a previously bound order
	// remain.
	AllProductAdpter allProductAdpter = new AllProductAdpter(context);
	viewHoder.lv_product.setAdapter(allProductAdpter);
	allProductAdpter.setType(subString);
	String id = mItems.get(position).getId();
	Tools.getSubString(id, ".");
	allProductAdpter.setId(id);
	allProductAdpter.setOrder(mItems.get(position));
	allProductAdpter.setItemsAndUpdate(mItems.get(position).getProducts());
	viewHoder.tv_content.setText(mItems.get(position).getShopName());
	viewHoder.tv_order_time.setText("下单时间："
		+ Tools.getSubString(mItems.get(position).getCreateDate(), "."));
	Tools.setTextViewComm(viewHoder.tv_order_all, "订单总额：", mItems.get(
		position).getTotalPrice(), null);
	return convertView;
    }

    class ViewHoder {
	public CheckBox cb_select;
	public TextView tv_content;
	public GuoListview lv_product;
	public RelativeLayout stor_ll_shoping;
	public TextView tv_status;
	public TextView tv_order_time;
	public TextView tv_order_all;
	public TextView shoping_tv_pay;
	public TextView shoping_tv_quxiao;
    }

    /** 取消订单，参数 token 和 orderId */
    public void getWebCancle(String tag) {
	keyValues.clear();
	// With no token, or an empty one, no request is sent and the login screen opens instead.
	if (Api.getToken() == null || Api.getToken().isEmpty()) {
	    Tools.intentClass(context, NoLoginActivity.class, null);
	    return;
	} else {
	    keyValues.put("token", Api.getToken());
	}
	// Appending an empty string turns a null tag into the text "null" rather than a null value in
	// the map.
	keyValues.put("orderId", tag + "");
	Api.postCancleDingdan(keyValues, new ResponseListener<JSONObject, String>() {

	    @Override
	    public void onErrorResponse(VolleyError error) {
		Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
	    }

	    @Override
	    public void onResponse(Result<String> result) {
		// A null result is skipped. Only a reply whose ret equals Api.RECODE_SUC shows a toast and
		// calls the listener; any other code ends silently.
		if (result != null) {
		    if (result.getRet() == Api.RECODE_SUC) {
			ret = result.getRet();
			Tools.showToast("取消成功", false);
			suc.success(ret);
		    }
		}

	    }
	});
    }

    /**
     * Same steps as getWebCancle, but it posts through Api.postOkGetShoping, shows a receipt
     * message and uses mContext to open the login screen.
     */
    public void getWebShouHuo(String flag) {
	keyValues.clear();
	if (Api.getToken() == null || Api.getToken().isEmpty()) {
	    Tools.intentClass(mContext, NoLoginActivity.class, null);
	    return;
	}
	keyValues.put("token", Api.getToken());
	keyValues.put("orderId", flag);
	Api.postOkGetShoping(keyValues,
		new ResponseListener<JSONObject, String>() {

		    @Override
		    public void onErrorResponse(VolleyError error) {
			Tools.showToast(Tools.getString(R.string.net_no_wifi),
				false);
		    }

		    @Override
		    public void onResponse(Result<String> result) {
			if (result != null) {
			    if (result.getRet() == Api.RECODE_SUC) {
				int ret = result.getRet();
				Tools.showToast("收货成功", false);
				// Cancel and receipt both call the same success method with the same value,
				// Api.RECODE_SUC, so the argument alone does not say which request finished.
				suc.success(ret);
			    }
			}
		    }
		});
    }

    public interface CancleSuccess {
	public void success(int ret);
    }
    /**
     * Static, so the listener can be read without an adapter instance; it returns whatever the
     * most recent setSuc stored.
     */
    public static CancleSuccess getSuc() {
        return suc;
    }

    public void setSuc(CancleSuccess suc) {
        OrderAdapter.suc = suc;
    }

}
