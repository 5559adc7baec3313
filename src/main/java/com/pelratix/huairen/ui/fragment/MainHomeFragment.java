/*
 * Shows the home screen: the current city's name, a banner carousel, a "today in history" panel, a
 * grid of hot items, and the day's weather forecast. onCreateView builds and wires the views
 * first, because initDate needs the pull-to-refresh view that initViews finds. On each resume,
 * updateUiView reloads only if the stored longitude or latitude from HttpMain.getCityMessage() has
 * changed, or if nothing has been loaded yet. A reload relabels the city, clears the three lists,
 * starts a weather search and sends three HttpMain.getApp requests; their callbacks refill the
 * lists and redraw. Pull-to-refresh sends the three requests again without changing the city.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.HistoryInfoActivity;
import com.pelratix.huairen.ui.activity.HomeAboutActivity;
import com.pelratix.huairen.ui.activity.HomeFoodListActivity;
import com.pelratix.huairen.ui.activity.HomeGotoAreaActivity;
import com.pelratix.huairen.ui.activity.HomeHotelListyActivity;
import com.pelratix.huairen.ui.activity.HomePlayeListActivity;
import com.pelratix.huairen.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.huairen.ui.activity.HomeShopListActivity;
import com.pelratix.huairen.ui.activity.HomeStrategyActivity;
import com.pelratix.huairen.ui.activity.OldHistoryActivity;
import com.pelratix.huairen.ui.adapter.GridviewBaseAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerClickItemLister;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.CircleImageView;
import com.pelratix.huairen.widget.GuoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description:主页界面面板
 * 
 */
