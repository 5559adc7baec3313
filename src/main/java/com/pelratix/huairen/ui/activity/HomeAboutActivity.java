/*
 * Shows the about screen. The title comes from the aboutour string and the right title icon is
 * hidden. A NetworkImageView loads the image at MyGlobalManager.GET_CODE_URL through
 * ApplicationData.globalContext. Only the back arrow gets a click listener, and it closes the
 * screen.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.manager.MyGlobalManager;

public class HomeAboutActivity extends BaseActivity {
	private TextView title_tv_name ;
	private ImageView iv_Back, title_right_iv;
	private LinearLayout ll_Content;
	private NetworkImageView mImgCode;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.owner_about);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText(getString(R.string.aboutour));
		iv_Back = (ImageView) findViewById(R.id.title_back_iv);
		title_right_iv = (ImageView) findViewById(R.id.title_right_iv);
		title_right_iv.setVisibility(View.GONE);
		mImgCode = (NetworkImageView) findViewById(R.id.owner_about_code);
		// The image is requested during initView, so it starts loading as soon as the layout is
		// set.
		ApplicationData.globalContext.setImageView(mImgCode, MyGlobalManager.GET_CODE_URL);
		addRunView();
	}

	private void addRunView() {
	}

	@Override
	protected void registerListener() {
		iv_Back.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Every click routed here finishes the activity without checking which view was tapped;
		// the back arrow is the only view registered in registerListener.
		finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
