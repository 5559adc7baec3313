/*
 * Collects a review for one pending item. The intent extras supply the item id, image and name. A
 * star bar and a checkbox set the score and the anonymity flag, and the submit button posts these
 * with the typed comment through Api.postShopPingJia. onCreate reads the extras before initView,
 * because initView writes name and img into the views. The listeners update fields that getWeb
 * reads at submit time, and the screen closes only when the server reports success.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoToPingJiaActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTv_titleName;
	private ImageView mImg_back;
	private Map<String, String> keyValues = new HashMap<String, String>();
	private Bundle mBundle;
	private String img;
	private String name;
	private RatingBar list_item_order_rating1;
	private NetworkImageView list_item_order_iv1;
	private TextView list_item_order_tv_name1, pingjia_bt_tijiao;
	private EditText pinlun_tv_count;
	private RadioButton niming_rt;
	private RatingBar tb_start;
	/**
	 * Whole-star score sent as "score". It stays 0 until the user moves the star bar, and the int
	 * cast drops any fraction, so 3.5 stars is sent as 3.
	 */
	private int rating2;
	private CheckBox cb_pingjia;
	/**
	 * Anonymity flag sent as "isAnonymou": "1" while cb_pingjia is checked, otherwise "0". It
	 * starts at "0" to match an unchecked box.
	 */
	private String isAnonymou = "0";
	private String subString;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.goto_pingjia);
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			String unReviewId = mBundle.getString("unReviewId");
			img = mBundle.getString("img");
			name = mBundle.getString("name");
			// The id goes through Tools.getSubString with "." and is kept in subString, which
			// getWeb sends as "unReviewId". Without extras, subString stays null.
			subString = Tools.getSubString(unReviewId, ".");
		}
		initView();
		initData();
		registerListener();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		list_item_order_tv_name1 = (TextView) findViewById(R.id.list_item_order_tv_name1);
		list_item_order_tv_name1.setText(name);
		list_item_order_iv1 = (NetworkImageView) findViewById(R.id.list_item_order_iv1);
		mTv_titleName = (TextView) findViewById(R.id.title_tv_name);
		mTv_titleName.setText("待评价");
		mImg_back = (ImageView) findViewById(R.id.title_back_iv);
		tb_start = (RatingBar) findViewById(R.id.tb_start);
		tb_start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				rating2 = (int) ratingBar.getRating();
			}
		});
		cb_pingjia = (CheckBox) findViewById(R.id.cb_pingjia);
		cb_pingjia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isAnonymou = "1";
				}else {
					isAnonymou = "0";
				}
			}
		});
		// The image is requested only when an image address came in the extras; otherwise the view
		// keeps its layout default.
		if (!TextUtils.isEmpty(img)) {
			ApplicationData.globalContext.setImageView(list_item_order_iv1,
					img);
		}
		pingjia_bt_tijiao = (TextView) findViewById(R.id.pingjia_bt_tijiao);
		pinlun_tv_count = (EditText) findViewById(R.id.pinlun_tv_count);
		list_item_order_rating1 = (RatingBar) findViewById(R.id.list_item_order_rating1);
		niming_rt = (RadioButton) findViewById(R.id.niming_rt);
	}

	/**
	 * 设置监听器
	 */
	@Override
	protected void registerListener() {
		mImg_back.setOnClickListener(this);
		pingjia_bt_tijiao.setOnClickListener(this);
		niming_rt.setOnClickListener(this);
		list_item_order_rating1.setOnClickListener(this);
	}

	/**
	 * 设置数据
	 */
	@Override
	protected void initData() {

	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.pingjia_bt_tijiao:
			String trim = pinlun_tv_count.getText().toString().trim();
			// Whitespace-only input trims to an empty string, so it is rejected with a toast and
			// no request is made.
			if (trim != null && !trim.isEmpty()) {
				getWeb();
			} else {
				Tools.showToast("请输入评论内容", false);
			}
			break;
		}
	}

	/**
	 * 评价
	 */
	public void getWeb() {
		// Cleared first so that keys from an earlier attempt on this screen never carry over into
		// the new request.
		keyValues.clear();
		if (!TextUtils.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
		} else {
			// Without a token the user is sent to NoLoginActivity and nothing is posted, while
			// this screen and its typed review stay open.
			Tools.intentClass(this, NoLoginActivity.class, null);
			return;
		}
		keyValues.put("unReviewId", subString);
		keyValues.put("score", rating2 + "");
		String trim = pinlun_tv_count.getText().toString().trim();
		keyValues.put("content", trim);
		keyValues.put("isAnonymou", isAnonymou);
		Api.postShopPingJia(keyValues, new ResponseListener<JSONObject, String>(){
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("评价失败，请检查网络", false);
			}
			@Override
			public void onResponse(Result<String> response) {
				String msg = response.getMsg();
				// The server message is shown either way, but only a success code closes the
				// screen, so a rejected review can be edited and sent again.
				if (response.getRet() == Api.RECODE_SUC) {
					Tools.showToast(msg, false);
					finish();
				} else {
					Tools.showToast(msg, false);
				}
			}
		});
	}

}
