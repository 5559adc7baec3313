/*
 * Order submission screen. It reads the product id, name, count, unit price and an optional tag
 * from the launching intent, plus the phone number stored in the "file_user_info" preferences. The
 * user steps a quantity up or down, and the shown total is recomputed each time. onCreate has to
 * load these fields before initView, because initView writes them straight into the views.
 * Submitting sends the quantity, phone, product id, price and name to PayAliWxActivity.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单
 */
public class ComCommitOdersActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_oders_zengjia, tv_oders_jianshao, room_shuliang;
	private TextView hotel_tv_name,hotel_tv_jianjie, order_zongjia,hotel_tv_count;
	private TextView title_tv_name;
	private EditText  lianxiren_et_older;
	private TextView phone_et_older;
	private Bundle mBundle;
	private View title_back_iv;
	private String product_id, product_name, product_count, phone,price;
	/**
	 * Unit price parsed from the "price" extra; a missing extra becomes "0", and a non-numeric
	 * string makes Float.parseFloat throw.
	 */
	private float parseFloat_price;
	private LinearLayout ll_submit_oders;
	private int reviewscore;
	private Map<String,String>mKeyValues = new HashMap<String, String>();
	/**
	 * Defaults to an empty string so the tag.equals check in initView never runs on null when the
	 * extra is absent.
	 */
	private String tag="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_oders_pay);
		// Opens the "file_user_info" store before reading the phone number from it.
		SharePreferenceManager	instance=	SharePreferenceManager.getInstance();
		instance.createFile(this, "file_user_info");
		phone=instance.getValue("user_info_phone");
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			product_id=mBundle.getString("product_id");
			product_name = mBundle.getString("product_name");
			product_count = mBundle.getString("product_count");
			price=mBundle.getString("price");
			if (price==null) {
				price="0";
			}
			parseFloat_price = Float.parseFloat(price);
			// The tag is replaced only when the intent carries one; otherwise it stays empty.
			if (mBundle.getString("tag")!=null) {
				tag=mBundle.getString("tag");
			}
			
			
			
		}
		System.out.println(product_id+product_name+product_count+parseFloat_price);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("提交订单");
		ll_submit_oders = (LinearLayout) findViewById(R.id.ll_submit_oders);
		title_back_iv = findViewById(R.id.title_back_iv);
		tv_oders_zengjia = (TextView) findViewById(R.id.tv_oders_zengjia);
		tv_oders_jianshao = (TextView) findViewById(R.id.tv_oders_jianshao);
		room_shuliang = (TextView) findViewById(R.id.room_shuliang);
		order_zongjia = (TextView) findViewById(R.id.order_zongjia);
		hotel_tv_count = (TextView) findViewById(R.id.hotel_tv_count);
		lianxiren_et_older = (EditText) findViewById(R.id.lianxiren_et_older);
		phone_et_older = (TextView) findViewById(R.id.phone_et_older);
		phone_et_older.setText(phone);
		hotel_tv_count.setText("数量");
		hotel_tv_name = (TextView) findViewById(R.id.hotel_tv_name);
		hotel_tv_name.setText(product_name);
		// The starting total shows the single unit price.
		order_zongjia.setText("￥"+parseFloat_price);
		hotel_tv_jianjie = (TextView) findViewById(R.id.hotel_tv_jianjie);
		// For the "food" tag the description line is hidden.
		if (tag.equals("food")) {
			hotel_tv_jianjie.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void registerListener() {
		ll_submit_oders.setOnClickListener(this);
		title_back_iv.setOnClickListener(this);
		tv_oders_zengjia.setOnClickListener(this);
		tv_oders_jianshao.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_submit_oders:
			String number = room_shuliang.getText().toString().trim(); // 入住间数
			String trim = phone_et_older.getText().toString().trim();
			// Quantity comes from the counter's text; a value below 1 is rejected with a toast and
			// nothing is sent.
			int shuliang=Integer.parseInt(number);
			if (shuliang<1) {
				Tools.showToast("数量不能小于1", false);
				return;
			}
			Bundle bundle=new Bundle();
			bundle.putString("room_number", number);
			bundle.putString("phone_number", trim);
			bundle.putString("shoping_id", product_id);
			// The raw unit price string is sent, not the computed total; the quantity travels
			// separately as "room_number".
			bundle.putString("shoping_price", price);
			bundle.putString("product_name", product_name);
			
			
			Tools.intentClass(this, PayAliWxActivity.class,bundle);
		
			break;

		case R.id.title_back_iv:
			finish();
			break;

		case R.id.tv_oders_zengjia:
			String trim3 = room_shuliang.getText().toString().trim();
			int roomnum=Integer.parseInt(trim3);
			roomnum++;
			room_shuliang.setText(String.valueOf(roomnum));
			// Total is unit price × count in float, then rounded half up to two decimals through a
			// BigDecimal built from that float. For example, 12.5 × 3 = 37.5, which shows as
			// "￥37.5".
			float f=parseFloat_price*roomnum;
			BigDecimal b=new BigDecimal(f);
			double f1=b.setScale(2, RoundingMode.HALF_UP).doubleValue();
			order_zongjia.setText("￥"+f1);
			break;
		case R.id.tv_oders_jianshao:
			String trims = room_shuliang.getText().toString().trim();
			int roomnums=Integer.parseInt(trims);
			 // The count never drops below 1: at 1 the toast shows and the count stays, while 2
			 // steps down to 1.
			 if (roomnums<2) {
				  Tools.showToast("数量不能小于1", false);
				return;
			}
			 roomnums--;
			 room_shuliang.setText(String.valueOf(roomnums));
			 // Same float-times-count and two-decimal rounding as the increase branch, using the
			 // new lower count.
			 float ff=parseFloat_price*roomnums;
			 BigDecimal b1=new BigDecimal(ff);
			 double ff1=b1.setScale(2, RoundingMode.HALF_UP).doubleValue();;
			 order_zongjia.setText("￥"+ff1);
			break;

		}
	}

	@Override
	protected void initData() {
		
		
	}

	

}
