/*
 * Binds each MyOrderBean to an order row showing the shop name, order time, total, a status label
 * and the order's products, which go through a nested OrderAllChildAdatper. The status code comes
 * from Tools.getSubString on the order status with ".". That code picks the label and which action
 * buttons appear. Code "0" shows pay and cancel, code "5" shows the pay button relabelled to
 * confirm receipt, and other codes show neither. Both buttons carry the order as their view tag
 * and are handled by this adapter's onClick. Pay on an unpaid order opens PayActivity. Cancel, and
 * pay on a code-5 order, open a confirmation dialog whose confirm button passes the view and the
 * order to the callback set by setBackInterFace.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.ui.activity.OwnerOrderManagerActivity;
import com.pelratix.huairen.ui.activity.PayActivity;
import com.pelratix.huairen.ui.dialog.CustomDialog;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.List;

public class OrderAllAdapter extends BaseResultAdapter<MyOrderBean> implements
		View.OnClickListener {

	/**
	 * 0：待付款；1：已使用；2：待消费；3：退款单；4：作废单；5：待收货；
	 * 6:待发货；7：退货 ；8：已完成 ；9：已收货
	 */
	public String m_StrOrderType_NoPay = "0";
	/**
	 * These codes are the strings compared against the order status. Only m_StrOrderType_NoPay and
	 * m_StrOrderType_NoGoods are read by code here, in showCancelDialog and onClick, so they must
	 * stay in step with the "0" and "5" branches in getView.
	 */
	public String m_StrOrderType_Useed = "1";
	public String m_StrOrderType_NoUse = "2";
	public String m_StrOrderType_Refulse = "3";
	public String m_StrOrderType_CanCel = "4";
	public String m_StrOrderType_NoGoods = "5";
	public String m_StrOrderType_NoSend = "6";
	public String m_StrOrderType_RefulseGoods = "7";
	public String m_StrOrderType_Finish = "8";
	public String m_StrOrderType_Delivery= "9";
	

	List<OrderProducts> m_Data;
	private Context m_Context;

	/**
	 * Host callback that receives the view and order when the dialog is confirmed; while it is
	 * null, confirming only closes the dialog.
	 */
	private PublicParentInterBack m_Inter;

	public OrderAllAdapter(Context context) {
		super(context);
		// Kept apart from the base class context; this one is used for the nested adapter, the
		// dialog, the PayActivity launch and the FragmentActivity check in onClick.
		m_Context = context;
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
		// The position doubles as the id, so ids follow list order rather than identifying the
		// order itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder m_ViewHoder = null;
		// A row is inflated only when there is no recycled view; its child views are looked up
		// once and cached on the row as a ViewHoder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_owner_order, null);
			m_ViewHoder = new ViewHoder();
			m_ViewHoder.m_Txt_Name = (TextView) convertView
					.findViewById(R.id.tv_content);
			m_ViewHoder.m_ListView = (GuoListview) convertView
					.findViewById(R.id.lv_product);
			m_ViewHoder.m_Txt_State = (TextView) convertView
					.findViewById(R.id.tv_status);
			m_ViewHoder.m_Txt_Time = (TextView) convertView
					.findViewById(R.id.tv_order_time);
			m_ViewHoder.m_Txt_Pay = (TextView) convertView
					.findViewById(R.id.shoping_tv_pay);
			m_ViewHoder.m_Txt_Cancel = (TextView) convertView
					.findViewById(R.id.shoping_tv_quxiao);
			m_ViewHoder.m_Txt_AllPrice = (TextView) convertView
					.findViewById(R.id.tv_order_all);
			convertView.setTag(m_ViewHoder);
		} else {
			m_ViewHoder = (ViewHoder) convertView.getTag();
		}
		// 设置状态
		String l_Status_Str = Tools.getSubString(mItems.get(position)
				.getOrderStatus(), ".");
		// Both buttons are hidden first because rows are recycled; without this, a row reused from
		// an unpaid order would keep its buttons visible when the new status is empty or not one
		// of the codes below.
		m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
		m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(l_Status_Str)){
			// Unpaid: both buttons are shown and tagged with this order so onClick and
			// showCancelDialog can read it; the pay text is set here because code-5 rows relabel
			// the same button.
			if (l_Status_Str.equalsIgnoreCase("0")) {
				m_ViewHoder.m_Txt_State.setText("待付款");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.VISIBLE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.VISIBLE);
				m_ViewHoder.m_Txt_Pay.setTag(mItems.get(position));
				m_ViewHoder.m_Txt_Cancel.setTag(mItems.get(position));
				m_ViewHoder.m_Txt_Pay.setText("立即付款");
			} else if (l_Status_Str.equalsIgnoreCase("1")) {// 已使用
				m_ViewHoder.m_Txt_State.setText("已使用");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("2")) {// 待消费
				m_ViewHoder.m_Txt_State.setText("待消费");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("3")) {// 退款单
				m_ViewHoder.m_Txt_State.setText("退款单");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("4")) {// 作废单
				m_ViewHoder.m_Txt_State.setText("作废单");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("5")) {// 待收货
				m_ViewHoder.m_Txt_State.setText("待收货");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.VISIBLE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Pay.setTag(mItems.get(position));
				m_ViewHoder.m_Txt_Pay.setText("确认收货");
				m_ViewHoder.m_Txt_Pay.setOnClickListener(this);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("6")) {// 待发货
				m_ViewHoder.m_Txt_State.setText("待发货");
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("7")) {// 退货单
				m_ViewHoder.m_Txt_State.setText("退货");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("8")) {// "已完成"
				m_ViewHoder.m_Txt_State.setText("已完成");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			} else if (l_Status_Str.equalsIgnoreCase("9")) {// 已收货
				m_ViewHoder.m_Txt_State.setText("已收货");
				m_ViewHoder.m_Txt_Pay.setVisibility(View.GONE);
				m_ViewHoder.m_Txt_Cancel.setVisibility(View.GONE);
			}
		}else{
			// An empty status gets the no-status label, with both buttons left hidden by the reset
			// above.
			m_ViewHoder.m_Txt_State.setText("暂无状态");
		}
		// A fresh child adapter is built on every bind, so a recycled row never shows the previous
		// order's products; the nested list is made non-clickable and disabled.
		OrderAllChildAdatper l_Adapter = new OrderAllChildAdatper(m_Context);
		m_ViewHoder.m_ListView.setAdapter(l_Adapter);
		m_ViewHoder.m_ListView.setClickable(false);
		m_ViewHoder.m_ListView.setPressed(false);
		m_ViewHoder.m_ListView.setEnabled(false);
		l_Adapter.setItemsAndUpdate(mItems.get(position).getProducts());
		m_ViewHoder.m_Txt_Name.setText(mItems.get(position).getShopName());
		m_ViewHoder.m_Txt_Time.setText("下单时间："
				+ Tools.getSubString(mItems.get(position).getCreateDate(), "."));
		Tools.setTextViewComm(m_ViewHoder.m_Txt_AllPrice, "订单总额：",
				mItems.get(position).getTotalPrice(), null);
		// Listeners are attached on every bind, so a row inflated for any status still sends both
		// buttons to onClick.
		m_ViewHoder.m_Txt_Pay.setOnClickListener(this);
		m_ViewHoder.m_Txt_Cancel.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Holds the row's child views so that getView reuses them from the row tag instead of calling
	 * findViewById again.
	 */
	class ViewHoder {
		public TextView m_Txt_Name;
		public GuoListview m_ListView;
		private TextView m_Txt_State;
		private TextView m_Txt_Time;
		private TextView m_Txt_AllPrice;
		private TextView m_Txt_Cancel;
		private TextView m_Txt_Pay;
	}

	/**
	 * Needed before a dialog is confirmed for the confirmation to reach the host; a later call
	 * replaces the earlier callback.
	 */
	public void setBackInterFace(PublicParentInterBack l_Inter) {
		m_Inter = l_Inter;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.shoping_tv_pay: // 付款
			// On the pay button, a code-5 order means confirm receipt, so it goes to the dialog
			// and skips the payment path entirely.
			if (v.getTag() instanceof MyOrderBean && m_StrOrderType_NoGoods.equals(
					Tools.getSubString(((MyOrderBean) v.getTag()).getOrderStatus(), "."))) {
				showCancelDialog(v);
				break;
			}
			
			// The cast needs m_Context to be a FragmentActivity, because any other Context throws
			// ClassCastException before instanceof is checked; for OwnerOrderManagerActivity its
			// toString is saved under "myorders".
			if((FragmentActivity) m_Context instanceof OwnerOrderManagerActivity) {
				SharePreferenceManager.getInstance().setValue("myorders", ((FragmentActivity) m_Context).toString());
			}
			// PayActivity receives the tagged order as a Serializable under "orderid_id", together
			// with "isMailBean" set to "3" and "isbackshow" set to false.
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderid_id", (MyOrderBean)v.getTag());
			bundle.putString("isMailBean", "3");
			bundle.putBoolean("isbackshow", false);
			
			Tools.intentClass(m_Context, PayActivity.class, bundle);
			break;
		case R.id.shoping_tv_quxiao:
			// The cancel button is only made visible for unpaid orders, so the dialog reached from
			// here gets the cancel-order prompt.
			showCancelDialog(v);
			break;

		default:
			break;
		}

	}
	/**
	 * This shows the confirmation dialog for the cancel button and for the confirm-receipt
	 * (status 5) pay button. The message defaults to the
	 * confirm-receipt prompt. Only an order whose status matches m_StrOrderType_NoPay gets the
	 * cancel-order prompt. A null view or a non-MyOrderBean tag keeps the default.
	 */
	private void showCancelDialog(final View v) {
		MyOrderBean mb = null;
		if (v != null) {
			if (v.getTag() instanceof MyOrderBean) {
				mb =(MyOrderBean) v.getTag();
			}
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(m_Context);
		builder.setMessage("确定要收货吗？");
		if (mb != null&&  !TextUtils.isEmpty(mb.getOrderStatus())) {
			if (Tools.getSubString(mb.getOrderStatus(),".").equals(m_StrOrderType_NoPay)) {
				builder.setMessage("确定要取消订单吗？");
			}			
		}
		builder.setTitle("提示");

		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes before the callback runs; the same call serves both
						// prompts, so the receiver has to tell cancel from receipt by the order's
						// status.
						dialog.dismiss();
						if (m_Inter != null) {
							m_Inter.onBackActivity(v, v.getTag());
						}
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Declining only closes the dialog and never reaches the callback.
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * 查看详情
	 * 
	 * @param object
	 * @param toActivity
	 */
	private void goToActivity(Object object, Class<?> toActivity) {
		if (object != null && object instanceof MyOrderBean) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderid_id",
					(MyOrderBean) object);
			Tools.intentClass(m_Context, toActivity, bundle);
		}
	}
}
