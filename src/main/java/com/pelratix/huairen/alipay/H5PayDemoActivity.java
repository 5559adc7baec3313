/*
 * Shows a full-screen WebView with JavaScript enabled. If the launching intent carries a non-null
 * "url" string extra, that page is loaded; otherwise the view stays blank.
 */
package com.pelratix.huairen.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 支付页: 在 WebView 中打开 extra "url" 给出的网页.
 */
public class H5PayDemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的跳转留在本 WebView 中
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the intent has no extras, so it is checked before the key
		// is read.
		if (extras != null && extras.getString("url") != null) {
			webView.loadUrl(extras.getString("url"));
		}
	}
}
