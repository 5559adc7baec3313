/*
 * Shows a list of columns fetched from the server, next to a WebView that displays the HTML page
 * of the selected column. onLoad requests the list with a fixed code, fills the adapter and opens
 * the first column's page. Each page load stores its URL in mCurUrl and checks it on a background
 * thread through CheckUrlLegal. It then returns to the UI thread to show either the page or the
 * error layout. Because that UI step compares against mCurUrl, only the most recently requested
 * URL reaches the WebView when the user switches columns quickly.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ColumnsModen;
import com.pelratix.huairen.ui.adapter.HomeGoToAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.CheckUrlLegal;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeGotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private LinearLayout mComLiner_main, mComLiner_click;
	private TextView mComTv_errorCode;

	private ImageView iv_Back;
	private TextView tv_Title;
	private ListView xlist;

	private HomeGoToAdapter mAdapter;
	private List<ColumnsModen> mData;

	private WebView webView;
	/**
	 * Filled from the com_title_name extra in onCreate before initView builds the title. When it
	 * is empty, the title falls back to a string resource.
	 */
	private String mStrTitleName = "";

	private Map<String, String> mKeyValues = new HashMap<String, String>();
	private Thread mThread;
	/**
	 * Index of the row tapped last. It starts at -1, so the first tap on any row loads that row's
	 * page, even row 0, whose page the initial load already opened.
	 */
	private int mCurIndex = -1;
	/**
	 * The URL most recently passed to loadUrl. The UI-thread step discards check results for any
	 * other URL.
	 */
	private String mCurUrl;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mStrTitleName = bundle.getString("com_title_name");
		}
		setContentView(R.layout.actvity_goto);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		iv_Back = (ImageView) findViewById(R.id.title_back_iv);
		tv_Title = (TextView) findViewById(R.id.title_tv_name);
		if (!Tools.isEmpty(mStrTitleName)) {
			tv_Title.setText("走进" + mStrTitleName);
		} else {
			tv_Title.setText("走进" + getString(R.string.com_title_adres_name));
		}
		xlist = (ListView) findViewById(R.id.go_list);
		webView = (WebView) findViewById(R.id.go_webview);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// The second setBuiltInZoomControls call overrides the first, so built-in zoom controls
		// end up off, while JavaScript and file access stay on.
		webSettings.setBuiltInZoomControls(false);

		// Progress updates are received and ignored.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}
		});

		mComLiner_main = (LinearLayout) findViewById(R.id.com_net_error_main);
		mComLiner_click = (LinearLayout) findViewById(R.id.com_net_error_click);
		mComTv_errorCode = (TextView) findViewById(R.id.com_net_error_tv);
		// The error layout's text is fixed to the 404 message; loadWebViewUrl only toggles its
		// visibility.
		mComTv_errorCode.setText(getString(R.string.net_error_404));
	}

	@Override
	protected void registerListener() {
		iv_Back.setOnClickListener(this);
		xlist.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		mData = new ArrayList<ColumnsModen>();
		mAdapter = new HomeGoToAdapter(this);
		xlist.setAdapter(mAdapter);
		onLoad();
	}

	private void onLoad() {
		mKeyValues.clear();
		mKeyValues.put("code", "PLAY_KONGTONG");
		Api.getKongTongList(mKeyValues, new Response.Listener<Result<List<ColumnsModen>>>() {

			@Override
			public void onResponse(Result<List<ColumnsModen>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						// The adapter gets the new list before any page loads. If the list is
						// missing or empty, no page is loaded and the WebView stays blank.
						mData = response.getData("columns", new TypeToken<List<ColumnsModen>>() {
						});
						mAdapter.setItemsAndUpdate(mData);
						if (mData != null && mData.size() > 0) {
							loadUrl(mData.get(0).getHtmlUrl());
						}
					} else if (response.getRet() == 11010) {
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(), true);
						}
					} else {
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(), true);
						}
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (MyDebugManager.IS_DEBUG_TEST) {
					Tools.showToast(error.getMessage(), true);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		return super.onKeyDown(keyCoder, event);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps outside the list or on the row already selected do nothing. Otherwise the adapter
		// marks the row, the list redraws and the row's page loads.
		if (position >= 0 && position <= mData.size() - 1 && mCurIndex != position) {
			mAdapter.setCurIndex(position);
			mAdapter.notifyDataSetInvalidated();
			loadUrl(mData.get(position).getHtmlUrl());
			mCurIndex = position;
		}
	}

	// Checks the URL off the UI thread, then shows the page or the error view.
	private void loadUrl(final String url) {
		mCurUrl = url;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// validStatusCode runs here, away from the UI thread, and its result is passed on
				// unchanged.
				boolean isCheck = CheckUrlLegal.getInstence().validStatusCode(url);
				loadWebViewUrl(url, isCheck);
			}
		}).start();
	}

	private void loadWebViewUrl(final String url, final boolean isCheck) {
		if (HomeGotoActivity.this != null) {
			HomeGotoActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					// A slow check for an earlier URL is dropped here, so it cannot replace the
					// page of a later selection.
					if (!TextUtils.equals(url, mCurUrl)) {
						return;
					}
					// A passing check hides the error layout and loads the page. A failing check
					// shows the error layout and leaves the WebView as it was.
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
