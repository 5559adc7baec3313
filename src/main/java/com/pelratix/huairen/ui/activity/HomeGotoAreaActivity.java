/*
 * Shows a list of columns for an area beside a WebView holding the selected column's page. onLoad
 * fetches the columns with a fixed code, fills the adapter and selects the first one. Each
 * selection checks the page's status code on a background thread. The page loads only when that
 * check passes; otherwise an error panel shows, and tapping it retries. mCurIndex records the
 * selection, and m_LoadSeq lets only the newest check reach the UI.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.pelratix.huairen.moden.ColumnsModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.adapter.HomeGoToAdapter;
import com.pelratix.huairen.utils.CheckUrlLegal;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 走进地区
 */
@SuppressWarnings("deprecation")
public class HomeGotoAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private List<ColumnsModen> m_Data;// 数据
	private ListView m_ListView;
	private WebView m_WebView;

	private LinearLayout m_LinLay_NetMain;// 网络错误
	private LinearLayout m_LinLay_NetClick;// 点击重新加载
	private TextView m_Txt_NetDesprice;// 网络描述

	ImageView m_ImgView_Back;// 返回
	private TextView m_Txt_TitleName;// 标题

	private HomeGoToAdapter m_Adapter;

	private String m_StrTitleName = "";

	private Map<String, String> m_MapParams = new HashMap<String, String>();

	/**
	 * -1 means nothing is selected yet, so the first loadUrl(0, false) from onLoad passes the
	 * same-index test.
	 */
	private int mCurIndex = -1;

	/** Incremented for each page check; only the latest check's result is applied. */
	private volatile int m_LoadSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			m_StrTitleName = bundle.getString("com_title_name");
		}
		if (!Tools.isEmpty(m_StrTitleName)) {
			// The title is kept to at most two characters: a four-character name keeps its first
			// two, and the header reads "走进" plus those two.
			if (m_StrTitleName.length() > 2) {
				m_StrTitleName = m_StrTitleName.substring(0, 2);
			}
		}
		setContentView(R.layout.actvity_goto);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);
		m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		if (!Tools.isEmpty(m_StrTitleName)) {
			m_Txt_TitleName.setText("走进" + m_StrTitleName);
		} else {
			m_Txt_TitleName.setText("走进" + getString(R.string.com_title_adres_name));
		}

		m_ListView = (ListView) findViewById(R.id.go_list);

		m_WebView = (WebView) findViewById(R.id.go_webview);

		m_WebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		m_LinLay_NetMain = (LinearLayout) findViewById(R.id.com_net_error_main);

		m_LinLay_NetClick = (LinearLayout) findViewById(R.id.com_net_error_click);

		m_Txt_NetDesprice = (TextView) findViewById(R.id.com_net_error_tv);
		// The same panel and message appear when the column list fails to load and when a page
		// check fails.
		m_Txt_NetDesprice.setText(getString(R.string.net_error_404));
	}

	@Override
	protected void registerListener() {
		m_ImgView_Back.setOnClickListener(this);
		m_ListView.setOnItemClickListener(this);
		m_LinLay_NetClick.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		m_Data = new ArrayList<ColumnsModen>();
		m_Adapter = new HomeGoToAdapter(this);
		m_ListView.setAdapter(m_Adapter);
		onLoad();
	}

	/**
	 * 访问网络获取栏目
	 */
	private void onLoad() {
		m_MapParams.clear();
		m_MapParams.put("code", "PLAY_KONGTONG");
		HttpMain.getKongTongList(m_MapParams, new Response.Listener<Result<List<ColumnsModen>>>() {
			@Override
			public void onResponse(Result<List<ColumnsModen>> response) {
				if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
					// m_Data is replaced by the response list, which may be null, and handed to
					// the adapter as is; the first item is auto-selected only when the list is
					// non-empty.
					m_Data = response.getData("columns", new TypeToken<List<ColumnsModen>>() {
					});
					m_Adapter.setItemsAndUpdate(m_Data);
					if (m_Data != null && m_Data.size() > 0) { // 默认第1条
						loadUrl(0, false);
					}
				} else {
					// A null URL is never loaded: with isCheck false, loadWebViewUrl only shows
					// the error panel.
					loadWebViewUrl(null, false);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				loadWebViewUrl(null, false);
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
		case R.id.com_net_error_click:
			// 点击重新加载
			if (m_Data == null || m_Data.isEmpty()) {
				onLoad();
			} else {
				loadUrl(mCurIndex, true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		loadUrl(position, false);
	}

	/**
	 * 加载Url
	 * 
	 * @param pos
	 *            当前条目
	 * @param isCurrent
	 *            是否是当前
	 */
	private void loadUrl(int pos, boolean isCurrent) {
		// Both branches require pos within 0..size-1, so with three columns pos 3 is ignored; only
		// the isCurrent branch may reload the item already shown.
		if (isCurrent) {
			if (m_Data != null && pos >= 0 && pos <= m_Data.size() - 1) {
				m_Adapter.setCurIndex(pos);
				m_Adapter.notifyDataSetInvalidated();
				isLoadUrl(m_Data.get(pos).getHtmlUrl());
				// mCurIndex moves when the check starts, not when the page actually loads.
				mCurIndex = pos;
			}
		} else {
			if (m_Data != null && pos != mCurIndex && pos >= 0 && pos <= m_Data.size() - 1) {
				m_Adapter.setCurIndex(pos);
				m_Adapter.notifyDataSetInvalidated();
				isLoadUrl(m_Data.get(pos).getHtmlUrl());
				mCurIndex = pos;
			}
		}
	}

	/** 加载Url进行验证 **/
	private void isLoadUrl(final String url) {
		// The sequence number is bumped on the UI thread before the check starts. If item 1 gets
		// seq 5 and item 2 gets seq 6, a late result for item 1 compares 5 against 6 and is
		// dropped; volatile makes the worker see the latest value.
		final int seq = ++m_LoadSeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The status-code check runs on this new thread rather than the UI thread; only a
				// true result lets the page load.
				boolean isCheck = CheckUrlLegal.getInstence().validStatusCode(url);
				if (seq == m_LoadSeq) {
					loadWebViewUrl(url, isCheck);
				}
			}
		}).start();
	}

	private void loadWebViewUrl(final String url, final boolean isCheck) {
		if (this != null) {
			// Callers include the worker thread from isLoadUrl, so the view changes are posted to
			// the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isCheck) {
						m_LinLay_NetMain.setVisibility(View.GONE);
						m_WebView.loadUrl(url);
					} else {
						m_LinLay_NetMain.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
}
