/*
 * First step of password recovery or change. The user enters a phone number and requests a
 * captcha, then submits the phone number and captcha for checking. On success, the captcha token
 * from the reply is saved through mShareInstacen and passed along with the phone number and
 * captcha to ResetPasswordActivity, and this screen finishes. The "Restpassword" extra only picks
 * the title. Both requests share mKeyValues, which is cleared before each use. Network errors are
 * shown only when MyDebugManager.IS_DEBUG_TEST is set, while server failures show the reply's
 * message.
 */
package com.pelratix.huairen.ui.activity;

import android.content.Context;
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
 * @Desc : 忘记密码界面
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener{
	//控件声明
	private ImageView title_back_iv;
	private TextView title_tv_name;
	private TextView tv_yanzhengma_forgetpass;
	private TextView bt_reset_password;
	private EditText mEdi_Phone;
	private EditText mEdi_Captcha;
	private Bundle mBundle;
	private String restpassword;
	private Context mContext;
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		mBundle = getIntent().getExtras();
		if(mBundle!=null){
			restpassword = mBundle.getString("Restpassword");
		}
		initView();
		registerListener();	
		mContext = this;
	}
	
	@Override
	protected void initView() {
		bt_reset_password = (TextView)this.findViewById(R.id.bt_reset_password);
		title_tv_name = (TextView)this.findViewById(R.id.title_tv_name);
		// "xiugai" in any letter case gives the change-password title. Anything else, including
		// having no extras, gives the recover-password title.
		if(restpassword!=null&&restpassword.equalsIgnoreCase("xiugai")){
			title_tv_name.setText("修改密码");
		}else{
			title_tv_name.setText("找回密码");
		}
		title_back_iv = (ImageView)this.findViewById(R.id.title_back_iv);
		
		tv_yanzhengma_forgetpass = (TextView)this.findViewById(R.id.tv_yanzhengma_forgetpass);
		
		mEdi_Phone = (EditText)this.findViewById(R.id.et_phone_number);
		mEdi_Captcha = (EditText)this.findViewById(R.id.forget_edt_captcha);
	}
	
	@Override
	protected void initData() {
		
		
	}

	@Override
	protected void registerListener() {
		bt_reset_password.setOnClickListener(this);
		title_back_iv.setOnClickListener(this);
		tv_yanzhengma_forgetpass.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.tv_yanzhengma_forgetpass:
			sendCode();
			break;
		case R.id.bt_reset_password:
			reSetPassWord();
			break;
		default:
			break;
		}
	}
	/*发送验证码*/
	private void sendCode(){
		// The trimmed phone number must pass Tools.isMobileNO before any request is sent.
		if(!Tools.isMobileNO(mEdi_Phone.getText().toString().trim())){
			Tools.showToast("请输入正确的手机号",false);
		}else{
			mKeyValues.clear();
			mKeyValues.put("phone",mEdi_Phone.getText().toString().trim());
			Api.getRepassWordCaptcha(mKeyValues, new Response.Listener<Result<String>>() {
				@Override
				public void onResponse(Result<String> response) {
					if(response!=null){
						if(response.getRet()==Api.RECODE_SUC){
							// Only a successful reply disables the send button and starts the
							// Tools.getDownTimer countdown on it. A failure leaves the button
							// enabled and shows the server message.
							Tools.getDownTimer(tv_yanzhengma_forgetpass,"重新获取验证码").start();
							tv_yanzhengma_forgetpass.setEnabled(false);
						}else{
							Tools.showToast(response.getMsg(), true);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Network errors are silent unless the debug flag is on.
					if(MyDebugManager.IS_DEBUG_TEST){
						Tools.showToast(error.getMessage(), true);
					}
				}
			});
		}
	}
	/*重置密码*/
	private void reSetPassWord(){
		// The phone number is validated before the captcha, so only the first problem is reported.
		if(!Tools.isMobileNO(mEdi_Phone.getText().toString().trim())){
			Tools.showToast("请输入正确的手机号",false);
		}else if(Tools.isEmpty(mEdi_Captcha.getText().toString().trim())){
			Tools.showToast("请输入验证码",false);
		}else{
			mKeyValues.clear();
			mKeyValues.put("phone", mEdi_Phone.getText().toString().trim());
			mKeyValues.put("captcha", mEdi_Captcha.getText().toString().trim());
			Api.getCheckCaptcha(mKeyValues,new Response.Listener<Result<String>>() {
				@Override
				public void onResponse(Result<String> response) {
					if(response!=null){
						if(response.getRet()==Api.RECODE_SUC){
							Bundle bundle = new Bundle();
							// Only an entry whose key equals "captchaToken", ignoring case, fills
							// the bundle and saves the token. If no such entry exists, the reset
							// screen still opens, with an empty bundle.
							for (Map.Entry<String, String> entry : response.getData().entrySet()) {
								System.out.println("key= " + entry.getKey());
								if(entry.getKey().equalsIgnoreCase("captchaToken")){
									// The token is saved under "check_token_key" as well as passed
									// in the bundle.
									mShareInstacen.createFile(ForgetPassWordActivity.this, "check_token_name");
									mShareInstacen.setValue("check_token_key", entry.getValue());
									bundle.putString("check_phone_key", mEdi_Phone.getText().toString().trim());
									bundle.putString("check_CAPTCH_key", mEdi_Captcha.getText().toString().trim());
									bundle.putString("check_token_key", entry.getValue());
								}
							}
							/*重置密码*/
							Tools.intentClass(ForgetPassWordActivity.this, ResetPasswordActivity.class, bundle);
							// This screen closes after launching the reset screen, so going back
							// skips the captcha step.
							finish();
						}else if(response.getRet()==Api.RECODE_FAILE_CODE_TWO){
							Tools.showToast(response.getMsg(), true);
						}else{
							Tools.showToast(response.getMsg(), true);
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// As with the captcha request, network errors here are shown only in debug
					// mode.
					if(MyDebugManager.IS_DEBUG_TEST){
						Tools.showToast(error.getMessage(), true);
					}
				}
			});
		}
	}
}
