/*
 * Shows the outcome of a payment from the "pay_state" launch extra: "-1" sets the success image,
 * "-2" the failure image, and any other value or a missing extra leaves the layout's image. Its
 * buttons go back, open the order list when a token exists or the login screen otherwise, or open
 * the main screen with a "FROM_PAY" flag; every button but back also closes this screen.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

/**
 * 支付完成页面
 *
 */
public class PaySuccessFaileActivity extends BaseActivity{
	private TextView pubtle_txt_name;
	/**返回上个界面*/
	private ImageView pubtle_img_back;
	/**支付状态*/
	private ImageView iv_pay_state;
	/**支付结果状态*/
	private String pay_state;
	/**查看订单*/
	private TextView look_order;
	/**返回主页*/
	private TextView go_to_home;
	/**
	 * Extras this screen was started with; null when it was started without any.
	 */
	private Bundle bundle;
	/**
	 * Reused for the login redirect and cleared before each use, so earlier keys are never passed
	 * on.
	 */
	private Bundle mBundle = new Bundle();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.pay_success_faile);
		bundle = getIntent().getExtras();
		if(bundle!=null){
			pay_state=bundle.getString("pay_state");
		}
		// initView must run before initData, which writes to the views it finds.
		initView();
		initData();
		registerListener();
	}
	@Override
	protected void initView() {
		pubtle_txt_name=(TextView) findViewById(R.id.pubtle_txt_name);
		pubtle_img_back = (ImageView) findViewById(R.id.pubtle_img_back);
		iv_pay_state=(ImageView) findViewById(R.id.iv_pay_state);
		look_order=(TextView) findViewById(R.id.look_order);
		go_to_home=(TextView) findViewById(R.id.go_to_home);
	}

	@Override
	protected void registerListener() {
		pubtle_img_back.setOnClickListener(this);
		look_order.setOnClickListener(this);
		go_to_home.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		pubtle_txt_name.setText("支付结果");
		// Calling equalsIgnoreCase on the literal means a null pay_state simply matches neither
		// case.
		if("-1".equalsIgnoreCase(pay_state)){
			iv_pay_state.setImageResource(R.drawable.pay_success);	
		}else if("-2".equalsIgnoreCase(pay_state)){
			iv_pay_state.setImageResource(R.drawable.pay_faile);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.pubtle_img_back:
			finish();
			break;
		case R.id.look_order:
			// An empty token sends the user to NoLoginActivity with BACK_HOME set instead of the
			// order list.
			if (!TextUtils.isEmpty(HttpMain.getToken())) {
				Tools.intentClass(PaySuccessFaileActivity.this,
						OwnerOrderManagerActivity.class, null);
			} else {
				mBundle.clear();
				mBundle.putBoolean(MyGlobalManager.BACK_HOME, true);
				Tools.intentClass(PaySuccessFaileActivity.this,
						NoLoginActivity.class, mBundle);
			}
			finish();
			break;
		case R.id.go_to_home: 
			// This local Bundle hides the launch-extras field of the same name.
			Bundle bundle=new Bundle();
			bundle.putBoolean("FROM_PAY", true);
			Tools.intentClass(PaySuccessFaileActivity.this,MainFrameActivity.class,bundle);
			finish();
			break;
		default:
			break;
		}
	}

}
