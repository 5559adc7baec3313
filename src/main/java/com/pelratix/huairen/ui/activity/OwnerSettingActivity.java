/*
 * Settings screen that shows the app version and the cache size, a push notification switch, and a
 * logout button that appears only when a token is stored. initData reads the push flag from the
 * preference file software_receive_message_name, and setStyle writes it back and also starts or
 * stops JPush to match. Logout clears the token and finishes with RESULT_OK. Every other exit
 * keeps the RESULT_CANCELED set in onCreate.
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
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.ui.manager.DataCleanManager;
import com.pelratix.huairen.ui.manager.UpdateManager;
import com.pelratix.huairen.utils.Tools;

/** 设置界面的Activity */
public class OwnerSettingActivity extends BaseActivity {
	private TextView m_Txt_TitleName;
	private TextView m_Txt_Exit, m_Txt_Version, m_TxtCachSize;
	ImageView m_ImgView_Back;
	private ImageView m_ImagView_Push;
	private RelativeLayout m_Relat_UpVersion, m_Relat_ClearData;
	/** 记录推送服务是否开启的标志 */
	private boolean m_IsOpenPush = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.setting);
		initView();
		registerListener();
		initData();
		// The default result is RESULT_CANCELED. Only logout sets RESULT_OK, which lets
		// the caller tell a logout apart from a plain exit.
		this.setResult(RESULT_CANCELED);
	}

	@Override
	protected void initView() {
		this.m_Txt_Version = (TextView) findViewById(R.id.setting_banbenhao);
		this.m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		this.m_Txt_Exit = (TextView) findViewById(R.id.btn_login_out);
		this.m_Txt_TitleName.setText("设置");
		this.m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);
		this.m_ImagView_Push = (ImageView) findViewById(R.id.setting_push_switch);
		this.m_Relat_UpVersion = (RelativeLayout) findViewById(R.id.frame_owner_re_up);
		this.m_Relat_ClearData = (RelativeLayout) findViewById(R.id.frame_owner_re_clear);
		m_TxtCachSize = (TextView) findViewById(R.id.ower_tv_size);
		// A failure while measuring the cache is only printed, so the size label keeps the text it
		// had from the layout.
		try {
			m_TxtCachSize.setText(DataCleanManager.getTotalCacheSize(this)
					+ "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void registerListener() {
		this.m_Relat_ClearData.setOnClickListener(this);
		this.m_Relat_UpVersion.setOnClickListener(this);
		this.m_ImagView_Push.setOnClickListener(this);
		this.m_ImgView_Back.setOnClickListener(this);
		this.m_Txt_Exit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		String versionCode = Tools.getVersionName();
		this.m_Txt_Version.setText(versionCode);
		// A null or empty token means no user is logged in, so the logout button is hidden.
		if (TextUtils.isEmpty(HttpMain.getToken())) {
			this.m_Txt_Exit.setVisibility(View.GONE);
		} else {
			this.m_Txt_Exit.setVisibility(View.VISIBLE);
		}
		mShareInstacen.createFile(this, "software_receive_message_name");
		m_IsOpenPush = mShareInstacen.getReceiver("is_receive_message_key");
		if (m_IsOpenPush) {
			m_ImagView_Push.setImageResource(R.drawable.ic_open);
		} else {
			m_ImagView_Push.setImageResource(R.drawable.ic_close);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.frame_owner_re_up:
			new UpdateManager(this).isUpdate(true);
			break;
		case R.id.setting_push_switch:
			switchPush();
			break;
		case R.id.frame_owner_re_clear:
			// The toast is shown before the clear runs and does not depend on its outcome.
			Tools.showToast("清除缓存成功", true);
			deleteCash();
			break;
		case R.id.btn_login_out:
			// RESULT_OK is the only signal that tells the caller the user logged out.
			ApplicationData.globalContext.clearToken();
			this.setResult(RESULT_OK);
			finish();
			break;
		case R.id.title_back_iv:
			finish();
			break;
		}
	}

	/**
	 * 清除缓存
	 */
	private void deleteCash() {
		DataCleanManager.clearAllCache(this);
		try {
			m_TxtCachSize.setText(DataCleanManager.getTotalCacheSize(this) + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换自动推送消息的开启状态和关闭状态
	 */
	private void switchPush() {
		// The flag is flipped first, so setStyle receives the new state; both branches make the
		// same call.
		m_IsOpenPush = !m_IsOpenPush;
		if (m_IsOpenPush) {
			setStyle(m_IsOpenPush);
		} else {

			setStyle(m_IsOpenPush);
		}
	}

	/**
	 * 设置推送服务开启和关闭的样式
	 * 
	 * @param isOpen
	 *            传入当前的推送服务是否开启的标志
	 */
	private void setStyle(boolean isOpen) {
		// Each branch checks isPushStopped before acting, so JPush is resumed only when it is
		// stopped and stopped only when it is running.
		System.out.println("检测推送服务是否关闭："
				+ JPushInterface.isPushStopped(this));
		if (isOpen) {
			m_ImagView_Push.setImageResource(R.drawable.ic_open);
			// The stored flag is updated along with the icon, so initData shows the same state the
			// next time the screen opens.
			mShareInstacen.setReceiver("is_receive_message_key", true);
			if (JPushInterface.isPushStopped(this)) {
				// 如果当前推送服务已经关闭，则恢复推送
				JPushInterface.resumePush(this);
			}
		} else {
			m_ImagView_Push.setImageResource(R.drawable.ic_close);
			mShareInstacen.setReceiver("is_receive_message_key", false);
			if (!JPushInterface.isPushStopped(this)) {
				// 如果当前推送服务还没有关闭，则由系统代替用户选择关闭推送
				JPushInterface.stopPush(this);
			}
		}
	}
}
