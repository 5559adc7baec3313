/*
 * Shows a "login expired" prompt inside a shared dialog layout that has both a tip section and a
 * download section. onCreate removes the window title, sets the content, then calls initView,
 * initData and registerListener in that order, because the last two use the views that initView
 * looks up. Button 1 only closes the screen. Button 2 opens NoLoginActivity through
 * Tools.intentClass and then closes. The back key also just finishes.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.utils.Tools;

/**
 * 登录失效提示
 * 
 */
public class TokenFaildActivity extends BaseActivity implements View.OnClickListener {
	private TextView certainButton; // 确定按钮
	private TextView cancelButton; // 取消按钮
	private TextView textview_title;// Title
	private TextView textview_content;// 提示语
	private LinearLayout linearLayout_downApk;
	private LinearLayout linearLayout_showtip;
	private ImageView imageview_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android refuses window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_textview_layout);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		textview_title = (TextView) findViewById(R.id.dialog_textview_layout_tv_title);
		linearLayout_showtip = (LinearLayout) findViewById(R.id.update_showTip);
		textview_content = (TextView) findViewById(R.id.dialog_textview_layout_tv_content);
		certainButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_2);
		cancelButton = (TextView) findViewById(R.id.dialog_textview_layout_btn_1);
		linearLayout_downApk = (LinearLayout) findViewById(R.id.update_downApk);
	}

	@Override
	protected void registerListener() {
		certainButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The layout is shared, so this screen shows the tip block and hides the download block.
		linearLayout_showtip.setVisibility(View.VISIBLE);
		linearLayout_downApk.setVisibility(View.GONE);
		textview_title.setText(R.string.token_title);
		textview_content.setText(R.string.token_cotent);
		certainButton.setText(R.string.token_ok);
		cancelButton.setText(R.string.token_cancel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_textview_layout_btn_1:
			finish();
			break;
		// The activity is started before finish, so the prompt leaves only after the next screen
		// has been asked for.
		case R.id.dialog_textview_layout_btn_2:
			Tools.intentClass(this, NoLoginActivity.class, null);
			finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The switch reads event.getKeyCode rather than the keyCode parameter. Every key, back
		// included, returns false, so the event is reported as not handled.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}

}
