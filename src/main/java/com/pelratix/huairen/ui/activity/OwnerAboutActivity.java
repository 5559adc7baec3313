/*
 * Shows the about screen: a title bar reading "关于", a back arrow that finishes the activity, and a
 * code image loaded from MyGlobalManager.GET_CODE_URL through the shared global context.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.manager.MyGlobalManager;

/**
 * 关于
 */
public class OwnerAboutActivity extends BaseActivity {
	private TextView tv_Title;
	private ImageView mImg_Back;
	private NetworkImageView mImgCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this call
		// has to stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_owner_about);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		tv_Title=(TextView)findViewById(R.id.title_tv_name);
		mImg_Back=(ImageView)findViewById(R.id.title_back_iv);
		tv_Title.setVisibility(View.VISIBLE);
		//二维码下载
		mImgCode=(NetworkImageView)findViewById(R.id.owner_about_code);
		// The image view is handed to the global helper together with the URL, so the code image
		// starts loading as soon as the views are bound.
		ApplicationData.globalContext.setImageView(mImgCode,MyGlobalManager.GET_CODE_URL);
	}

	@Override
	protected void initData() {
		tv_Title.setText("关于");
	}

	@Override
	protected void registerListener() {
		mImg_Back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int tag=v.getId();
		// Only the back arrow is registered as a click target, so every other id falls through and
		// does nothing.
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;

		default:
			break;
		}
	}

}
