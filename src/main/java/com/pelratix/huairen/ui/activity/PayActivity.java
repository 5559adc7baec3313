/*
 * Lets the user pay an order, with the PayListBean extra supplying the payment options, order
 * serial and total. initData marks the first option as default and takes its id; tapping a row
 * moves both the default and the id. The pay button proceeds only when that id is "4". It asks the
 * server for pay info with the order serial, the id and the login token, then hands the returned
 * payInfo to the Alipay SDK's PayTask on a worker thread. The raw result comes back through
 * mHandler on the main thread, which reports success and finishes, reports pending, or reports
 * failure.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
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
import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.alipay.PayResult;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.OrdersItemsBean;
import com.pelratix.huairen.moden.PayListBean;
import com.pelratix.huairen.ui.adapter.PayListAdapter;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PayActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private PayListAdapter payListAdapter;
	private ListView adress_xlist;// 支付列表

	private TextView title_tv_name;// 标题
	private ImageView title_back_iv;// 标题返回

	private TextView alipay_tv_zongjia;// 总价
	private LinearLayout ll_pay;// 支付

	/**
	 * Null when the activity starts without extras; its items' default flags are changed in place
	 * as the selection moves.
	 */
	private List<OrdersItemsBean> orderItems;// 支付类型集合
	private Bundle bundle;
	// 支付传过来的参数
	private String orderSn;
	private String totalPayment;

	/**
	 * Stays "4" unless initData or onItemClick replaces it from an option; onClick compares it
	 * with "4" ignoring case.
	 */
	private String payconfigId = "4";// 支付ID

	/**
	 * Message code linking goPay's worker thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	// 支付宝返回的数据
	private String payInfo;

	/**
	 * Created while the activity is constructed on the main thread, so the no-argument Handler is
	 * bound to the main looper and handleMessage may show toasts and call finish.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj is the string PayTask.pay returned in goPay.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Tools.showToast("支付成功", false);
					finish();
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
	// 支付的参数
	private Map<String, String> keyValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_ali_wx);

		bundle = getIntent().getExtras();
		// Without extras these fields stay null and initData skips filling the list.
		if (bundle != null) {
			PayListBean payListBean = (PayListBean) bundle
					.getSerializable("payListBean");
			orderItems = payListBean.getPayconfigList();

			orderSn = payListBean.getOrderSn();
			totalPayment = payListBean.getTotalPayment();

		}

		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {

		adress_xlist = (ListView) findViewById(R.id.adress_xlist);

		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("支付订单");

		alipay_tv_zongjia = (TextView) findViewById(R.id.alipay_tv_zongjia);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);

		ll_pay.setVisibility(View.VISIBLE);

		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);

		// Starts empty; initData fills it, so it must exist before initData runs.
		payListAdapter = new PayListAdapter(this);
		adress_xlist.setAdapter(payListAdapter);
	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		ll_pay.setOnClickListener(this);

		adress_xlist.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {

		int tag = v.getId();
		switch (tag) {

		case R.id.title_back_iv:
			finish();
			break;
		case R.id.ll_pay:
			// Any other option id only shows a not-yet-available toast.
			if (payconfigId.equalsIgnoreCase("4")) {
				getWebPay();
			} else {
				Tools.showToast("正在开发，敬请期待", false);
			}
			break;

		default:
			break;
		}

	}

	// 支付宝支付
	private void goPay(final String payInfo) {
		// pay is called off the main thread, and its result is posted back to mHandler rather than
		// handled here.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {

				PayTask alipay = new PayTask(PayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void initData() {
		// 设置总价格
		Tools.setTextViewComm(alipay_tv_zongjia, null, totalPayment, null);

		// With no options the list stays empty and payconfigId keeps "4".
		if (orderItems != null && !orderItems.isEmpty()) {
			// 默认第一个选中
			orderItems.get(0).setDefault(true);

			// 设置集合
			payListAdapter.setItemsAndUpdate(orderItems);
			// 设置支付类型的ID
			payconfigId = Tools.getSubString(orderItems.get(0).getPayconfigId(),
					".");
		}

	}

	// web网络请求-支付宝-接口
	public void getWebPay() {

		// Cleared so each request carries only orderSn, paymentconfigId and token.
		keyValues.clear();
		keyValues.put("orderSn", orderSn);

		keyValues.put("paymentconfigId", payconfigId);

		// Without a token the login screen opens and no request is sent.
		if (TextUtils.isEmpty(Api.getToken())) {
			Tools.intentClass(PayActivity.this, NoLoginActivity.class, null);
			return;
		} else {
			keyValues.put("token", Api.getToken());
		}

		Api.postPayAli(keyValues, new ResponseListener<JSONObject, String>() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("请求payinfor失败", false);
			}

			@Override
			public void onResponse(Result<String> response) {
				// Only ret 1 with data starts payment; ret 1 without data shows the server
				// message, and any other ret or a null response shows nothing.
				if (response != null && response.getRet() == 1) {
					Map<String, String> data = response.getData();
					if (data != null) {
						payInfo = data.get("payInfo");

						// 调取支付宝支付
						goPay(payInfo);
					} else {
						Tools.showToast(response.getMsg(), false);
					}
				}

			}

		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (orderItems != null && orderItems.size() > 0) {
			// 更换支付选项
			clearType();
			// Rows are offset by one from orderItems: tapping position 1 selects
			// orderItems.get(0), and position 2 selects get(1).
			orderItems.get(position - 1).setDefault(true);
			payListAdapter.notifyDataSetChanged();
			// 设置支付类型的ID
			payconfigId = Tools.getSubString(orderItems.get(position - 1)
					.getPayconfigId(), ".");
		}

	}

	// 清空类型
	private void clearType() {
		// Clears every default flag so that only the item set right after stays selected.
		for (int i = 0; i < orderItems.size(); i++) {
			orderItems.get(i).setDefault(false);
		}
	}

}
