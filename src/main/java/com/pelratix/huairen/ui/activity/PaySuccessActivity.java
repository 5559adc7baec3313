/*
 * Shows the payment status text passed in the "zhifuzhuangtai" extra under a fixed title, with no
 * listeners or data loading.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelratix.huairen.R;

/**
 * 类描述：支付状态页
 */
public class PaySuccessActivity extends BaseActivity{
	private String zhifuzhuangtai;
	private Bundle bundle;
	private TextView pay_zhuangtai_tv;
	private TextView title_tv_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		bundle = getIntent().getExtras();
		if(bundle!=null){
			zhifuzhuangtai = bundle.getString("zhifuzhuangtai");
		}
		// initView runs after the extra is read because it copies zhifuzhuangtai into the status
		// view; without extras, the value stays null.
		initView();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("支付状态");
		pay_zhuangtai_tv = (TextView) findViewById(R.id.pay_zhuangtai_tv);
		pay_zhuangtai_tv.setText(zhifuzhuangtai);
	}

	@Override
	protected void registerListener() {
		
	}

	@Override
	protected void initData() {
	}

}
