/*
 * Builds the travel-strategy home screen: a picture banner and two grids, each filled from its own
 * paged request to Api.getApp. onCreate finds the views and attaches the adapters, then initData
 * starts the three requests, and only then are the listeners attached. Every request reuses the
 * shared mKeyValues map, clearing it and putting in a module code plus a "start" offset equal to
 * how many items its list already holds, so results are appended rather than replaced. Grid clicks
 * index back into the same lists handed to the adapters, and a progress dialog covers the loading.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.ui.adapter.StrategyGridviewAdapter;
import com.pelratix.huairen.ui.adapter.StrategyGridviewTopAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerClickItemLister;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 主界面攻略
 * 
 */
public class HomeStrategyActivity extends BaseActivity implements GuoBannerScrollerClickItemLister,
	PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener {

	/**
	 * Pull-to-refresh container wrapping the page; its pull mode is set to DISABLED in initData.
	 */
	private PullToRefreshScrollView mPullToView;
	private GuoBannerScrollerView mBannerView;

	/* 攻略 */
	private GuoGridView mGuoGridview;
	private TextView tv_Cen_More;
	private GuoGridView mBeGuoGridview;
	/**
	 * Adapter for the upper grid, fed with mDataTravelAgency; the lower grid's adapter below is
	 * fed with mDataGood.
	 */
	private StrategyGridviewTopAdapter strGridViewTopAapter;
	private StrategyGridviewAdapter strGridViewAdapter;
	private TextView tv_Be_More;
	private ImageView mImg_Back;
	private ImageView mImg_More_Talk;
	private LinearLayout mLiner;
	private TextView mTv_Query;
	private TextView mTv_ownerTalk;
	private TextView mTv_talk;

	/* 界面数据 */
	private List<ComHomeBaseModen> mDataBanner;
	/**
	 * Travel entries in the order getWebTravelAgency appends them; positions in the upper grid
	 * index into this list, and its size becomes the next request's start offset.
	 */
	private List<ComHomeBaseModen> mDataTravelAgency;
	/**
	 * Entries from getWebGood, appended page by page; positions in the lower grid index into this
	 * list.
	 */
	private List<ComHomeBaseModen> mDataGood;
	/**
	 * Cleared on every grid item click.
	 */
	private Bundle mBundle = new Bundle();

	/* banner */
	private List<String> mDataBannerImage;

	/* 网络请求参数 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/* 旅行攻略code */
	private String mSt_Travel_Code = "600004";
	/* banner */
	private String mSt_Banner_Code = "600005";
	/**
	 * Module code sent as "code" by getWebGood; each of the three code fields selects which
	 * module's list the server returns.
	 */
	private String mSt_Godd_Code = "600006";
	private TextView title_tv_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strategy_activity);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {

		mImg_Back = (ImageView) this.findViewById(R.id.title_back_iv);
		title_tv_name = (TextView) this.findViewById(R.id.title_tv_name);
		title_tv_name.setText("旅游攻略");

		mPullToView = (PullToRefreshScrollView) this.findViewById(R.id.frag_main_scroview);
		mBannerView = (GuoBannerScrollerView) this.findViewById(R.id.public_banner_item);
		mBannerView.setLayoutParams(Tools.getBannerLayou(this));
		/* 攻略 */
		mGuoGridview = (GuoGridView) this.findViewById(R.id.strate_center_gridview);
		tv_Cen_More = (TextView) this.findViewById(R.id.strate_center_more);
		mBeGuoGridview = (GuoGridView) this.findViewById(R.id.strate_below_gridview);
		tv_Be_More = (TextView) this.findViewById(R.id.strate_below_more);

		strGridViewAdapter = new StrategyGridviewAdapter(this);
		strGridViewTopAapter = new StrategyGridviewTopAdapter(this);
		mGuoGridview.setAdapter(strGridViewTopAapter);
		mBeGuoGridview.setAdapter(strGridViewAdapter);

	}

	@Override
	protected void registerListener() {

		// 返回事件
		mImg_Back.setOnClickListener(this);

		mPullToView.setOnRefreshListener(this);
		mGuoGridview.setOnItemClickListener(this);
		mBeGuoGridview.setOnItemClickListener(this);
		// 更多
		tv_Cen_More.setOnClickListener(this);
		tv_Be_More.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The lists must exist before loading, because each request reads its list's size as the
		// start offset and each callback appends to it.
		mDataBanner = new ArrayList<>();
		mDataTravelAgency = new ArrayList<>();
		mDataGood = new ArrayList<>();
		mDataBannerImage = new ArrayList<>();

		if (MyDebugManager.IS_DEBUG_TEST) {
			loadMoreDate();
		} else {
			loadMoreDate();
		}

	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {

		// 返回事件
		case R.id.title_back_iv:
			finish();
			break;

		case R.id.strate_center_more:
			goToActivity(TravelCatagaryListActivity.class, null);
			break;
		default:
			break;
		}

	}

	/**
	 * 请求更多数据
	 */
	private void loadMoreDate() {
		// 更多数据
		getWeb();
	}

	/**
	 * Sends all three requests and then shows the progress dialog. Only the travel and good
	 * callbacks hide it, on success or error, so the banner request never closes the dialog and
	 * whichever of those two finishes first hides it.
	 */
	private void getWeb() {
		getWebBanner();
		getWebTravelAgency();
		getWebGood();
		showDialog();
	}

	private void getWebBanner() {
		// The shared map is cleared first so no key from the previous request carries into this
		// one; on the first load it holds code 600005 and start "0".
		mKeyValues.clear();
		mKeyValues.put("code", mSt_Banner_Code);
		mKeyValues.put("start", mDataBanner.size() + "");
		Api.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseModen>>>() {

			@Override
			public void onResponse(Result<List<ComHomeBaseModen>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						// The list is read from the "appModuleInfos" field of the payload; the
						// anonymous TypeToken carries the generic List type to the parser.
						List<ComHomeBaseModen> mData = response.getData("appModuleInfos",
							new TypeToken<List<ComHomeBaseModen>>() {
							});
						if (mData != null && mData.size() != 0) {
							mDataBanner.addAll(mData);
							// Rebuilds the banner's URL list from all accumulated banner items
							// each time, not only from the newest page.
							switchString(mDataBanner);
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

			}
		});

	}

	/*
	 * 转换成字符串
	 */
	private void switchString(List<ComHomeBaseModen> items) {
		// Cleared first so the banner gets exactly one URL per item, in item order, with nothing
		// left over from earlier calls.
		mDataBannerImage.clear();
		for (int i = 0; i < items.size(); i++) {
			mDataBannerImage.add(items.get(i).getPicUrl());
		}
		mBannerView.setDates(mDataBannerImage);
	}

	private void getWebTravelAgency() {
		mKeyValues.clear();
		mKeyValues.put("code", mSt_Travel_Code);
		// Offset comes from the items already held: with 8 travel items loaded, start is "8".
		mKeyValues.put("start", mDataTravelAgency.size() + "");
		Api.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseModen>>>() {

			@Override
			public void onResponse(Result<List<ComHomeBaseModen>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						List<ComHomeBaseModen> mData = response.getData("appModuleInfos",
							new TypeToken<List<ComHomeBaseModen>>() {
							});
						if (mData != null && mData.size() != 0) {
							mDataTravelAgency.addAll(mData);
							// Passes the whole accumulated list to the adapter so grid positions
							// match indexes in mDataTravelAgency.
							strGridViewTopAapter.setItemsAndUpdate(mDataTravelAgency);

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
				// Runs for every result code and for a null response, so the dialog closes after
				// any reply.
				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				hideDialog();
			}
		});
	}

	private void getWebGood() {
		mKeyValues.clear();
		mKeyValues.put("code", mSt_Godd_Code);
		mKeyValues.put("start", mDataGood.size() + "");
		// Page size for this request only; the other two requests send no iDisplayLength because
		// the map is cleared before each one.
		mKeyValues.put("iDisplayLength", "12");
		Api.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseModen>>>() {

			@Override
			public void onResponse(Result<List<ComHomeBaseModen>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						List<ComHomeBaseModen> mData = response.getData("appModuleInfos",
							new TypeToken<List<ComHomeBaseModen>>() {
							});
						// A missing or empty list leaves the grid unchanged.
						if (mData != null) {
							if (mData.size() != 0) {
								mDataGood.addAll(mData);

								strGridViewAdapter.setItemsAndUpdate(mDataGood);
							}
						}
					} else {
						// Unlike the other two requests, a non-success code here is shown to the
						// user whatever the debug flag says.
						Tools.showToast(response.getMsg(), true);
					}
				}
				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
			}
		});
	}

	/**
	 * 广告接口
	 */
	@Override
	public void onClickItem(int position) {
		// Banner taps only log the tapped position.
		Log.e("FragMainHome positong  = ", position + "");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Only closes the dialog; no further page is requested.
		hideDialog();
	}

	/**
	 * 两个gridview的item点击事件，按所在gridview打开对应数据
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's id tells which grid was tapped, and position indexes the list that grid's
		// adapter was given; a click from any other parent does nothing.
		int tag = parent.getId();
		mBundle.clear();
		if (tag == R.id.strate_center_gridview) {
			intentActivityFromType(mDataTravelAgency.get(position));
		} else if (tag == R.id.strate_below_gridview) {
			intentActivityFromType(mDataGood.get(position));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBannerView != null) {
			// Stops the banner's looping when the screen is destroyed.
			mBannerView.setIsLoop(false);
		}
	}
}
