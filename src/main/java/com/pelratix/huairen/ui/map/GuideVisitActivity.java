/*
 * Shows a map for one scenic area and lets the user switch between categories of places around it,
 * each drawn as markers. onCreate picks a starting camera position, either from the intent extras
 * or from the city record, and stores it in camerUpate. When the map finishes loading, the camera
 * moves there and a click on the first tab is simulated. Each tab or pop-list item clears the map
 * and its lists, sends one Api request, and draws the returned items as markers. Tapping a marker
 * looks the item up by title in the list for the current markType. The item then fills the bottom
 * panel, whose "go" and "details" buttons read the mStr_Spot* fields that panel set.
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.moden.ComParentModen;
import com.pelratix.huairen.moden.ComPoiModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.BaseActivity;
import com.pelratix.huairen.ui.activity.CateringDetailsAcitivity;
import com.pelratix.huairen.ui.activity.HotelDetailsActivity;
import com.pelratix.huairen.ui.activity.SceneSpotDetailsActivity;
import com.pelratix.huairen.utils.AMapUtil;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.utils.ViewSelectTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: GuideVisitActivity
 * @Desc: 导览地图
 */
public class GuideVisitActivity extends BaseActivity implements AMap.OnMapLoadedListener
		,AMapLocationListener,AMap.OnMarkerClickListener,AMap.OnMapClickListener,AMap.OnCameraChangeListener{
	/** marker 标记：景区*/
	public static final int MARK_SCENIC = 0;
	/** marker 标记：餐饮*/
	public static final int MARK_CATERING = 1;
	/** marker 标记：酒店*/
	public static final int MARK_HOTEL = 2;
	/** marker 标记：加油站*/
	public static final int MARK_GAS_STATION = 3;
	/** marker 标记：药店*/
	public static final int MARK_PHARMACY = 4;
	/** marker 标记：洗手间*/
	public static final int MARK_TOILET = 5;
	/** marker 标记：公园*/
	public static final int MARK_PARK = 6;
	/** marker 标记：门票*/
	public static final int MARK_TICKET = 7;
	
	/**
	 * Taken from aMap once in initMap; used only to turn off the built-in zoom and scale controls.
	 */
	private UiSettings mUiSettings;
	/**地图控制器**/
	private AMap aMap = null;

	/**地图铺满**/
	private MapView mapView;
	
	/**一级列表**/
	private TextView mTv_One,mTv_Two,mTv_Three,mTv_More;
	/*Poi列表**/
	private TextView mTv_list_item1,mTv_list_item2,mTv_list_item3,mTv_list_item4;
	
	/**标题**/
	private TextView mTv_Title;
	/**返回**/
	private ImageView mImg_Back;
	/**放大,缩小,定位图片**/
	private ImageView mImg_ZoomIn,mImg_ZoomOut,mImg_Location;
	/**marker一级列表对象**/
	private LinearLayout mLinerScene,mLinerPop,mLinerDetails;
	/**获取折叠后，展开条目的高度**/
	private int mPOpHeight = 0;
	/**marker标记**/
	private int markType = MARK_SCENIC;
	/**景区列表对象**/
	private List<ComBaseModen> mSpotData;
	/**Poi对象**/
	private List<ComPoiModen> mPoiData;
	/**酒店数据集合**/
	private List<ComBaseModen> mDataHotel;
	/**餐饮数据集合**/
	private List<ComBaseModen> mDataFood;
	
	/**地图中心店Lant**/
	private double mdoubLant = 35.54116628;
	/**地图中心店Long**/
	private double mdoubLong = 106.67175293;
	/**景区经纬度**/
	private String mStr_Longitude,mStr_Latitude;
	/**景区名称及图片**/
	private String mStr_SceneName,mStr_SceneUrl;
	/**
	 * Search radius sent as "distance" with hotel and catering queries, and with scenic queries
	 * when no scenic id is known.
	 */
	private String mStr_HotelDistance = "5000";
	/**Poi的距离**/
	private String mStr_PoiDistance = "2000";
	/**
	 * Shared navigation bundle, cleared before each use so keys from an earlier navigation never
	 * leak into the next one.
	 */
	private Bundle mBundle = new Bundle();
	/**
	 * Request parameter map shared by all four request methods; each one clears it before filling
	 * its own keys.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/**
	 * "typeCode" sent with the hotel seller query; mStr_TypeFood below plays the same role for
	 * catering.
	 */
	private String mStr_Type = "1001";
	private String mStr_TypeFood = "1801";
	/**
	 * Indexed by markType to give the POI "typeId" sent to the server; for example, MARK_PHARMACY
	 * (4) sends "4" and MARK_TOILET (5) sends "1".
	 */
	private String[] mPoiType = new String[]{"0","5","6","2","4","1","3","7"};
	/**
	 * Camera target reused whenever a request fails or returns nothing usable. Set in onCreate,
	 * then replaced by the location button and by onLocationChanged.
	 */
	private CameraUpdate camerUpate;
	/** 获取周围Poi数据id **/
	private String mStr_ScenicId;
	/**
	 * Data of the last tapped marker, written by setInfo or setInfoPoi and read by the "go" and
	 * "details" actions.
	 */
	private String mStr_SpotId,mStr_SpotLati,mStr_SpotLong,mStr_SpotName;
	
	/**PoI图片标记**/
	private int[] mImagPoi = new int[]{R.drawable.img_scenery,R.drawable.img_food
			,R.drawable.img_hotel,R.drawable.img_gas,R.drawable.img_drug
			,R.drawable.img_toilet,R.drawable.img_park,R.drawable.img_tick};
	/**
	 * Secondary category code: 0 for scenic, 5 for catering, 6 for hotel. Only the three top tabs
	 * set it, so a POI item leaves the previous tab's value in place; goTypeActiviTy uses it for
	 * the catering and hotel branches.
	 */
	private int mMarkType = 0;

	/**当前marker覆盖物所展示的infowindow**/
	private TextView mTv_Spot_Name,mTv_Spot_Km;
	private NetworkImageView mImg_Icon;
	private LinearLayout mLiner_Go,mLiner_Details,mLiner_Pop;
	private View mDevid;
	/**
	 * Singleton holding the device position as strings; used for every distance shown and for the
	 * location button.
	 */
	LocationTools tools = LocationTools.getInstance();
	
	/**
	 * Decides the starting camera before the map exists, so that onMapLoaded has a target to move
	 * to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidevisit_map);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// The id is cut with Tools.getSubString at "."; the result then picks between a
			// scenic-id query and a distance query in getWebSpot.
			mStr_ScenicId =bundle.getString("spot_bundle_id");
			mStr_ScenicId = Tools.getSubString(mStr_ScenicId, ".");
			mStr_Latitude =bundle.getString("spot_bundle_lant");
			mStr_Longitude = bundle.getString("spot_bundle_long");
			mStr_SceneName = bundle.getString("spot_bundle_name");
			mStr_SceneUrl = bundle.getString("spot_bundle_img_url");
		}
		// Both strings must be non-empty to be used. The camera is then built at zoom 10 on that
		// point, and the same strings later serve as lat/lon for hotel, catering and POI searches.
		if(!Tools.isEmpty(mStr_Latitude)&&!Tools.isEmpty(mStr_Longitude)){
			LatLng lating = new LatLng(Double.parseDouble(mStr_Latitude),Double.parseDouble(mStr_Longitude));
			 camerUpate  = CameraUpdateFactory.newLatLngZoom(lating,10f);
		}else{
			// Falls back to the city record when the extras carry no coordinates. Index 5 is read
			// as latitude and index 4 as longitude; the searches then look around the city.
			mStr_Latitude = Api.getCityMessage().get(5);
			mStr_Longitude = Api.getCityMessage().get(4);
			LatLng lating = new LatLng(Double.parseDouble(mStr_Latitude),Double.parseDouble(mStr_Longitude));
			 camerUpate  = CameraUpdateFactory.newLatLngZoom(lating,10f);
		}
		//获得布局view
		mapView = (MapView) findViewById(R.id.guid_map);
		// MapView needs onCreate with the saved state before getMap is called in initMap.
		mapView.onCreate(savedInstanceState);
		// initView must run before registerListener, which attaches listeners to the views found
		// there. initData creates the lists that every request method clears, and those requests
		// start from onMapLoaded.
		initView();
		initMap();
		registerListener();
		initData();
	}
	
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * Sets up a single high-accuracy fix with address lookup and mock locations disabled; the
	 * result is delivered to onLocationChanged.
	 */
	private void initLocation(){
		//初始化定位
		mLocationClient = new AMapLocationClient(this);
		//设置定位回调监听
		mLocationClient.setLocationListener(this);
		//初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(true);
		//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(false);
		//设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.startLocation();
	}
	
	@Override
	protected void initView() {
		mImg_ZoomIn = (ImageView) findViewById(R.id.guid_img_zoom_in);
		mImg_ZoomOut = (ImageView) findViewById(R.id.guid_img_zoom_out);
		mImg_Location = (ImageView) findViewById(R.id.guid_img_location);
		// The location button starts hidden.
		mImg_Location.setVisibility(View.INVISIBLE);
		mLinerScene = (LinearLayout) findViewById(R.id.guid_ll_scene);
		// mLinerPop and mLiner_Pop (bound below) both refer to the same gude_map_pop view.
		mLinerPop = (LinearLayout) findViewById(R.id.gude_map_pop);
		mLinerDetails = (LinearLayout) findViewById(R.id.guid_ll_details);
		//标题
		mTv_Title = (TextView) findViewById(R.id.title_tv_name);
		mTv_Title.setVisibility(View.VISIBLE);
		mImg_Back = (ImageView) findViewById(R.id.title_back_iv);
		
		/**底部样式**/
		mLiner_Go = (LinearLayout) findViewById(R.id.guide_lin_go);
		mLiner_Details = (LinearLayout) findViewById(R.id.guide_lin_details);
		mDevid = (View) findViewById(R.id.guide_lin_devid);
		mTv_Spot_Name = (TextView) findViewById(R.id.guid_spot_name);
		mTv_Spot_Km = (TextView) findViewById(R.id.guid_spot_km);
		mImg_Icon = (NetworkImageView)findViewById(R.id.guide_img);
		
		/**一级列表hide**/
		mTv_One = (TextView) findViewById(R.id.guid_tv_one);
		mTv_Two = (TextView) findViewById(R.id.guid_tv_two);
		mTv_Three = (TextView) findViewById(R.id.guid_tv_three);
		mTv_More = (TextView) findViewById(R.id.guid_tv_more);
		
		mLiner_Pop = (LinearLayout) findViewById(R.id.gude_map_pop);
		
		/**Poi条目**/
		mTv_list_item1 = (TextView) findViewById(R.id.pop_list_tv_item1);
		mTv_list_item2 = (TextView) findViewById(R.id.pop_list_tv_item2);
		mTv_list_item3 = (TextView) findViewById(R.id.pop_list_tv_item3);
		mTv_list_item4 = (TextView) findViewById(R.id.pop_list_tv_item4);
		
	}
	
	private void initMap(){
		// The guard keeps the map listeners from being registered twice if initMap runs again.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnMapClickListener(this);
			aMap.setOnCameraChangeListener(this);
		}
		//设置放大缩小按钮的出现和消失
		mUiSettings.setZoomControlsEnabled(false);
		mUiSettings.setScaleControlsEnabled(false);
	}
	
	
	@Override
	protected void registerListener() {
		// Every view here routes to this activity's onClick, which dispatches on the view id.
		mImg_ZoomIn.setOnClickListener(this);
		mImg_ZoomOut.setOnClickListener(this);
		mImg_Location.setOnClickListener(this);
		mImg_Back.setOnClickListener(this);
		
		mLiner_Go.setOnClickListener(this);
		mLiner_Details.setOnClickListener(this);
		/**展开一级标题** **/
		mTv_One.setOnClickListener(this);
		mTv_Two.setOnClickListener(this);
		mTv_Three.setOnClickListener(this);
		mTv_More.setOnClickListener(this);
		/**poi条目**/
		mTv_list_item1.setOnClickListener(this);
		mTv_list_item2.setOnClickListener(this);
		mTv_list_item3.setOnClickListener(this);
		mTv_list_item4.setOnClickListener(this);
		
		
	}
	@Override
	protected void initData() {
		mTv_Title.setText("导览");
		mSpotData = new ArrayList<ComBaseModen>();
		mPoiData = new ArrayList<ComPoiModen>();
		mDataHotel = new ArrayList<ComBaseModen>();
		mDataFood = new ArrayList<ComBaseModen>();
	}
	
	
	@Override
	public void onClick(View v) {
		// Tab and list cases set markType (and, for the top tabs, mMarkType) before the request
		// starts, because the response callbacks check markType to drop results for a category no
		// longer selected.
		int tag = v.getId();
		switch (tag) {
		case R.id.guid_img_zoom_in://在同一地点，地图放大
			changeCamera(CameraUpdateFactory.zoomIn(),null);
			break;
		case R.id.guid_img_zoom_out://在同一地点，地图缩小
			changeCamera(CameraUpdateFactory.zoomOut(),null);
			break;
		case R.id.guid_img_location://定位
			// Centers on the device only when both coordinate strings are non-empty; otherwise it
			// reuses the existing camerUpate, such as the spot or city view from onCreate.
			if(tools.getLongitude()!=null&&tools.getLatitude()!=null&&
					tools.getLongitude().length()>0&&tools.getLatitude().length()>0){
				camerUpate  = CameraUpdateFactory.newLatLng
						(new LatLng(Double.parseDouble(tools.getLatitude()), Double.parseDouble(tools.getLongitude())));
			}
			changeCamera(camerUpate,null);
			break;
		/**底部导航时**/
		case R.id.guide_lin_go:
			/**到那去**/
			mBundle.clear();
			// Name and coordinates come from the last tapped marker; if no marker was tapped, the
			// coordinates are still null.
			mBundle.putString("spot_bundle_name", mTv_Spot_Name.getText().toString());
			mBundle.putString("spot_bundle_lant", mStr_SpotLati);
			mBundle.putString("spot_bundle_long", mStr_SpotLong);
			gotoActivity(GuideVisitRouteActivity.class, mBundle);
			break;
		case R.id.guide_lin_details:
			/**详情**/
			goTypeActiviTy();
			break;
		/**列表时**/
		case R.id.guid_tv_one://景区
			mMarkType = 0;
			markType = MARK_SCENIC;
			getWebSpot();
			updateBellowItem(mLinerPop,v);
			updateBellowItem(mLinerScene,v);
			break;
		case R.id.guid_tv_two://餐饮
			mMarkType = 5;
			markType = MARK_CATERING;
			getWebfood();
			updateBellowItem(mLinerPop,v);
			updateBellowItem(mLinerScene,v);
			break;
		case R.id.guid_tv_three://酒店
			mMarkType = 6;
			markType = MARK_HOTEL;
			getWebHotel();
			updateBellowItem(mLinerPop,v);
			updateBellowItem(mLinerScene,v);
			break;
		case R.id.guid_tv_more://更多点击
			// Opens or closes the "more" list holding the four POI items.
			updatePop(1);
			break;
		/*列表Poi条目*/
		case R.id.pop_list_tv_item1:
			// markType 3 to 6 indexes both mPoiType, for the request type, and mImagPoi, for the
			// marker icon.
			markType = MARK_GAS_STATION;
			getWebPoi();
			updateBellowItem(mLinerPop,v);
			updateBellowItem(mLinerScene,v);
			break;
		case R.id.pop_list_tv_item2:
			markType = MARK_PHARMACY;
			getWebPoi();
			updateBellowItem(mLinerPop,v);
			updateBellowItem(mLinerScene,v);
			break;
		case R.id.pop_list_tv_item3:
			markType = MARK_TOILET;
			getWebPoi();
			updateBellowItem(mLinerPop,v);
			updateBellowItem(mLinerScene,v);
			break;
		case R.id.pop_list_tv_item4:
			markType = MARK_PARK;
			getWebPoi();
			updateBellowItem(mLinerPop,v);
			updateBellowItem(mLinerScene,v);
			break;
		case R.id.title_back_iv://返回
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * The scenic branch is chosen by markType and always navigates, even with an empty id.
	 * Catering and hotel are chosen by mMarkType and navigate only when an id is present, each
	 * using its own bundle key.
	 */
	private void goTypeActiviTy(){
		if(markType == MARK_SCENIC){//景区
			mBundle.clear();
			mBundle.putString("spot_bundle_id", mStr_SpotId);
			mBundle.putString("spot_bundle_name", mStr_SpotName);
			gotoActivity(SceneSpotDetailsActivity.class, mBundle);
		}else if(mMarkType == 5){//餐饮
			if(!Tools.isEmpty(mStr_SpotId)){
				mBundle.clear();
				mBundle.putString("product_id", mStr_SpotId);
				gotoActivity(CateringDetailsAcitivity.class, mBundle);
			}
		}else if(mMarkType == 6){//酒店
			if(!Tools.isEmpty(mStr_SpotId)){
				mBundle.clear();
				mBundle.putString("partyId", mStr_SpotId);
				gotoActivity(HotelDetailsActivity.class, mBundle);
			}
		}
	}
	private void gotoActivity(Class<?> cls,Bundle mBundle){
		Tools.intentClass(GuideVisitActivity.this, cls, mBundle);
	}

	
	/**
	 * 更新Popup
	 */
	private void updatePop(int type){
		// isShown is true only when the view and all its ancestors are visible, so a hidden parent
		// also makes this branch show the list.
		if(mLiner_Pop.isShown()){
			mLiner_Pop.setVisibility(View.GONE);
		}else{
			mLiner_Pop.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateBellowItem(View parent,View v){
		ViewSelectTools.getInstance().swithchSelectView(parent, v);
	}
	
	/**
	 * MapView has to receive the activity lifecycle calls (pause, resume, save, destroy) to manage
	 * its rendering and resources.
	 */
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The location client exists only if initLocation ran, so it is released only in that
		// case.
		if(mLocationClient != null){
			mLocationClient.onDestroy();
			mLocationClient = null;
			mLocationOption = null;
		}
	}
	
	/**
	 * 执行此方法，说明地图Loaded完毕
	 */
	@Override
	public void onMapLoaded() {
		// A failure moving the camera is caught and logged so that the first tab still loads
		// below.
		try {
			aMap.moveCamera(camerUpate);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("onMaploaded", "throw camerUpate is null");
		}
		// The simulated click goes through onClick's scenic case, which selects that tab and
		// starts getWebSpot.
		mTv_One.performClick();
	}
	/**
	 * 请求网络数据 --景区
	 */
	private void getWebSpot(){
		// Old markers and all loaded lists are cleared first, so a marker tap can never match data
		// from another category.
		if(aMap!=null){
			aMap.clear();
		}
		mPoiData.clear();
		mSpotData.clear();
		mKeyValues.clear();
		// With a known scenic id, the query asks for that area's spots; without one, it sends only
		// the 5000 radius.
		if(!Tools.isEmpty(mStr_ScenicId)){
			mKeyValues.put("scenicId",mStr_ScenicId);
		}else{
			mKeyValues.put("distance",mStr_HotelDistance);
		}
		// Always requests the first page.
		mKeyValues.put("iDisplayStart", "0");
		
		Api.getSpotList(mKeyValues, new Response.Listener<Result<ComParentModen>>() {
			@Override
			public void onResponse(
					Result<ComParentModen> response) {
				if(response!=null){
					if(response.getRet()==Api.RECODE_SUC){
						ComParentModen mData = response.getData(new TypeToken<ComParentModen>() {
						});
						// If the user switched tabs before this reply arrived, markType no longer
						// equals MARK_SCENIC and the data is dropped.
						if(mData!=null&&markType == MARK_SCENIC){
							mSpotData.addAll(mData.getSopts());
							addMarksSceneryMap(mSpotData);
						}
					}else{
						// An error code or a null response falls back to moving the camera to
						// camerUpate, since no markers will refit the view.
						setCamerUpdate();
					}
				}else{
					setCamerUpdate();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
				setCamerUpdate();
			}
		});
	}
	/**
	 * 请求网络数据 --Poi
	 */
	private void getWebPoi(){
		if(aMap!=null){
			aMap.clear();
		}
		mSpotData.clear();
		mKeyValues.clear();
		mPoiData.clear();
		// For example, tapping the park item sets markType to 6, which sends typeId "3" with the
		// 2000 radius around the spot coordinates.
		mKeyValues.put("typeId",mPoiType[markType]);
		mKeyValues.put("lon",mStr_Longitude);
		mKeyValues.put("lat", mStr_Latitude);
		mKeyValues.put("distance", mStr_PoiDistance);
		// Captured when the request is made, so a reply for an earlier POI item is dropped if
		// another item was tapped before it arrived.
		final int type = markType;
		Api.getPoiList(mKeyValues, new Response.Listener<Result<List<ComParentModen>>>() {
			@Override
			public void onResponse(Result<List<ComParentModen>> response) {
				if(response!=null){
					if(response.getRet()==Api.RECODE_SUC){
						ComParentModen mData = response.getData(new TypeToken<ComParentModen>() {
						});
						if(mData!=null&&type == markType){
							mPoiData.addAll(mData.getPoi());
							addMarksPoiMap(mPoiData);
						}
					}else{
						Tools.showToast(response.getMsg(), true);
						setCamerUpdate();
					}
				}else{
					setCamerUpdate();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setCamerUpdate();
			}
		});
	}
	/**
	 * @Desc 请求网络数据--酒店
	 */
	private void getWebHotel(){
		if(aMap !=null){
			aMap.clear();
		}
		mPoiData.clear();
		mSpotData.clear();
		mDataFood.clear();
		mDataHotel.clear();
		mKeyValues.clear();
		// The request is centered on the spot coordinates with the 5000 radius and the hotel type
		// code.
		mKeyValues.put("distance",mStr_HotelDistance);
		mKeyValues.put("typeCode", mStr_Type);
		mKeyValues.put("lon",mStr_Longitude);
		mKeyValues.put("lat", mStr_Latitude);
		// The list was cleared just above, so this always sends "0".
		mKeyValues.put("iDisplayStart",mDataHotel.size()+ "");
		Api.getSellerList(mKeyValues, new Response.Listener<Result<List<ComBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComBaseModen>> response) {
				if(response!=null){
					if(response.getRet()==Api.RECODE_SUC){
						List<ComBaseModen> mData = response.getData("seller", new TypeToken<List<ComBaseModen>>() {
						});
						// An empty or null list leaves the map cleared with no markers and no
						// camera move.
						if(mData!=null&&mData.size()>0&&markType == MARK_HOTEL){
							mDataHotel.addAll(mData);
							addMarksSceneryMap(mDataHotel);
						}
					}else{
						// An error code only shows the server message; the camera is not reset
						// here, unlike in the spot and POI requests.
						Tools.showToast(response.getMsg(), true);
					}
				}else{
					setCamerUpdate();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setCamerUpdate();
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});
	}
	/**
	 * 餐饮
	 */
	private void getWebfood(){
		if(aMap !=null){
			aMap.clear();
		}
		mPoiData.clear();
		mSpotData.clear();
		mDataFood.clear();
		mDataHotel.clear();
		mKeyValues.clear();
		// Same flow as getWebHotel, with the catering type code and mDataFood as the target list.
		mKeyValues.put("distance",mStr_HotelDistance);
		mKeyValues.put("typeCode", mStr_TypeFood);
		mKeyValues.put("lon",mStr_Longitude);
		mKeyValues.put("lat", mStr_Latitude);
		mKeyValues.put("iDisplayStart",mDataFood.size()+ "");
		Api.getSellerList(mKeyValues, new Response.Listener<Result<List<ComBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComBaseModen>> response) {
				if(response!=null){
					if(response.getRet()==Api.RECODE_SUC){
						List<ComBaseModen> mData = response.getData("seller", new TypeToken<List<ComBaseModen>>() {
						});
						// Results count only while catering is still the selected tab.
						if(mData!=null&&mData.size()>0&&markType == MARK_CATERING){
							mDataFood.addAll(mData);
							addMarksSceneryMap(mDataFood);
						}
					}else{
						Tools.showToast(response.getMsg(), true);
					}
				}else{
					setCamerUpdate();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				setCamerUpdate();
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});
	}
	private void setCamerCaInfo(List<LatLng> items) {
	}
	/**添加标记 景区、餐饮、酒店*/
	private void addMarksSceneryMap(List<ComBaseModen> items) {
		// Clearing again here keeps a late reply from adding its markers on top of ones drawn in
		// the meantime.
		if(aMap !=null){
			aMap.clear();
		}
		//景点数据
		ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
		//起点地址
		LatLng latStart = new LatLng(Double.parseDouble(tools.getLatitude()),Double.parseDouble(tools.getLongitude()));
		// The device position from tools must hold numeric strings; Double.parseDouble throws on
		// null or non-numeric input, and the same holds for each item's coordinates in the loop.
		for(int i=0;i<items.size();i++){
			//景点
			LatLng spotSite = new LatLng(Double.parseDouble(items.get(i).getLatitude()),
					Double.parseDouble(items.get(i).getLongitude()));
			LatLng latEnd = new LatLng(Double.parseDouble(items.get(i).getLatitude()),Double.parseDouble(items.get(i).getLongitude()));
			// The code treats the distance as metres. For example, 2350 becomes 2.35 before
			// Tools.formatFloat1 formats it and "km" is appended for the snippet.
			float km = AMapUtil.getDistance(latStart, latEnd);
			MarkerOptions markerOption1 = new MarkerOptions()
			.anchor(0.5f, 0.5f)//0，0为左上角
			.position(spotSite).title(items.get(i).getName())
			.snippet(Tools.formatFloat1(km/1000)+"km")
			.icon(BitmapDescriptorFactory
			.fromResource(mImagPoi[markType]))
			.draggable(true).period(50);
			// The title is set to the item name because onMarkerClick finds the tapped item by
			// comparing titles.
			markerOptionlst.add(markerOption1);
		}
		// Passing true asks AMap to move the camera so that all added markers are in view.
		aMap.addMarkers(markerOptionlst, true);
	}
	/**添加标记 Poi**/
	private void addMarksPoiMap(List<ComPoiModen> items) {
		// Same as addMarksSceneryMap, but for POI items; the icon again comes from
		// mImagPoi[markType].
		if(aMap !=null){
			aMap.clear();
		}
		//景点数据
		ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
		//起点地址
		LatLng latStart = new LatLng(Double.parseDouble(tools.getLatitude()),Double.parseDouble(tools.getLongitude()));
		for(int i=0;i<items.size();i++){
			//景点
			LatLng spotSite = new LatLng(Double.parseDouble(items.get(i).getLatitude()),
					Double.parseDouble(items.get(i).getLongitude()));
			LatLng latEnd = new LatLng(Double.parseDouble(items.get(i).getLatitude()),Double.parseDouble(items.get(i).getLongitude()));
			float km = AMapUtil.getDistance(latStart, latEnd);
			MarkerOptions markerOption1 = new MarkerOptions()
			.anchor(0.5f, 0.5f)//0，0为左上角
			.position(spotSite).title(items.get(i).getName())
			.snippet(Tools.formatFloat1(km/1000)+"km")
			.icon(BitmapDescriptorFactory
			.fromResource(mImagPoi[markType]))
			.draggable(true).period(50);
			markerOptionlst.add(markerOption1);
		}
		aMap.addMarkers(markerOptionlst, true);
	}
	/**底部数据**/
	private void setInfo(ComBaseModen info){
		// Fills the bottom panel and records the item in the mStr_Spot* fields for the "go" and
		// "details" actions.
		if(info!=null){
			mTv_Spot_Name.setText(info.getName());
			LatLng latStart = new LatLng(Double.parseDouble(tools.getLatitude()),Double.parseDouble(tools.getLongitude()));
			LatLng latEnd = new LatLng(Double.parseDouble(info.getLatitude()),Double.parseDouble(info.getLongitude()));
			float km = AMapUtil.getDistance(latStart, latEnd);
			mTv_Spot_Km.setText("距离:"+Tools.formatFloat1(km/1000)+"km");
			mImg_Icon.setVisibility(View.VISIBLE);
			String url = "";
			// Only the first image URL is shown; without any, the icon keeps whatever image it
			// showed before.
			if(info.getImgUrl()!=null&&info.getImgUrl().size()>0){
				url = info.getImgUrl().get(0);
			}
			if(!TextUtils.isEmpty(url)){
				ApplicationData.globalContext.setImageView(mImg_Icon,
						url);
			}
			mStr_SpotId = info.getId();
			mStr_SpotName = info.getName();
			mStr_SpotLati = info.getLatitude();
			mStr_SpotLong = info.getLongitude();
			mImg_Icon.setVisibility(View.VISIBLE);
			mLiner_Details.setVisibility(View.VISIBLE);
		}
	}
	/**底部数据Poi**/
	private void setInfoPoi(ComPoiModen info){
		// POIs have no details page, so the image, divider and details button are hidden, leaving
		// only the route action.
		mTv_Spot_Name.setText(info.getName());
		LatLng latStart = new LatLng(Double.parseDouble(tools.getLatitude()),Double.parseDouble(tools.getLongitude()));
		LatLng latEnd = new LatLng(Double.parseDouble(info.getLatitude()),Double.parseDouble(info.getLongitude()));
		float km = AMapUtil.getDistance(latStart, latEnd);
		mTv_Spot_Km.setText("距离:"+Tools.formatFloat1(km/1000)+"km");
		mStr_SpotId = info.getId();
		mStr_SpotName = info.getName();
		mStr_SpotLati = info.getLatitude();
		mStr_SpotLong = info.getLongitude();
		mDevid.setVisibility(View.INVISIBLE);
		mImg_Icon.setVisibility(View.INVISIBLE);
		mLiner_Details.setVisibility(View.INVISIBLE);
	}
	/**
	 * 按定位结果设置地图中心点
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Builds a bounds around the single fix with zero padding. It is only stored, and takes
		// effect the next time a fallback camera move uses camerUpate.
		LatLng lating = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
		camerUpate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(lating).build(),0);
	}
	/**
	 * marker点击事件监听
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Switches from the category bar to the detail panel before the tapped item is looked up.
		updateUi(true);
		mDevid.setVisibility(View.VISIBLE);
		if(markType == MARK_SCENIC||markType == MARK_CATERING||markType == MARK_HOTEL){
			if(markType == MARK_SCENIC){//景区
				// Matching is by name, ignoring case; the loop does not stop, so if several items
				// share a name, the last one wins.
				if(mSpotData.size()>0){//默认景点
					for(int i=0;i<mSpotData.size();i++){
						if(mSpotData.get(i).getName().equalsIgnoreCase(marker.getTitle())){
							setInfo(mSpotData.get(i));
						}
					}
				}else if(mSpotData.size()<=0){
					// With no spot list loaded, a placeholder is built from the intent extras, so
					// the panel shows the scenic area itself with an empty id.
					ArrayList<String> imgList = new ArrayList<String>();
					imgList.add(mStr_SceneUrl);
					ComBaseModen info = new ComBaseModen("",mStr_SceneName, "price",
							"priceDisc", imgList, "scoreStar", "commentNumber", mStr_Longitude, mStr_Latitude);
					setInfo(info);
				}
			}else if(markType == MARK_CATERING){//餐饮
				for(int i=0;i<mDataFood.size();i++){
					if(mDataFood.get(i).getName().equalsIgnoreCase(marker.getTitle())){
						setInfo(mDataFood.get(i));
					}
				}
			}else if(markType == MARK_HOTEL){//酒店
				for(int i=0;i<mDataHotel.size();i++){
					if(mDataHotel.get(i).getName().equalsIgnoreCase(marker.getTitle())){
						setInfo(mDataHotel.get(i));
					}
				}
			}
		}else{//Poi
			// POI categories always search mPoiData, whichever of the four items is selected.
			for(int i=0;i<mPoiData.size();i++){
				if(mPoiData.get(i).getName().equalsIgnoreCase(marker.getTitle())){
					setInfoPoi(mPoiData.get(i));
				}
			}
		}
		// Returning false leaves the map's default marker handling in place after the panel is
		// updated.
		return false;
	}
	/**地图空白事件监听**/
	@Override
	public void onMapClick(LatLng latLng) {
		// A tap on empty map returns from the detail panel to the category bar.
		updateUi(false);
		
	}
	
	/**
	 * The detail view and the list view are shown one at a time. Showing details also closes the
	 * "more" pop list, while returning to the list leaves that pop list as it was.
	 */
	private void updateUi(boolean isShow){
		if(isShow){//详情
			mLinerDetails.setVisibility(View.VISIBLE);
			mLinerScene.setVisibility(View.GONE);
			mLiner_Pop.setVisibility(View.GONE);
		}else{//列表
			mLinerDetails.setVisibility(View.GONE);
			mLinerScene.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fallback used after failed requests, re-centering on the current camerUpate.
	 */
	private void setCamerUpdate(){
		changeCamera(camerUpate,null);
	}
	
	/**
	 * Moves at once without animation; aMap must already be set by initMap.
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		aMap.moveCamera(update);
	}
	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Prints the final camera target after each pan or zoom.
		LatLng lating = position.target;
		System.out.println(lating.latitude+"onCameraChangeFinish------"+lating.longitude);
	
	}
	
}
