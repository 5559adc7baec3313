/*
 * Lists shopping products from Api.fengWeiFood with typeCode "goods", ten at a time. It reuses the
 * home_scene_area layout with the sales tab shown and the nearby tab and its divider hidden. mType
 * selects the orderby parameter (price for 1, sales for 2, none for the initial 0), and the device
 * location goes with every request. Tabs, pull-to-refresh and load-more set isRefresh and call
 * getWeb, whose callbacks replace or extend mDataShop and redraw via updateXlistUI. The cart icon
 * opens the cart or a login screen depending on Api.getToken(), and tapping a product opens
 * ShopingBusActivity.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.pelratix.huairen.ui.adapter.LocalAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 旅行购物列表
 */
public class HomeShopActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private TextView title_tv_name, bt_Sales, bt_All, bt_Neary, tv_Title, tv_left;
	/**
	 * Divider in the shared layout; initData hides it along with bt_Neary.
	 */
	private View view;
	private ImageView iv_Back, title_right_iv, iv_left;
	private XListView xListView;
	private LocalAdapter mlocalAdapter;
	private List<FoodBean> mDataShop;
	private int mType = 0;
	private Map<String, String> keyValues = new HashMap<String, String>();
	LocationTools tools = LocationTools.getInstance();

	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.home_scene_area);

		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_tv_name.setText("旅行购物");
		// Uses the shop-specific right icon id, which is made visible here and opens the cart in
		// onClick.
		title_right_iv = (ImageView) findViewById(R.id.title_right_iv_shop);
		title_right_iv.setVisibility(View.VISIBLE);
		xListView = (XListView) findViewById(R.id.home_cate_xlist);
		iv_Back = (ImageView) findViewById(R.id.title_back_iv);

		mlocalAdapter = new LocalAdapter(this);
		xListView.init(mlocalAdapter, this, this);
		bt_All = (TextView) findViewById(R.id.home_category_all);
		bt_Neary = (TextView) findViewById(R.id.home_category_neary);
		bt_Sales = (TextView) findViewById(R.id.home_category_sales);
		view = (View) findViewById(R.id.view);
	}

	@Override
	protected void registerListener() {
		// bt_Neary gets no listener because initData hides it.
		iv_Back.setOnClickListener(this);
		bt_All.setOnClickListener(this);
		bt_Sales.setOnClickListener(this);
		title_right_iv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Switches the shared layout from its scenic form: the sales tab is shown, and the nearby
		// tab and divider are hidden.
		bt_Sales.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		bt_Neary.setVisibility(View.GONE);
		mDataShop = new ArrayList<FoodBean>();
		// First page: the list is empty and isRefresh is false, so iDisplayStart is "0" with no
		// orderby.
		onLoadMore();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		// Each tab clears the list, resets the offset through isRefresh and disables itself so it
		// takes no repeat clicks until the other tab is chosen.
		case R.id.home_category_all:
			isRefresh = true;
			mType = 1;
			mDataShop.clear();
			bt_All.setEnabled(false);
			bt_Sales.setEnabled(true);
			getWeb(mType);
			break;
		case R.id.home_category_sales:
			isRefresh = true;
			mType = 2;
			mDataShop.clear();
			bt_All.setEnabled(true);
			bt_Sales.setEnabled(false);
			getWeb(mType);
			break;
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.title_right_iv_shop:
			// Logs only whether a token exists, never its value.
			System.out.println("token:" + (TextUtils.isEmpty(Api.getToken()) ? "empty" : "set"));
			// A non-empty token opens the cart; otherwise NoLoginActivity is shown.
			if (!TextUtils.isEmpty(Api.getToken())) {
				Tools.intentClass(this, ShoppingBusCatagoryActivity.class, null);
			} else {
				Tools.intentClass(this, NoLoginActivity.class, null);
			}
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
		// Positions are one ahead of list indexes, so position 1 reads mDataShop.get(0).
		if (position >= 1 && position <= mDataShop.size()) {
			if (mDataShop.get(position - 1) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("product_id", mDataShop.get(position - 1).getId());
				bundle.putString("review_score", mDataShop.get(position - 1).getReviewScore());
				Tools.intentClass(this, ShopingBusActivity.class, bundle);
			}
		}
	}

	private void getWeb(int type) {
		showDialog();
		keyValues.clear();
		switch (type) {
		case 1:
			keyValues.put("orderby", "price");
			break;
		case 2:
			keyValues.put("orderby", "sales");
			break;
		}
		keyValues.put("typeCode", "goods");
		// Location is sent whatever mType is, read as strings from LocationTools at request time.
		keyValues.put("longitude", tools.getLongitude());
		keyValues.put("latitude", tools.getLatitude());
		// Start is the count already loaded, e.g. "20" after two full pages; a refresh or tab
		// switch resets it to "0".
		keyValues.put("iDisplayStart", mDataShop.size() + "");
		if (isRefresh) {
			keyValues.put("iDisplayStart", "0");
		}
		// Captured so the callbacks act on this request's mode even if isRefresh changes before
		// the reply.
		final boolean refresh = isRefresh;
		Api.fengWeiFood(keyValues, new Response.Listener<Result<List<FoodBean>>>() {
			@Override
			public void onResponse(Result<List<FoodBean>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						if (refresh) {
							mDataShop.clear();
						}
						List<FoodBean> mData = response.getData("products", new TypeToken<List<FoodBean>>() {
						});
						// A missing "products" field is treated as an empty page, so it reaches
						// the size-0 branch.
						if (mData == null) {mData = new ArrayList<FoodBean>();}
						if (mData.size() < 10 && mData.size() != 0) {
							// If every returned item is already in mDataShop by FoodBean.equals,
							// the page is dropped and updateXlistUI is not called. A page received
							// twice is therefore not added twice.
							if (!mDataShop.containsAll(mData)) {
								mDataShop.addAll(mData);
								updateXlistUI(xListView, mDataShop, mlocalAdapter, false, true);
							}
						} else if (mData.size() == 10) {
							if (!mDataShop.containsAll(mData)) {
								mDataShop.addAll(mData);
								updateXlistUI(xListView, mDataShop, mlocalAdapter, true, false);
							}
						} else if (mData.size() == 0) {
							updateXlistUI(xListView, mDataShop, mlocalAdapter, false, true);
						}
					} else if (response.getRet() == 11010) {
						// This return code gets the same handling as any other failure: the list
						// is kept and the message is shown only in debug builds.
						updateXlistUI(xListView, mDataShop, mlocalAdapter, false, true);
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(), true);
						}
					} else {
						updateXlistUI(xListView, mDataShop, mlocalAdapter, false, true);
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(), true);
						}
					}
				} else {
					updateXlistUI(xListView, mDataShop, mlocalAdapter, false, true);
				}
				hideDialog();
			}
		}, new Response.ErrorListener()

		{
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error during a refresh or tab switch empties the list before
				// redrawing. During load-more the loaded items stay.
				if (refresh) {
					mDataShop.clear();
				}
				updateXlistUI(xListView, mDataShop, mlocalAdapter, false, true);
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
