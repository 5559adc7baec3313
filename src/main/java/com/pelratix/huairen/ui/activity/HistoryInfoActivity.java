/*
 * Shows the user's message list in an XListView, paged by offset. getWeb asks Api.getMessageList
 * for entries starting at the current list size, and pull-to-refresh restarts from 0. onRefresh
 * and onLoadMore set isRefresh just before calling getWeb, and it decides whether a successful
 * reply replaces or extends mDataScenic. Leaving by the title arrow or the back key goes through
 * back(), which also returns to the main frame when the screen was opened from a push
 * notification.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.MessageListBean;
import com.pelratix.huairen.ui.adapter.HistoryInfoAdapter;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 我的消息
 */
public class HistoryInfoActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private TextView mTV_title;
	private String mStrTitle = "我的消息";

	private XListView mXlistView;
	private HistoryInfoAdapter mHistoryAdapter;
	private List<MessageListBean> mDataScenic;
	private Map<String, String> keyValues = new HashMap<String, String>();
	/**
	 * True for a pull-to-refresh request; false for load-more and for the first load from
	 * initData.
	 */
	private boolean isRefresh = false;
	private ImageView mImg_back;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_history_list);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		mTV_title = (TextView) findViewById(R.id.title_tv_name);
		mTV_title.setVisibility(View.VISIBLE);
		mTV_title.setText(mStrTitle);
		mImg_back = (ImageView) findViewById(R.id.title_back_iv);
		mImg_back.setVisibility(View.VISIBLE);

		mXlistView = (XListView) findViewById(R.id.hisory_xlist);
		mHistoryAdapter = new HistoryInfoAdapter(this);
		mXlistView.init(mHistoryAdapter, this, this);
	}

	@Override
	protected void registerListener() {
		mImg_back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Must be created before getWeb, which reads its size as the paging offset.
		mDataScenic = new ArrayList<MessageListBean>();
		getWeb();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back();
			break;
		default:
			break;
		}
		// The back key still reaches the default handling after back() has run.
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		String action = getIntent().getAction();
		if (!TextUtils.isEmpty(action)) {
			// When opened through the notification-clearing action, the screen starts
			// MainFrameActivity before finishing.
			if (action.equals("com.pelratix.huairen.push.CLEAR_NOTI_ACTION")) {
				Tools.intentClass(HistoryInfoActivity.this,
						MainFrameActivity.class, null);
			}
		}
		finish();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		getWeb();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		getWeb();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	// 获得数据
	public void getWeb() {
		keyValues.clear();
		// The offset equals the number of messages already held: with 20 loaded, load-more asks
		// from 20, while a refresh overrides it with 0.
		keyValues.put("iDisplayStart", mDataScenic.size() + "");
		if (isRefresh) {
			keyValues.put("iDisplayStart", "0");
		}
		// Copied into a final local so the callback uses this request's mode even if another pull
		// changes isRefresh before the reply arrives.
		final boolean refresh = isRefresh;
		Api.getMessageList(keyValues, new Response.Listener<Result<List<MessageListBean>>>() {

			
			@Override
			public void onResponse(Result<List<MessageListBean>> result) {
				if (result != null) {
					if (result.getRet() == Api.RECODE_SUC) {
						if (refresh) {
							// Old entries are dropped only after a successful refresh reply, so a
							// failed refresh keeps the current list.
							mDataScenic.clear();
						}
						List<MessageListBean> data = result.getData("message", new TypeToken<List<MessageListBean>>() {});
						// A page holds at most 10 messages. A full page of 10 calls updateXlistUI
						// with true, false. A short or empty page, a failed reply and a network
						// error all pass false, true.
						if (data.size() < 10 && data.size() != 0) {
							mDataScenic.addAll(data);
							updateXlistUI(mXlistView, mDataScenic,
									mHistoryAdapter, false, true);
						} else if (data.size() == 10) {
							mDataScenic.addAll(data);
							updateXlistUI(mXlistView, mDataScenic,
									mHistoryAdapter, true, false);
						} else if (data.size() == 0) {
							updateXlistUI(mXlistView, mDataScenic,
									mHistoryAdapter, false, true);
						}
					} else {
						updateXlistUI(mXlistView, mDataScenic, mHistoryAdapter,
								false, true);
					}
				} else {
					updateXlistUI(mXlistView, mDataScenic, mHistoryAdapter,
							false, true);
				}

			}
		}, new Response.ErrorListener() {

			
			@Override
			public void onErrorResponse(VolleyError error) {
				updateXlistUI(mXlistView, mDataScenic, mHistoryAdapter, false,
						true);
			}
		});
	}
}
