/*
 * Shows a paged list of seller entries of one fixed type, whose rows open HotelDetailsActivity.
 * Two tabs choose a price or a distance ordering. getWeb rebuilds mKeyValues, sends the request
 * and appends each returned page to mDataScenic, telling the list through updateXlistUI whether
 * more pages may follow. Tab presses and pull-to-refresh set isRefresh, so the request starts at
 * offset 0 and replaces the list; load-more asks for the rows after those already held. A back
 * press during a pull-to-refresh stops the refresh instead of leaving.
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

public class HomeHotelListyActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private TextView title_tv_name;
	private ImageView title_right_iv;
	private XListView xListView;

	private ImageView iv_Back;
	private TextView tv_Title, tv_left;
	private ImageView iv_left;

	private ComAdapter mScenicAdapter;
	/**
	 * Stays 0 until a tab is pressed, so the first load sends no ordering keys; the tabs set 1 or
	 * 2.
	 */
	private int mType = 0;
	private List<ComBaseModen> mDataScenic;
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	private TextView bt_All, bt_Sort, bt_Neary;
	LocationTools tools = LocationTools.getInstance();
	/**
	 * Sent as typeCode on every request.
	 */
	private String mStr_Type = "1001";
	private String mStr_TypeDetail = "1002";
	/**
	 * Page size. A reply of exactly mCount items keeps load-more on; fewer items end it.
	 */
	private int mCount = 10;
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.home_scene_area);
		initView();
		// initView has to run first, because initData starts a request whose callbacks use the
		// list view and the adapter.
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("酒店住宿");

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
		onLoadMore();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.home_category_all:// 全部
			isRefresh = true;
			mType = 1;
			// Clearing drops the old rows at once; the request then starts at offset 0, and the
			// response clears again.
			mDataScenic.clear();
			bt_All.setEnabled(false);
			bt_Neary.setEnabled(true);
			getWeb(mType);
			break;
		case R.id.home_category_neary:// 离我最近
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
		// The code treats position 0 as a non-data row, so positions 1 to the list size map to
		// index position-1.
		if (position >= 1 && position <= mDataScenic.size()) {
			if (mDataScenic.get(position - 1) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("partyId", mDataScenic.get(position - 1).getId());
				Tools.intentClass(this, HotelDetailsActivity.class, bundle);
			}
		}
	}

	private void getWeb(int type) {
		showDialog();
		mKeyValues.clear();
		switch (type) {
		case 1:
			// type + "" yields "1" here, the only value this key is ever given.
			mKeyValues.put("priceOrder", type + "");
			System.out.println("价格集合长度：" + mDataScenic.size());
			break;
		case 2:
			// Distance ordering sends the current coordinates from LocationTools together with a
			// fixed order value.
			mKeyValues.put("lon", tools.getLongitude());
			mKeyValues.put("lat", tools.getLatitude());
			mKeyValues.put("distanceOrder", "52");
			break;
		default:
			break;
		}
		mKeyValues.put("typeCode", mStr_Type);
		// With 30 rows held, load-more sends "30"; a refresh overrides it with "0" just below.
		mKeyValues.put("iDisplayStart", mDataScenic.size() + "");
		if (isRefresh) {
			mKeyValues.put("iDisplayStart", "0");
		}
		// The callbacks use this copy, since a later refresh or load-more may change isRefresh
		// before the reply arrives.
		final boolean refresh = isRefresh;
		Api.getSellerList(mKeyValues, new Response.Listener<Result<List<ComBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComBaseModen>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						if (refresh) {
							mDataScenic.clear();
						}
						List<ComBaseModen> mData = response.getData("seller", new TypeToken<List<ComBaseModen>>() {
						});
						if (mData != null) {
							// With mCount at 10: 7 items are appended and load-more turns off; 10
							// items are appended and it stays on; 0 items only end loading. Items
							// are appended as received, without checking for ones already listed.
							if (mData.size() < mCount && mData.size() != 0) {
								mDataScenic.addAll(mData);
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);// 最后一次加载数据
							} else if (mData.size() == mCount) {
								mDataScenic.addAll(mData);
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, true, false);
							} else if (mData.size() == 0) {
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
							}
						} else {
							if (MyDebugManager.IS_DEBUG_TEST) {
								Tools.showToast(response.getMsg(), true);
							}
							updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
						}
					} else {
						updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
					}
				} else {
					updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				}
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed refresh empties the list, while a failed load-more keeps the rows
				// already shown.
				if (refresh) {
					mDataScenic.clear();
				}
				updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				hideDialog();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// While a pull-to-refresh is running, a back press only stops the refresh; otherwise it
		// leaves as usual.
		if (xListView != null && xListView.ismPullRefreshing()) {
			xListView.stopRefresh();
		} else {
			super.onBackPressed();
		}
	}
}
