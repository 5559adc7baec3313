/*
 * Lets the user rate a purchased item with stars, write a review and optionally post it
 * anonymously. onCreate reads the item id, image URL and name from the intent extras before the
 * views are built. The rating bar and checkbox callbacks keep the score and anonymity flag in
 * fields until submit. A submit tap checks the text and then calls getWeb, which posts the review
 * or, with no token, opens NoLoginActivity. The screen closes only when the server reports
 * success.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物，待评价
 */
public class GoToEvaluateActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, CompoundButton.OnCheckedChangeListener {

	private RatingBar m_RatBar;
	private TextView m_Txt_Evaluate, m_Txt_Name, m_Txt_TitleName;
	private CheckBox m_Check_Hide;
	private NetworkImageView m_ImgView_Icon;
	private EditText m_EdtTxt_Content;
	/**
	 * Request parameters, reused for every submit and cleared at the start of getWeb so stale keys
	 * never carry over.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	private String m_Str_Id, m_Str_Url, m_StrName;
	ImageView m_ImgView_Back;
	/**
	 * Stays 0 until the rating bar reports a change, so a submit without touching the stars sends
	 * score "0".
	 */
	private int m_NumScore;
	/**
	 * Anonymity flag sent as "isAnonymou": "1" while the checkbox is checked, "0" otherwise.
	 */
	private String m_StrType = "0";
	private Bundle m_Bundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_pingjia);
		// Without extras the id, URL and name stay null; the name view then shows nothing and the
		// image is not loaded.
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			String mProId = mBundle.getString("unReviewId");
			m_Str_Url = mBundle.getString("img");
			m_StrName = mBundle.getString("name");
			m_Str_Id = Tools.getSubString(mProId, ".");
		}
		// initView must come before registerListener, because registerListener uses the back and
		// submit views found in initView.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		m_Txt_Name = (TextView) findViewById(R.id.list_item_order_tv_name1);
		m_Txt_Name.setText(m_StrName);
		m_ImgView_Icon = (NetworkImageView) findViewById(R.id.list_item_order_iv1);
		m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		m_Txt_TitleName.setText("待评价");
		m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);
		m_RatBar = (RatingBar) findViewById(R.id.tb_start);
		m_RatBar.setOnRatingBarChangeListener(this);
		m_Check_Hide = (CheckBox) findViewById(R.id.cb_pingjia);
		m_Check_Hide.setOnCheckedChangeListener(this);
		if (!TextUtils.isEmpty(m_Str_Url)) {
			ApplicationData.globalContext.setImageView(m_ImgView_Icon, m_Str_Url);
		}
		
		m_Txt_Evaluate = (TextView) findViewById(R.id.pingjia_bt_tijiao);
		m_EdtTxt_Content = (EditText) findViewById(R.id.pinlun_tv_count);
	}

	@Override
	protected void registerListener() {
		m_ImgView_Back.setOnClickListener(this);
		m_Txt_Evaluate.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		int mID = v.getId();
		switch (mID) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.pingjia_bt_tijiao:
			// Trimming makes whitespace-only input count as empty, so it gets a toast and no
			// request.
			String mContent = m_EdtTxt_Content.getText().toString().trim();
			if (mContent == null || mContent.isEmpty()) {
				Tools.showToast("请输入评论内容", false);
			} else {
				getWeb();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds and posts the review. It checks for a token, the text, the URL-encoded text and its
	 * encoded length in that order, and the first failed check shows a toast and sends nothing.
	 */
	public void getWeb() {
		m_MapParams.clear();
		if (!TextUtils.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("unReviewId", m_Str_Id);
			m_MapParams.put("score", "" + m_NumScore);
			// 判断评论内容是否为空
			if (TextUtils.isEmpty(m_EdtTxt_Content.getText().toString().trim())) {
				Tools.showToast("内容不能为空！", true);
			} else {
				// An empty result from the encoder is treated as an encoding failure.
				String mContent = Tools.getURLEncoder(m_EdtTxt_Content.getText().toString().trim());
				if (TextUtils.isEmpty(mContent)) {
					Tools.showToast("加密错误！", true);
				} else {
					// The 2250 limit counts characters after encoding, so text that grows when
					// encoded hits the limit sooner than its typed length suggests.
					if (mContent.length() > 2250) {
						Tools.showToast("评价内容过长！", true);
					} else {
						m_MapParams.put("content", mContent);
						m_MapParams.put("isAnonymou", m_StrType);
						HttpMain.postShopPingJia(m_MapParams, new ResponseListener<JSONObject, String>() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Tools.showToast("评价失败，请检查网络", false);
							}

							@Override
							public void onResponse(Result<String> result) {
								String mStrMsg = result.getMsg();
								// Success requires ret to equal RECODE_SUC. The server message is
								// shown in both branches, but only success closes the screen.
								if (result != null && result.getRet() == HttpMain.RECODE_SUC) {
									Tools.showToast(mStrMsg, false);
									finish();
								} else {
									Tools.showToast(mStrMsg, false);
								}
							}
						});
					}
				}
			}
		} else {
			// 添加跳转到首页的标识
			m_Bundle.clear();
			// Tells the login screen to go back to the home page afterwards.
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(this, NoLoginActivity.class, m_Bundle);
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// The float rating is truncated, so 3.5 stars is sent as 3.
		m_NumScore = (int) ratingBar.getRating();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			m_StrType = "1";
		} else {
			m_StrType = "0";
		}

	}
}
