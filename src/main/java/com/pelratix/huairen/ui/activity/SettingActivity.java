/*
 * Settings screen that shows the app version and the cache size, and offers clearing the cache,
 * checking for updates, a push-notification switch and logout. The push switch state is saved
 * under a key in a named preference file, and JPush is stopped or resumed to match it. Logout
 * clears the stored token and finishes with RESULT_OK, so the caller can tell a logout happened.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.ui.manager.DataCleanManager;
import com.pelratix.huairen.ui.manager.UpdateManager;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;

/**
 * 设置里面有清除缓存，升级，注销
 * 
 */
public class SettingActivity extends BaseActivity {

	private TextView setting_banbenhao,title_tv_name, tv_Size;
	private ImageView title_back_iv,iv_push;
	private RelativeLayout re_Clear, re_up;
	private TextView btn_login_out;// 注销tv
	
	private SharePreferenceManager sp;
	/**
	 * Mirrors the saved push preference; it is loaded in initData and flipped by the switch.
	 */
	private boolean isOpenPush = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initView();
		registerListener();
		initData();
		// RESULT_CANCELED is the default result. Logout changes it to RESULT_OK so the caller can
		// tell that the login was cleared.
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void initView() {
		setting_banbenhao = (TextView) findViewById(R.id.setting_banbenhao);
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		btn_login_out = (TextView) findViewById(R.id.btn_login_out);
		title_tv_name.setText("设置");
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		iv_push = (ImageView) findViewById(R.id.setting_push_switch);
		re_up = (RelativeLayout) findViewById(R.id.frame_owner_re_up);
		re_Clear = (RelativeLayout) findViewById(R.id.frame_owner_re_clear);
		tv_Size = (TextView) findViewById(R.id.ower_tv_size);
		// If the size cannot be computed, the error is only logged and the label keeps its layout
		// text.
		try {
			tv_Size.setText(DataCleanManager.getTotalCacheSize(this) + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void registerListener() {
		re_Clear.setOnClickListener(this);
		re_up.setOnClickListener(this);
		iv_push.setOnClickListener(this);
		title_back_iv.setOnClickListener(this);
		btn_login_out.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		String versionCode = Tools.getVersionName();
		setting_banbenhao.setText(versionCode);

		// 没有登录token时隐藏注销，否则显示注销
		if (TextUtils.isEmpty(Api.getToken())) {
			btn_login_out.setVisibility(View.GONE);
		} else {
			btn_login_out.setVisibility(View.VISIBLE);
		}
		
		sp = SharePreferenceManager.getInstance();
		// The file must be opened before the push flag is read from it or written to it.
		sp.createFile(this, "software_receive_message_name");
		isOpenPush = sp.getReceiver("is_receive_message_key");
		if(isOpenPush){
			iv_push.setImageResource(R.drawable.ic_open);
		}else{
			iv_push.setImageResource(R.drawable.ic_close);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.setting_push_switch://设置推送
			switchPush();
			break;
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.frame_owner_re_up:// 版本更新
			// Version checking and any prompts are handled by UpdateManager.
			new UpdateManager(this).isUpdate(true);
			break;
		case R.id.frame_owner_re_clear:
			// The success toast is shown before the cache is cleared, so it appears even if
			// clearing fails.
			Tools.showToast("清除缓存成功", true);
			deleteCash();
			break;
		case R.id.btn_login_out:
			ApplicationData.globalContext.clearToken(); //清空登录信息
			// Replaces the RESULT_CANCELED set in onCreate.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 清除缓存
	 */
	private void deleteCash() {
		DataCleanManager.clearAllCache(this);// 清除缓存
		try {
			// The size is read again after clearing, so the label shows what is left.
			tv_Size.setText(DataCleanManager.getTotalCacheSize(this) + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**设置推送*/
	private void switchPush(){
		// Both branches pass the new value to setStyle, which updates the icon, saves the flag and
		// syncs JPush.
		isOpenPush = !isOpenPush;
		if(isOpenPush){
			setStyle(isOpenPush);
		}else{
			setStyle(isOpenPush);
		}
	}
	private void setStyle(boolean isOpen){
		System.out.println("检测推送服务是否关闭："+JPushInterface.isPushStopped(SettingActivity.this));
		if(isOpen){
			iv_push.setImageResource(R.drawable.ic_open);
			sp.setReceiver("is_receive_message_key", true);
			// JPush is resumed only when it is stopped, and stopped only when it is running, so
			// repeated taps never call it twice for the same state.
			if(JPushInterface.isPushStopped(SettingActivity.this)){
				JPushInterface.resumePush(SettingActivity.this);
			}
		}else{
			iv_push.setImageResource(R.drawable.ic_close);
			sp.setReceiver("is_receive_message_key", false);
			if(!JPushInterface.isPushStopped(SettingActivity.this)){
				JPushInterface.stopPush(SettingActivity.this);
			}
		}
	}
	
}
