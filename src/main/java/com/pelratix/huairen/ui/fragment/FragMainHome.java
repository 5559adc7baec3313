/*
 * Drives the travel home screen: it binds the layout's views, makes itself the click, refresh,
 * banner and weather listener, and fills a banner, a single "today" card, a hot-item grid and a
 * weather line. Content arrives from three Api.getApp requests, one per module code; each request
 * fills its own list, and every response or error calls updateAdapter, which redraws all three
 * sections from whatever the lists hold at that moment. Weather comes from an AMap forecast search
 * whose callback writes the text view. updateUiView, called on every resume, reloads everything
 * only on the first call or when the stored city coordinates have changed.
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
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.CityListActivity;
import com.pelratix.huairen.ui.activity.HistoryInfoActivity;
import com.pelratix.huairen.ui.activity.HomeAboutActivity;
import com.pelratix.huairen.ui.activity.HomeFoodListActivity;
import com.pelratix.huairen.ui.activity.HomeGotoActivity;
import com.pelratix.huairen.ui.activity.HomeHotelListyActivity;
import com.pelratix.huairen.ui.activity.HomePlayeListActivity;
import com.pelratix.huairen.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.huairen.ui.activity.HomeShopActivity;
import com.pelratix.huairen.ui.activity.HomeStrategyActivity;
import com.pelratix.huairen.ui.activity.OldHistoryActivity;
import com.pelratix.huairen.ui.adapter.GridviewBaseAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerClickItemLister;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.CircleImageView;
import com.pelratix.huairen.widget.GuoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页，旅游界面的fragment
 * 
 */
