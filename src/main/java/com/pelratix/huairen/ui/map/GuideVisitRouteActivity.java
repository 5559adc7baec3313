/*
 * Plans and draws a route from the device's last known position, read from LocationTools, to a
 * destination passed in the launching intent, by bus, car or on foot through the AMap RouteSearch
 * service. onCreate parses both end points, binds the views and the map, and the map-loaded
 * callback clicks the walk button so a walking search runs first. Each mode button sets routeType
 * and calls searchRouteResult, which clears the map and starts asynchronous queries. The matching
 * on*RouteSearched callback draws the polyline and the markers, fills that mode's bottom panel and
 * hides the progress dialog. The screen can also open turn-by-turn navigation or bus details,
 * passing coordinates or results along.
 */
package com.pelratix.huairen.ui.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.BaseActivity;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks, map load, marker taps, route-search replies and bus-list item selection
 * (through GuidBackInterface), so its callbacks all run against this one set of fields.
 */
@SuppressLint("ResourceAsColor")
public class GuideVisitRouteActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMapLocationListener,
		RouteSearch.OnRouteSearchListener, AMap.OnMarkerClickListener, GuidBackInterface {

	private MapView mapView;
	private AMap aMap = null;
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	private RouteSearch routeSearch;
	private TextView mTv_TitleName;
	private ImageView mImg_TitleBack;
	/**
	 * Bus query mode passed to BusRouteQuery; the four bus option texts in onClick set it to 0, 5,
	 * 3 or 2 before searching again.
	 */
	private int busMode = 0;
	/**
	 * Mode of the first drive query; searchRouteResult also sends a second query with mode 1, and
	 * onDriveRouteSearched files a reply under the charge tab only when its mode is 0.
	 */
	private int drivingMode = 0;// 默认
	/**
	 * Fallback city for bus queries, replaced in onCreate when LocationTools reports a non-empty
	 * city.
	 */
	private String mStrBusCity = "北京市";
	private int walkMode = 0;
	public static final int ROUTE_TYPE_ONE = 1;
	public static final int ROUTE_TYPE_TWO = 2;

	public static final int ROUTE_TYPE_THREE = 3;
	/**
	 * Starts as walking, which matches the walk button that onMapLoaded clicks.
	 */
	private int routeType = ROUTE_TYPE_THREE; // 默认步行
	private ImageView mImg_Bus;
	private ImageView mImg_Driver;
	private ImageView mImg_Walk;
	private ImageView mImg_Edit;
	private LinearLayout mLinerNo;
	private LinearLayout mLin_Setting;
	private LinearLayout mLinerZoom;
	private LinearLayout mLin_NaviBar;
	private TextView mTv_Cancel;
	private LinearLayout mLin_Blw_Set_Btn;
	private TextView mTv_Native;
	private TextView mTv_Ok;
	private TextView mTv_Cancel_Setting;
	private TextView mTv_Native_Settig;
	private TextView mTv_Ok_Setting;
	private ImageView mImg_ZoomIn;
	private ImageView mImg_ZoomOut;
	/**
	 * Starts true, so the first tap on the details text opens the step list; onBtnMerage flips it
	 * after each tap.
	 */
	private boolean isShowDetail = true;// 是否显示详情页
	/**
	 * Search end points; both stay null when the intent has no extras, and searchRouteResult then
	 * returns without querying.
	 */
	private LatLonPoint mLatLongPointStart = null;
	private LatLonPoint mLaLonPointEnd = null;
	/**
	 * 收费道路
	 */
	private TextView mTv_Charge;
	/**
	 * 不收费道路
	 */
	private TextView mTv_Free;
	private TextView mTv_Hour_Charge;

	private TextView mTv_Km_Charge;

	private TextView mTv_Hour_Free;

	private TextView mTv_Km_Free;

	private TextView mTv_Light;
	private TextView mTv_Price;
	private TextView mTv_Step;
	/**
	 * One adapter serves both drive tabs; updateLiner swaps its data between the charge and free
	 * step lists.
	 */
	private DriveSegmentListAdapter mDriveListAdapter;
	private List<DriveStep> mDataDriverCharge = new ArrayList<DriveStep>();
	private List<DriveStep> mDataDriverFree = new ArrayList<DriveStep>();
	/**
	 * Text cached from each drive reply so that switching tabs can restore lights, price and road
	 * list, because both replies write into the same three TextViews.
	 */
	private String mStr_Light_Charge;// 红绿灯
	private String mStr_Light_Free;// 红绿灯
	private String mStr_Price_Charge;// 价格
	private String mStr_Price_Free;// 价格
	private String mStr_Step_Charge;// 步骤
	private String mStr_Step_Free;// 步骤
	/**
	 * Blue polyline from the last drawn walk, bus or charge-drive route; updateLiner shows it for
	 * the charge tab.
	 */
	private Polyline mPolylineOne;
	/**
	 * Red polyline for the free drive route, added hidden and shown only when the free tab is
	 * selected.
	 */
	private Polyline mPolylineTwo;
	private LinearLayout mLiner_Charge;

	private LinearLayout mLiner_Free;
	/**
	 * Set when the charge or free drive reply succeeds; reset before each drive search so the
	 * error branch of onDriveRouteSearched knows which tabs to hide.
	 */
	private boolean isDriverSucessOne = false;
	private boolean isDriverSucessTwo = false;
	private LinearLayout mLiner_Bellow_Bus;
	private LinearLayout mLiner_Bellow_Driver;
	private LinearLayout mLiner_Bellow_Walk;
	private LinearLayout mLiner_Conten_Bus;
	private ListView mListViewBus;
	private TextView mTV_Bus_Type_Recomm;
	private TextView mTv_Bus_Type_leaseTime;
	private TextView mTv_Bus_Type_leaseWalk;
	private TextView mTv_Bus_Type_leaseChange;
	private LinearLayout mLiner_Bus_Details;
	/**
	 * Kept for the bus-list selection and the detail screen; each mode button clears it, and
	 * onBackPressed reads it.
	 */
	private BusRouteResult busRouteResult = null;// 获取到的busRouteResult和BusPath得到每一步骤的具体信息
	private BusPath mBusPth = null;
	private TextView mTv_Bus_CarName;
	private TextView mTv_Bus_Hour;
	private TextView mTv_Bus_Km;
	private TextView mTv_Bus_WKm;
	private TextView mTv_Walk_Km;
	private TextView mTv_Walk_Hour;
	private TextView mTv_Walk_Native;
	private CameraUpdate mCamerUpate;// 更新地图
	/**
	 * Points the camera must frame; each callback refills it with the route points plus both end
	 * points.
	 */
	private List<LatLng> mTempLat = new ArrayList<LatLng>();
	LocationTools tools = LocationTools.getInstance();
	private ListView mListView;
	private UiSettings mUiSettings;
	/**
	 * Reused for every navigation launch and cleared first, so keys from an earlier launch do not
	 * carry over.
	 */
	private Bundle mBundle = new Bundle();// 启动导航数据
	private int mNaviType = -1; // 导航类型
	private LatLng mLatLngStart;
	private LatLng mLatLngEnd;
	private String mStr_EndName;
	private String mStr_Longitude;
	private String mStr_mLatitude;
	/**
	 * Single on/off state for the preference buttons, flipped by updateSettingBtn.
	 */
	boolean isOpen = true;// 偏好设置开关状态
	/**
	 * Reused buffer holding the road names of the drive route being processed, emptied at the
	 * start of each drive reply.
	 */
	private StringBuffer mStrStep = new StringBuffer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidevisit_route_map);

		// Without extras the destination fields stay null, so searches are skipped and navigation
		// receives null end coordinates.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mStr_mLatitude = bundle.getString("spot_bundle_lant");
			mStr_Longitude = bundle.getString("spot_bundle_long");

			// A missing or empty latitude or longitude is replaced by the text 1, so parseDouble
			// gives 1.0; any other non-numeric text makes parseDouble throw NumberFormatException.
			mLaLonPointEnd = new LatLonPoint(Double.parseDouble(mStr_mLatitude != null
					&& mStr_mLatitude.length() > 0 ? mStr_mLatitude : 1 + ""), Double.parseDouble(mStr_Longitude != null
					&& mStr_Longitude.length() > 0 ? mStr_Longitude : 1 + ""));// 结束
			// The start uses LocationTools' stored position with the same fallback to 1.0, and the
			// same values are built twice: as LatLonPoint for search queries and as LatLng for
			// drawing markers.
			mLatLongPointStart = new LatLonPoint(Double.parseDouble(tools.getLatitude() != null
					&& tools.getLatitude().length() > 0 ? tools.getLatitude() : 1 + ""), Double.parseDouble(tools
					.getLongitude() != null && tools.getLongitude().length() > 0 ? tools.getLongitude() : 1 + ""));
			mLatLngStart = new LatLng(Double.parseDouble(tools.getLatitude() != null
					&& tools.getLatitude().length() > 0 ? tools.getLatitude() : 1 + ""), Double.parseDouble(tools
					.getLongitude() != null && tools.getLongitude().length() > 0 ? tools.getLongitude() : 1 + ""));
			mLatLngEnd = new LatLng(Double.parseDouble(mStr_mLatitude != null && mStr_mLatitude.length() > 0 ? mStr_mLatitude
					: 1 + ""), Double.parseDouble(mStr_Longitude != null && mStr_Longitude.length() > 0 ? mStr_Longitude
					: 1 + ""));

			mStr_EndName = bundle.getString("spot_bundle_name");
		}

		if (!Tools.isEmpty(tools.getCity())) {
			mStrBusCity = tools.getCity();
		}
		mapView = (MapView) findViewById(R.id.guid_route_map);
		// MapView must receive onCreate before initMap calls getMap; initView must come before
		// initData and registerListener, which use the views it binds.
		mapView.onCreate(savedInstanceState);
		initView();
		initData();
		initMap();
		registerListener();
	}

	/**
	 * Every search path shows this dialog, and each route callback hides it whatever the result.
	 */
	private void showProgress() {
		MyDialogManager.getManagerInstance().showDialog(this);
	}

	private void hideProgress() {
		MyDialogManager.getManagerInstance().hideDialog();
	}

	/**
	 * 定位函数，暂时不用
	 * 
	 */
	@SuppressWarnings("unused")
	private void initLocation() {
		mLocationClient = new AMapLocationClient(this);
		mLocationClient.setLocationListener(this);// 设置定位回调监听
		mLocationOption = new AMapLocationClientOption();
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);
		mLocationOption.setOnceLocation(true);
		mLocationOption.setWifiActiveScan(false);
		mLocationOption.setMockEnable(false);
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}

	@Override
	protected void initView() {
		mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
		mImg_TitleBack = (ImageView) findViewById(R.id.title_back_iv);
		// Created here so that registerListener can attach this activity as its route-search
		// listener.
		routeSearch = new RouteSearch(this);

		mImg_Bus = (ImageView) findViewById(R.id.route_img_bus);
		mImg_Driver = (ImageView) findViewById(R.id.route_img_driver);
		mImg_Walk = (ImageView) findViewById(R.id.route_img_walk);
		mImg_Edit = (ImageView) findViewById(R.id.route_img_edit);

		mTv_Charge = (TextView) findViewById(R.id.route_tv_charge);
		mTv_Free = (TextView) findViewById(R.id.route_tv_free);
		mTv_Hour_Charge = (TextView) findViewById(R.id.route_tv_charge_hour);
		mTv_Km_Charge = (TextView) findViewById(R.id.route_tv_charge_km);
		mTv_Hour_Free = (TextView) findViewById(R.id.route_tv_free_hour);
		mTv_Km_Free = (TextView) findViewById(R.id.route_tv_free_km);
		mTv_Light = (TextView) findViewById(R.id.route_tv_light);
		mTv_Price = (TextView) findViewById(R.id.route_tv_charge_price);
		mTv_Step = (TextView) findViewById(R.id.route_tv_charge_step);
		mTv_Cancel = (TextView) findViewById(R.id.route_tv_cacel);
		mTv_Native = (TextView) findViewById(R.id.route_tv_native);
		mTv_Ok = (TextView) findViewById(R.id.route_tv_ok);
		mTv_Cancel_Setting = (TextView) findViewById(R.id.route_tv_setting_cacel);
		mTv_Native_Settig = (TextView) findViewById(R.id.route_tv_setting_native);
		mTv_Ok_Setting = (TextView) findViewById(R.id.route_tv_setting_ok);
		mLinerNo = (LinearLayout) findViewById(R.id.guid_liner_no);
		mLin_Setting = (LinearLayout) findViewById(R.id.route_setting);
		mLinerZoom = (LinearLayout) findViewById(R.id.guid_below_ll_zoom);
		mLin_NaviBar = (LinearLayout) findViewById(R.id.guid_route_bellow_bar);// 导航底部栏
		mLin_Blw_Set_Btn = (LinearLayout) findViewById(R.id.route_liner_bellow_setting);
		mImg_ZoomIn = (ImageView) findViewById(R.id.guid_img_zoom_in);
		mImg_ZoomOut = (ImageView) findViewById(R.id.guid_img_zoom_out);
		mListView = (ListView) findViewById(R.id.route_bellow_listview);
		mLiner_Charge = (LinearLayout) findViewById(R.id.route_charge_ll);
		mLiner_Free = (LinearLayout) findViewById(R.id.route_free_ll);
		mLiner_Bellow_Bus = (LinearLayout) findViewById(R.id.guid_route_bellow_bus);
		mLiner_Bellow_Driver = (LinearLayout) findViewById(R.id.guid_route_bellow_drive);
		mLiner_Bellow_Walk = (LinearLayout) findViewById(R.id.guid_route_bellow_walk);

		mLiner_Conten_Bus = (LinearLayout) findViewById(R.id.guid_liner_bus);
		mListViewBus = (ListView) findViewById(R.id.guid_bus_list);
		mTV_Bus_Type_Recomm = (TextView) findViewById(R.id.route_bus_recomm);
		mTv_Bus_Type_leaseTime = (TextView) findViewById(R.id.route_bus_leasetime);
		mTv_Bus_Type_leaseWalk = (TextView) findViewById(R.id.route_bus_leasewalk);
		mTv_Bus_Type_leaseChange = (TextView) findViewById(R.id.route_bus_leasechange);
		mLiner_Bus_Details = (LinearLayout) findViewById(R.id.route_bus_detail);
		mTv_Bus_CarName = (TextView) findViewById(R.id.route_bus_name);
		mTv_Bus_Hour = (TextView) findViewById(R.id.route_bus_hour);
		mTv_Bus_Km = (TextView) findViewById(R.id.route_bus_km);
		mTv_Bus_WKm = (TextView) findViewById(R.id.route_bus_walkkm);
		mTv_Walk_Km = (TextView) findViewById(R.id.route_walk_km);
		mTv_Walk_Hour = (TextView) findViewById(R.id.route_walk_hour);
		mTv_Walk_Native = (TextView) findViewById(R.id.route_walk_native);

	}

	private void initMap() {
		// The map and its listeners are set up once; later calls only reapply the UI settings.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
		}
		// Built-in zoom and scale controls are turned off; the zoom buttons in the layout drive
		// the camera through changeCamera.
		mUiSettings.setZoomControlsEnabled(false);// 设置地图缩放控件
		mUiSettings.setScaleControlsEnabled(false);
	}

	@Override
	protected void registerListener() {
		mImg_TitleBack.setOnClickListener(this);
		mImg_ZoomIn.setOnClickListener(this);
		mImg_ZoomOut.setOnClickListener(this);
		// Route replies for all three modes come back through this activity's on*RouteSearched
		// methods.
		routeSearch.setRouteSearchListener(this);
		mImg_Bus.setOnClickListener(this);
		mImg_Driver.setOnClickListener(this);
		mImg_Walk.setOnClickListener(this);
		mImg_Edit.setOnClickListener(this);
		mTv_Cancel.setOnClickListener(this);
		mTv_Native.setOnClickListener(this);
		mTv_Ok.setOnClickListener(this);
		mTv_Cancel_Setting.setOnClickListener(this);
		mTv_Native_Settig.setOnClickListener(this);
		mTv_Ok_Setting.setOnClickListener(this);
		mLiner_Charge.setOnClickListener(this);
		mLiner_Free.setOnClickListener(this);
		mTV_Bus_Type_Recomm.setOnClickListener(this);
		mTv_Bus_Type_leaseTime.setOnClickListener(this);
		mTv_Bus_Type_leaseWalk.setOnClickListener(this);
		mTv_Bus_Type_leaseChange.setOnClickListener(this);
		mLiner_Bus_Details.setOnClickListener(this);
		mTv_Walk_Native.setOnClickListener(this);
		mLiner_Bellow_Driver.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTv_TitleName.setVisibility(View.VISIBLE);
		mTv_TitleName.setText("路线规划");
		// The adapter starts on the empty charge list; onDriveRouteSearched and updateLiner
		// replace its data later.
		mDriveListAdapter = new DriveSegmentListAdapter(this, mDataDriverCharge);
		mListView.setAdapter(mDriveListAdapter);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.guid_img_zoom_in:
			changeCamera(CameraUpdateFactory.zoomIn(), null);
			break;
		case R.id.guid_img_zoom_out:
			changeCamera(CameraUpdateFactory.zoomOut(), null);
			break;
		case R.id.route_bus_recomm:// 推荐
			// Each bus option restyles the texts, stores its query mode and runs a new bus search
			// with the same end points.
			showProgress();
			upateBusView(v, 1);
			busMode = 0;
			searchRouteResult(mLatLongPointStart, mLaLonPointEnd);
			break;
		case R.id.route_bus_leasetime:
			showProgress();
			upateBusView(v, 2);
			busMode = 5;
			searchRouteResult(mLatLongPointStart, mLaLonPointEnd);
			break;
		case R.id.route_bus_leasewalk:// 少步行
			showProgress();
			upateBusView(v, 3);
			busMode = 3;
			searchRouteResult(mLatLongPointStart, mLaLonPointEnd);
			break;
		case R.id.route_bus_leasechange:
			showProgress();
			upateBusView(v, 4);
			busMode = 2;
			searchRouteResult(mLatLongPointStart, mLaLonPointEnd);
			break;
		// The cancel text acts as a details toggle; see onBtnMerage.
		case R.id.route_tv_cacel:
			onBtnMerage();
			break;
		// Type 1 starts navigation from either the drive bar or the settings bar; the walk panel
		// uses type 2.
		case R.id.route_tv_native:
			goToNavie(1);
			break;
		case R.id.route_tv_ok:
			onBtnOpenSeting();
			break;
		case R.id.route_tv_setting_cacel:
			onBtnSetCancel();
			break;
		case R.id.route_tv_setting_native:
			goToNavie(1);
			break;
		case R.id.route_tv_setting_ok:
			onBtnSetOk();
			break;
		case R.id.route_bus_detail:
			gotoBusDetails();
			break;
		// The two drive tabs only switch which stored result is shown; no new search runs.
		case R.id.route_charge_ll:
			updateLiner(true);
			break;
		case R.id.route_free_ll:
			updateLiner(false);
			break;
		case R.id.route_walk_native:
			goToNavie(2);
			break;
		case R.id.route_img_avoid_jam:// 避免拥堵
			updateSettingBtn(v, 1);
			break;
		case R.id.route_img_no_hight:// 不走高速
			updateSettingBtn(v, 2);
			break;
		case R.id.route_img_no_free:// 不选免费
			updateSettingBtn(v, 3);
			break;
		// Opens the search screen with no extras.
		case R.id.route_img_edit:
			Tools.intentClass(this, GuidVisitFindActivity.class, null);
			break;
		case R.id.route_img_driver:// 开车路线
			// Switching mode drops the stored bus result, so onBackPressed no longer reopens a bus
			// list.
			busRouteResult = null;
			routeType = ROUTE_TYPE_TWO;
			showProgress();
			updateUiBtn();
			searchRouteResult(mLatLongPointStart, mLaLonPointEnd);
			// The charge tab is selected right away; the drive callbacks later rewrite its labels
			// and step list.
			updateLiner(true);
			break;
		case R.id.route_img_bus:// 公交路线
			busRouteResult = null;
			routeType = ROUTE_TYPE_ONE;
			showProgress();
			updateUiBtn();
			searchRouteResult(mLatLongPointStart, mLaLonPointEnd);
			break;
		case R.id.route_img_walk:// 步行路线
			busRouteResult = null;
			routeType = ROUTE_TYPE_THREE;
			showProgress();
			updateUiBtn();
			searchRouteResult(mLatLongPointStart, mLaLonPointEnd);
			break;
		case R.id.title_back_iv:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 公交详情
	 */
	private void gotoBusDetails() {
		// Sends the selected path and the whole bus result; mBusPth is set only after a path has
		// been drawn from the list.
		Intent intent = new Intent(GuideVisitRouteActivity.this, BusRouteDetailActivity.class);
		intent.putExtra("bus_path", mBusPth);
		intent.putExtra("bus_result", busRouteResult);
		startActivity(intent);
	}

	private void onBtnMerage() {
		if (isShowDetail) {
			mListView.setVisibility(View.VISIBLE);
			mLinerZoom.setVisibility(View.GONE);
			mTv_Cancel.setText("收起");
			mTv_Ok.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.GONE);
			mLinerZoom.setVisibility(View.VISIBLE);
			mTv_Cancel.setText("详情");
			mTv_Ok.setVisibility(View.VISIBLE);
		}
		// Flipped after the views change, so the flag always describes what the next tap will do.
		isShowDetail = isShowDetail ? false : true;
	}

	/**
	 * 打开路线偏好设置
	 */
	private void onBtnOpenSeting() {
		// Swaps the navigation bar for the preference panel and changes the title; onBtnSetOk and
		// onBtnSetCancel reverse this identically.
		mLin_Setting.setVisibility(View.VISIBLE);
		mLin_NaviBar.setVisibility(View.GONE);
		mTv_TitleName.setText("偏好");
	}

	/**
	 * 路线偏好设置确定按钮
	 */
	private void onBtnSetOk() {
		mLin_Setting.setVisibility(View.GONE);
		mLin_Blw_Set_Btn.setVisibility(View.GONE);
		mLin_NaviBar.setVisibility(View.VISIBLE);// 显示底部操作栏
		mTv_TitleName.setText("地图导览");
	}

	/**
	 * 路线偏好设置取消按钮
	 */

	private void onBtnSetCancel() {
		mLin_Setting.setVisibility(View.GONE);
		mLin_Blw_Set_Btn.setVisibility(View.GONE);
		mLin_NaviBar.setVisibility(View.VISIBLE);// 显示底部操作栏
		mTv_TitleName.setText("地图导览");
	}

	/**
	 * 更新偏好设置按钮状态
	 * 
	 * @param v
	 */

	private void updateSettingBtn(View v, int tag) {
		// Other view types are ignored and leave isOpen unchanged.
		if (v instanceof ImageView) {
			if (isOpen) {
				((ImageView) v).setImageResource(R.drawable.guid_set_open);
			} else {
				((ImageView) v).setImageResource(R.drawable.guid_set_close);
			}
			// The image is chosen from the state before flipping: open shows the open icon, then
			// the state becomes closed.
			isOpen = isOpen ? false : true;
		}
	}

	/**
	 * 路径规划公交操作
	 * 
	 * @param v
	 */

	private void upateBusView(View v, int mode) {
		// All four bus options are greyed first, so only the tapped one keeps the highlight color.
		if (v != null && v instanceof TextView) {
			clearBusStyle();
			((TextView) v).setTextColor(getResources().getColor(R.color.main_color_bg));
		}
	}

	/**
	 * 清除公交样式
	 */
	private void clearBusStyle() {
		mTV_Bus_Type_Recomm.setTextColor(getResources().getColor(R.color.trans_gray));
		mTv_Bus_Type_leaseTime.setTextColor(getResources().getColor(R.color.trans_gray));
		mTv_Bus_Type_leaseWalk.setTextColor(getResources().getColor(R.color.trans_gray));
		mTv_Bus_Type_leaseChange.setTextColor(getResources().getColor(R.color.trans_gray));
	}

	/**
	 * 更新路线显示
	 */
	private void updateUiBtn() {
		// All three mode icons and bottom panels are reset before the chosen icon is focused; the
		// panel appears later, when its search reply arrives.
		deleteStyle();
		switch (routeType) {
		case ROUTE_TYPE_ONE:
			mImg_Bus.setImageResource(R.drawable.mode_transit_focused);
			break;
		case ROUTE_TYPE_TWO:
			mImg_Driver.setImageResource(R.drawable.mode_driving_focused);
			break;
		case ROUTE_TYPE_THREE:
			mImg_Walk.setImageResource(R.drawable.mode_walk_focused);
			break;
		default:
			mImg_Walk.setImageResource(R.drawable.mode_walk_focused);
			break;
		}
	}

	/**
	 * 改变图标
	 */
	private void deleteStyle() {
		mImg_Driver.setImageResource(R.drawable.mode_driving_off);
		mImg_Walk.setImageResource(R.drawable.mode_walk_off);
		mImg_Bus.setImageResource(R.drawable.mode_transit_off);
		mLiner_Bellow_Bus.setVisibility(View.GONE);
		mLiner_Bellow_Walk.setVisibility(View.GONE);
		mLiner_Bellow_Driver.setVisibility(View.GONE);
	}

	/**
	 * 显示或隐藏无结果提示
	 */

	private void updateUiFind(boolean isShow) {
		// True only hides the no-result notice; false shows it and also hides all three mode
		// panels.
		if (isShow) {
			mLinerNo.setVisibility(View.GONE);
		} else {
			mLinerNo.setVisibility(View.VISIBLE);
			mLiner_Bellow_Bus.setVisibility(View.GONE);
			mLiner_Bellow_Walk.setVisibility(View.GONE);
			mLiner_Bellow_Driver.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新收费和免费路线
	 * 
	 * @param isTrue
	 *            true
	 */

	private void updateLiner(boolean isTrue) {
		// Both tabs are greyed first; then one tab's labels are highlighted, its polyline shown
		// and the other's hidden, and its cached texts and steps loaded.
		clearStyle();
		if (isTrue) {
			mTv_Charge.setBackgroundColor(getResources().getColor(R.color.main_color_bg));
			mTv_Hour_Charge.setTextColor(getResources().getColor(R.color.main_color_bg));
			mTv_Km_Charge.setTextColor(getResources().getColor(R.color.main_color_bg));
			if (mPolylineOne != null) {
				mPolylineOne.setVisible(true);
			}
			if (mPolylineTwo != null) {
				mPolylineTwo.setVisible(false);
			}
			mTv_Light.setText(mStr_Light_Charge);
			mTv_Price.setText(mStr_Price_Charge);
			mTv_Step.setText(mStr_Step_Charge);
			mDriveListAdapter.setItemData(mDataDriverCharge);
		} else {
			mTv_Free.setBackgroundColor(getResources().getColor(R.color.main_color_bg));
			mTv_Hour_Free.setTextColor(getResources().getColor(R.color.main_color_bg));
			mTv_Km_Free.setTextColor(getResources().getColor(R.color.main_color_bg));
			if (mPolylineOne != null) {
				mPolylineOne.setVisible(false);
			}
			if (mPolylineTwo != null) {
				mPolylineTwo.setVisible(true);
			}
			mTv_Light.setText(mStr_Light_Free);
			mTv_Price.setText(mStr_Price_Free);
			mTv_Step.setText(mStr_Step_Free);
			mDriveListAdapter.setItemData(mDataDriverFree);
		}
	}

	/**
	 * 清除文本样式
	 */
	private void clearStyle() {
		mTv_Charge.setBackgroundColor(getResources().getColor(R.color.trans_gray));
		mTv_Free.setBackgroundColor(getResources().getColor(R.color.trans_gray));
		mTv_Hour_Charge.setTextColor(getResources().getColor(R.color.trans_gray));
		mTv_Km_Charge.setTextColor(getResources().getColor(R.color.trans_gray));
		mTv_Hour_Free.setTextColor(getResources().getColor(R.color.trans_gray));
		mTv_Km_Free.setTextColor(getResources().getColor(R.color.trans_gray));
	}

	/**
	 * 跳到导航
	 * 
	 * @param type
	 *            导航模式
	 */
	private void goToNavie(int type) {
		// Any value other than 1 is sent as navigation type 2.
		if (type == 1) {
			mNaviType = 1;
		} else {
			mNaviType = 2;
		}
		mBundle.clear();
		mBundle.putString("native_spot_type", mNaviType + "");
		// The start comes from LocationTools at tap time rather than from the parsed start point;
		// a null value becomes the text "null" through string concatenation.
		mBundle.putString("native_spot_start_lant", tools.getLatitude() + "");
		mBundle.putString("native_spot_start_long", tools.getLongitude() + "");
		mBundle.putString("native_spot_end_lant", mStr_mLatitude);
		mBundle.putString("native_spot_end_long", mStr_Longitude);
		Tools.intentClass(GuideVisitRouteActivity.this, NaviGpsActivity.class, mBundle);
	}

	// ============================声明周期方法=================================================//
	@Override
	protected void onPause() {
		super.onPause();
		// MapView has to receive the activity's lifecycle calls to pause and resume its rendering.
		mapView.onPause();

	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// A location client exists only if one was created, and its fields are cleared after it is
		// released.
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			mLocationClient = null;
			mLocationOption = null;
		}
	}

	/**
	 * 定位监听回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

	}

	@Override
	public void onMapLoaded() {
		// Simulated tap that runs the default walking search once the map has loaded, so the first
		// search cannot start before the map is ready.
		mImg_Walk.performClick();
	}

	/**
	 * 移动镜头
	 * 
	 * @param lats
	 *            路线坐标点
	 */

	private void moveCamerUPate(List<LatLng> lats) {
		// A bounds box is grown to hold every point; with only start and end points it frames
		// those two.
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (int i = 0; i < lats.size(); i++) {
			bounds.include(lats.get(i));
		}
		// The second argument is the padding around the route in pixels, keeping markers away from
		// the screen edges.
		mCamerUpate = CameraUpdateFactory.newLatLngBounds(bounds.build(), 200);
		// Any exception from moving the camera is caught and ignored, leaving the camera where it
		// was.
		try {
			aMap.moveCamera(mCamerUpate);
		} catch (Exception e) {

		}
	}

	/**
	 * 开始搜索路径规划方案
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Null points, which occur when the intent had no extras, skip the search and leave the
		// progress dialog for no callback to hide.
		if (startPoint == null || endPoint == null) {
			return;
		}
		if (aMap != null) {
			// Clears all markers and polylines, so the new result is drawn on an empty map.
			aMap.clear();
		}
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

		if (routeType == ROUTE_TYPE_ONE) {// 公交路径规划
			mLin_NaviBar.setVisibility(View.GONE);
			// The trailing 0 sets the night-bus flag off, as the existing note says; busMode and
			// the city come from the fields.
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, busMode, mStrBusCity, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (routeType == ROUTE_TYPE_TWO) {// 驾车路线规划

			mLin_NaviBar.setVisibility(View.GONE);
			// Both success flags are reset because two drive replies will arrive in an unknown
			// order.
			isDriverSucessOne = false;
			isDriverSucessTwo = false;
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, drivingMode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
			// A second, independent query with mode 1 runs alongside the first; its reply fills
			// the free tab, because only mode 0 goes to the charge tab.
			RouteSearch.DriveRouteQuery queryOne = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(queryOne);
		} else if (routeType == ROUTE_TYPE_THREE) {// 步行路线规划

			mLin_NaviBar.setVisibility(View.GONE);
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, walkMode);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询

		}
		// Runs synchronously, before any reply, so a notice left from an earlier empty result is
		// hidden while the new search is pending.
		mLinerNo.setVisibility(View.GONE);

	}

	/**
	 * 移动镜头
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		// The callback argument is not passed on; the camera moves without animation.
		if (aMap != null && update != null) {
			aMap.moveCamera(update);
		}
	}

	/**
	 * 公交路线查询回调
	 */

	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResultLine, int rCode) {
		// Only result code 1000 with at least one path counts as success; every other case shows
		// the no-result notice.
		if (rCode == 1000) {
			if (busRouteResultLine != null && busRouteResultLine.getPaths() != null
					&& busRouteResultLine.getPaths().size() > 0) {
				busRouteResult = busRouteResultLine;
				mLiner_Bellow_Bus.setVisibility(View.VISIBLE);
				mLiner_Conten_Bus.setVisibility(View.VISIBLE);
				// The adapter gets this activity as its GuidBackInterface, so picking a plan calls
				// onBusItemBack.
				BusResultListAdapter mBusResultListAdapter = new BusResultListAdapter(GuideVisitRouteActivity.this,
						busRouteResultLine, this);
				mListViewBus.setAdapter(mBusResultListAdapter);
				updateUiFind(true);
			} else {
				updateUiFind(false);
			}
		} else {
			updateUiFind(false);

		}
		hideProgress();
	}

	/**
	 * 绘制线路
	 * 
	 * @param pos
	 */

	private void drawBusLine(int pos) {
		if (busRouteResult != null) {

			// pos must be a valid index into the result's paths; it comes from the view id in
			// onBusItemBack.
			BusPath busPath = busRouteResult.getPaths().get(pos);
			mBusPth = busPath;
			aMap.clear();// 清理地图上的所有覆盖物
			mTempLat.clear();
			// Only the two end points go into mTempLat, so the camera frames start and
			// destination, not the full line.
			mTempLat.add(mLatLngStart);
			mTempLat.add(mLatLngEnd);
			PolylineOptions options = new PolylineOptions();
			List<BusStep> busSetps = busPath.getSteps();
			String busName = "";
			for (BusStep busStep : busSetps) {
				// Steps without a bus line add no points, and only the first bus line of each step
				// is drawn.
				if (busStep.getBusLines().size() > 0) {
					RouteBusLineItem busline = busStep.getBusLines().get(0);
					if (busline != null) {
						// The label shows the name of the first line that has one; later lines do
						// not overwrite it.
						if (busName.length() == 0 && busline.getBusLineName() != null) {
							busName = busline.getBusLineName();
						}
						for (int j = 0; j < busline.getPolyline().size(); j++) {
							LatLng latLng = new LatLng(busline.getPolyline().get(j).getLatitude(), busline.getPolyline()
									.get(j).getLongitude());
							options.add(latLng);
						}
					}
				}
			}
			// Markers and the line are added after aMap.clear, so they are the only overlays left
			// for this plan.
			addMarks(mLatLngStart, true);
			addMarks(mLatLngEnd, false);
			onDrawLine(options, true);
			moveCamerUPate(mTempLat);

			mTv_Bus_CarName.setText(busName);
			mTv_Bus_Hour.setText(Tools.secToHour(busPath.getDuration()));
			// Meters become kilometers before formatting; for example 2500 becomes 2.5 and is
			// shown with the kilometer suffix.
			mTv_Bus_Km.setText(Tools.formatFloat(busPath.getDistance() / 1000) + "公里");
			mTv_Bus_WKm.setText(Tools.formatFloat(busPath.getWalkDistance() / 1000) + "公里");

		}

	}

	/**
	 * 驾车路线查询回调
	 */

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				// The reply carries its query, whose mode tells which of the two concurrent drive
				// searches it answers.
				RouteSearch.DriveRouteQuery driveRoute = result.getDriveQuery();
				DrivePath busPath = result.getPaths().get(0);
				List<DriveStep> stepData = busPath.getSteps();
				PolylineOptions options = new PolylineOptions();
				mTempLat.clear();
				// The buffer is emptied so road names from the other drive reply do not mix in.
				mStrStep.delete(0, mStrStep.length());// 提示方案
				for (int i = 0; i < stepData.size(); i++) {
					for (int j = 0; j < stepData.get(i).getPolyline().size(); j++) {
						LatLng latLng = new LatLng(stepData.get(i).getPolyline().get(j).getLatitude(), stepData.get(i)
								.getPolyline().get(j).getLongitude());
						options.add(latLng);
						mTempLat.add(latLng);
					}
					// Every step adds its road name and a space, also when the name is empty.
					mStrStep.append(stepData.get(i).getRoad() + " ");// 提示方案
				}
				float den = busPath.getDistance();
				float time = busPath.getDuration();
				// Mode 0 draws the blue visible line and fills the charge tab; any other mode
				// draws the red hidden line and fills the free tab.
				if (driveRoute.getMode() == 0) {// 收费
					onDrawLine(options, true);
					mTv_Hour_Charge.setText(Tools.secToHour(time)); // 时间
					mTv_Km_Charge.setText(Tools.formatFloat(den / 1000) + "公里");// 距离
					mTv_Light.setText("红绿灯 " + busPath.getTotalTrafficlights());// 红绿灯数量
					Tools.setTextViewComm(mTv_Price, "打车 ", Tools.formatFloat1(result.getTaxiCost()), null);// 打车费用
					mTv_Step.setText("途经:" + mStrStep);// 提示方案

					// The shared texts are cached right after being written, so updateLiner can
					// restore this tab after the other reply overwrites them.
					mStr_Light_Charge = mTv_Light.getText().toString();
					mStr_Price_Charge = "￥" + Tools.formatFloat1(result.getTaxiCost());
					mStr_Step_Charge = "途经:" + mStrStep;
					// Only the charge reply pushes its steps to the adapter; the free steps reach
					// it through updateLiner(false).
					mDataDriverCharge = busPath.getSteps();

					mDriveListAdapter.setItemData(mDataDriverCharge);
					mLiner_Charge.setVisibility(View.VISIBLE);
					isDriverSucessOne = true;
				} else {
					onDrawLine(options, false);
					mTv_Hour_Free.setText(Tools.secToHour(time)); // 时间
					mTv_Km_Free.setText(Tools.formatFloat(den / 1000) + "公里");// 距离
					mTv_Light.setText("红绿灯 " + busPath.getTotalTrafficlights());// 红绿灯数量
					Tools.setTextViewComm(mTv_Price, "打车 ", Tools.formatFloat1(result.getTaxiCost()), null);// 打车费用
					mTv_Step.setText("途经:" + mStrStep);// 提示方案
					mStr_Light_Free = mTv_Light.getText().toString();
					mStr_Price_Free = "￥" + Tools.formatFloat1(result.getTaxiCost());
					mStr_Step_Free = "途经:" + mStrStep;
					// The step list replaces the field's previous list rather than adding to it.
					mDataDriverFree = busPath.getSteps();
					mLiner_Free.setVisibility(View.VISIBLE);
					isDriverSucessTwo = true;

				}
				// End points are appended after the route points so the camera fits the line and
				// both markers.
				mTempLat.add(mLatLngStart);
				mTempLat.add(mLatLngEnd);
				addMarks(mLatLngStart, true);
				addMarks(mLatLngEnd, false);
				mLiner_Bellow_Driver.setVisibility(View.VISIBLE);
				mLin_NaviBar.setVisibility(View.VISIBLE);// 显示路线结果UI
				updateUiFind(true);
				moveCamerUPate(mTempLat);
			} else if (result != null) {
				RouteSearch.DriveRouteQuery driveRoute = result.getDriveQuery();
				if (driveRoute.getMode() == 0) {
					mLiner_Charge.setVisibility(View.INVISIBLE);
				} else {
					mLiner_Free.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// On a failed code each tab that has not succeeded is hidden; the notice appears only
			// when neither drive search has succeeded so far.
			if (isDriverSucessOne == false) {
				mLiner_Charge.setVisibility(View.INVISIBLE);
			}
			if (isDriverSucessTwo == false) {
				mLiner_Free.setVisibility(View.INVISIBLE);
			}
			if (isDriverSucessOne == false && isDriverSucessTwo == false) {
				updateUiFind(false);
			}

		}
		// Runs once per reply, so with two drive queries the dialog is hidden by whichever answers
		// first.
		hideProgress();
	}

	/**
	 * 步行路线查询回调
	 */

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Success needs code 1000 and at least one path; the first path is drawn and the others
		// are ignored.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				mLiner_Bellow_Walk.setVisibility(View.VISIBLE);
				WalkPath busPath = result.getPaths().get(0);

				List<WalkStep> stepData = busPath.getSteps();
				PolylineOptions options = new PolylineOptions();
				mTempLat.clear();
				for (int i = 0; i < stepData.size(); i++) {
					for (int j = 0; j < stepData.get(i).getPolyline().size(); j++) {
						LatLng latLng = new LatLng(stepData.get(i).getPolyline().get(j).getLatitude(), stepData.get(i)
								.getPolyline().get(j).getLongitude());
						options.add(latLng);
						mTempLat.add(latLng);
					}
				}
				// Walking routes use the blue line, which also becomes mPolylineOne.
				onDrawLine(options, true);
				addMarks(mLatLngStart, true);
				addMarks(mLatLngEnd, false);
				mTempLat.add(mLatLngStart);
				mTempLat.add(mLatLngEnd);
				// Distance in meters becomes kilometers before formatting; duration is given to
				// Tools.secToHour.
				mTv_Walk_Km.setText(Tools.formatFloat(busPath.getDistance() / 1000) + "公里");
				mTv_Walk_Hour.setText(Tools.secToHour(busPath.getDuration()));
				moveCamerUPate(mTempLat);
				updateUiFind(true);
			} else {
				updateUiFind(false);
			}

		} else {
			updateUiFind(false);
		}
		hideProgress();
	}

	/**
	 * A null point prints a message to standard output and adds no marker.
	 */
	private void addMarks(LatLng latLng, boolean isStart) {
		if (latLng == null) {
			System.out.print("latlng = null");
		} else {
			// Anchor 0.5, 0.5 centers the icon on the point.
			MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).draggable(true)
					.period(50);
			if (isStart) {
				// The start snippet is the stored address, but it is added only when the stored
				// county is non-empty.
				if (!Tools.isEmpty(tools.getCounty())) {
					markerOption.snippet(tools.getAddress());
				}
				markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_bus_first));
			} else {
				if (!Tools.isEmpty(mStr_EndName)) {
					markerOption.snippet(mStr_EndName);
				}
				markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_bus_last));
			}
			aMap.addMarker(markerOption);
		}
	}

	/**
	 * 绘制线
	 * 
	 * @param options
	 *            线数据
	 */

	private void onDrawLine(PolylineOptions options, boolean isLine) {
		// true adds a visible blue line into mPolylineOne; false adds a red line into mPolylineTwo
		// and hides it at once, so the charge or walk route shows until the free tab is chosen.
		if (isLine) {
			options.color(Color.BLUE);
			mPolylineOne = aMap.addPolyline(options);
		} else {
			options.color(GuideVisitRouteActivity.this.getResources().getColor(R.color.red));
			mPolylineTwo = aMap.addPolyline(options);
			mPolylineTwo.setVisible(false);
		}
	}

	@Override
	public boolean onMarkerClick(Marker ma) {
		// Returning false leaves the map's default marker-tap handling in place.
		return false;
	}

	@Override
	public void onBusItemBack(View v) {
		if (mLiner_Conten_Bus != null) {
			mLiner_Conten_Bus.setVisibility(View.GONE);
		}
		// The tapped view's id is used as the index of the bus path to draw; a null view draws
		// nothing.
		int btnId = -1;
		if (v != null) {
			btnId = v.getId();
		}
		if (btnId != -1) {
			drawBusLine(btnId);
		}

	}

	@Override
	public void onBackPressed() {
		// Back leaves the screen unless a bus result exists, bus mode is active and the plan list
		// is hidden; in that case it shows the list again instead.
		if (mLiner_Conten_Bus.isShown() || routeType != ROUTE_TYPE_ONE || busRouteResult == null) {
			super.onBackPressed();
		} else {
			mLiner_Conten_Bus.setVisibility(View.VISIBLE);
		}

	}
}
