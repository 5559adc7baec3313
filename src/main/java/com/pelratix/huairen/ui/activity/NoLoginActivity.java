/*
 * Shows a phone-and-password login screen and, on success, stores the returned user details and
 * closes. initView finds the widgets, registerListener sends their taps to onClick, and onClick
 * dispatches to the password-visibility toggle, to other screens, or to onEnterLogin. onEnterLogin
 * checks both fields and posts them through Api.login. On a success code the callback passes the
 * user data to onSaveUserInfo before finishing. A progress dialog is shown before the request and
 * hidden in both callbacks.
 */
package com.pelratix.huairen.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.USerInfoModen;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NoLoginActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView no_login_look;
	private Context mContext;
	private EditText mEdi_Pass, mEdi_Phone;
	private TextView mBtn_Enter;
	private TextView mBtn_register;
	private TextView tv_forget_password;// 忘记密码

	private ImageView title_back_iv;
	private TextView title_tv_name;

	private int checknum = 0;

	// 查看，隐藏
	private boolean isLook = false;
	/**
	 * Login request parameters, cleared and refilled on each attempt so no values from an earlier
	 * attempt are sent.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		// The layout must be set before initView, since findViewById looks views up in it.
		setContentView(R.layout.no_login_ui);
		initView();
		// Must run after initView, which assigns the fields this method attaches listeners to.
		registerListener();
	}

	@Override
	protected void initView() {
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("登录");

		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		mBtn_register = (TextView) findViewById(R.id.bt_phone_register);

		no_login_look = (ImageView) findViewById(R.id.no_login_look);
		mBtn_Enter = (TextView) findViewById(R.id.no_loging_btn_enter);

		mEdi_Phone = (EditText) findViewById(R.id.no_login_edi_phone);
		mEdi_Pass = (EditText) findViewById(R.id.no_login_edi_pass);

	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		mBtn_register.setOnClickListener(this);
		no_login_look.setOnClickListener(this);
		mBtn_Enter.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.no_login_look:
			upLookPaas(v);
			break;
		case R.id.tv_forget_password://忘记密码
			//前往忘记密码界面
			Tools.intentClass(this, ForgetPassWordActivity.class, null);
			// Finishing removes the login screen, so pressing back on the next screen does not
			// return here; registration below does the same.
			finish();
			break;
		case R.id.no_loging_btn_enter:
			onEnterLogin();
			break;
		case R.id.bt_phone_register:
			Tools.intentClass(this, RegisterActivity.class, null);
			finish();
			break;
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 查看密码
	 */
	private void upLookPaas(View v) {
		// Each tap flips the state, and the new value is passed on so the field and icon follow
		// it.
		isLook = !isLook;
		Tools.upEditPassWord(isLook, mEdi_Pass, no_login_look);

	}

	private void onEnterLogin() {
		// The phone is checked before the password, so with both empty only the phone prompt
		// appears; values are trimmed both for the check and when sent.
		if(!Tools.isEmpty(mEdi_Phone.getText().toString().trim())){
			if(!Tools.isEmpty(mEdi_Pass.getText().toString().trim())){
				// The dialog opens only after both checks pass, and every callback path below
				// calls hideDialog.
				showDialog();
				mKeyValues.clear();
				mKeyValues.put("userName", mEdi_Phone.getText().toString().trim());
				mKeyValues.put("password", mEdi_Pass.getText().toString().trim());
				Api.login(mKeyValues, new ResponseListener<JSONObject, USerInfoModen>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if(MyDebugManager.IS_DEBUG_TEST){
							// Transport errors are shown only when the debug flag is on; otherwise
							// the dialog just closes silently.
							Tools.showToast(error.getMessage(), true);
						}
						hideDialog();
					}

					@Override
					public void onResponse(Result<USerInfoModen> response) {
						if(response != null){
							// Only the success code saves and closes; any other code shows the
							// server message and leaves the form open for another try.
							if(response.getRet() == Api.RECODE_SUC){
								USerInfoModen info = response.getData(new TypeToken<USerInfoModen>() {
								});
								//保存用户信息
								onSaveUserInfo(info);
								finish();
							}else{
								Tools.showToast(response.getMsg(), true);
							}
						}else{
							Tools.showToast("非法参数", true);
						}
						hideDialog();
					}
				});


			}else{
				Tools.showToast("请输入密码", false);
			}
		}else{
			Tools.showToast("请输入手机号", false);
		}
	}

	
	/**
	 * 保存用户信息
	 */
	private void onSaveUserInfo(USerInfoModen info){
		// A null info stores nothing, though the caller still finishes the screen.
		if(info != null){
			mShareInstacen.createFile(this, "file_user_info");
			mShareInstacen.setValue("user_info_icon", info.getAvatar());//头像
			mShareInstacen.setValue("user_info_phone", info.getPhone());//电话号码
			mShareInstacen.setValue("user_info_atlas", info.getNickname());//昵称
			mShareInstacen.setValue("user_info_token", info.getToken());//token值
			
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
