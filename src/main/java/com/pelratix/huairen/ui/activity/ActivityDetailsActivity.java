/*
 * Shows a web page whose address comes from the intent extras. onCreate reads the extras, then
 * initView sets up the WebView and starts a background check of the address. The check's result is
 * posted back to the UI thread, which either loads the page or shows the error layout. Page titles
 * reported by the WebChromeClient replace the header title, and the pull-to-refresh callbacks do
 * nothing.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.utils.CheckUrlLegal;

public class ActivityDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

	/** 返回 */
	ImageView m_ImgView_Back;
	
	//错误提示布局
	private LinearLayout m_Liner_main;

	private TextView m_Txt_TitleName;
	
	private Bundle m_Bundle;
	/**网页加载*/
	private WebView m_WebView;
	/**网页地址*/
	private String m_StrUrl;
	private String m_StrPicture;
	private TextView m_Txt_Code;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodong_catagary);
		
		// Without extras, m_StrUrl stays null and is passed unchanged to the address check.
		m_Bundle = getIntent().getExtras();
		if(m_Bundle != null){
			m_StrUrl = m_Bundle.getString(MyGlobalManager.JUST_KEY_HTML);
			m_StrPicture = m_Bundle.getString(MyGlobalManager.JUST_KEY_PICTURE);
		}
		System.out.println("=============>"+m_StrUrl+m_StrPicture);
		// initView must run first because registerListener sets a listener on the back button that
		// initView looks up.
		initView();
		registerListener();
	}
	
	
	@Override
	protected void initView() {
		m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);
		
		m_WebView = (WebView) findViewById(R.id.paly_wv_kongtong);
		WebSettings webSettings = m_WebView.getSettings();
		//允许JavaScript脚本执行
		webSettings.setJavaScriptEnabled(true);
		//允许访问文件
		webSettings.setAllowFileAccess(true);
		//不显示webview缩放按钮
		webSettings.setBuiltInZoomControls(false);
		
		m_WebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				m_Txt_TitleName.setText(title);
			}
			@Override
			public void onProgressChanged(WebView view,int newProgress) {//网页的加载进度
				super.onProgressChanged(view, newProgress);
			}
		});
		
		//404错误提示布局
		m_Liner_main = (LinearLayout)findViewById(R.id.com_net_error_main);
		m_Txt_Code = (TextView) findViewById(R.id.com_net_error_tv);
		// The error text is set in advance; whether the error layout shows is decided later in
		// loadWebViewUrl.
		m_Txt_Code.setText(getString(R.string.net_error_404));
		//判断url是否存在，可以访问
		loadUrl(m_StrUrl);
	}

	@Override
	protected void registerListener() {
		
		m_ImgView_Back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_back_iv:
			finish();
			break;

		default:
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
	
	/**
	 * 判断url可以访问
	 * @param url
	 */
	private void loadUrl(final String url){
		// validStatusCode runs on a new thread so the UI thread is not blocked, and this thread
		// touches no views itself.
		new Thread(new Runnable(){

			@Override
			public void run() {
				boolean isCheck = CheckUrlLegal.getInstence().validStatusCode(url);
				loadWebViewUrl(url,isCheck);
			}
		}).start();
	}
	
	
	/**
	 * 在主线程中加载页面或显示错误提示
	 * @param url
	 * @param isCheck
	 */
	private void loadWebViewUrl(final String url,final boolean isCheck){
		if(this != null){
			// Views may only be changed on the UI thread, so the check's outcome is applied there:
			// on success the error layout is hidden and the page is loaded, and on failure only
			// the error layout is shown.
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					if(isCheck){
						//隐藏错误提示
						m_Liner_main.setVisibility(View.GONE);
						//加载页面
						m_WebView.loadUrl(url);
					}else{
						//页面无法访问
						m_Liner_main.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
}
