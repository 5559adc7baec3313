/*
 * Builds a shop order from the intent data. initData reads the receiver, totals and product list;
 * the address picker's result can later replace or clear the receiver; addReceiverOrder turns the
 * products and current receiver into the order request. receiverAnddressModen is the shared state:
 * setAddress draws it, onClick passes its id to the picker, onActivityResult rewrites or nulls it,
 * and submission refuses to run while it is null. The caller sees RESULT_OK only after the server
 * accepts the order and returns pay data.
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
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.AdressModen;
import com.pelratix.huairen.moden.PayListBean;
import com.pelratix.huairen.moden.Product;
import com.pelratix.huairen.moden.ReceiverAddressModen;
import com.pelratix.huairen.ui.adapter.CommitAdapter;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Order confirmation screen: shows the products, totals and receiver from the intent, lets the
 * user pick another address (request code OwnerAdressActivity.CHECK_ADDRESS), then submits the
 * order and opens PayActivity.
 */
public class GotoJieSuanActivity extends BaseActivity {
	private TextView mTv_titleName;
	private ImageView mImg_back;
	private LinearLayout mLin_SwitchUser, mLin_Commit, address_ll,
			no_address_ll, have_address_ll;
	private ArrayList<Product> mDataProduct;
	private GuoListview mGuoListView;
	private CommitAdapter mComAdapter;
	private TextView txt_price, order_zongjia, txt_deliveryFee, txt_name,
			txt_phone, txt_isdefault, txt_address,txt_top_address;
	private String totalPayment, deliveryFee;
	private Map<String, String> keyValues = new HashMap<String, String>();
	/**
	 * Currently chosen receiver. Null means no address, which shows the no-address panel and
	 * blocks submission.
	 */
	private ReceiverAddressModen receiverAnddressModen;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.goto_jiesuan);
		initView();
		initData();
		registerListener();
		// Sets the default result so that leaving by the back key or title arrow reports
		// RESULT_CANCELED. Only a successful order replaces it with RESULT_OK.
		setResult(RESULT_CANCELED);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		// 标题
		mTv_titleName = (TextView) findViewById(R.id.title_tv_name);
		// 返回
		mImg_back = (ImageView) findViewById(R.id.title_back_iv);
		// 标题名字
		mTv_titleName.setText("确认下单");

		order_zongjia = (TextView) findViewById(R.id.order_zongjia);

		no_address_ll = (LinearLayout) findViewById(R.id.no_address_ll);
		have_address_ll = (LinearLayout) findViewById(R.id.have_address_ll);
		address_ll = (LinearLayout) findViewById(R.id.address_ll);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_isdefault = (TextView) findViewById(R.id.txt_isdefault);
		txt_top_address = (TextView) findViewById(R.id.txt_top_address);
		// 配送费数额
		txt_deliveryFee = (TextView) findViewById(R.id.txt_deliveryFee);
		// 商品费用
		txt_price = (TextView) findViewById(R.id.txt_price);

		// 商品数据
		mGuoListView = (GuoListview) findViewById(R.id.goto_jiesuan_listview);
		mComAdapter = new CommitAdapter(GotoJieSuanActivity.this);
		mGuoListView.setAdapter(mComAdapter);

		// 选择收货地址
		mLin_SwitchUser = (LinearLayout) findViewById(R.id.goto_jiesuan_user);

		// 提交
		mLin_Commit = (LinearLayout) findViewById(R.id.ll_submit_oders);
	}

	/**
	 * 初始化监听器
	 */
	@Override
	protected void registerListener() {
		mImg_back.setOnClickListener(this);
		mLin_Commit.setOnClickListener(this);
		mLin_SwitchUser.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		receiverAnddressModen = (ReceiverAddressModen) getIntent()
				.getSerializableExtra("defaultReceiver");
		totalPayment = getIntent().getStringExtra("totalPayment");
		deliveryFee = getIntent().getStringExtra("deliveryFee");
		mDataProduct = (ArrayList<Product>) getIntent().getSerializableExtra(
				"productlist");
		// The product list goes to the adapter as received, and addReceiverOrder later iterates
		// the same list to collect cart item ids.
		mComAdapter.setItemsAndUpdate(mDataProduct);
		if (receiverAnddressModen == null) {
			no_address_ll.setVisibility(View.VISIBLE);
			have_address_ll.setVisibility(View.GONE);
			address_ll.setVisibility(View.GONE);
		} else {
			setAddress();
		}
		// The same totalPayment string fills both the goods price and the order total, while the
		// delivery fee is shown on its own line.
		Tools.setTextViewComm(txt_price, null, totalPayment, null);
		Tools.setTextViewComm(txt_deliveryFee, null, deliveryFee, null);
		Tools.setTextViewComm(order_zongjia, null, totalPayment, null);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.goto_jiesuan_user:
			Bundle bundle = new Bundle();
			bundle.putBoolean("CHECK_ADDRESS", true);
			if (receiverAnddressModen != null
					&& !TextUtils.isEmpty(receiverAnddressModen.getId())) {
				// The current id is passed to the picker, or an empty string when no receiver is
				// known, so the picker always gets an "id" key.
				bundle.putString("id", receiverAnddressModen.getId());
			} else {
				bundle.putString("id", "");
			}
			// The request code must match the checks in onActivityResult.
			Tools.intentResultClass(this, OwnerAdressActivity.CHECK_ADDRESS, OwnerAdressActivity.class,
					bundle);
			break;
		case R.id.ll_submit_oders:
			addReceiverOrder();
			break;
		default:
			break;
		}
	};

	/**
	 * 收件人下单
	 */
	public void addReceiverOrder() {
		keyValues.clear();
		// Each cart item id is followed by a comma. For items with ids 5 and 9 the value is
		// "5,9,", and an empty list gives an empty string.
		StringBuffer cartItems = new StringBuffer();
		for (Product product : mDataProduct) {
			cartItems.append(product.getCartItemId() + ",");
		}
		// The address is checked before the token, so a user without an address sees the address
		// toast even when not logged in.
		if (receiverAnddressModen == null) {
			Tools.showToast("请选择收货地址", false);
			return;
		} else {
			// The receiver id goes through Tools.getSubString with "." before it is sent as
			// "receiverId".
			keyValues.put("receiverId", Tools.getSubString(
					receiverAnddressModen.getId(), "."));
		}
		keyValues.put("cartItems", cartItems.toString());
		if (!TextUtils.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
		} else {
			Tools.intentClass(GotoJieSuanActivity.this, NoLoginActivity.class,
					null);
			return;
		}

		Api.addReceiverOrder(keyValues, new ResponseListener<JSONObject, PayListBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("订单提交失败", false);
			}
			@Override
			public void onResponse(Result<PayListBean> result) {
				if (result.getRet() == Api.RECODE_SUC) {
					PayListBean payListBean = result.getData(new TypeToken<PayListBean>() {});

					// A success code alone is not enough: without parsed pay data the screen stays
					// open and only the server message is shown.
					if (payListBean != null) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("payListBean", payListBean);
						goToActivity(PayActivity.class, bundle);
						// RESULT_OK is set before finish so the caller learns the order was
						// placed; PayActivity has already been started with the pay data.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for CHECK_ADDRESS are handled. On RESULT_OK the picked AdressModen is
		// copied field by field into the receiver, which is created first if none came with the
		// intent, and then redrawn.
		if (resultCode == RESULT_OK && requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			AdressModen addressModen = (AdressModen) data
					.getSerializableExtra("address");
			if (receiverAnddressModen == null) {
				receiverAnddressModen = new ReceiverAddressModen();
			}
			receiverAnddressModen.setAllAddress(addressModen.getAllAddress());
			receiverAnddressModen.setId(addressModen.getId());
			receiverAnddressModen.setMobile(addressModen.getMobile());
			receiverAnddressModen.setName(addressModen.getName());
			// The default flag goes through Tools.getSubString with "." so that setAddress can
			// compare it with "1".
			receiverAnddressModen.setIsdefault(Tools.getSubString(addressModen.getIsDefault(), "."));
			setAddress();
		} else if (resultCode == RESULT_CANCELED && requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			return;
		} else if (resultCode == 1 && requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			Bundle extras = data.getExtras();
			boolean isdelete = extras.getBoolean("isdelete");
			if (isdelete) {
				receiverAnddressModen = null;
				no_address_ll.setVisibility(View.VISIBLE);
				have_address_ll.setVisibility(View.GONE);
				address_ll.setVisibility(View.GONE);
				Tools.showToast("请选择收货地址", true);
			}
		} else if (requestCode == OwnerAdressActivity.CHECK_ADDRESS) {
			no_address_ll.setVisibility(View.VISIBLE);
			have_address_ll.setVisibility(View.GONE);
			address_ll.setVisibility(View.GONE);
			Tools.showToast("选择收货地址失败", true);
		}
	}

	/**
	 * Draws the current receiver: have_address_ll is shown and the other two panels are hidden.
	 * The default badge appears only when the flag equals "1", and the full address fills both
	 * txt_top_address and txt_address. Callers must make sure receiverAnddressModen is not null.
	 */
	private void setAddress() {
		no_address_ll.setVisibility(View.GONE);
		have_address_ll.setVisibility(View.VISIBLE);
		address_ll.setVisibility(View.GONE);

		txt_name.setText(receiverAnddressModen.getName());
		txt_phone.setText(receiverAnddressModen.getMobile());
		if ("1".equals(receiverAnddressModen.getIsdefault())) {
			txt_isdefault.setVisibility(View.VISIBLE);
		}else {
			txt_isdefault.setVisibility(View.GONE);
		}
		txt_top_address.setText(receiverAnddressModen.getAllAddress());
		txt_address.setText(receiverAnddressModen.getAllAddress());
	}

}
