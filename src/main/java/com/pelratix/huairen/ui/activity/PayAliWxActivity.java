/*
 * Creates an order from the intent extras, lists the payment methods the server returns for it,
 * and starts an Alipay payment for the chosen method. getWeb sends the product, quantity and phone
 * with the token, and its reply fills the list, the total and orderSn, and preselects the first
 * method. Tapping the pay row calls getWebPay, which sends orderSn and the chosen config id to
 * fetch payInfo. gotoPay hands payInfo to PayTask on a worker thread, and the result comes back
 * through mHandler on the main thread.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.alipay.H5PayDemoActivity;
import com.pelratix.huairen.alipay.PayResult;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.OrdersBean;
import com.pelratix.huairen.moden.OrdersItemsBean;
import com.pelratix.huairen.ui.adapter.PayListAdapter;
import com.pelratix.huairen.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 类描述：支付宝微信支付
 */

public class PayAliWxActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	private String payInfo1;
	private String phone_number;
	private String room_number;
	private ListView adress_xlist;
	private PayListAdapter payListAdapter;
	private TextView title_tv_name,alipay_tv_zongjia;
	private ImageView title_back_iv;
	private LinearLayout ll_pay;
	private String person_name,shoping_price,product_name,orderid_id;
	private Bundle bundle;
	private OrdersBean data;
	private String tag;
	private List<OrdersItemsBean> orderItems;
	private String subString;
	private String orderSn;
	/**
	 * Message code that links the pay thread's result to the matching case in mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private String paytypes;
	/**
	 * Request parameters shared by getWeb and getWebPay; each clears the map before filling it, so
	 * no key carries over between the two requests.
	 */
	private Map<String, String> keyValues = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_ali_wx);
		bundle = getIntent().getExtras();
		if(bundle!=null){
			room_number = bundle.getString("room_number");
			phone_number = bundle.getString("phone_number");
			person_name = bundle.getString("person_name");
			// shoping_id goes through Tools.getSubString with "." before being sent as productId;
			// without extras, this and the other fields stay null.
			subString = Tools.getSubString(bundle.getString("shoping_id"),".");
			shoping_price = bundle.getString("shoping_price");
			product_name = bundle.getString("product_name");
			orderid_id = bundle.getString("orderid_id");
			tag = bundle.getString("tag");
		}
		System.out.println("房间数量："+room_number+
						   "==联系电话"+phone_number+
						   "==联系人"+person_name+
						   "==商品id"+subString+
						   "==商品单价"+shoping_price);
		// initView must run first, since the order reply writes to the adapter, the total view and
		// ll_pay, and registerListener attaches to those same views.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		adress_xlist = (ListView) findViewById(R.id.adress_xlist);
		payListAdapter = new PayListAdapter(PayAliWxActivity.this);
		adress_xlist.setAdapter(payListAdapter);
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("支付订单");
		alipay_tv_zongjia = (TextView) findViewById(R.id.alipay_tv_zongjia);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
	}
	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		ll_pay.setOnClickListener(this);
		adress_xlist.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.ll_pay:
				// mStr_Type starts as "4" and is replaced by the selected item's config id; only
				// "4" goes on to request payInfo, and any other method shows a not-yet-available
				// toast.
				if(mStr_Type.equalsIgnoreCase("4")){
					getWebPay();
				}else{
					Tools.showToast("正在开发，敬请期待", false);
				}
			break;
		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					finish();
					Tools.showToast("支付成功", false);
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Tools.showToast("支付结果确认中", false);

					} else {
						// 其他值判断为支付失败
						Tools.showToast("支付失败", false);
					}
				}

				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * Does nothing when payInfo is null. PayTask.pay blocks until the Alipay flow ends, so it runs
	 * on a new thread, and its raw result string goes to mHandler as an SDK_PAY_FLAG message.
	 */
	private void gotoPay(String payInfo) {
		
		if (payInfo != null) {
			final String payInfo1 = payInfo;
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					PayTask alipay = new PayTask(PayAliWxActivity.this);
					String result = alipay.pay(payInfo1, true);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			// 在子线程中调用支付
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}
	
	@Override
	protected void initData() {
		getWeb();
	}
	/**
	 * Only a reply with ret 1 and a non-empty item list marks the first item as default, fills the
	 * list, sets mStr_Type from that item and shows the pay row. The total and orderSn are set
	 * whenever data is present, and getWebPay later sends that orderSn.
	 */
	public void getWeb() {
		keyValues.clear();
		if (!TextUtils.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
		} else {
			// Without a token the login screen is opened, and no order is requested.
			Tools.intentClass(PayAliWxActivity.this, NoLoginActivity.class,
					null);
			return;
		}
		keyValues.put("productId", subString);
		keyValues.put("num", room_number);
		keyValues.put("phone", phone_number);
		Api.getOrders(keyValues, new Response.Listener<Result<OrdersBean>>() {

			@Override
			public void onResponse(Result<OrdersBean> response) {
				if (null != response) {
					if (response.getRet() == 1) {
						data = response.getData(new TypeToken<OrdersBean>() {
						});
						if (data != null) {
							orderItems = data.getOrderItems();
							if (orderItems != null && !orderItems.isEmpty()) {
								// The item is marked before the adapter update, so the shown
								// selection matches the mStr_Type taken from the same item.
								orderItems.get(0).setDefault(true);
								payListAdapter.setItemsAndUpdate(orderItems);
								mStr_Type=Tools.getSubString(orderItems.get(0).getPayconfigId(), ".");
								ll_pay.setVisibility(View.VISIBLE);
							}
						}
						System.out.println("----->酒店生成订单"+data);
						if (data != null) {
						Tools.setTextViewComm(alipay_tv_zongjia, null,data.getTotalPayment(), null);
						orderSn = data.getOrderSn();
						}
						System.out.println("----->订单编号orderSn"+orderSn);
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("生成订单失败", false);
			}
		});
	}
	
	/**
	 * Requires a payment type that is neither empty nor "-1"; otherwise it asks the user to choose
	 * one. A missing token opens the login screen and nothing is sent. On ret 1, the payInfo entry
	 * is kept in payInfo1 and passed to gotoPay. A reply without data shows the server message,
	 * and other ret values show nothing.
	 */
	public void getWebPay() {
		if (!Tools.isEmpty(mStr_Type)&&!mStr_Type.equalsIgnoreCase("-1")) {
			keyValues.clear();
			keyValues.put("paymentconfigId", mStr_Type);
			if (!TextUtils.isEmpty(Api.getToken())) {
				keyValues.put("token", Api.getToken());
			} else {
				Tools.intentClass(this, NoLoginActivity.class,
						null);
				return;
			}
			keyValues.put("orderSn", orderSn);
			Api.postPayAli(keyValues,
					new ResponseListener<JSONObject, String>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast("请求payinfor失败",false);
						}
						@Override
						public void onResponse(Result<String> response) {
							if (null != response) {
								if (response.getRet() == 1) {
									Map<String,String> payData = response.getData();
									if (payData != null) {
										payInfo1=payData.get("payInfo");
										gotoPay(payInfo1);
									}
									else {
										Tools.showToast(response.getMsg(),false);
									}
								}
							}
						}
					});
		} else {
			Tools.showToast("请您选择支付方式，谢谢！", true);
		}
	}

	
	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Tools.showToast(version,false);
	}

	/**
	 * original text to the H5 payment demo interface H5原味版接口
	 * 
	 * @param v
	 */
	public void h5Pay(View v) {
		Intent intent = new Intent(this, H5PayDemoActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.meituan.com";
		extras.putString("url", url); // url为要跳转的网页地址
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * 返回订单信息（支付凭证）
	 * 
	 * @param subject
	 *            商品标题
	 * @param body
	 *            支付预览
	 * @param price
	 *            支付金额
	 * */
	private String getOrderInfo(String subject, String body, String price) {
		// The three parameters are ignored; the result is whatever payInfo1 last held from
		// getWebPay, or null before that.
		String orderInfo = payInfo1;//支付凭证
		return orderInfo;
	}

	/**
	 * get out_trade_no. 获取外部订单号
	 * 
	 * */
	private String getOutTradeNo() {
		// Builds a 15-character key from the ten time digits followed by the first five characters
		// of a random int, which may start with a minus sign; for a random value of 987654321, the
		// key ends in 98765.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 * */
	private String getSignType() {
		return "sign_type=\"" + "RSA" + "\"";
	}

	private String mStr_Type="4";//支付方式
	private boolean isDefault = true;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Acts only once the order reply has filled orderItems. The clicked position is reduced by
		// one before indexing, so position 1 selects item 0. clearType runs first so that exactly
		// one item ends up marked default, and mStr_Type follows that item's config id.
		if(orderItems!=null&&orderItems.size()>0){
			clearType();
				orderItems.get(position-1).setDefault(true);
				payListAdapter.notifyDataSetChanged();
				mStr_Type =Tools.getSubString(orderItems.get(position-1).getPayconfigId(), ".");
		}
	}
	
	private void clearType(){
		for(int i = 0 ;i<orderItems.size();i++){
			orderItems.get(i).setDefault(false);
		}
	}
	
	/**
	 * Sets mStr_Type from the first item without changing which item is marked default.
	 */
	private void setPayType() {
		if(orderItems!=null&&orderItems.size()>0){
			mStr_Type = Tools.getSubString(orderItems.get(0).getPayconfigId(), ".");
		}
	}
}
