/*
 * Shows a paged list of food items loaded from the server, sorted by the tab the user picks. Every
 * load goes through getWeb. It rebuilds the shared keyValues map and sends the request. Its
 * callbacks append the returned page to mDataFood and tell the list, through updateXlistUI,
 * whether more pages may follow. A tab press or pull-to-refresh sets isRefresh, so the request
 * starts at offset 0 and the reply replaces the rows. Load-more leaves isRefresh false and asks
 * for the rows after those already held.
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
import com.pelratix.huairen.moden.FoodBean;
import com.pelratix.huairen.ui.adapter.FoodAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class HomeFoodListActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private TextView title_tv_name;
	private ImageView title_right_iv;
	private XListView xListView;

	private ImageView iv_Back;
	private TextView tv_Title, tv_left;
	private ImageView iv_left;

	private FoodAdapter mFooAdapter;
	/**
	 * Sort mode read by getWeb. It is 0 until a tab is pressed, so no orderby is sent; the tabs
	 * set 1, 2 or 3. Refresh and load-more reuse whichever mode is current.
	 */
	private int mType = 0;
	private List<FoodBean> mDataFood;
	private Map<String, String> keyValues = new HashMap<String, String>();
	private TextView bt_All, bt_Neary, bt_Sales;
	private View view;
	LocationTools tools = LocationTools.getInstance();
	/**
	 * Set just before each getWeb call. When true, the request asks for offset 0 and the response
	 * replaces the list instead of appending to it.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.home_scene_area);
		// initView must run before initData, because initData starts a request whose callbacks use
		// the list view and the adapter.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("风味美食");

		title_right_iv = (ImageView) findViewById(R.id.title_right_iv);
		title_right_iv.setVisibility(View.GONE);
		xListView = (XListView) findViewById(R.id.home_cate_xlist);
		iv_Back = (ImageView) findViewById(R.id.title_back_iv);

		mFooAdapter = new FoodAdapter(this);
		xListView.init(mFooAdapter, this, this);

		bt_All = (TextView) findViewById(R.id.home_category_all);
		bt_Neary = (TextView) findViewById(R.id.home_category_neary);
		bt_Sales = (TextView) findViewById(R.id.home_category_sales);
		view = findViewById(R.id.view);
	}

	@Override
	protected void registerListener() {
		iv_Back.setOnClickListener(this);
		bt_All.setOnClickListener(this);
		bt_Neary.setOnClickListener(this);
		bt_Sales.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		view.setVisibility(View.VISIBLE);
		bt_Sales.setVisibility(View.VISIBLE);
		mDataFood = new ArrayList<FoodBean>();
		// The first page is fetched as a load-more on an empty list, so it is requested from
		// offset 0 in the default sort.
		onLoadMore();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.home_category_all:// 全部
			isRefresh = true;
			mType = 1;
			// Clearing here drops the old rows at once; the response clears again, since its
			// captured refresh flag is true.
			mDataFood.clear();
			// The active tab is disabled so it cannot be pressed again, and the other tabs are
			// re-enabled.
			bt_All.setEnabled(false);
			bt_Neary.setEnabled(true);
			bt_Sales.setEnabled(true);
			getWeb(mType);
			break;
		case R.id.home_category_neary:// 离我最近
			isRefresh = true;
			mType = 2;
			mDataFood.clear();
			bt_All.setEnabled(true);
			bt_Neary.setEnabled(false);
			bt_Sales.setEnabled(true);
			getWeb(mType);
			break;
		case R.id.home_category_sales:// 销量
			isRefresh = true;
			mType = 3;
			mDataFood.clear();
			bt_All.setEnabled(true);
			bt_Neary.setEnabled(true);
			bt_Sales.setEnabled(false);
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
		// The code treats position 0 as a non-data row, so valid rows run from 1 to the list size
		// and map to index position-1. For example, with 12 items, position 12 opens item 11 and
		// position 13 is ignored.
		if (position >= 1 && position <= mDataFood.size()) {
			if (mDataFood.get(position - 1) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("product_id", mDataFood.get(position - 1).getId());
				bundle.putString("review_score", mDataFood.get(position - 1).getReviewScore());
				Tools.intentClass(this, FoodDetailsActivity.class, bundle);
			}
		}
	}

	private void getWeb(int type) {
		showDialog();
		keyValues.clear();
		// Only the sort keys depend on the type, and type 0 adds none. The nearest-first mode also
		// sends the current coordinates from LocationTools.
		switch (type) {
		case 1:
			keyValues.put("orderby", "price");
			break;
		case 2:
			keyValues.put("longitude", tools.getLongitude());
			keyValues.put("latitude", tools.getLatitude());
			keyValues.put("orderby", "distance");
			break;
		case 3:
			keyValues.put("orderby", "sales");
			break;
		default:
			break;
		}
		keyValues.put("typeCode", "food");
		// Load-more continues after the rows already held, so with 20 items the offset sent is
		// "20". A refresh overrides it with "0" on the next line.
		keyValues.put("iDisplayStart", mDataFood.size() + "");
		if (isRefresh) {
			keyValues.put("iDisplayStart", "0");
		}
		// The callbacks run later, so they use this copy rather than isRefresh, which a later
		// refresh or load-more may already have changed.
		final boolean refresh = isRefresh;
		Api.fengWeiFood(keyValues, new Response.Listener<Result<List<FoodBean>>>() {
			@Override
			public void onResponse(Result<List<FoodBean>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						if (refresh) {
							mDataFood.clear();
						}
						List<FoodBean> mData = response.getData("products", new TypeToken<List<FoodBean>>() {
						});
						// A reply without a products entry is handled as an empty page.
						if (mData == null) {mData = new ArrayList<FoodBean>();}
						// Pages hold up to 10 items. A short, non-empty page is appended and
						// load-more is turned off. A full page is appended and load-more stays on.
						// An empty page only ends loading. A non-empty page whose items are all
						// already in the list matches none of the branches and is not added. For
						// example, holding 20 items and receiving 4 new ones leaves 24 items and
						// no further loading.
						if (mData.size() < 10 && mData.size() != 0 && !mDataFood.containsAll(mData)) {
							mDataFood.addAll(mData);
							updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);// 最后一次加载数据
						} else if (mData.size() == 10 && !mDataFood.containsAll(mData)) {
							mDataFood.addAll(mData);
							updateXlistUI(xListView, mDataFood, mFooAdapter, true, false);
						} else if (mData.size() == 0) {
							updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
						}
					} else {
						// The server message is toasted only in debug builds; in every case
						// loading is ended with load-more off.
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(), true);
						}
						updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
					}
				} else {
					updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
				}
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// After a network error, a refresh still empties the list, while a failed
				// load-more keeps the rows already shown.
				if (refresh) {
					mDataFood.clear();
				}
				updateXlistUI(xListView, mDataFood, mFooAdapter, false, true);
				hideDialog();
			}
		});
	}
}
