/*
 * Shows a paged list of PlayKongTongBean entries, fetched with Api.playKongTong under code
 * "PLAY_KONGTONG" and titled from the optional "com_title_name" extra. initData creates the
 * backing list and fetches the first page. XListView's pull-to-refresh calls onRefresh and its
 * load-more calls onLoadMore. Both lead into getWeb, which picks the start offset, replaces or
 * extends playKongTong, and redraws through updateXlistUI. Tapping a row opens
 * HuoDongCatagaryActivity with that entry's page and photo URLs.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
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
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.ui.adapter.PlayKongTongAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class HomePlayeListActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private TextView mTv_Title;
	private XListView mXlistView;
	private PlayKongTongAdapter mAdapter;
	private ImageView mImg_TileBack;
	private String mStrTitleName = "";

	private List<PlayKongTongBean> playKongTong;
	private int count = 10;
	private Map<String, String> keyValues = new HashMap<String, String>();
	/**
	 * Full page size: a response with exactly this many items passes true, false to updateXlistUI,
	 * while 1 to 9 items passes false, true.
	 */
	private int mCount = 10;
	/**
	 * onRefresh sets this and onLoadMore clears it just before each getWeb call. It decides
	 * whether the request starts at 0 and whether the list is replaced.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.playkongtong);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mStrTitleName = bundle.getString("com_title_name");
		}
		// initView must run first, because initData's request and registerListener both use the
		// views it looks up. getWeb in turn needs the playKongTong list that initData creates.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		mTv_Title = (TextView) findViewById(R.id.title_tv_name);
		mXlistView = (XListView) findViewById(R.id.home_play_xlist);
		mAdapter = new PlayKongTongAdapter(this);
		mImg_TileBack = (ImageView) findViewById(R.id.title_back_iv);
		mXlistView.init(mAdapter, this, this);
		if (!Tools.isEmpty(mStrTitleName)) {
			mTv_Title.setText("玩在"+mStrTitleName);
		}else{
			mTv_Title.setText("玩在崆峒");
		}
	}

	@Override
	protected void registerListener() {
		mXlistView.init(mAdapter, this, this);
		mImg_TileBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		playKongTong = new ArrayList<PlayKongTongBean>();
		getWeb();
	}
	
	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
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
		// Item positions are one ahead of list indexes, so position 1 reads playKongTong.get(0).
		// Position 0 and positions past the data are ignored.
		if (position >= 1 && position <= playKongTong.size()) {
			if (playKongTong.get(position - 1) != null) {
				Bundle bundle = new Bundle();
				String htmlUrl = playKongTong.get(position - 1).getHtmlUrl();
				String photoUrl = playKongTong.get(position - 1).getPhotoUrl();
				bundle.putString("htmlUrl", htmlUrl);
				bundle.putString("photoUrl", photoUrl);
				Tools.intentClass(this, HuoDongCatagaryActivity.class, bundle);
			}
		}
	}
	public void getWeb() {
		showDialog();
		keyValues.clear();
		keyValues.put("code", "PLAY_KONGTONG");
		// The offset is the number of items already held: after two full pages of 10, the next
		// load sends start "20". A refresh overrides it with "0".
		keyValues.put("start", playKongTong.size() + "");
		if (isRefresh) {
			keyValues.put("start", "0");
		}
		// Copied to a final local because another refresh or load can change isRefresh before this
		// response arrives.
		final boolean refresh = isRefresh;
		Api.playKongTong(keyValues,
				new Response.Listener<Result<List<PlayKongTongBean>>>() {
					@Override
					public void onResponse(Result<List<PlayKongTongBean>> response) {
						if (response != null) {
							if (response.getRet() == Api.RECODE_SUC) {
								// The old list is cleared only on a success code, so a failed
								// refresh keeps the items already shown.
								if (refresh) {
									playKongTong.clear();
								}
								List<PlayKongTongBean> data = response.getData(
										"list",
										new TypeToken<List<PlayKongTongBean>>() {
										});
								if (data != null) {
									// A non-empty page shorter than mCount, an empty page, a
									// missing list and any failure all pass false, true. Only a
									// full page passes true, false.
									if (data.size() < mCount && data.size() != 0) {
										playKongTong.addAll(data);
										updateXlistUI(mXlistView,playKongTong, mAdapter, false,true);
									} else if (data.size() == mCount) {
										playKongTong.addAll(data);
										updateXlistUI(mXlistView, playKongTong,
												mAdapter, true, false);
									} else if (data.size() == 0) {
										updateXlistUI(mXlistView, playKongTong,
												mAdapter, false, true);
									}
								} else {
									if (MyDebugManager.IS_DEBUG_TEST) {
										Tools.showToast(response.getMsg(), true);
									}
									updateXlistUI(mXlistView, playKongTong,
											mAdapter, false, true);
								}
							} else {
								updateXlistUI(mXlistView, playKongTong,
										mAdapter, false, true);
							}
						} else {
							updateXlistUI(mXlistView, playKongTong, mAdapter,
									false, true);
						}
						hideDialog();
					}
				},
				new Response.ErrorListener()

				{
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error neither clears nor appends, even during a refresh, and
						// passes the same flags as a full page.
						updateXlistUI(mXlistView, playKongTong, mAdapter,
								true, false);
						hideDialog();

					}
				}

		);
	}
	@Override
	public void onBackPressed() {
		// While a pull-to-refresh is running, Back only stops it; a second press leaves the
		// screen.
		if (mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
		} else {
			super.onBackPressed();
		}
	}
}
