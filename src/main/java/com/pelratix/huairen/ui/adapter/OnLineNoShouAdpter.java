/*
 * Lists orders awaiting receipt, one row per MyOrderBean, each showing the shop name, creation
 * time, order total, a nested product list and a confirm-receipt button. Tapping the button opens
 * a confirmation dialog. Confirming reads the order id from the button's tag and hands it to
 * getWeb, which posts it together with the login token. A successful reply shows a toast and calls
 * the SuccessShouHuo listener, which is kept in a static field, so setSuccess on any instance
 * replaces it for every instance.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OnLineNoShouAdpter extends BaseResultAdapter<MyOrderBean> {

    /**
     * Request parameters for getWeb; each call clears the map first so keys from an earlier
     * request never carry over.
     */
    private Map<String, String> keyValues = new HashMap<String, String>();
    /**
     * Static, so it is shared by all instances of this adapter and the last setSuccess call wins.
     */
    private static SuccessShouHuo success;

    public OnLineNoShouAdpter(Context context) {
	super(context);
	this.context = context;
    }

    /**
     * Same Context the base class receives; used for the dialog, the nested product adapter and
     * starting the login screen.
     */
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
	// Child views are looked up only when a row is first inflated; a recycled row takes its holder
	// from the tag, so every view below must be set again on each bind.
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
	    viewHoder.tv_order_all = (TextView) convertView
		    .findViewById(R.id.tv_order_all);
	    viewHoder.shoping_tv_pay = (TextView) convertView
		    .findViewById(R.id.shoping_tv_pay);
	    convertView.setTag(viewHoder);
	} else {
	    viewHoder = (ViewHoder) convertView.getTag();
	}
	// 用订单 id 做按钮的标记
	viewHoder.shoping_tv_pay.setTag(mItems.get(position).getId());
	// The status text is fixed because every order given to this adapter is shown as awaiting
	// receipt, whatever its own status field holds.
	viewHoder.tv_status.setText("待收货");
	Tools.setTextViewComm(viewHoder.tv_order_all, "订单总额:", mItems
		.get(position).getTotalPrice(), null);
	viewHoder.tv_order_time.setText("下单时间:"
		+ Tools.getSubString(mItems.get(position).getCreateDate(), "."));
	// 确定收货逻辑
	viewHoder.shoping_tv_pay.setVisibility(View.VISIBLE);
	viewHoder.shoping_tv_pay.setText("确认收货");
	viewHoder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(final View v) {
		// The order id is taken from v's tag only when the user confirms, so it is the id of
		// whichever order the recycled button was last bound to.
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
				String ordersId = Tools
					.getSubString((String) v.getTag(),
						".");
				getWeb(ordersId);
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
	// A fresh product adapter is built on every bind, so the nested list never keeps the products
	// of a previously bound order.
	NoShouHuoProductAdpter noShouHuoProductAdpter = new NoShouHuoProductAdpter(
		context);
	viewHoder.lv_product.setAdapter(noShouHuoProductAdpter);
	noShouHuoProductAdpter.setId(mItems.get(position).getId());
	noShouHuoProductAdpter
		.setItemsAndUpdate(mItems.get(position).getProducts());
	viewHoder.tv_content.setText(mItems.get(position).getShopName());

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
    }

    public void getWeb(final String tag) {
	keyValues.clear();
	// With no token, or an empty one, no request is sent and the login screen opens instead.
	if (Api.getToken() == null || Api.getToken().isEmpty()) {
	    Tools.intentClass(context, NoLoginActivity.class, null);
	    return;
	}
	keyValues.put("token", Api.getToken());
	keyValues.put("orderId", tag);
	Api.postOkGetShoping(keyValues,
		new ResponseListener<JSONObject, String>() {

		    @Override
		    public void onErrorResponse(VolleyError error) {
			// Every Volley failure shows the same network-error string.
			Tools.showToast(Tools.getString(R.string.net_no_wifi),
				false);
		    }

		    @Override
		    public void onResponse(Result<String> result) {
			// Feedback is given only when ret equals Api.RECODE_SUC; any other code ends without a
			// message or callback.
			if (result.getRet() == Api.RECODE_SUC) {
			    int ret = result.getRet();
			    Tools.showToast("收货成功", false);
			    success.success(ret);
			}
		    }
		});
    }

    public interface SuccessShouHuo {
	public void success(int ret);
    }

    public SuccessShouHuo getSuccess() {
	return success;
    }

    public void setSuccess(SuccessShouHuo success) {
	OnLineNoShouAdpter.success = success;
    }

}