public class MainHomeFragment extends TravelBaseFragment implements
		AdapterView.OnItemClickListener, GuoBannerScrollerClickItemLister,
		PullToRefreshBase.OnRefreshListener2<ScrollView>, WeatherSearch.OnWeatherSearchListener {
	private GuoGridView mGridViewHot;

	private GuoBannerScrollerView mBannerView;
	private LinearLayout m_Line_HomeDay;// 今日回忆
	private TextView m_Txt_Adress;
	private TextView m_Txt_Center_go;
	private TextView m_Txt_Center_scenery;
	private TextView m_Txt_Center_strategy;
	private TextView m_Txt_Center_hotel;
	private TextView m_Txt_Center_shop;
	private TextView m_Txt_Center_foot;
	private TextView m_Txt_Center_play;
	private TextView m_Txt_Center_about;
	private TextView m_Txt_Old_Title;
	private TextView m_Txt_Old_Author;
	private TextView m_Txt_Old_adress;
	private TextView m_Txt_Old_timey;//历史上的今天
	private TextView m_Txt_HotMore;// 热门旅拍
	private TextView m_Txt_old_city;
	private TextView m_Txt_Weather;//日历上当天天气
	/**
	 * Reused for each forecast result and emptied before every rebuild, so the text never carries
	 * over from an earlier search.
	 */
	private StringBuffer m_StrBufWeather = new StringBuffer();
	private NetworkImageView m_ImgView_Old_Bg;
	private CircleImageView m_ImgView_Icon;
	private ImageView m_ImgView_PushOpen;

	private GridviewBaseAdapter gridBaseAdapter;

	private int height;
	private int width;

	private LinearLayout home_helf;

	/**
	 * Filled only by the request callbacks; updateUiView clears all three before a reload.
	 */
	private List<ComHomeBaseModen> mDataBanner, mDataToday, mDataHot;

	private List<ComHomeBaseModen> m_DataHot;

	/**
	 * The "today" item currently shown. Clicking the today panel opens it.
	 */
	private ComHomeBaseModen m_ComInfo;

	private HotCityModen hotCityBean;

	/**
	 * Replaced in initDate by getCityMessage().get(0), and in updateUiView by the name of a city
	 * passed in the arguments.
	 */
	private String m_Str_CityName = ApplicationData.mStrCity;

	private Map<String, String> m_MapParams = new HashMap<String, String>();// 请求参数集合

	/**
	 * Each code is sent as the "code" parameter. It selects which list the shared response field
	 * "appModuleInfos" returns.
	 */
	private String m_Str_Today_Code = "600001";// 旧时光请求参数
	private String m_Str_Banner_Code = "600002";// 轮播
	private String m_Str_Hot_Code = "600003";// 热门

	private List<String> mDataBannerImage;

	/**
	 * Shared by every click that opens a screen, so each user clears it before putting anything
	 * in.
	 */
	private Bundle m_Bundle = new Bundle();

	// 是否已加载过界面数据
	private boolean isBackGround = false;
	/**
	 * The last coordinates a load was made for. updateUiView compares them with the stored city to
	 * decide whether to reload.
	 */
	private String lon = "";
	private String lat = "";
	private String TAG = MainHomeFragment.class.toString();
	
	private WeatherSearchQuery mQuery;
	private WeatherSearch mWeatherSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.frag_main_home, container, false);
		// 初始化界面
		initViews();

		// 注册监听
		registerListener();

		// 初始化数据
		initDate();
		// This runs after initDate, so the query uses the city from getCityMessage().get(0), not
		// ApplicationData.mStrCity.
		searchLiveWeather();
		// These are set after the first weather search, so on the first onResume the coordinates
		// already match. That first reload happens only because isBackGround is still false.
		lon = HttpMain.getCityMessage().get(4);
		lat = HttpMain.getCityMessage().get(5);
		return mMainView;
	}

	@Override
	protected void initDate() {
		// mPullToView must already be set by initViews, or this call fails.
		mPullToView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mDataBanner = new ArrayList<ComHomeBaseModen>();
		mDataToday = new ArrayList<ComHomeBaseModen>();
		mDataHot = new ArrayList<ComHomeBaseModen>();
		mDataBannerImage = new ArrayList<String>();
		m_Str_CityName = HttpMain.getCityMessage().get(0);
	}

	/**
	 * 初始化调试数据
	 */
	@Override
	protected void initDebugDate() {

	}

	/**
	 * 初始化界面数据
	 * */
	@Override
	protected void initViews() {
		super.initViews();
		m_Txt_Adress = (TextView) mMainView
				.findViewById(R.id.frag_home_title_tv_place);
		m_Txt_Adress.setVisibility(View.VISIBLE);

		mPullToView = (PullToRefreshScrollView) mMainView
				.findViewById(R.id.frag_main_scroview);

		mBannerView = (GuoBannerScrollerView) mMainView
				.findViewById(R.id.public_banner_item);
		// Sizes the carousel from the activity through Tools.getBannerLayou before any images are
		// given to it.
		mBannerView.setLayoutParams(Tools.getBannerLayou(getActivity()));

		ApplicationData.globalContext.addStackView(mBannerView);

		m_Txt_Center_go = (TextView) mMainView.findViewById(R.id.home_center_go);
		m_Txt_Center_scenery = (TextView) mMainView
				.findViewById(R.id.home_center_scenery);
		m_Txt_Center_strategy = (TextView) mMainView
				.findViewById(R.id.home_center_strategy);
		m_Txt_Center_hotel = (TextView) mMainView
				.findViewById(R.id.home_center_hotel);
		m_Txt_Center_shop = (TextView) mMainView
				.findViewById(R.id.home_center_shop);
		m_Txt_Center_foot = (TextView) mMainView
				.findViewById(R.id.home_center_foot);
		m_Txt_Center_play = (TextView) mMainView
				.findViewById(R.id.home_center_play);
		m_Txt_Center_about = (TextView) mMainView
				.findViewById(R.id.home_center_about);
		m_ImgView_PushOpen = (ImageView) mMainView.findViewById(R.id.home_message);
		m_ImgView_PushOpen.setVisibility(View.VISIBLE);// 显示
		m_Txt_Old_Author = (TextView) mMainView.findViewById(R.id.home_old_tv_author);
		m_Txt_Old_Title = (TextView) mMainView.findViewById(R.id.home_old_tv_title);
		m_Txt_Old_adress = (TextView) mMainView.findViewById(R.id.home_old_tv_adress);
		m_ImgView_Old_Bg = (NetworkImageView) mMainView.findViewById(R.id.home_old_img_bg);
		m_ImgView_Icon = (CircleImageView) mMainView.findViewById(R.id.home_old_icon);
		
		mGridViewHot = (GuoGridView) mMainView.findViewById(R.id.home_hot_gridview);
		
		m_Txt_Old_timey = (TextView) mMainView.findViewById(R.id.home_old_tv);
		m_Txt_old_city = (TextView) mMainView.findViewById(R.id.old_time_city);
		m_Line_HomeDay = (LinearLayout) mMainView.findViewById(R.id.home_old_ll);

		gridBaseAdapter = new GridviewBaseAdapter(getActivity());
		mGridViewHot.setAdapter(gridBaseAdapter);
		// Keeps the grid from taking focus inside the scroll view.
		mGridViewHot.setFocusable(false);
		m_Txt_Weather = (TextView) mMainView.findViewById(R.id.ole_time_weather);
		m_Txt_HotMore = (TextView) mMainView.findViewById(R.id.home_hot_btn_more);
	}

	/**
	 * 注册相关的监听事件
	 * */
	protected void registerListener() {
		// The fragment itself handles every click; onClick tells the views apart by their id.
		m_Txt_Adress.setOnClickListener(this);
		m_Txt_Center_go.setOnClickListener(this);
		m_Txt_Center_scenery.setOnClickListener(this);
		m_Txt_Center_strategy.setOnClickListener(this);
		m_Txt_Center_hotel.setOnClickListener(this);
		m_Txt_Center_shop.setOnClickListener(this);
		m_Txt_Center_foot.setOnClickListener(this);
		m_Txt_Center_play.setOnClickListener(this);
		m_Txt_Center_about.setOnClickListener(this);
		m_ImgView_PushOpen.setOnClickListener(this);
		m_Txt_Old_timey.setOnClickListener(this);
		m_Line_HomeDay.setOnClickListener(this);
		
		
		mPullToView.setOnRefreshListener(this);
		
		mGridViewHot.setOnItemClickListener(this);
		m_Txt_HotMore.setOnClickListener(this);
		mBannerView.setOnItemClick(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {// 不在最前端界面显示

			if (mBannerView != null) {
				mBannerView.setIsPlay(false);
			}
		} else {// 重新显示到最前端中

			if (mBannerView != null) {
				mBannerView.setIsPlay(true);
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// If the fragment is hidden, onHiddenChanged has already stopped the carousel, so only a
		// visible one is stopped here.
		if (mBannerView != null && !isHidden()) {
			mBannerView.setIsPlay(false);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the carousel on every resume, then decides whether the data needs reloading.
		if (mBannerView != null) {
			mBannerView.setIsPlay(true);
		}
		updateUiView();
	}

	/**
	 * Writes all six fields of the chosen city to shared preferences under fixed keys, so they
	 * stay stored after this screen closes.
	 */
	private void saveCityMessage(HotCityModen hotCityBean) {
		SharePreferenceManager mShareInstacen = SharePreferenceManager
				.getInstance();
		mShareInstacen.setValue("file_city_name", hotCityBean.getName());
		mShareInstacen.setValue("file_city_province", hotCityBean.getProvince());
		mShareInstacen.setValue("file_city_city", hotCityBean.getCity());
		mShareInstacen.setValue("file_city_county", hotCityBean.getCounty());
		mShareInstacen.setValue("file_city_lon", hotCityBean.getLon());
		mShareInstacen.setValue("file_city_lat", hotCityBean.getLat());
	}

	public void updateUiView() {
		// The arguments stay with the fragment, so a city passed in is saved again and overrides
		// the name on every resume.
		Bundle bundle = getArguments();
		if (bundle != null) {
			hotCityBean = (HotCityModen) bundle.getSerializable("hotCityBean");
			if (hotCityBean != null) {
				saveCityMessage(hotCityBean);
				m_Str_CityName = hotCityBean.getName();
			}
		}

		// This reloads when lon or lat differs from the last loaded values, or when nothing has
		// been loaded yet.
		if (!HttpMain.getCityMessage().get(4).equals(lon) || !HttpMain
				.getCityMessage().get(5).equals(lat) || !isBackGround) {

			lon = HttpMain.getCityMessage().get(4);
			lat = HttpMain.getCityMessage().get(5);
			isBackGround = true;
			// With no city name, the default name from resources is used for the title and the two
			// buttons.
			if (TextUtils.isEmpty(m_Str_CityName)) {
				m_Txt_Adress.setText(getString(R.string.com_title_adres_name));
				m_Txt_Center_go.setText("走进" + getString(R.string.com_title_adres_name));
				m_Txt_Center_play.setText("玩在"+getString(R.string.com_title_adres_name));
			} else {
				// Longer names are shortened to their first two characters for the buttons and the
				// today label, while the title shows the full name. For example, a three-character
				// name ABC shows ABC in the title and "走进AB" on the go button.
				if(m_Str_CityName.length() > 2){
					String mtrName = m_Str_CityName.substring(0,2);
					m_Txt_Adress.setText(m_Str_CityName);
					m_Txt_Center_go.setText("走进" + mtrName);
					m_Txt_Center_play.setText("玩在"+mtrName);
					m_Txt_old_city.setText("今日"+mtrName);
				}else{
					m_Txt_Adress.setText(m_Str_CityName);
					m_Txt_Center_go.setText("走进" + m_Str_CityName);
					m_Txt_Center_play.setText("玩在"+m_Str_CityName);
					m_Txt_old_city.setText("今日"+m_Str_CityName);
				}
				
			}

			// The lists are cleared before the new requests, so a failed request leaves its
			// section empty rather than showing data for the old city.
			mDataBanner.clear();
			mDataHot.clear();
			mDataToday.clear();
			searchLiveWeather();
			getWeb();
		}
	}

	/**
	 * 更新所有界面控件数据
	 * */
	private synchronized void updateAdapter() {
		switchString(mDataBanner);
		setTodayDate();

	}

	private void updateHot() {
		// Pushes the whole hot list into the grid adapter, including an empty list after a
		// failure.
		if (gridBaseAdapter != null && mDataHot != null) {
			gridBaseAdapter.setItemsAndUpdate(mDataHot);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mDataHot directly. The only check here is that the list is not
		// empty.
		if (mDataHot.size() > 0) {
			intentActivityFromType(mDataHot.get(position));
		}
	}

	@Override
	public void onClick(View v) {
		if (MyDebugManager.IS_DEBUG_TEST)
			Log.e(TAG, "单击了中间的按钮 ");
		int tag = v.getId();
		switch (tag) {

		case R.id.home_message:
			goActivity(HistoryInfoActivity.class, null);
			break;
		case R.id.home_center_go:
			m_Bundle.clear();
			m_Bundle.putString("com_title_name", m_Str_CityName);
			goActivity(HomeGotoAreaActivity.class, m_Bundle);
			break;
		case R.id.home_center_scenery:
			goActivity(HomeSceneAreaListActivity.class, null);

			break;
		case R.id.home_center_strategy:
			goActivity(HomeStrategyActivity.class, null);
			break;
		case R.id.home_center_hotel:
			goActivity(HomeHotelListyActivity.class, null);
			break;
		case R.id.home_center_shop:
			goActivity(HomeShopListActivity.class, null);

			break;
		case R.id.home_center_foot:
			goActivity(HomeFoodListActivity.class, null);

			break;
		case R.id.home_center_play:
			m_Bundle.clear();
			m_Bundle.putString("com_title_name", m_Str_CityName);
			goActivity(HomePlayeListActivity.class, m_Bundle);
			Log.e(TAG, "单击了玩在朔州的按钮 ");
			break;
		case R.id.home_center_about:
			goActivity(HomeAboutActivity.class, null);
			break;

		case R.id.home_hot_btn_more:// 跳转到精选景区页面
			goActivity(HomeSceneAreaListActivity.class, null);

			break; 
		case R.id.home_old_tv:// 进入旧时光界面
			m_Bundle.clear();
			m_Bundle.putString("com_title_name", m_Str_CityName);
			goActivity(OldHistoryActivity.class, m_Bundle);
			break;
		case R.id.home_old_ll:// 今日旧时光界面
			m_Bundle.clear();
			// Does nothing until setTodayDate has shown at least one item.
			if (m_ComInfo != null) {
				intentActivityFromType(m_ComInfo);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected boolean hasCache() {
		// Always false, so this screen never reports a cache.
		return false;
	}

	private void searchLiveWeather() {
		String areaName = m_Str_CityName;
		// Only the part before the first "-" is searched, and only when "-" is not the first
		// character. "A-B" searches "A", while "-A" is searched unchanged.
		if (areaName.indexOf("-") > 0) {// 只取“-”前的地名查询
			areaName = areaName.split("-")[0];
		}
		
		mQuery = new WeatherSearchQuery(areaName, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
		// A new search object is made for each call, with this fragment as its listener. The
		// result arrives in onWeatherForecastSearched.
		mWeatherSearch = new WeatherSearch(getActivity());
		mWeatherSearch.setOnWeatherSearchListener(this);
		
		mWeatherSearch.setQuery(mQuery);
		mWeatherSearch.searchWeatherAsyn();
	}

	/**
	 * 加载网络数据
	 * */
	private void getWeb() {
		// Only the banner callback hides this dialog, on success or on error.
		showDialog();
		getWebHot();
		getWebOld();
		getWebBanner();
	}

	/**
	 * 获取轮播
	 * */
	private void getWebBanner() {
		// The three request methods take turns refilling m_MapParams with their own code, each
		// starting at "0".
		m_MapParams.clear();
		m_MapParams.put("code", m_Str_Banner_Code);
		m_MapParams.put("start", "0");
		HttpMain.getApp(m_MapParams, new Response.Listener<Result<List<ComHomeBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComHomeBaseModen>> response) {
				// Only a successful return code replaces the banner list. In every case the dialog
				// is hidden and the views are redrawn.
				if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
					mDataBanner.clear();
					List<ComHomeBaseModen> mData = response.getData(
							"appModuleInfos",
							new TypeToken<List<ComHomeBaseModen>>() {
							});
					if (mData != null && mData.size() != 0) {
						mDataBanner.addAll(mData);
					}
				}

				hideDialog();
				updateAdapter();

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
				updateAdapter();

			}
		});

	}

	/**
	 * 将轮播图URL转换为String型
	 * */
	private void switchString(List<ComHomeBaseModen> items) {
		// Rebuilds the URL list from scratch in banner order, so carousel position i matches
		// mDataBanner index i for onClickItem.
		mDataBannerImage.clear();
		for (int i = 0; i < items.size(); i++) {
			mDataBannerImage.add(items.get(i).getPicUrl());
		}
		// Any exception from the carousel is logged, so it cannot break the callback that called
		// this method.
		try {
			mBannerView.setDates(mDataBannerImage);
		} catch (Exception e) {
			Log.e("switchString", e.getMessage());
		}

	}

	/**
	 * 获取旧时光数据
	 * */
	private void getWebOld() {
		m_MapParams.clear();
		m_MapParams.put("code", m_Str_Today_Code);
		m_MapParams.put("start", "0");
		HttpMain.getApp(m_MapParams, new Response.Listener<Result<List<ComHomeBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComHomeBaseModen>> response) {
				if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
					mDataToday.clear();
					List<ComHomeBaseModen> mData = response.getData(
							"appModuleInfos",
							new TypeToken<List<ComHomeBaseModen>>() {
							});
					if (mData != null && mData.size() != 0) {
						mDataToday.addAll(mData);
					}
					
				}
				// Called on success and failure alike, so the today panel is redrawn from the
				// current list either way.
				updateAdapter();

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				updateAdapter();
			}
		});
	}

	/**
	 * 获取热门旅拍数据
	 * */
	private void getWebHot() {
		m_MapParams.clear();
		m_MapParams.put("code", m_Str_Hot_Code);
		m_MapParams.put("start", "0");

		HttpMain.getApp(m_MapParams, new Response.Listener<Result<List<ComHomeBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComHomeBaseModen>> response) {
				if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
					mDataHot.clear();
					// Times only the parsing of the response and logs it. A log line is written
					// only when the list is not empty.
					long start = System.currentTimeMillis();
					Log.e("Time", "start:>>>>>>>>>>>>>>>>>>>" + start);
					List<ComHomeBaseModen> mData = response.getData(
							"appModuleInfos",
							new TypeToken<List<ComHomeBaseModen>>() {
							});
					if (mData != null && mData.size() != 0) {
						mDataHot.addAll(mData);
						Log.e("Time","end:>>>>>>>>>>>>>>>>>>>"+(System.currentTimeMillis() - start));
					}
					
				}

				// Runs after any response, including one that is null or unsuccessful. After a
				// failure, the grid is redrawn with the list as it was cleared in updateUiView.
				updateHot();

			}
		}, new Response.ErrorListener() {       
			@Override
			public void onErrorResponse(VolleyError error) {
				updateHot();
			}
		});

	}

	/**
	 * 设置今日旧时光
	 */
	private void setTodayDate() {
		// Only the first item of the today list is shown.
		ComHomeBaseModen info = null;
		if (mDataToday != null && mDataToday.size() > 0) {
			info = mDataToday.get(0);
		}
		if (info != null) {
			m_ComInfo = info;
			m_Txt_Old_Author.setText(info.getAuthor());
			m_Txt_Old_adress.setText(info.getRemark());
			m_Txt_Old_Title.setText(info.getTitle());
			if (!TextUtils.isEmpty(info.getPicUrl())) {
				ApplicationData.globalContext.setImageView(m_ImgView_Old_Bg,
						info.getPicUrl());
			}

			// The round icon tries the avatar first, then the picture URL, then the bundled
			// banner2 drawable.
			if (!TextUtils.isEmpty(info.getAvatar())) {
				ApplicationData.globalContext.setImageView(m_ImgView_Icon,
						info.getAvatar());
			} else if (!TextUtils.isEmpty(info.getPicUrl())) {
				ApplicationData.globalContext.setImageView(m_ImgView_Icon,
						info.getPicUrl());
			} else {
				m_ImgView_Icon.setImageResource(R.drawable.banner2);
			}

			m_Line_HomeDay.setVisibility(View.VISIBLE);

		} else {
			// The whole panel is hidden when the list is empty.
			m_Line_HomeDay.setVisibility(View.GONE);
		}

	}

	/**
	 * 点击轮播图
	 */
	@Override
	public void onClickItem(int position) {

		Log.e("MainHomeFragment positong  = ", position + "");
		// Ignores positions outside the banner list, such as a click that arrives before the
		// banner data has loaded.
		if (mDataBanner == null || mDataBanner.size() <= position) {
			return;
		}
		ComHomeBaseModen info = mDataBanner.get(position);
		if (info != null) {
			m_Bundle.clear();
			intentActivityFromType(mDataBanner.get(position));
		}

	}

	/**
	 * Opens any ComHomeBaseModen it is given through intentActivityFromType, just like a click on
	 * a banner or a grid item.
	 */
	public void onClickItem(Object object) {
		// Items that are not ComHomeBaseModen are ignored.
		if (object == null || !(object instanceof ComHomeBaseModen)) {
			return;
		}

		ComHomeBaseModen info = (ComHomeBaseModen) object;

		intentActivityFromType(info);

	}

	/**
	 * 页面跳转
	 * 
	 * @param cls
	 * @param bundle
	 */
	private void goActivity(Class<?> cls, Bundle bundle) {
		// Every navigation here goes through Tools.intentClass. A null bundle is passed for
		// screens that need no city name.
		Tools.intentClass(getActivity(), cls, bundle);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Both pull directions fetch the three lists again but keep the current city.
		getWeb();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getWeb();
	}

	// 触发系统返回键
	@Override
	public boolean onBackPressed() {
		// Returns true only when a refresh was running; that refresh is completed instead of
		// leaving the screen.
		boolean isRefreshing = false;
		if (mPullToView != null && mPullToView.isRefreshing()) {
			mPullToView.onRefreshComplete();
			isRefreshing = true;
		}

		return isRefreshing;
	}

	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult result,
			int rCode) {
		// Only result code 1000 updates the text. Any other code leaves the previous weather
		// shown.
		if (rCode == 1000) {
			if (result != null && result.getForecastResult() != null) {
                 // Uses only the first forecast entry. With day weather W, day temperature 25 and
                 // night temperature 15, the text is "W 25°~15°"; if the day temperature is empty
                 // it is "W 15°".
                 m_StrBufWeather.delete(0, m_StrBufWeather.length());
                 m_StrBufWeather
						.append(result.getForecastResult().getWeatherForecast().get(0).getDayWeather() + " ");
                 if (!Tools.isEmpty(result.getForecastResult().getWeatherForecast().get(0).getDayTemp())) {
                     m_StrBufWeather.append(result.getForecastResult().getWeatherForecast().get(0).getDayTemp() + "°~");
                 }
				m_StrBufWeather
						.append(result.getForecastResult().getWeatherForecast().get(0).getNightTemp() + "°");
				m_Txt_Weather.setText(m_StrBufWeather);
			}

		}
		
	}

	/**
	 * Live weather results are not used, since searchLiveWeather only asks for a forecast.
	 */
	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
		
	}

}
