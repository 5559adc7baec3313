/*
 * Shows a detail page in a WebView for the htmlUrl passed in the Intent extras. onCreate reads the
 * extras, then initView configures the WebView and the error panel and starts loadUrl. loadUrl
 * checks the address with CheckUrlLegal on a worker thread and then, back on the UI thread, either
 * hides the error panel and loads the page or shows the panel with the 404 text.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.utils.CheckUrlLegal;

/**
 * 
 * 活动分类详情
 * 
 */
public class HuoDongCatagaryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private TextView title_tv_name;
	private ImageView title_back_iv;
	private WebView webView;
	private String htmlUrl;
	private String photoUrl;
	private Bundle bundle;
	/* 错误提示页面 */
	private LinearLayout mComLiner_main;
	private LinearLayout mComLiner_click;
	private TextView mComTv_errorCode;
	private Thread mThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_catagary);
		// Extras may be absent, in which case htmlUrl and photoUrl stay null.
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			htmlUrl = bundle.getString("htmlUrl");
			photoUrl = bundle.getString("photoUrl");
		}
		System.out.println("=============>" + htmlUrl + photoUrl);
		initView();
		registerListener();
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.paly_wv_kongtong);

		WebSettings webSettings = webView.getSettings();
		// JavaScript and file access are enabled for the loaded page, and the built-in zoom
		// controls are turned off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);

		title_tv_name = (TextView) this.findViewById(R.id.title_tv_name);
		title_tv_name.setText("详情");
		title_back_iv = (ImageView) this.findViewById(R.id.title_back_iv);
		// 错误提示页面
		mComLiner_main = (LinearLayout) this.findViewById(R.id.com_net_error_main);
		mComLiner_click = (LinearLayout) this.findViewById(R.id.com_net_error_click);
		mComTv_errorCode = (TextView) this.findViewById(R.id.com_net_error_tv);
		// The error panel always shows the 404 message, whatever caused the check to fail.
		mComTv_errorCode.setText(getString(R.string.net_error_404));

		// Called last so the error views have already been looked up before the check's callback
		// can touch them.
		loadUrl(htmlUrl);
	}

	@Override
	protected void registerListener() {
		// 返回
		title_back_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 返回
		case R.id.title_back_iv:
			finish();
			break;
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	// 在子线程中检查地址是否可用，再回到主线程加载
	private void loadUrl(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The check runs here on a separate thread, so a slow answer does not block the
				// UI.
				boolean isCheck = CheckUrlLegal.getInstence().validStatusCode(url);
				loadWebViewUrl(url, isCheck);
			}
		}).start();
	}

	private void loadWebViewUrl(final String url, final boolean isCheck) {
		if (this != null) {
			// Switches back to the UI thread, because the views and the WebView may only be
			// changed there.
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (isCheck) {
						mComLiner_main.setVisibility(View.GONE);
						webView.loadUrl(url);
					} else {
						mComLiner_main.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
}
