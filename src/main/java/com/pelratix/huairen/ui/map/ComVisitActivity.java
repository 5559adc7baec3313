/*
 * Shows one destination on an AMap map with its name, picture and straight-line distance from the
 * last known position, and hands the destination to GuideVisitRouteActivity for routing. onCreate
 * reads the spot extras and forwards the saved state to the MapView. It then runs initView,
 * initMap, registerListener and initData in that order, because the listeners need the views and
 * initData fills views and the pending camera move. onMapLoaded adds the marker and applies that
 * camera move once. The current position comes from the shared LocationTools singleton, and pause,
 * resume, save and destroy are forwarded to the MapView.
 */
package com.pelratix.huairen.ui.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.BaseActivity;
import com.pelratix.huairen.utils.AMapUtil;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;

/**
 * Acts as the click listener for the zoom, location, back and go views, and initMap registers it
 * for map-loaded, marker-click and map-click events.
 */
public class ComVisitActivity extends BaseActivity implements
		AMap.OnMapLoadedListener, AMapLocationListener, AMap.OnMarkerClickListener,
		AMap.OnMapClickListener {

	private MapView mapView;
	private AMap aMap = null;
	public AMapLocationClient mLocationClient = null;// 声明AMapLocationClient类对象
	public AMapLocationClientOption mLocationOption = null;// 声明定位参数
	/**
	 * Reused every time the route screen is opened, so onClick clears it before filling it.
	 */
	private Bundle mBundle = new Bundle();
	private TextView mTv_title;// 标题
	private ImageView mImg_ZoomIn;// 放大
	private ImageView mImg_ZoomOut;// 缩小
	private ImageView mImg_Location;// 定位
	private LinearLayout mLiner_Go;// 导航
	private ImageView mImg_Back;// 返回键
	/**
	 * Pending camera move: initData builds it, onMapLoaded applies and clears it, and the location
	 * button replaces it with the device position when one is known.
	 */
	private CameraUpdate camerUpate;
	private String mStr_ComId;
	private String mStr_ComName;
	/**
	 * Destination latitude and longitude as decimal strings from the extras. They are null when
	 * the extra is absent, and the marker and distance then use the fixed fallback coordinates.
	 */
	private String mStr_mLatitude;
	private String mStr_Longitude;
	private String mStr_Img;
	private TextView mTv_Spot_Name;// 景点名称
	private TextView mTv_Spot_Km;// 距离kM
	private NetworkImageView mImg_Icon;// 图标
	private UiSettings mUiSettings;// 设置控制
	
	/**
	 * Shared singleton that supplies the device's last latitude and longitude as strings, which
	 * are parsed wherever a start point is needed.
	 */
	LocationTools tools = LocationTools.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comvisit_route_map);
		Bundle bundle = getIntent().getExtras();
		// Without extras, all five spot fields stay null and later code takes its fallback
		// branches.
		if (bundle != null) {
			mStr_ComId = bundle.getString("spot_bundle_id");
			mStr_ComName = bundle.getString("spot_bundle_name");
			mStr_mLatitude = bundle.getString("spot_bundle_lant");
			mStr_Longitude = bundle.getString("spot_bundle_long");
			mStr_Img = bundle.getString("spot_bundle_img_url");
		}
		/***** 获取地图控件引用 */
		mapView = (MapView) findViewById(R.id.guid_map);
		/******** 在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图 */
		mapView.onCreate(savedInstanceState);
		initView();
		initMap();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		mTv_title = (TextView) findViewById(R.id.title_tv_name);
		mTv_title.setVisibility(View.VISIBLE);
		mImg_Back = (ImageView) findViewById(R.id.title_back_iv);
		mImg_ZoomIn = (ImageView) findViewById(R.id.guid_img_zoom_in);
		mImg_ZoomOut = (ImageView) findViewById(R.id.guid_img_zoom_out);
		mImg_Location = (ImageView) findViewById(R.id.guid_img_location);
		mLiner_Go = (LinearLayout) findViewById(R.id.guide_lin_go);
		mTv_Spot_Name = (TextView) findViewById(R.id.guid_spot_name);
		mTv_Spot_Km = (TextView) findViewById(R.id.guid_spot_km);
		mImg_Icon = (NetworkImageView) findViewById(R.id.guide_img);
	}

	@Override
	protected void registerListener() {
		mImg_ZoomIn.setOnClickListener(this);
		mImg_ZoomOut.setOnClickListener(this);
		mImg_Location.setOnClickListener(this);
		mImg_Back.setOnClickListener(this);
		mLiner_Go.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		bounds.include(new LatLng(Double
				.parseDouble(!Tools.isEmpty(mStr_mLatitude) ? mStr_mLatitude
						: "39.9046363143"), Double
				.parseDouble(!Tools.isEmpty(mStr_Longitude) ? mStr_Longitude
						: "116.4071136987")));
		camerUpate = CameraUpdateFactory.newLatLngBounds(bounds.build(), 0);
		// With both destination strings present, the camera centers on the spot at zoom 10.
		// Otherwise it centers on Api.getCityMessage(), reading entry 5 as latitude and entry 4 as
		// longitude, so that list needs at least six numeric entries.
		if (!Tools.isEmpty(mStr_mLatitude) && !Tools.isEmpty(mStr_Longitude)) {
			LatLng latlng = new LatLng(Double.parseDouble(mStr_mLatitude),
					Double.parseDouble(mStr_Longitude));
			camerUpate = CameraUpdateFactory.newLatLngZoom(latlng, 10);
		} else {
			LatLng latlng = new LatLng(Double.parseDouble(Api.getCityMessage()
					.get(5)), Double.parseDouble(Api.getCityMessage().get(4)));
			camerUpate = CameraUpdateFactory.newLatLngZoom(latlng, 10);
		}
		// The title shows the raw name, which may be empty, while the card falls back to 未知.
		mTv_title.setText(mStr_ComName);
		mTv_Spot_Name.setText(!Tools.isEmpty(mStr_ComName) ? mStr_ComName : "未知");
		// Double.parseDouble throws NumberFormatException on an empty string and
		// NullPointerException on null, and nothing in initData catches it.
		LatLng latstart = new LatLng(Double.parseDouble(tools.getLatitude()),
				Double.parseDouble(tools.getLongitude()));
		LatLng latend = new LatLng(Double
				.parseDouble(!Tools.isEmpty(mStr_mLatitude) ? mStr_mLatitude
						: "39.9046363143"), Double
				.parseDouble(!Tools.isEmpty(mStr_Longitude) ? mStr_Longitude
						: "116.4071136987"));
		// The distance is divided by 1000 before formatting, so 2500 becomes 2.5 and is shown with
		// a km suffix.
		float distance = AMapUtil.getDistance(latstart, latend);
		mTv_Spot_Km.setText(new StringBuilder().append(
				Tools.formatFloat1(distance / 1000)).append("km").toString());
		// The network image is requested only when a URL was passed.
		if (!TextUtils.isEmpty(mStr_Img)) {
			ApplicationData.globalContext.setImageView(mImg_Icon, mStr_Img);
		}
	}

	/** *初始化amap 对象 */
	private void initMap() {
		// The map is fetched and its listeners wired only once; later calls just reapply the UI
		// settings.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
		}
		// The built-in zoom and scale controls are hidden; the layout's own zoom buttons move the
		// camera through onClick.
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setScaleControlsEnabled(false);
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
		case R.id.guid_img_location:
			// Recenters on the device only when both coordinate strings are non-empty; otherwise
			// whatever camerUpate currently holds is applied.
			if (!Tools.isEmpty(tools.getLongitude())
					&& !Tools.isEmpty(tools.getLatitude())) {
				camerUpate = CameraUpdateFactory.newLatLng(new LatLng(Double
						.parseDouble(tools.getLatitude()), Double
						.parseDouble(tools.getLongitude())));
			}
			changeCamera(camerUpate, null);
			break;
		case R.id.guide_lin_go:
			// Clearing drops keys left from the previous launch. The name is read from the card
			// text, so it is 未知 when no name was given, while the coordinates pass through as
			// received and may be null.
			mBundle.clear();
			mBundle.putString("spot_bundle_name", mTv_Spot_Name.getText()
					.toString());
			mBundle.putString("spot_bundle_lant", mStr_mLatitude);
			mBundle.putString("spot_bundle_long", mStr_Longitude);
			gotoActivity(GuideVisitRouteActivity.class, mBundle);
			break;
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/*** 方法必须重写 location 定位回调接口 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

	}

	/*** 地图加载完成回调：添加标记并移动视角 */
	@Override
	public void onMapLoaded() {
		// Errors from adding the marker or moving the camera, including a coordinate parse
		// failure, are logged instead of escaping the load callback.
		try {
			addMarkMap(null);
			changeCamera(camerUpate, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("onMaploaded", "throw camerUpate is null");
		}
		// The initial camera move is consumed here, so it is applied only on the first map load.
		if (camerUpate != null) {
			camerUpate = null;
		}
	}

	/*** 点击地图 回调 */
	@Override
	public void onMapClick(LatLng latlng) {

	}

	/*** 点击标记 回调 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	/*** 重写 方法 以便 mapView活动生命周期 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/************* amapLocation sdk 定位生命周期 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The location client is released only if one was created, and both references are dropped
		// afterwards.
		if (null != mLocationClient) {
			mLocationClient.onDestroy();
			mLocationClient = null;
			mLocationOption = null;
		}
	}

	/**** 在地图上添加经纬度定位的建筑物名称 */
	private void addMarkMap(LatLng lantlong) {
		if (aMap != null) {
			// Clearing first keeps a single destination marker when this runs again.
			aMap.clear();
		}
		LatLng latlongstart = new LatLng(Double.parseDouble(tools
				.getLatitude()), Double.parseDouble(tools.getLongitude()));
		LatLng latlongend = new LatLng(Double
				.parseDouble(!Tools.isEmpty(mStr_mLatitude) ? mStr_mLatitude
						: "39.9046363143"), Double
				.parseDouble(!Tools.isEmpty(mStr_Longitude) ? mStr_Longitude
						: "116.4071136987"));
		float distance = AMapUtil.getDistance(latlongstart, latlongend);
		// The marker sits at the destination, centered on its anchor point, titled with the spot
		// name and with the distance in km as its snippet.
		MarkerOptions markeroption = new MarkerOptions()
				.anchor(0.5f, 0.5f)
				.snippet(
						new StringBuilder().append(
								Tools.formatFloat1(distance / 1000)).append(
								"km").toString()).position(latlongend)
				.title(mStr_ComName).draggable(true).period(50);
		aMap.addMarker(markeroption);
	}

	/**
	 * Moves the camera immediately, without animation, and does nothing until initMap has set
	 * aMap.
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		if (aMap != null) {
			aMap.moveCamera(update);
		}
	}

	/**
	 * Opens another screen through Tools.intentClass with the given extras.
	 */
	private void gotoActivity(Class<?> clazz, Bundle bund) {
		Tools.intentClass(this, clazz, bund);
	}

	
}