public class FragMainHome extends TravelBaseFragment implements AdapterView.OnItemClickListener,
        GuoBannerScrollerClickItemLister, PullToRefreshBase.OnRefreshListener2<ScrollView>,
        WeatherSearch.OnWeatherSearchListener {
    /**
     * Entry buttons on the home screen; all of them route to onClick, which dispatches on the view
     * id.
     */
    private TextView mTv_TitleAdrss, home_center_go, home_center_scenery, home_center_strategy, home_center_hotel,
            home_center_shop, home_center_foot, home_center_play, home_center_about;
    private ImageView mImg_PushInfo;
    private TextView mTv_Old_Author, mTv_Old_Title, mTv_Old_adress, tv_old_timey, tv_old_city, mTv_Weather, tv_More;
    private LinearLayout ll_Home;
    private NetworkImageView mImg_Old_Bg;
    private CircleImageView mImg_Icon;
    private GuoGridView mGridViewHot;

    /**
     * Each of the three data lists is created in initDate, cleared in updateUiView before a
     * reload, and refilled only by its own request callback.
     */
    private List<ComHomeBaseModen> mDataBanner;// banner fist list data
    private List<ComHomeBaseModen> mDataToday;// 今日尚卫 list data
    private List<ComHomeBaseModen> mDataHot;// 热点推荐 list data
    /**
     * Picture URLs taken from mDataBanner in the same order, so a banner position indexes both
     * lists.
     */
    private List<String> mDataBannerImage;// banner image list

    private GridviewBaseAdapter gridBaseAdapter; // 热点推荐 listviewadpter
    private GuoBannerScrollerView mBannerView;
    private LinearLayout home_helf;

    /**
     * Replaced in initDate by entry 0 of Api.getCityMessage(), and later by a city passed in the
     * fragment arguments.
     */
    private String mCityName = "尚志市";
    /**
     * One map shared by all three requests; each request clears it and puts its own code and start
     * offset before calling Api.getApp.
     */
    private Map<String, String> mKeyValues = new HashMap<String, String>();
    /**
     * Module codes sent as the "code" parameter: today card, banner and hot grid.
     */
    private String mSt_Today_Code = "600001";
    private String mSt_Banner_Code = "600002";
    private String mSt_Hot_Code = "600003";

    /**
     * Reused for every navigation; each branch that fills it clears it first so no extra keys
     * reach the next screen.
     */
    private Bundle mBundle = new Bundle();

    /**
     * The item shown on the today card, set by setTodayDate and opened when that card is tapped.
     */
    private ComHomeBaseModen mComInfo; // 今日尚卫 已经选择的项目

    private WeatherSearchQuery mQuery;// 天气查询
    private WeatherSearch mWeatherSearch;
    /**
     * Stays false until updateUiView has loaded content once, which forces that first load even
     * when the coordinates match.
     */
    private boolean isBackGround = false; // 是否已经进入过窗体
    private int width, height; // home_helf 对象的高宽。
    /**
     * Coordinates of the last load, taken from entries 4 and 5 of Api.getCityMessage();
     * updateUiView reloads when either one differs.
     */
    private String lon = "", lat = "";
    private String TAG = FragMainHome.class.toString();
    private HotCityModen hotCityModen;

    /**
     * Reused buffer for the weather text; it is emptied before each new forecast is written.
     */
    private StringBuffer strWeather = new StringBuffer();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initDate, because initDate calls setMode on mPullToView, which
        // initViews looks up. initDate must also run before searchLiveWeather, since the query
        // uses the city name that initDate reads.
        mMainView = inflater.inflate(R.layout.frag_main_home, container, false);
        initViews();
        registerListener();
        initDate();
        searchLiveWeather(); // 初始获取资源的当前的天气
        // The coordinates are stored after the views are built, so the first onResume finds them
        // unchanged; the isBackGround flag is what still triggers the first content load there.
        lon = Api.getCityMessage().get(4);
        lat = Api.getCityMessage().get(5);
        return mMainView;
    }

    @Override
    protected void initDate() {
        // The lists are created here, and updateUiView and the callbacks later clear and fill
        // them; they must exist before onResume runs.
        mPullToView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只支持下拉刷新
        mDataBanner = new ArrayList<ComHomeBaseModen>();
        mDataToday = new ArrayList<ComHomeBaseModen>();
        mDataHot = new ArrayList<ComHomeBaseModen>();
        mDataBannerImage = new ArrayList<String>();
        mCityName = Api.getCityMessage().get(0);
    }

    @Override
    protected void initDebugDate() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        mTv_TitleAdrss = (TextView) mMainView.findViewById(R.id.frag_home_title_tv_place);
        mPullToView = (PullToRefreshScrollView) mMainView.findViewById(R.id.frag_main_scroview);
        mBannerView = (GuoBannerScrollerView) mMainView.findViewById(R.id.public_banner_item);
        // The banner's layout params come from Tools.getBannerLayou, which fixes its size against
        // the activity.
        mBannerView.setLayoutParams(Tools.getBannerLayou(getActivity()));// 设置banner高宽比例
        home_center_go = (TextView) mMainView.findViewById(R.id.home_center_go);
        home_center_scenery = (TextView) mMainView.findViewById(R.id.home_center_scenery);
        home_center_strategy = (TextView) mMainView.findViewById(R.id.home_center_strategy);
        home_center_hotel = (TextView) mMainView.findViewById(R.id.home_center_hotel);
        home_center_shop = (TextView) mMainView.findViewById(R.id.home_center_shop);
        home_center_foot = (TextView) mMainView.findViewById(R.id.home_center_foot);
        home_center_play = (TextView) mMainView.findViewById(R.id.home_center_play);
        home_center_about = (TextView) mMainView.findViewById(R.id.home_center_about);

        mImg_PushInfo = (ImageView) mMainView.findViewById(R.id.home_message);
        mImg_PushInfo.setVisibility(View.VISIBLE);
        mTv_Old_Author = (TextView) mMainView.findViewById(R.id.home_old_tv_author);
        mTv_Old_Title = (TextView) mMainView.findViewById(R.id.home_old_tv_title);
        mTv_Old_adress = (TextView) mMainView.findViewById(R.id.home_old_tv_adress);
        mImg_Old_Bg = (NetworkImageView) mMainView.findViewById(R.id.home_old_img_bg);
        mImg_Icon = (CircleImageView) mMainView.findViewById(R.id.home_old_icon);
        mGridViewHot = (GuoGridView) mMainView.findViewById(R.id.home_hot_gridview);
        tv_old_timey = (TextView) mMainView.findViewById(R.id.home_old_tv);
        tv_old_city = (TextView) mMainView.findViewById(R.id.old_time_city);
        ll_Home = (LinearLayout) mMainView.findViewById(R.id.home_old_ll);

        // The grid gets an adapter with no items; updateAdapter fills it with mDataHot after each
        // response.
        gridBaseAdapter = new GridviewBaseAdapter(getActivity());
        mGridViewHot.setAdapter(gridBaseAdapter);
        // The grid does not take focus, which keeps it from pulling the enclosing scroll view's
        // attention.
        mGridViewHot.setFocusable(false);
        mTv_Weather = (TextView) mMainView.findViewById(R.id.ole_time_weather);// 当前天气
        tv_More = (TextView) mMainView.findViewById(R.id.home_hot_btn_more);
    }

    /**
     * Every view registered here sends its clicks to onClick; a new button also needs a matching
     * case there.
     */
    void registerListener() {
        mTv_TitleAdrss.setOnClickListener(this);
        home_center_go.setOnClickListener(this);
        home_center_scenery.setOnClickListener(this);
        home_center_strategy.setOnClickListener(this);
        home_center_hotel.setOnClickListener(this);
        home_center_shop.setOnClickListener(this);
        home_center_foot.setOnClickListener(this);
        home_center_play.setOnClickListener(this);
        home_center_about.setOnClickListener(this);
        mImg_PushInfo.setOnClickListener(this);
        tv_old_timey.setOnClickListener(this);
        ll_Home.setOnClickListener(this);
        mPullToView.setOnRefreshListener(this); // 刷新回调
        mGridViewHot.setOnItemClickListener(this);
        tv_More.setOnClickListener(this);
        mBannerView.setOnItemClick(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (null != mBannerView) {
                mBannerView.setIsPlay(false);
            }
        } else {
            if (null != mBannerView) {
                mBannerView.setIsPlay(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment already stopped the banner in onHiddenChanged, so only a visible one
        // needs stopping here.
        if (null != mBannerView && !isHidden()) {
            mBannerView.setIsPlay(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mBannerView) {
            mBannerView.setIsPlay(true);
        }
        // This runs on every resume, but it only reloads data on the first call or after the city
        // coordinates change.
        updateUiView();
    }

    /**
     * 保存城市字段
     * 
     * @param hotCityModen
     */
    private void saveCityMessage(HotCityModen hotCityModen) {
        // The six city fields go into the "file_city_info" preference file under fixed
        // "file_city_*" keys.
        SharePreferenceManager mShareInstacen = SharePreferenceManager.getInstance();
        mShareInstacen.createFile(getActivity(), "file_city_info");
        mShareInstacen.setValue("file_city_name", hotCityModen.getName());
        mShareInstacen.setValue("file_city_province", hotCityModen.getProvince());
        mShareInstacen.setValue("file_city_city", hotCityModen.getCity());
        mShareInstacen.setValue("file_city_county", hotCityModen.getCounty());
        mShareInstacen.setValue("file_city_lon", hotCityModen.getLon());
        mShareInstacen.setValue("file_city_lat", hotCityModen.getLat());
    }

    /** 得到前一个界面传递过来的城市等。 */
    public void updateUiView() {
        // A HotCityModen passed under "hotCityModen" is saved and becomes the displayed city; a
        // missing bundle or entry keeps the current name.
        Bundle bundle = getArguments();
        if (null != bundle) {
            hotCityModen = (HotCityModen) bundle.getSerializable("hotCityModen");
            // 在这儿判断 若是为空 则不保存
            if (null != hotCityModen) {
                saveCityMessage(hotCityModen);
                mCityName = hotCityModen.getName();
            }
        }
        // 经纬度改变了或第一次进入时执行
        if (!Api.getCityMessage().get(4).equals(lon) || !Api.getCityMessage().get(5).equals(lat)
                || !isBackGround) {
            // Runs when lon or lat differs from the stored pair, or on the first call while
            // isBackGround is false.
            lon = Api.getCityMessage().get(4);
            lat = Api.getCityMessage().get(5);
            isBackGround = true;
            // An empty city name falls back to the default name resource for the title and both
            // city-named buttons.
            if (TextUtils.isEmpty(mCityName)) {
                mTv_TitleAdrss.setText(getString(R.string.com_title_adres_name));
                home_center_go.setText("走进" + getString(R.string.com_title_adres_name));
                home_center_play.setText("玩在" + getString(R.string.com_title_adres_name));
            } else {
                mTv_TitleAdrss.setText(mCityName);
                home_center_go.setText("走进" + mCityName);
                home_center_play.setText("玩在" + mCityName);
            }

            if (!Tools.isEmpty(mCityName)) {
                tv_old_city.setText("今日" + mCityName);
            } else {
                tv_old_city.setText(getString(R.string.com_today_city_name));
            }
            // The lists are emptied before new requests are sent, so a failed request leaves its
            // section empty instead of showing the previous city's data.
            mDataBanner.clear();
            mDataHot.clear();
            mDataToday.clear();
            // The weather is searched again here so it refers to the same city as the content
            // being loaded.
            searchLiveWeather(); // 天气获取和当前地点获取必须为同一城市
            getWeb(); // 网络请求
        }
    }

    // 刷新数据
    private void updateAdapter() {
        // This redraws all three sections at once, so it is safe to call after each response in
        // any order; sections whose request has not returned yet draw from empty or older lists.
        switchString(mDataBanner);
        setTodayDate(); // 显示今日尚卫
        if (null != gridBaseAdapter && null != mDataHot) {
            gridBaseAdapter.setItemsAndUpdate(mDataHot);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into mDataHot, which must match the list the
        // grid adapter was last given.
        if (mDataHot.size() > 0) {
            intentActivityFromType(mDataHot.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        if (MyDebugManager.IS_DEBUG_TEST) {
            Log.e(TAG, "单击了中间的按钮 ");
        }
        int tag = v.getId();
        switch (tag) {
        case R.id.frag_home_title_tv_place:
            // The city list is opened for a result under MyGlobalManager.RequestCityCode.
            Tools.intentResultClass(getActivity(), MyGlobalManager.RequestCityCode, CityListActivity.class, null);
            break;
        case R.id.home_message:
            goActivity(HistoryInfoActivity.class, null); // 历史推送
            break;
        case R.id.home_center_go:
            // "Go to" and "play" screens get the current city name under "com_title_name".
            mBundle.clear();
            mBundle.putString("com_title_name", mCityName);
            goActivity(HomeGotoActivity.class, mBundle);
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
            goActivity(HomeShopActivity.class, null);
            break;
        case R.id.home_center_foot:
            goActivity(HomeFoodListActivity.class, null);
            break;
        case R.id.home_center_play:
            mBundle.clear();
            mBundle.putString("com_title_name", mCityName);
            goActivity(HomePlayeListActivity.class, mBundle);
            Log.e(TAG, "单击了玩在嵝峒的按钮 ");
            break;
        case R.id.home_center_about:
            goActivity(HomeAboutActivity.class, null);
            break;
        case R.id.home_hot_btn_more:
            goActivity(HomeSceneAreaListActivity.class, null);
            break;
        case R.id.home_old_tv:
            mBundle.clear();
            mBundle.putString("com_title_name", mCityName);
            goActivity(OldHistoryActivity.class, mBundle);
            break;
        case R.id.home_old_ll:
            mBundle.clear();
            // Nothing opens until setTodayDate has stored a today item.
            if (null != mComInfo) {
                intentActivityFromType(mComInfo);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    // 天气查询
    private void searchLiveWeather() {
        // A name shaped like "A-B" is cut at the first dash, so "A-B" becomes "A". A dash at index
        // 0 is not treated as a separator, so the name is left whole.
        String areaName = mCityName;
        if (areaName.indexOf("-") > 0) { // 为尚志-尚志
            areaName = areaName.split("-")[0];
        }
        // Type 2 is AMap's forecast type, so results arrive in onWeatherForecastSearched and not
        // in the live-weather callback.
        mQuery = new WeatherSearchQuery(areaName, 2); // 天气预报
        mWeatherSearch = new WeatherSearch(getActivity());
        mWeatherSearch.setOnWeatherSearchListener(this);
        mWeatherSearch.setQuery(mQuery);
        mWeatherSearch.searchWeatherAsyn();
    }

    @Override
    protected void refrshDate() {
    }

    @Override
    protected void loadMoreDate() {

    }

    /**
     * The progress dialog shown here is hidden only by the banner request's callbacks; the hot and
     * today callbacks only redraw.
     */
    private void getWeb() {
        showDialog();
        getWebHot(); // 热点推荐
        getWebOld(); // 今日尚卫
        getWebBanner();
    }

    // banner集合
    private void getWebBanner() {
        // The banner request is sent last of the three. It clears and refills the shared parameter
        // map like the others.
        mKeyValues.clear();
        mKeyValues.put("code", mSt_Banner_Code);
        mKeyValues.put("start", "0");
        Api.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseModen>>>() {
            @Override
            public void onResponse(Result<List<ComHomeBaseModen>> response) {
                if (null != response) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        // The old banner list is cleared only on a successful return code. A
                        // failed code or a null response keeps the existing list.
                        mDataBanner.clear();
                        List<ComHomeBaseModen> mData = response.getData("appModuleInfos",
                                new TypeToken<List<ComHomeBaseModen>>() {
                                });
                        if (mData != null && mData.size() != 0) {
                            mDataBanner.addAll(mData);
                        }
                    }
                }
                // The dialog is hidden and the views redrawn on success, on failure and on error
                // alike.
                hideDialog(); // 隐藏进度框，数据刷新。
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
     * This copies each item's picture URL in list order, then hands the full list to the banner
     * view. An empty list gives the banner no images.
     */
    private void switchString(List<ComHomeBaseModen> items) {
        mDataBannerImage.clear();
        for (int i = 0; i < items.size(); i++) {
            mDataBannerImage.add(items.get(i).getPicUrl());
        }
        mBannerView.setDates(mDataBannerImage); // 设置banner 图片
    }

    // 今日尚卫 集合 600001
    private void getWebOld() {
        mKeyValues.clear();
        mKeyValues.put("code", mSt_Today_Code);
        mKeyValues.put("start", "0");
        Api.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseModen>>>() {
            @Override
            public void onResponse(Result<List<ComHomeBaseModen>> response) {
                if (null != response) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        // The today list is cleared only on a successful return code; a list that
                        // is null or empty leaves it empty.
                        mDataToday.clear();
                        List<ComHomeBaseModen> mData = response.getData("appModuleInfos",
                                new TypeToken<List<ComHomeBaseModen>>() {
                                });
                        if (mData != null && mData.size() != 0) {
                            mDataToday.addAll(mData);
                        }
                    }
                }
                updateAdapter();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateAdapter();
            }
        });
    }

    // 热点推荐集合 600003
    private void getWebHot() {
        mKeyValues.clear();
        mKeyValues.put("code", mSt_Hot_Code);
        mKeyValues.put("start", "0");
        Api.getApp(mKeyValues, new Response.Listener<Result<List<ComHomeBaseModen>>>() {
            @Override
            public void onResponse(Result<List<ComHomeBaseModen>> response) {
                if (null != response) {
                    if (response.getRet() == Api.RECODE_SUC) {
                        mDataHot.clear();
                        // Timing is logged around the parsing of the hot list; the end time is
                        // logged only when items were returned.
                        long start = System.currentTimeMillis();
                        Log.e("Time", "start:>>>>>>>>>>>>>>>>>>>" + start);
                        List<ComHomeBaseModen> mData = response.getData("appModuleInfos",
                                new TypeToken<List<ComHomeBaseModen>>() {
                                });
                        if (mData != null && mData.size() != 0) {
                            mDataHot.addAll(mData);
                            long end = System.currentTimeMillis() - start;
                            Log.e("Time", "end:>>>>>>>>>>>>>>>>>>>" + end);
                        }
                    }
                }
                updateAdapter();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateAdapter();
            }
        });

    }

    // 设置 今日尚卫 的几个数据 结构body效果 图片效果
    private void setTodayDate() {
        // Only the first today item is shown; the rest of the list is not displayed.
        ComHomeBaseModen info = null; // 取得0 若是没有返回null
        if (mDataToday != null && mDataToday.size() > 0) {
            info = mDataToday.get(0);
        }
        if (info != null) {
            mComInfo = info;
            mTv_Old_Author.setText(info.getAuthor());
            mTv_Old_adress.setText(info.getRemark());
            mTv_Old_Title.setText(info.getTitle());
            if (!TextUtils.isEmpty(info.getPicUrl())) {
                // 设置背景图片
                ApplicationData.globalContext.setImageView(mImg_Old_Bg, info.getPicUrl());// 加载背景
            }
            // The round icon uses the avatar first, then falls back to the background picture,
            // then to the banner2 drawable. For example, an item with no avatar but with a picture
            // URL shows that picture in both places.
            if (!TextUtils.isEmpty(info.getAvatar())) {
                ApplicationData.globalContext.setImageView(mImg_Icon, info.getAvatar()); // 网络加载图片
            } else {
                if (!TextUtils.isEmpty(info.getPicUrl())) {
                    ApplicationData.globalContext.setImageView(mImg_Icon, info.getPicUrl()); // 网络加载图片
                } else {
                    mImg_Icon.setImageResource(R.drawable.banner2);
                }
            }
            ll_Home.setVisibility(View.VISIBLE);
        } else {
            // With no today item the card is hidden, so it cannot be tapped.
            ll_Home.setVisibility(View.GONE);
        }
    }

    // 这个接口是将banner点击事件传递过来
    @Override
    public void onClickItem(int position) {
        Log.e("FragMainHome positong  = ", "" + position);
        // Positions outside the banner list are ignored, which guards against clicks arriving
        // while the list is being rebuilt.
        if (mDataBanner != null && mDataBanner.size() > position) {
            ComHomeBaseModen info = mDataBanner.get(position);
            if (null != info) {
                mBundle.clear();
                intentActivityFromType(mDataBanner.get(position));
            }
        }
    }

    private void goActivity(Class<?> cls, Bundle bundle) {
        Tools.intentClass(getActivity(), cls, bundle);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getWeb();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        getWeb();
    }

    @Override
    public boolean onBackPressed() {
        // While a refresh is running, back ends the refresh and consumes the press; otherwise the
        // press goes on to the host.
        if (null != mPullToView && mPullToView.isRefreshing()) {
            mPullToView.onRefreshComplete();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int rCode) {
        // 1000 is AMap's success code; any other code leaves the previous weather text in place.
        if (rCode == 1000) {
            if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null) {
                // The text is built from the first forecast day as "city weather high°~low°"; for
                // example, city X, 晴, 25 and 15 give "X 晴 25°~15°". An empty daytime temperature
                // drops the "25°~" part, giving "X 晴 15°".
                strWeather.delete(0, strWeather.length());
                strWeather.append(weatherForecastResult.getForecastResult().getCity() + " "); // 城市
                strWeather.append(weatherForecastResult.getForecastResult().getWeatherForecast().get(0)
                        .getDayWeather() + " "); // 白天天气状况
                if (!Tools.isEmpty(weatherForecastResult.getForecastResult().getWeatherForecast().get(0).getDayTemp())) {
                    strWeather.append(weatherForecastResult.getForecastResult().getWeatherForecast().get(0)
                            .getDayTemp() + "°~"); // 最高气温
                }
                strWeather.append(weatherForecastResult.getForecastResult().getWeatherForecast().get(0)
                        .getNightTemp() + "°"); // 最低气温
                mTv_Weather.setText(strWeather);
            }
        }
    }
}
