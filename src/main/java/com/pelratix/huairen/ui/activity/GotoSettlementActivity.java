/*
 * Order confirmation screen for cart items. The intent supplies the default receiver address, the
 * total payment, the delivery fee and the product list, which fill the list adapter and either the
 * address panel or the no-address panel. Tapping the address row opens OwnerAdressActivity for a
 * result, and onActivityResult updates receiverAnddressModen and the panels from the returned
 * code. Submit posts the receiver id, the cart item ids and the token. On success it opens
 * PayActivity and finishes with RESULT_OK, and any other exit leaves RESULT_CANCELED.
 */
package com.pelratix.huairen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.moden.PayListBean;
import com.pelratix.huairen.moden.Product;
import com.pelratix.huairen.moden.ReceiverAddressModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.adapter.CommitAdapter;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GotoSettlementActivity extends BaseActivity {

	private TextView m_Txt_name, m_Txt_phone, m_Txt_top_address;
	private TextView m_Txt_isdefault, m_Txt_deliveryFee, order_zongjia;
	// 返回键
	private ImageView mImg_back;
	private TextView m_Txt_titleName;
	private LinearLayout mLin_SwitchUser, mLin_Commit;
	// 底部的显示
	private TextView m_Txt_price;
	private GuoListview mGuoListView;
	private CommitAdapter mComAdapter;
	/**
	 * Products from the "productlist" extra; each one adds its cart item id to the order request.
	 */
	private ArrayList<Product> mDataProduct;
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	// 外部提交数据的数据
	private ReceiverAddressModen receiverAnddressModen;
	private String totalPayment;
	private String deliveryFee;
	private LinearLayout no_address_ll, have_address_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_jiesuan);
		initView();
		initData();
		registerListener();
		// Default result for the caller, replaced by RESULT_OK only after an order is placed.
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void initView() {
		m_Txt_titleName = (TextView) findViewById(R.id.title_tv_name);
		mImg_back = (ImageView) findViewById(R.id.title_back_iv);
		order_zongjia = (TextView) findViewById(R.id.order_zongjia);
		no_address_ll = (LinearLayout) findViewById(R.id.no_address_ll);
		have_address_ll = (LinearLayout) findViewById(R.id.have_address_ll);
		
		m_Txt_name = (TextView) findViewById(R.id.txt_name);
		m_Txt_phone = (TextView) findViewById(R.id.txt_phone);
		m_Txt_isdefault = (TextView) findViewById(R.id.txt_isdefault);
		m_Txt_top_address = (TextView) findViewById(R.id.txt_top_address);
		m_Txt_deliveryFee = (TextView) findViewById(R.id.txt_deliveryFee);

		m_Txt_price = (TextView) findViewById(R.id.txt_price);
		mGuoListView = (GuoListview) findViewById(R.id.goto_jiesuan_listview);
		mLin_SwitchUser = (LinearLayout) findViewById(R.id.goto_jiesuan_user);
		mLin_Commit = (LinearLayout) findViewById(R.id.ll_submit_oders);
	}

	@Override
	protected void registerListener() {
		mImg_back.setOnClickListener(this);
		mLin_Commit.setOnClickListener(this);
		mLin_SwitchUser.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		m_Txt_titleName.setText("确认下单");
		mComAdapter = new CommitAdapter(this);
		mGuoListView.setAdapter(mComAdapter);
		// 获取值
		receiverAnddressModen = (ReceiverAddressModen) getIntent().getSerializableExtra("defaultReceiver");
		totalPayment = getIntent().getStringExtra("totalPayment");
		deliveryFee = getIntent().getStringExtra("deliveryFee");
		mDataProduct = (ArrayList<Product>) getIntent().getSerializableExtra("productlist");
		// The same list is kept in mDataProduct for building the order's cart item ids.
		mComAdapter.setItemsAndUpdate(mDataProduct);
		if (receiverAnddressModen == null) {
			no_address_ll.setVisibility(View.VISIBLE);
			have_address_ll.setVisibility(View.GONE);
		}else {
			setAddress();
		}
		// totalPayment fills both the bottom price and the order total view.
		Tools.setTextViewComm(m_Txt_price, null, totalPayment, null);
		Tools.setTextViewComm(m_Txt_deliveryFee, null, deliveryFee, null);
		Tools.setTextViewComm(order_zongjia, null, totalPayment, null);

	}

	@Override
	public void onClick(View v) {
		int mID = v.getId();
		switch (mID) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.goto_jiesuan_user:
			// 跳转到地址的activity
			Bundle m_Bundle = new Bundle();
			m_Bundle.putBoolean("CHECK_ADDRESS", true);
			// Passes the current address id, or an empty string when there is none.
			if (receiverAnddressModen != null && !TextUtils.isEmpty(receiverAnddressModen.getId())) {
				m_Bundle.putString("id", receiverAnddressModen.getId());
			} else {
				m_Bundle.putString("id", "");
			}
			// The request code must match the checks in onActivityResult.
			Tools.intentResultClass(GotoSettlementActivity.this, OwnerAdressActivity.CHECK_ADDRESS, OwnerAdressActivity.class, m_Bundle);
			break;
		case R.id.ll_submit_oders:
			// 提交订单
			addReceiverOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单
	 */
	public void addReceiverOrder() {
		m_MapParams.clear();
		// Every id is followed by a comma, so cart ids 12 and 15 give "12,15,".
		StringBuffer m_StrIds = new StringBuffer();
		for (Product productBean : mDataProduct) {
			m_StrIds.append(productBean.getCartItemId() + ",");
		}
		// The ids are built first, but nothing is sent until an address exists.
		if (receiverAnddressModen == null) {
			Tools.showToast("请选择收货地址", false);
		} else {
			m_MapParams.put("receiverId", Tools.getSubString(receiverAnddressModen.getId(), "."));
			m_MapParams.put("cartItems", m_StrIds.toString());
			// With no token the login screen opens and no request is made.
			if (TextUtils.isEmpty(HttpMain.getToken())) {
				Tools.intentClass(this, NoLoginActivity.class, null);
			} else {
				m_MapParams.put("token", HttpMain.getToken());
				HttpMain.addReceiverOrder(m_MapParams, new ResponseListener<JSONObject, PayListBean>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Tools.showToast("订单提交失败", false);
					}

					@Override
					public void onResponse(Result<PayListBean> result) {
						// Paying needs both a success code and a parsed PayListBean; otherwise the
						// server message is shown and the screen stays open.
						if (result.getRet() == HttpMain.RECODE_SUC) {
							PayListBean payListBean = result.getData(new TypeToken<PayListBean>() {
							});
							if (payListBean != null) {
								Bundle m_Bundle = new Bundle();
								m_Bundle.putSerializable("payListBean", payListBean);
								m_Bundle.putString("isMailBean", "1");
								m_Bundle.putBoolean("isbackshow", true);
								// PayActivity is started with the pay data, isMailBean "1" and
								// isbackshow true, and this screen then finishes with RESULT_OK.
								goToActivity(PayActivity.class, m_Bundle);
								setResult(RESULT_OK);
								finish();
							} else {
								Tools.showToast(result.getMsg(), false);
							}
						} else {
							Tools.showToast(result.getMsg(), false);
						}
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branch order matters: the final else-if catches every other result code for the address request.
		if (resultCode == RESULT_OK && requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			// The chosen address is copied field by field into the existing receiver model, or
			// into a new one when none exists yet.
			AdressModen addressModen = (AdressModen) data.getSerializableExtra("address");
			// 没有地址时新建
			if (receiverAnddressModen == null) {
				receiverAnddressModen = new ReceiverAddressModen();
			}
			receiverAnddressModen.setAllAddress(addressModen.getAllAddress());
			receiverAnddressModen.setId(addressModen.getId());
			receiverAnddressModen.setMobile(addressModen.getMobile());
			receiverAnddressModen.setName(addressModen.getName());
			// isDefault goes through getSubString with "." before it is stored, and setAddress
			// compares the stored value with "1".
			receiverAnddressModen.setIsdefault(Tools.getSubString(addressModen.getIsDefault(), "."));
			// 开始赋值
			setAddress();
		} else if (resultCode == RESULT_CANCELED && requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			// 点击返回按钮
			if (receiverAnddressModen != null) {
				setAddress();
			} else {
				no_address_ll.setVisibility(View.VISIBLE);
				have_address_ll.setVisibility(View.GONE);
				Tools.showToast("请选择收货地址", true);
			}
		} else if (resultCode == 1 && requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			// 有地址，但是删除了
			boolean isdelete = data.getExtras().getBoolean("isdelete");
			if (isdelete) {
				receiverAnddressModen = null;
				no_address_ll.setVisibility(View.VISIBLE);
				have_address_ll.setVisibility(View.GONE);
				Tools.showToast("请选择收货地址", true);
			}
		} else if (requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			// 到了address页面仍然没有地址
			no_address_ll.setVisibility(View.VISIBLE);
			have_address_ll.setVisibility(View.GONE);
			Tools.showToast("选择收货地址失败", true);
		}
	}

	/**
	 * Shows the address panel from receiverAnddressModen, which must be non-null here. The
	 * "default" tag appears only when isdefault equals "1".
	 */
	private void setAddress() {
		no_address_ll.setVisibility(View.GONE);
		have_address_ll.setVisibility(View.VISIBLE);
		m_Txt_name.setText(receiverAnddressModen.getName());
		m_Txt_phone.setText(receiverAnddressModen.getMobile());
		if ("1".equals(receiverAnddressModen.getIsdefault())) {
			m_Txt_isdefault.setVisibility(View.VISIBLE);
		} else {
			m_Txt_isdefault.setVisibility(View.GONE);
		}
		m_Txt_top_address.setText(receiverAnddressModen.getAllAddress());
	}

}
