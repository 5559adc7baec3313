/*
 * Runs the app's main screen: four bottom tabs, each backed by a fragment placed in frame_content.
 * switchFrame hides every fragment recorded in hashFragments. It then adds the chosen fragment on
 * its first visit, or shows it again with any new arguments merged in, and finally restyles the
 * tab labels. Tab changes come from clicks, from handler messages posted by onNewIntent and
 * onActivityResult, and from onCreate. Back presses go first to the fragment registered through
 * setSelectedFragment; otherwise two presses in a row exit, and the location callback writes a
 * district name into the title view.
 */
package com.pelratix.huairen.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.ui.fragment.FragMainHome;
import com.pelratix.huairen.ui.fragment.FragMainNews;
import com.pelratix.huairen.ui.fragment.FragMainOnlineShop;
import com.pelratix.huairen.ui.fragment.FragMainOwner;
import com.pelratix.huairen.ui.fragment.TravelBaseFragment;
import com.pelratix.huairen.ui.interfaces.BackHandledInterface;
import com.pelratix.huairen.ui.manager.ActivityManager;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.ui.manager.UpdateManager;
import com.pelratix.huairen.ui.service.GuoServiceLocation;
import com.pelratix.huairen.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainFrameActivity extends BaseActivity implements AMapLocationListener,BackHandledInterface {
	
	/**
	 * Tab indices; they also index isAdd and select the branches in switchFrame and upadteUiBtn.
	 */
	public static final int MAIN_TAB_HOME          = 0;
    public static final int MAIN_TAB_NAVI           = 1;
	public static final int MAIN_TAB_NEWS      		= 2;
	public static final int MAIN_TAB_OWNER          = 3;

	private FrameLayout fr_Content;
	private FrameLayout fr_btn_home, fr_btn_navi, fr_btn_news, fr_btn_owner;
	private TextView fr_tv_home, fr_tv_navi, fr_tv_news, fr_tv_owner;
	private FragmentTransaction fragTransaction;
	private FragmentManager fragmentManager;
	private FragMainHome frameHome;
	private FragMainOnlineShop frameOnlineShop;
	private FragMainNews frameNews;
	private FragMainOwner frmeOwner;
	/**
	 * Fragment that gets the first chance to handle back presses; it is set only through
	 * setSelectedFragment.
	 */
	private TravelBaseFragment travelBaseFragment;
	
	private ColorStateList tv_select_normal;
	private ColorStateList tv_unselect_normal;
	
	/**
	 * Stays -1 in this class, so switchFrame(curIndex, ...) falls to the default branch and shows
	 * the home tab.
	 */
	private int curIndex = -1;
	
	/**
	 * Every fragment added so far, keyed by its class name, so hideFrames can hide them all before
	 * a switch; each tab adds its fragment once, so there is one entry per visited tab.
	 */
	private HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();
	
	private TextView tv_CurPlace;
	//高德地图定位参数
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	
	/**
	 * Per-tab flag, set once the tab's fragment has been added to a transaction; later visits only
	 * show that instance.
	 */
	private boolean[] isAdd = new boolean[4];
	public static final String ACTION_TYPE = "ACTION_TYPE";
	public static final int REQUEST_LOGIN_OUT_CODE = 512;// 注销登录状态码
	
	@Override
	protected void onNewIntent(Intent intent) {
		boolean fromCar = intent.getBooleanExtra("FROM_CAR", false);
		if (fromCar) {
			// Same effect as REQUEST_SHOPPING_BUSS_CODE in onActivityResult: the handler opens tab 1
			// with the TAG argument set.
			handler.sendEmptyMessage(MAIN_TAB_NAVI);
		}
	}
	
	/**
	 * Only TravelBaseFragment instances are kept; any other object leaves the previous one in
	 * place.
	 */
	@Override
	public void setSelectedFragment(Object travelBaseFragment) {
		if (travelBaseFragment instanceof TravelBaseFragment) {
			this.travelBaseFragment = (TravelBaseFragment) travelBaseFragment;
		}
	}
	
	/**
	 * Not calling super keeps the fragment manager's state out of the bundle, so a recreated
	 * activity restores no fragments and starts again from home with isAdd all false.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.frameactivity_main);
		ApplicationData.globalContext.setCurrentActivity(this);
		initView();
		registerListener();
		initData();
		// Must be set before switchFrame below, which begins its transaction on it; initData runs
		// earlier so the color lists used by upadteUiBtn already exist.
		fragmentManager = getSupportFragmentManager();
		ActivityManager.setCurActivity(this);
		
		switchFrame(curIndex,null);
		startService();
	}
		
	/**
	 * @Description: 启动service
	 */
	private void startService() {
		bindService();
	}
		
	/**
	 * @Description: 调用服务
	 */
	private void bindService() {
		// Starts GuoServiceLocation with startService; no binding to it is made.
		Intent intent = new Intent(this,GuoServiceLocation.class);
		startService(intent);
	}
	
	@Override
	protected void initView() {
		fr_Content = (FrameLayout) this.findViewById(R.id.frame_content);
		fr_btn_home = (FrameLayout) this.findViewById(R.id.main_tab_home);
		fr_btn_navi = (FrameLayout) this.findViewById(R.id.main_tab_navie);
		fr_btn_news = (FrameLayout) this.findViewById(R.id.main_tab_news);
		fr_btn_owner = (FrameLayout) this.findViewById(R.id.main_tab_owner);
		fr_tv_home = (TextView) this.findViewById(R.id.main_tab_home_tv);
		fr_tv_navi = (TextView) this.findViewById(R.id.main_tab_navie_tv);
		fr_tv_news = (TextView) this.findViewById(R.id.main_tab_news_tv);
		fr_tv_owner = (TextView) this.findViewById(R.id.main_tab_owner_tv);
		tv_CurPlace = (TextView) this.findViewById(R.id.frag_home_title_tv_place);
	}

	@Override
	protected void registerListener() {
		// All four tabs share onClick, which tells them apart by view id.
		fr_btn_home.setOnClickListener(this);
		fr_btn_navi.setOnClickListener(this);
		fr_btn_news.setOnClickListener(this);
		fr_btn_owner.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Loaded here because upadteUiBtn and clearUiBtn apply them on every tab switch, including
		// the first one in onCreate.
		tv_select_normal = getResources().getColorStateList(R.color.main_color_bg);
		tv_unselect_normal = getResources().getColorStateList(R.color.bottom_bar_text_normal);
		// 更新
		UpdateManager updateManager = new UpdateManager(this);
		updateManager.isUpdate(false);
	}
	
	private void initLocation() {
		mLocationClient = new AMapLocationClient(this);
		// 设置定位回调监听
		mLocationClient.setLocationListener(this);
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否需要显示地址信息
		mLocationOption.setNeedAddress(true);
		// 单次定位
		mLocationOption.setOnceLocation(true);
		// 设置是否等待wifi刷新
		mLocationOption.setWifiActiveScan(false);
		// 设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 切换模块
	 * 
	 * @param index
	 */
	private void switchFrame(int index,Bundle bundle)
	{
		// 隐藏所有的fragment，避免多个fragment显示在桌面上；
		fragTransaction = fragmentManager.beginTransaction();
		// 隐藏
		hideFrames(fragTransaction);

		// A fresh transaction is begun per switch because showFrame commits it. Example: the first
		// tap on tab 2 finds isAdd[2] false, creates FragMainNews, adds it with an empty argument
		// bundle and records it; a second tap finds the flag set and only shows the existing
		// instance.
		switch (index)
		{
		case MAIN_TAB_HOME:
			if (!isAdd[index]) {
				frameHome = new FragMainHome();
				showFrame(fragTransaction, frameHome, false, bundle);
				hashFragments.put(frameHome.getClass().toString(), new SoftReference<Fragment>(frameHome));
				isAdd[index] = true;
			}else{
				showFrame(fragTransaction, frameHome, true, bundle);
			}	
			break;
        case MAIN_TAB_NAVI:
        	if (!isAdd[index]) {
        		frameOnlineShop = new FragMainOnlineShop();
				showFrame(fragTransaction, frameOnlineShop, false, bundle);
				hashFragments.put(frameOnlineShop.getClass().toString(), new SoftReference<Fragment>(frameOnlineShop));
				isAdd[index] = true;
			}else{
				showFrame(fragTransaction, frameOnlineShop, true, bundle);
			}	
			break;	
		case MAIN_TAB_NEWS:
			if (!isAdd[index]) {
				frameNews = new FragMainNews();
				showFrame(fragTransaction, frameNews, false, bundle);
				hashFragments.put(frameNews.getClass().toString(), new SoftReference<Fragment>(frameNews));
				isAdd[index] = true;
			}else{
				showFrame(fragTransaction, frameNews, true, bundle);
			}
			break;
		case MAIN_TAB_OWNER:
			if (!isAdd[index]) {
				frmeOwner = new FragMainOwner();
				showFrame(fragTransaction, frmeOwner, false, bundle);
				hashFragments.put(frmeOwner.getClass().toString(), new SoftReference<Fragment>(frmeOwner));
				isAdd[index] = true;
			}else{
				showFrame(fragTransaction, frmeOwner, true, bundle);
			}
			break;
		// Any other index, such as -1 from onCreate, uses the home fragment and home's flag at
		// isAdd[0].
		default:
			if (!isAdd[0]) {
				frameHome = new FragMainHome();
				showFrame(fragTransaction, frameHome, false, bundle);
				hashFragments.put(frameHome.getClass().toString(), new SoftReference<Fragment>(frameHome));
				isAdd[0] = true;
			}else{
				showFrame(fragTransaction, frameHome, true, bundle);
			}	
			break;
		}
		
		// Passes the raw index; its default branch also highlights home.
		upadteUiBtn(index);
	}

	/**
	 * The isAdd parameter here means already added. A new fragment always gets an arguments
	 * bundle, an empty one when none is passed, so later calls can merge extras into
	 * getArguments(). For a fragment that is only shown, a null bundle or null arguments leaves
	 * its arguments unchanged. The transaction is committed here, so callers must not reuse it.
	 */
	private void showFrame(FragmentTransaction fragTrans, Fragment fragment, boolean isAdd, Bundle bundle)
	{
		if (!isAdd) {
			if(bundle == null) {
				bundle  = new Bundle();
			}
			fragment.setArguments(bundle);
			fragTrans.add(R.id.frame_content, fragment);
		}else{
			if (bundle != null && fragment.getArguments() != null) {
				fragment.getArguments().putAll(bundle);
			}
			fragTrans.show(fragment);
		}
		fragTrans.commit();
	}
	
	/**
	 * Hides every recorded fragment in the given transaction, so only the one shown afterwards is
	 * visible.
	 */
	private void hideFrames(FragmentTransaction transaction)
	{
		Iterator<Map.Entry<String, SoftReference<Fragment>>> iterator = hashFragments.entrySet().iterator();
		
		while (iterator.hasNext()) {
			SoftReference<Fragment> fragment = iterator.next().getValue();
			if (fragment != null) {
				transaction.hide(fragment.get());
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int tagId = v.getId();
		switch (tagId)
		{
		case R.id.main_tab_home:
			switchFrame(MAIN_TAB_HOME,null);
			break;
		case R.id.main_tab_navie:
			switchFrame(MAIN_TAB_NAVI,null);
			break;
		case R.id.main_tab_news:
			switchFrame(MAIN_TAB_NEWS,null);
			break;
		case R.id.main_tab_owner:
			// The owner tab needs a login token; without one NoLoginActivity opens and the current
			// tab stays selected.
			if (TextUtils.isEmpty(Api.getToken())) {
				Tools.intentClass(this, NoLoginActivity.class, null);
			} else {
				switchFrame(MAIN_TAB_OWNER,null);
			}
			break;
		default:
			switchFrame(curIndex,null);
			break;
		}
		Log.e("switch curIndex = ", curIndex + "");
	}

	// 根据界面跳转对应的Intent
	private void goActivity(Class<?> cls)
	{
		Tools.intentClass(this, cls, null);
	}

	/** 更新底部界面UI图标 */
	private void upadteUiBtn(int index)
	{
		// Resets all four labels to the unselected icon and color first, so exactly one ends up
		// highlighted.
		clearUiBtn();
		switch (index)
		{
		case MAIN_TAB_HOME:
			fr_tv_home.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_home_select, 0, 0);
			fr_tv_home.setTextColor(tv_select_normal);
			break;
		case MAIN_TAB_NAVI:
			fr_tv_navi.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_shop_select, 0, 0);
			fr_tv_navi.setTextColor(tv_select_normal);
			break;
		case MAIN_TAB_NEWS:
			fr_tv_news.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_find_select, 0, 0);
			fr_tv_news.setTextColor(tv_select_normal);
			break;
		case MAIN_TAB_OWNER:
			fr_tv_owner.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_owner_select, 0, 0);
			fr_tv_owner.setTextColor(tv_select_normal);
			break;
		default:
			fr_tv_home.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.tab_home_select, 0, 0);
			fr_tv_home.setTextColor(tv_select_normal);
			break;
		}
	}

	private void clearUiBtn()
	{

		fr_tv_home.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.tab_home_unselect, 0, 0);
		fr_tv_navi.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.tab_shop_unselect, 0, 0);
		fr_tv_news.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.tab_find_unselect, 0, 0);
		fr_tv_owner.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.tab_owner_unselect, 0, 0);
		
		fr_tv_home.setTextColor(tv_unselect_normal);
		fr_tv_navi.setTextColor(tv_unselect_normal);
		fr_tv_news.setTextColor(tv_unselect_normal);
		fr_tv_owner.setTextColor(tv_unselect_normal);
	}
    
	//======================高德定位=====================================================================
	@Override
	public void onLocationChanged(final AMapLocation location) {
		String cityName = "";
		if (location != null) {
			// An error code of 0 means the fix succeeded and its district is used; any failure or
			// a null location passes an empty name.
			if (location.getErrorCode() == 0) {
				cityName = location.getDistrict();
				updatePlace(cityName);
			}else{
				updatePlace(cityName);
			}
		}else{
			updatePlace(cityName);
		}
	}
	
	private void updatePlace(String cityName){
		// An empty name shows the fixed default place name instead.
		if (Tools.isEmpty(cityName)) {
			tv_CurPlace.setText("崆峒市");
		}else{
			tv_CurPlace.setText(cityName.toString().trim());
		}
	}

	// 按消息切换到对应的模块
	private Handler handler = new Handler(){
		// msg.what is the tab index. For tab 1, a TAG extra holding R.id.tv_online_local is added;
		// on the first visit it becomes the fragment's arguments, and on later visits it is merged
		// into them.
		public void handleMessage(Message msg) {
			if (MAIN_TAB_NAVI == msg.what) {
				Bundle bundle = new Bundle();
				bundle.putInt("TAG", R.id.tv_online_local);
				switchFrame(msg.what,bundle);
			}else{
				switchFrame(msg.what,null);
			}
		};
	};
	
	/**
	 * Counts back presses in a row that the fragment did not consume; any touch or non-back key
	 * resets it.
	 */
	private int mBackKeyTimes = 0;
	
	@Override
	public void onBackPressed() {
		// Example: back shows the quit toast (count 1), a tap resets the count to 0, so the next
		// back shows the toast again; two backs with nothing in between exit through exitActivity.
		if (travelBaseFragment == null || !travelBaseFragment.onBackPressed()) {
			mBackKeyTimes++;
			if (mBackKeyTimes == 1) {
				Tools.showToast(getString(R.string.quitapp), true);
			} else {
				ApplicationData.globalContext.exitActivity();
			}
		}		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key events pass through without a reset, so the counter survives both the down and
        // up events of a back press.
        if(event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
        	mBackKeyTimes = 0;
        }
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mBackKeyTimes = 0;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A logout result returns to the home tab (0). The cart's result opens tab 1 with TAG. The
		// city list's result hands a chosen city to the home fragment.
		if (resultCode == RESULT_OK && requestCode == REQUEST_LOGIN_OUT_CODE) {
			handler.sendEmptyMessage(MAIN_TAB_HOME);
		} else if (resultCode == RESULT_OK && requestCode == FragMainOnlineShop.REQUEST_SHOPPING_BUSS_CODE) {
			handler.sendEmptyMessage(MAIN_TAB_NAVI);
		}else if (requestCode == MyGlobalManager.RequestCityCode && resultCode == RESULT_OK) {
			// The chosen city is stored in the home fragment's arguments only if that fragment
			// exists and has arguments, which showFrame always sets when adding it.
			if (frameHome != null) {
				HotCityModen hotCityModen = (HotCityModen) data.getExtras().getSerializable("hotCityModen");
				if (hotCityModen != null && frameHome.getArguments() !=null) {
					frameHome.getArguments().putSerializable("hotCityModen", hotCityModen);
				}
			}
		}
	}
}
