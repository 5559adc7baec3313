/*
 * Lists scenic spots from Api.getScenicList ten at a time, optionally filtered by a month derived
 * from the "spot_bundle_name" extra. Two tabs choose the sort: mType 1 sends a price order, 2
 * sends the current location from LocationTools with a distance order, and the initial 0 sends
 * neither. Tab clicks, pull-to-refresh and load-more all set isRefresh and call getWeb. Its
 * callbacks replace or extend mDataScenic and redraw via updateXlistUI. Tapping an item opens
 * SceneAreaDetailsActivity with the item's id as "product_id".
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
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.ui.adapter.ComAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 风景名胜列表
 */
public class HomeSceneAreaListActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private TextView title_tv_name, bt_Sort, bt_All, bt_Neary;
	private ImageView iv_Back, title_right_iv;
	private XListView xListView;
	private ComAdapter mScenicAdapter;
	private List<ComBaseModen> mDataScenic;

	/**
	 * Stays 0 until a tab is clicked, and getWeb adds no sort parameter for 0.
	 */
	private int mType = 0;
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	LocationTools tools = LocationTools.getInstance();
	/**
	 * Stays empty when the activity is started without extras; getWeb then sends no month
	 * parameter.
	 */
	private String mStr_Month = "";
	private boolean isRefresh = false;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.home_scene_area);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mStr_Month = bundle.getString("spot_bundle_name");
			mStr_Month = Tools.getSubString(mStr_Month, ".");
			System.out.println(mStr_Month);
		}

		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("风景名胜");
		title_right_iv = (ImageView) findViewById(R.id.title_right_iv);
		title_right_iv.setVisibility(View.GONE);
		xListView = (XListView) findViewById(R.id.home_cate_xlist);
		iv_Back = (ImageView) findViewById(R.id.title_back_iv);

		mScenicAdapter = new ComAdapter(this);
		xListView.init(mScenicAdapter, this, this);
		bt_All = (TextView) findViewById(R.id.home_category_all);
		bt_Neary = (TextView) findViewById(R.id.home_category_neary);
	}

	@Override
	protected void registerListener() {
		iv_Back.setOnClickListener(this);
		bt_All.setOnClickListener(this);
		bt_Neary.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mDataScenic = new ArrayList<ComBaseModen>();
		// Loads the first page: isRefresh is false but mDataScenic is still empty, so
		// iDisplayStart is "0" and mType is 0.
		onLoadMore();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.home_category_all:
			// Switching tabs clears the list at once and fetches from offset 0. The chosen tab is
			// disabled so it takes no further clicks until the other tab is picked.
			isRefresh = true;
			mType = 1;
			mDataScenic.clear();
			bt_All.setEnabled(false);
			bt_Neary.setEnabled(true);
			getWeb(mType);
			break;
		case R.id.home_category_neary:
			isRefresh = true;
			mType = 2;
			mDataScenic.clear();
			bt_All.setEnabled(true);
			bt_Neary.setEnabled(false);
			getWeb(mType);
			break;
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
		getWeb(mType);
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		getWeb(mType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are one ahead of list indexes, so position 1 reads mDataScenic.get(0).
		if (position >= 1 && position <= mDataScenic.size()) {
			if (mDataScenic.get(position - 1) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("product_id", mDataScenic.get(position - 1).getId());

				Tools.intentClass(this, SceneAreaDetailsActivity.class, bundle);
			}
		}
	}

	private void getWeb(int type) {
		showDialog();
		mKeyValues.clear();
		switch (type) {
		case 1:
			// Sends priceOrder as the type number itself, "1".
			mKeyValues.put("priceOrder", type + "");
			break;
		case 2:
			// Coordinates are read as strings from the shared LocationTools instance at the moment
			// of the request.
			mKeyValues.put("lon", tools.getLongitude());
			mKeyValues.put("lat", tools.getLatitude());
			mKeyValues.put("distanceOrder", "52");
			break;
		}
		// Start is the count already loaded, e.g. "10" after one full page; a refresh or tab
		// switch resets it to "0".
		mKeyValues.put("iDisplayStart", mDataScenic.size() + "");
		if(isRefresh){
			mKeyValues.put("iDisplayStart", "0");
		}
		// the month's number, e.g. "10" for "10月"
		if (mStr_Month != null && mStr_Month.length() > 0) {
			mKeyValues.put("month", Tools.getSubString(mStr_Month, "月"));
		}
		// Captured so the callbacks use the mode of this request, not a later change to isRefresh.
		final boolean refresh = isRefresh;
		Api.getScenicList(mKeyValues, new Response.Listener<Result<List<ComBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComBaseModen>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						if (refresh) {
							mDataScenic.clear();
						}
						List<ComBaseModen> mData = response.getData("scenic", new TypeToken<List<ComBaseModen>>() {
						});
						// An empty page shows the "暂无内容" toast even when earlier pages are already
						// on screen, then reaches the size-0 branch below.
						if (mData != null && mData.size() == 0) {
							Tools.showToast("暂无内容", false);
						}
						if (mData != null) {
							// Page size 10 is written out here: exactly 10 items passes true,
							// false to updateXlistUI, and 1 to 9 or 0 items passes false, true.
							if (mData.size() < 10 && mData.size() != 0) {
								mDataScenic.addAll(mData);
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
							} else if (mData.size() == 10) {
								mDataScenic.addAll(mData);
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, true, false);
							} else if (mData.size() == 0) {
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
							}
						} else {
							updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
						}
					} else {
						// On a failure code the existing list is kept, even for a refresh, and the
						// server message is shown only in debug builds.
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(), true);
						}
						updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
					}
				} else {
					updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				}
				hideDialog();
			}
		}, new Response.ErrorListener()

		{
			@Override
			public void onErrorResponse(VolleyError error) {
				// Unlike a failure code, a network error during a refresh empties the list before
				// redrawing.
				if (refresh) {
					mDataScenic.clear();
				}
				updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				hideDialog();

			}
		}

		);
	}

	@Override
	public void onBackPressed() {
		// While a pull-to-refresh is running, Back only stops it instead of leaving.
		if (xListView != null && xListView.ismPullRefreshing()) {
			xListView.stopRefresh();
		} else {
			super.onBackPressed();
		}
	}
}
