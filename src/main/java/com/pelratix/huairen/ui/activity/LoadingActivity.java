/*
 * Launch screen that starts the main frame and finishes at once, so Back from the main screen does
 * not return here.
 */
package com.pelratix.huairen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页: 打开主界面后关闭自己.
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainFrameActivity.class));
		finish();
	}
}
