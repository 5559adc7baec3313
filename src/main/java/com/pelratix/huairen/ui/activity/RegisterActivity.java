/*
 * Registers an account by phone number. The layout is inflated, its views are bound, and every
 * click goes through onClick. A tap on the captcha view asks the server for an SMS code; a tap on
 * save validates the form and posts phone, captcha, password and nickname. Both requests reuse
 * mKeyValues, and Volley callbacks report server messages as toasts, with generic errors shown
 * only when MyDebugManager.IS_DEBUG_TEST is set. A successful registration opens NoLoginActivity
 * and closes this screen.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseActivity{
	private TextView mTv_TitleName;
	private ImageView mImg_TtitleBack;

	private EditText mEdi_Phone;
	private EditText mEdi_Captcha;
	private EditText mEdi_NickName;
	private EditText mEdi_PassWord;
	private TextView mTv_Register_Detal;

	private ImageView mImg_LookCode;
	private TextView mTv_GetCaptcha;// captcha
	private TextView mBtn_Save;

	private int mInputCount = -1;
	/**
	 * Password visibility state, flipped on each tap of mImg_LookCode; it starts false, so the
	 * first tap passes true to Tools.upEditPassWord.
	 */
	private boolean isLook = false;

	/**
	 * Request parameters shared by getCode and getWeb; each call clears the map first so keys left
	 * by the other request are not sent.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout must be set before initView because findViewById only finds views in the
		// inflated content, and registerListener must follow initView since it uses the bound
		// fields.
		setContentView(R.layout.register_owner);
		initView();
		registerListener();
	}

	@Override
	protected void initView() {
		mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
		mTv_TitleName.setText("注册");
		mImg_TtitleBack = (ImageView) findViewById(R.id.title_back_iv);

		mEdi_Phone =  findViewById(R.id.register_edi_phone);
		mEdi_Captcha =  findViewById(R.id.register_edi_captcha);
		mEdi_NickName =  findViewById(R.id.register_edi_nickname);
		mEdi_PassWord =  findViewById(R.id.register_edi_passwrod);
		mTv_Register_Detal =  findViewById(R.id.tv_register_agreement);

		mImg_LookCode =  findViewById(R.id.register_img_look);
		mTv_GetCaptcha =  findViewById(R.id.register_tv_captcha);
		mBtn_Save =  findViewById(R.id.register_btn_save);
	}

	@Override
	protected void registerListener() {
		mImg_TtitleBack.setOnClickListener(this);
		mTv_GetCaptcha.setOnClickListener(this);
		mBtn_Save.setOnClickListener(this);
		mImg_LookCode.setOnClickListener(this);

		mTv_Register_Detal.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.register_tv_captcha:
			getCode();
			break;
		case R.id.register_img_look:
			upLookPaas(v);
			break;
		case R.id.register_btn_save:
			register();
			break;
		case R.id.tv_register_agreement:
			Bundle bundle = new Bundle();
			isGoToActivity("htmlUrl", "http://api.app.example/html/agreement/index.html", HuoDongCatagaryActivity.class, bundle);
			break;
		}
	}

	private void upLookPaas(View v) {
		isLook = !isLook;
		Tools.upEditPassWord(isLook, mEdi_PassWord, mImg_LookCode);
	}

	/**
	 * 获取验证码
	 */
	private void getCode(){
		// The phone is trimmed both when validated and when sent, so the number checked is the
		// number posted.
		if (!Tools.isMobileNO(mEdi_Phone.getText().toString().trim())) {// 手机格式不对
			Tools.showToast("请输入正确的手机号", false);
		}else {
			mKeyValues.clear();
			mKeyValues.put("phone", mEdi_Phone.getText().toString().trim());
			Api.getRegisterCaptcha(mKeyValues, new Response.Listener<Result<String>>() {
				@Override
				public void onResponse(Result<String> response) {
					if (response != null) {
						if (response.getRet() == Api.RECODE_SUC) {
							// The countdown starts only on Api.RECODE_SUC; disabling the view
							// blocks another captcha request while the countdown runs.
							Tools.getDownTimer(mTv_GetCaptcha, "重新获取验证码").start();
							mTv_GetCaptcha.setEnabled(false);
						}else {
							Tools.showToast(response.getMsg(), false);
						}
					}else {
						// A null response or a Volley error shows a toast only in debug builds;
						// otherwise the user sees nothing.
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast("未知错误", true);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (MyDebugManager.IS_DEBUG_TEST) {
						Tools.showToast("未知错误", true);
					}
				}
			});
		}
	}

	/**
	 * 注册
	 */
	private void register(){
		// Checks run in order and stop at the first failure, showing one toast. The two length
		// checks together accept only a trimmed password of exactly 6 characters: 'abc12' (5) and
		// 'abc1234' (7) are rejected, while 'abc123' passes. The nickname is not checked and may
		// be sent empty.
		if (!Tools.isMobileNO(mEdi_Phone.getText().toString().trim())){
			Tools.showToast("请输入正确的手机号", false);
		}else if (Tools.isEmpty(mEdi_Captcha.getText().toString().trim())) {
			Tools.showToast("请输入验证码", false);
		}else if (Tools.isEmpty(mEdi_PassWord.getText().toString().trim())) {
			Tools.showToast("请输入密码", false);
		}else if (mEdi_PassWord.getText().toString().trim().length() < 6) {
			Tools.showToast("密码长度不能小于6位", true);
		}else if (mEdi_PassWord.getText().toString().trim().length() > 6) {
			Tools.showToast("密码长度不能大于6位", true);
		}else {
			getWeb();
		}
	}
	/**
	 * 注册 web请求
	 */
	private void getWeb(){
		// The progress dialog is hidden in both the response and the error listener, so it is
		// dismissed whatever the outcome.
		showDialog();
		mKeyValues.clear();
		mKeyValues.put("phone", mEdi_Phone.getText().toString().trim());
		mKeyValues.put("captcha", mEdi_Captcha.getText().toString().trim());
		mKeyValues.put("password", mEdi_PassWord.getText().toString().trim());
		mKeyValues.put("nickname", mEdi_NickName.getText().toString().trim());
		Api.register(mKeyValues, new Response.Listener<Result<String>>() {
			@Override
			public void onResponse(Result<String> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC){//注册成功
						Tools.intentClass(RegisterActivity.this, NoLoginActivity.class, null);
						finish();
					}else if (response.getRet() == 201){//手机号码已经存在
						Tools.showToast(response.getMsg(), true);
					}else if (response.getRet() == Api.RECODE_FAILE_CODE_TWO){//手机验证码过期，重新申请
						Tools.showToast(response.getMsg(), true);
					}else {
						// Return codes other than the three handled above show the server message
						// only in debug builds.
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast("注册访问onResPoonse "+response.getMsg(), true);
						}
					}
				}else {
					if (MyDebugManager.IS_DEBUG_TEST) {
						Tools.showToast("未知错误", true);
					}
				}
				
				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (MyDebugManager.IS_DEBUG_TEST) {
					Tools.showToast("未知错误", true);
				}
				hideDialog();
			}
		});

	}
}
