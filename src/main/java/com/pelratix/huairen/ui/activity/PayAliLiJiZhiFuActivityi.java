/*
 * Pays for an order through the Alipay app SDK, with the order passed as a serialized MyOrderBean
 * under the "orderid_id" extra and its total shown on screen. A tap on the pay row sends the order
 * id to postPayList, whose reply gives an order serial for postPayAli. That request returns a
 * payInfo string, which gotoPay passes to PayTask on a worker thread. mHandler receives the result
 * on the UI thread. isPaying is set before each step and cleared when it answers, so onClick
 * ignores taps during a request or the SDK call. A missing token at either request opens the login
 * screen instead.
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
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.alipay.H5PayDemoActivity;
import com.pelratix.huairen.alipay.PayResult;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.moden.OrdersBean;
import com.pelratix.huairen.moden.OrdersItemsBean;
import com.pelratix.huairen.moden.PayListBean;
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

public class PayAliLiJiZhiFuActivityi extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Message.what tag matching the worker's result to the SDK_PAY_FLAG case in mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private ImageView title_back_iv;
	private TextView title_tv_name;
	private LinearLayout ll_pay;
	private OrdersBean data;
	private List<OrdersItemsBean> orderItems;
	private Bundle bundle;
	private PayListAdapter payListAdapter;
	private PayListBean paylistdata;
	private String paytypes;
	private String totalprice;
	private String totalprice2;// 金额
	private TextView alipay_tv_zongjia;
	private MyOrderBean mOrderData;
	private String orderSn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_ali_wx_local);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			//设置默认是从顶单获取过来的
			mOrderData = (MyOrderBean) bundle.getSerializable("orderid_id");
			String id=bundle.getString("orderid_id");
		}
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("支付订单");
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		alipay_tv_zongjia = (TextView) findViewById(R.id.alipay_tv_zongjia);
		// Without an order the total is not set and getWeb sends no request.
		if (mOrderData != null) {
			Tools.setTextViewComm(alipay_tv_zongjia, null,mOrderData.getTotalPrice(),
					null);
		}

	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		ll_pay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_pay:
			// Each tap starts a new request chain; a tap while one is in progress is ignored.
			if (isPaying) {
				break;
			}
			// getWeb returns silently when mOrderData is null.
			getWeb();

			break;
		case R.id.title_back_iv:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	private void gotoPay(final String payInfo) {
		// A null payInfo starts nothing and leaves isPaying false, so the row accepts another tap.
		if (payInfo == null) {
		} else {
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(PayAliLiJiZhiFuActivityi.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payInfo, true);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					// Queues the result on mHandler, moving it off this worker onto the handler's
					// thread.
					mHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			isPaying = true;
			// isPaying stays true from here until mHandler handles the result, so onClick ignores
			// taps while the Alipay screen is up.
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Cleared for every status so the screen is tappable again even when payment
				// failed or is pending.
				isPaying = false;
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					finish();
					Tools.showToast("支付成功", false);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Tools.showToast("支付结果确认中", false);

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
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

	@Override
	protected void initData() {
	}
	/**
	 * Shared parameter map, cleared at the start of each request so keys from the first do not go
	 * into the second.
	 */
	private Map<String, String> keyValues = new HashMap<String, String>();
	private String mStr_Type = "4";
	private boolean isDefault = true;
	private boolean isPaying;

	/** 网络获取支付类型 */
	public void getWeb() {
		if(mOrderData !=null){
		keyValues.clear();
		// The order id comes from the deserialized MyOrderBean, not from a string extra.
		keyValues.put("orderId", Tools.getSubString(mOrderData.getId(), "."));
		if (!TextUtils.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
		
		// Set only on the token branch; when the token is empty the login screen opens at the else
		// branch and the flag stays false.
		isPaying = true;
		Api.postPayList(keyValues, new ResponseListener<JSONObject, PayListBean>() {

			@Override
			public void onResponse(Result<PayListBean> response) {
				// Cleared before checking the reply; getWebPay sets it again synchronously when
				// the chain continues, so no tap can slip in.
				isPaying = false;
				if (response != null) {
					if (response.getRet() == 1) {
						// On ret 1 this serial feeds the second request. Other ret values
						// end the chain silently.
						paylistdata = response.getData(new TypeToken<PayListBean>() {
						});
						if (paylistdata != null) {
							orderSn = paylistdata.getOrderSn();
							// getWebPay takes orderSn from the field, so it must run after this
							// assignment.
							getWebPay();
						}
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				isPaying = false;
				Tools.showToast("请求支付类型失败", false);
			}
		});
		}else {
			Tools.intentClass(this, NoLoginActivity.class, null);
			}
	
		}
	}
	/**
	 * Latest payInfo from postPayAli, also returned by getOrderInfo.
	 */
	private String payInfo1;
	/** 网络获取支付信息 */
	public void getWebPay() {
		keyValues.clear();
		keyValues.put("orderSn", Tools.getSubString(orderSn, "."));
		keyValues.put("paymentconfigId", "4");
		// The token is checked again because it may have been cleared between the two requests.
		if (!TextUtils.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
		
		
		isPaying = true;
		Api.postPayAli(keyValues, new ResponseListener<JSONObject, String>() {

			@Override
			public void onResponse(Result<String> response) {
				isPaying = false;
				if (response != null) {
					if (response.getRet() == 1) {
						Map<String, String> payMap = response.getData();
						// A null map shows the server message; a missing "payInfo" key gives null,
						// which gotoPay ignores.
						if(payMap!=null){
							payInfo1=payMap.get("payInfo");
							gotoPay(payInfo1);
						}else {
							Tools.showToast(response.getMsg(), false);
						}
					
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				isPaying = false;
				Tools.showToast("请求payinfor失败", false);

			}
		});
	}else {
		// Reached with isPaying already false from the first callback, so the row is tappable
		// after login.
		Tools.intentClass(this, NoLoginActivity.class, null);
		}
	}

	/**
	 * Toasts the installed Alipay SDK version.
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Tools.showToast(version, false);
	}

	/**
	 * View parameter lets a layout onClick attribute call this; starts H5PayDemoActivity with a
	 * "url" extra.
	 */
	public void h5Pay(View v) {
		Intent intent = new Intent(this, H5PayDemoActivity.class);
		Bundle extras = new Bundle();
		String url = "http://m.meituan.com";
		extras.putString("url", url);
		intent.putExtras(extras);
		startActivity(intent);
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price) {

		// Arguments unused; returns payInfo1, which is null before the first successful postPayAli
		// reply.
		String orderInfo=payInfo1;

		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	private String getOutTradeNo() {
		// Ten timestamp digits plus the random int's text, cut to 15 characters, so five
		// characters come from the random part.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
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
	 */
	private String getSignType() {
		// A key=value fragment whose value is in double quotes.
		return "sign_type=\"RSA\"";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position - 1 maps the list position to the item index, so position 1 selects the first
		// item.
		if (orderItems != null && orderItems.size() > 0) {
			 clearType();
			 orderItems.get(position-1).setDefault(true);
			 payListAdapter.notifyDataSetChanged();
			 mStr_Type=Tools.getSubString(orderItems.get(position-1).getPayconfigId(),".");
		}
	}

	/** 清除所有状态 */
	private void clearType() {
		// Clears every item's default flag so only the item onItemClick marks afterwards is
		// selected.
		for (int i = 0; i < orderItems.size(); i++) {
			orderItems.get(i).setDefault(false);
		}
	}

	private void setPayType() {
		if (orderItems != null && orderItems.size() > 0) {
			// Uses the first item's pay-type id, converted the same way as in onItemClick.
			mStr_Type=Tools.getSubString( orderItems.get(0).getPayconfigId(),".");
		}
	}
}
