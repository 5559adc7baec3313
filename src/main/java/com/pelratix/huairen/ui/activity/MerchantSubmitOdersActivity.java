/*
 * Android screen for ordering one product: it takes the product's id, name and unit price from the
 * launching intent, lets the user change a quantity, shows the running total and submits the
 * order. onCreate parses the extras, then binds the views, fills in defaults and attaches click
 * handlers. The plus and minus buttons route through setNumber, which rewrites both the quantity
 * text and the total. The quantity exists only as the text of room_shuliang, and every handler
 * parses it back from there. Submitting checks the quantity and phone, then getWeb posts the order
 * and, on success, hands the returned order to PayActivity.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.OrdersBean;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.utils.Tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 商家提交订单
 */
public class MerchantSubmitOdersActivity extends BaseActivity implements View.OnClickListener{
	private TextView title_tv_name;
	private LinearLayout ll_submit_oders;
	private ImageView title_back_iv;
	private TextView tv_oders_zengjia;
	private TextView tv_oders_jianshao;
	private TextView room_shuliang;
	private TextView order_zongjia;
	private TextView hotel_tv_count;
	private TextView phone_et_older;
	private TextView hotel_tv_name;
	private Bundle mBundle;  //附带的信息
	private String product_id;//商品ID
	private String product_name;//商品名称
	private String price;  //价格
	/**
	 * Unit price parsed once in onCreate; it stays 0 when the intent carries no extras.
	 */
	private float parseFloat_price;
	 /**
	  * Request parameters, reused and cleared at the start of each getWeb call so no key from an
	  * earlier attempt is sent.
	  */
	 private Map<String, String> m_MapParams = new HashMap<String, String>();
	 /**
	  * Extras for PayActivity, reused and cleared before each fill.
	  */
	 private Bundle bundle= new Bundle();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hotel_oders_pay);
		mBundle = getIntent().getExtras();
		if(mBundle !=null){
			//获取商品ID、名称、单价
			product_id = mBundle.getString("product_id");
			product_name = mBundle.getString("product_name");
			price = mBundle.getString("price");
			// A missing or empty price becomes "0", so Float.parseFloat is never handed null or an
			// empty string.
			if(TextUtils.isEmpty(price))
				price = "0";
			parseFloat_price = Float.parseFloat(price);
		}
		// initData and registerListener use the view fields, so initView must run first.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		ll_submit_oders = (LinearLayout) findViewById(R.id.ll_submit_oders);
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		tv_oders_zengjia = (TextView) findViewById(R.id.tv_oders_zengjia);
		tv_oders_jianshao = (TextView) findViewById(R.id.tv_oders_jianshao);
		room_shuliang = (TextView) findViewById(R.id.room_shuliang);
		order_zongjia = (TextView) findViewById(R.id.order_zongjia);
		hotel_tv_count = (TextView) findViewById(R.id.hotel_tv_count);
		phone_et_older = (TextView) findViewById(R.id.phone_et_older);
		hotel_tv_name = (TextView) findViewById(R.id.hotel_tv_name);
	}

	@Override
	protected void initData() {
		title_tv_name.setText("提交订单");
		mShareInstacen.createFile(this, "file_user_info");
		// The default contact phone comes from the preference file opened on the line above.
		phone_et_older.setText(mShareInstacen.getValue("user_info_phone"));//提交订单默认手机号
		hotel_tv_count.setText("数量");
		hotel_tv_name.setText(product_name);
		// The first total shows one unit's price, not multiplied by the displayed quantity.
		order_zongjia.setText("￥"+Tools.formatFloat1(parseFloat_price));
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
		int id = v.getId();
		switch (id) {
		case R.id.ll_submit_oders:
			String number = room_shuliang.getText().toString().trim();
			// Integer.parseInt needs the displayed quantity to be plain digits.
			int shuliang = Integer.parseInt(number);
			if(shuliang < 1){
				Tools.showToast("数量不能小于1", false);
				return ;
			}
			String phone = phone_et_older.getText().toString().trim();
			if(!TextUtils.isEmpty(phone)){
				getWeb();
			}else {
				Tools.showToast("联系人不能为空", false);
			}
		
			break;
		case R.id.tv_oders_jianshao:
			String trims = room_shuliang.getText().toString().trim();
			int roomnums = Integer.parseInt(trims);
			roomnums--;
			// The value is decremented before the check, so at 1 the button only shows the toast
			// and leaves the text unchanged, keeping the quantity at least 1.
			if(roomnums < 1){
				Tools.showToast("数量不能小于1", false);
				return ;
			}
			setNumber(roomnums);
			break;
		case R.id.tv_oders_zengjia:
			String trim = room_shuliang.getText().toString().trim();
			int roomnum = Integer.parseInt(trim);
			// Nothing caps the increase.
			roomnum++;
			setNumber(roomnum);
			break;
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 设置数量，价格
	 * @param roomnum
	 */
	private void setNumber(int roomnum) {
		room_shuliang.setText(""+roomnum);
		float f = parseFloat_price*roomnum;
		BigDecimal b =  new BigDecimal(f);
		// The float product is rounded to two decimals, HALF_UP, before formatting; for example,
		// price 12.5 and count 3 give 37.5.
		double d = b.setScale(2,RoundingMode.HALF_UP ).doubleValue(); 
		order_zongjia.setText("￥"+Tools.formatFloat1(d));
	}
	/**
	 * 提交订单网络请求
	 */
	public void getWeb() {
		m_MapParams.clear();
		String isLogin = HttpMain.getToken();// 判断是否登录
		// Without a token no request is sent and the user is sent to NoLoginActivity instead.
		if (!TextUtils.isEmpty(isLogin)) {
			m_MapParams.put("token", HttpMain.getToken());
			// 以.号分割，返回一个截取后的字符串
			m_MapParams.put("productId",
					Tools.getSubString(product_id, "."));
			m_MapParams.put("num", room_shuliang.getText().toString().trim()); // 数量
			m_MapParams.put("phone",phone_et_older.getText().toString().trim()); // 联系人
			HttpMain.getOrders(m_MapParams,new Response.Listener<Result<OrdersBean>>() {
						@Override
						public void onResponse(Result<OrdersBean> response) {
							// A null response is ignored; a failure code or a success with no data
							// shows the server's message.
							if (response != null) {
								if (response.getRet() == HttpMain.RECODE_SUC) {
									// 成功
									OrdersBean data = response
											.getData(new TypeToken<OrdersBean>() {
											});
									if (data != null) {
										bundle.clear();
										bundle.putSerializable("OrdersBean",data);
										bundle.putString("isMailBean", "2");
										bundle.putBoolean("isbackshow", true);
										// PayActivity receives the order, "isMailBean" set to "2"
										// and "isbackshow" set to true; finish then removes this
										// screen, so going back from payment does not return here.
										Tools.intentClass(MerchantSubmitOdersActivity.this,PayActivity.class, bundle);
										finish();
									} else
										Tools.showToast(response.getMsg(), false);
								} else
									Tools.showToast(response.getMsg(), false);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network error the screen stays open with its inputs, so the
							// user can submit again.
							Tools.showToast("提交订单失败", false);
						}
					});
		} else {
			Tools.intentClass(MerchantSubmitOdersActivity.this,
					NoLoginActivity.class, null);
		}
	}
}
