/*
 * Completes a password reset. Phone, captcha and captcha token are read from intent extras, and
 * the user types the new password twice. onSavePass validates the entries and posts all four
 * fields through Api.postSavePassWord. On success the stored token is cleared and NoLoginActivity
 * opens; otherwise a toast shows the server message or a retry hint.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private ImageView title_back_iv;
	private TextView title_tv_name;
	private EditText mEdi_Pass;
	private EditText mEdi_PassOk;
	private TextView mBtn_Ok;
	
	/**
	 * These empty defaults stay in place when the activity starts without extras.
	 */
	private String mStr_Phone = "";
	private String mStr_Captcha = "";
	private String mStr_CapToken = "";
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Extras are read under the keys check_phone_key, check_CAPTCH_key and check_token_key; if
		// a key is absent from a present bundle, Bundle.getString returns null for that field.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mStr_Phone = bundle.getString("check_phone_key");
			mStr_Captcha = bundle.getString("check_CAPTCH_key");
			mStr_CapToken = bundle.getString("check_token_key");
		}
		setContentView(R.layout.activity_reset_password);
		initView();
		registerListener();
	}
	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("找回密码");
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		mEdi_Pass = (EditText) findViewById(R.id.zhaohui_edi_pass);
		mEdi_PassOk = (EditText) findViewById(R.id.zhaohui_edi_passok);
		mBtn_Ok = (TextView) findViewById(R.id.bt_reset_password);
	}
	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		mBtn_Ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_reset_password:
			onSavePass();
			break;
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		
	}
	/**
	 * 保存修改
	 */
	private void onSavePass(){
		// The two entries must match, and then, as on registration, the trimmed password must be
		// exactly 6 characters. A mismatch is reported before any length problem.
		if (!mEdi_Pass.getText().toString().trim().equalsIgnoreCase(mEdi_PassOk.getText().toString().trim())) {
			Tools.showToast("两次密码不一致", true);
		}else if (mEdi_Pass.getText().toString().trim().length() < 6) {
			Tools.showToast("密码长度不能小于6位", true);
		}else if (mEdi_Pass.getText().toString().trim().length() > 6) {
			Tools.showToast("密码长度不能大于6位", true);
		}else {
			mKeyValues.clear();
			mKeyValues.put("phone", mStr_Phone);
			mKeyValues.put("captcha", mStr_Captcha);
			mKeyValues.put("password", mEdi_Pass.getText().toString().trim());
			mKeyValues.put("captchaToken", mStr_CapToken);
			// ResponseListener carries both the success and the error callback in one object.
			Api.postSavePassWord(mKeyValues, new ResponseListener<JSONObject, String>(){
				@Override
				public void onErrorResponse(VolleyError error) {
					// Unlike the registration screen, this error toast is shown in every build,
					// not only debug ones.
					Tools.showToast("修改失败，请您重试 ", true);
				}

				@Override
				public void onResponse(Result<String> response) {
					if (response != null) {
						if (response.getRet() == Api.RECODE_SUC) {
							// The token kept by ApplicationData.globalContext is cleared before
							// switching to NoLoginActivity and finishing this screen.
							ApplicationData.globalContext.clearToken();
							Tools.intentClass(ResetPasswordActivity.this, NoLoginActivity.class, null);
							finish();
						}else {
							Tools.showToast(response.getMsg(), false);
						}
					}else {
						// A null response is reported to the user as a network problem.
						Tools.showToast("请检查网络！", false);
					}
				}
			});
		}
	}
}
