/*
 * Runs GPS navigation between start and end coordinates passed as string extras, planning either a
 * driving or a walking route, and speaks the navigator's prompts through a speech synthesizer.
 * onCreate parses the extras, forwards the saved state to AMapNaviView, gets the shared AMapNavi
 * instance, creates the synthesizer, then runs initView, initData and registerListener.
 * registerListener requests the route, so initData must already have filled the point lists. A
 * successful route starts navigation, and each prompt then reaches playText. Cancelling closes the
 * screen, and onDestroy stops navigation, unsubscribes and releases the synthesizer.
 */
package com.pelratix.huairen.ui.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.PathPlanningStrategy;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.activity.BaseActivity;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 车载导航====界面 GPS 导航
 */
public class NaviGpsActivity extends BaseActivity implements AMapNaviViewListener,
		AMapNaviListener, AMapLocationListener, SynthesizerListener, InitListener {

	private AMapNaviView mAmapNaviView;// 内置导航布局
	private AMapNavi mAmapNavi;
	/**
	 * Static, so it outlives the activity: it starts at -1 and keeps the type read by the last
	 * launch that had extras. 1 selects driving and any other value walking.
	 */
	private static int mNaiveType = -1;
	/**
	 * After initData, each list holds exactly one point, so the route methods take their branch
	 * that uses explicit start points.
	 */
	private List<NaviLatLng> mNaviStartList;// 起点坐标集合
	private List<NaviLatLng> mNaviEndList;// 终点坐标集合
	private NaviLatLng mNaviLatLngStart;// 经纬度起点 类
	private NaviLatLng mNaviLatLngEnd;// 经纬度终点类
	private TextView mTv_Title_Name; // 标题
	private ImageView mImg_Ttile_Back;// 返回
	/**
	 * Start and end coordinates as parsed from the extras; they stay 0.0 when the activity is
	 * launched without extras.
	 */
	private double mStartPointx;// 当前位置纬度
	private double mStartPointy;// 当前位置经度
	private double mEndPointx;// 景点纬度
	private double mEndPointy;// 景点经度

	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;

	private SpeechSynthesizer mTszer;// 语音合成
	/**
	 * Voice name that setParam passes to the synthesizer before every utterance.
	 */
	private String voicer = "xiaoyan"; // 默认发音_小燕

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigps_map);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Every extra must be present and numeric: Integer.parseInt and Double.parseDouble
			// throw on null or malformed strings, which aborts onCreate.
			mNaiveType = Integer.parseInt(bundle.getString("native_spot_type"));
			mStartPointx = Double.parseDouble(bundle.getString("native_spot_start_lant"));
			mStartPointy = Double.parseDouble(bundle.getString("native_spot_start_long"));
			mEndPointx = Double.parseDouble(bundle.getString("native_spot_end_lant"));
			mEndPointy = Double.parseDouble(bundle.getString("native_spot_end_long"));
		}
		mAmapNaviView = (AMapNaviView) findViewById(R.id.navigps_amapview);
		// The navigation view must receive the activity's lifecycle calls, beginning here with the
		// saved state and continuing in onResume, onPause, onSaveInstanceState and onDestroy.
		mAmapNaviView.onCreate(savedInstanceState);
		// Shared navigator instance. The listener added in registerListener is removed in
		// onDestroy, so its events stop reaching this activity once it is gone.
		mAmapNavi = AMapNavi.getInstance(this);
		// 初始化 Tts对象
		mTszer = SpeechSynthesizer.createSynthesizer(NaviGpsActivity.this, this);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		mTv_Title_Name = (TextView) findViewById(R.id.title_tv_name);
		mTv_Title_Name.setText("导航");
		mImg_Ttile_Back = (ImageView) findViewById(R.id.title_back_iv);
	}

	@Override
	protected void registerListener() {
		mImg_Ttile_Back.setOnClickListener(this);
		mAmapNaviView.setAMapNaviViewListener(this);
		mAmapNavi.addAMapNaviListener(this);
		// The route is requested only after this activity is registered with the navigator, so the
		// success or failure callback reaches it.
		onCalculateAll();
	}

	@Override
	protected void initData() {
		mNaviStartList = new ArrayList<NaviLatLng>();
		mNaviEndList = new ArrayList<NaviLatLng>();
		mNaviLatLngStart = new NaviLatLng(mStartPointx, mStartPointy);// 设置当前位置 起点
																		// 经纬度
		mNaviStartList.add(mNaviLatLngStart);// 添加当前位置起点
		mNaviLatLngEnd = new NaviLatLng(mEndPointx, mEndPointy);
		mNaviEndList.add(mNaviLatLngEnd);// 添加景点终点
	}

	/************* 获取当前位置的经纬度 */
	private void initLocation() {
		// //声明LocationClient类
		mLocationClient = new AMapLocationClient(this);
		// //声明定位回调监听器
		mLocationClient.setLocationListener(this);
		// //声明定位参数
		mLocationOption = new AMapLocationClientOption();
		// //设置定位模式为高精度
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// //设置返回地址信息
		mLocationOption.setNeedAddress(true);
		// //设置只定位一次
		mLocationOption.setOnceLocation(true);
		// //设置不强制刷新wifi
		mLocationOption.setWifiActiveScan(false);
		// //设置不允许模拟位置
		mLocationOption.setMockEnable(false);
		// //设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// //启动定位
		mLocationClient.startLocation();
	}

	/************* 导航设置 */
	private void setAmapNaviViewOptions() {
		// Returns early when the view lookup found nothing; otherwise it enables only the settings
		// menu.
		if (mAmapNaviView == null) {
			return;
		}
		AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
		viewOptions.setSettingMenuEnabled(true);
		mAmapNaviView.setViewOptions(viewOptions);
	}

	private void onCalculateAll() {
		// Type 1 plans a driving route with the default driving strategy; every other value,
		// including the initial -1, plans a walking route.
		if (mNaiveType == 0x00000001) {
			onCalculateDriveRoute(mNaviStartList, mNaviEndList, null, PathPlanningStrategy.DRIVING_DEFAULT);
		} else {
			onCalculateWalkRoute(mNaviStartList, mNaviEndList, null, PathPlanningStrategy.DRIVING_DEFAULT);
		}

	}

	/*** 车行导航：起点集合 -终点集合-途径点集合-参照参数 */
	private void onCalculateDriveRoute(List<NaviLatLng> startPoint, List<NaviLatLng> endPoint,
			List<NaviLatLng> midPoint, int type) {
		if (mAmapNavi == null)
			return;
		// An empty start list selects the overload that takes no start points; otherwise the given
		// start points are passed along with the end and via points.
		if (startPoint.size() == 0)
			mAmapNavi.calculateDriveRoute(endPoint, midPoint, type);
		else
			mAmapNavi.calculateDriveRoute(startPoint, endPoint, midPoint, type);
	}

	/*** 步行导航：起点集合 -终点集合-途径点集合-参照参数 */
	private void onCalculateWalkRoute(List<NaviLatLng> startPoint, List<NaviLatLng> endPoint,
			List<NaviLatLng> midPoint, int type) {
		if (mAmapNavi == null)
			return;
		// Only the start list's size is checked here. The points themselves come from
		// mNaviLatLngStart and mNaviLatLngEnd, and the walking planner receives neither the via
		// points nor type.
		if (startPoint.size() == 0)
			mAmapNavi.calculateWalkRoute(mNaviLatLngEnd);
		else
			mAmapNavi.calculateWalkRoute(mNaviLatLngStart, mNaviLatLngEnd);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
			case R.id.title_back_iv:
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mAmapNaviView.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAmapNaviView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAmapNaviView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAmapNaviView.onDestroy();
		// Navigation is stopped and this listener detached before the synthesizer is released, so
		// navigator callbacks stop reaching this activity first.
		mAmapNavi.stopNavi();
		mAmapNavi.removeAMapNaviListener(this);
		// 退出时释放连接
		mTszer.destroy();
	}

	/**** 导航结果到达终点处理---语音播报 ==接口 */
	@Override
	public void onArriveDestination() {
		// Arrival is only announced by voice; the screen stays open.
		playText("到达目的地");
	}

	/**** 导航结果到达途径点---语音播报 ==接口 */
	@Override
	public void onArrivedWayPoint(int wayId) {

	}

	/**** 导航结果到计算路径出错---语音播报 ==接口 */
	@Override
	public void onCalculateRouteFailure(int errorCode) {
		// A failed calculation is only spoken, and no new calculation is requested.
		playText("路径计算失败，请检查网络或输入参数");
	}

	/**** 导航结果到计算路径成功---语音播报 ==接口 */
	@Override
	public void onCalculateRouteSuccess() {
		playText("路径计算就绪");
		// Navigation starts in real GPS mode as soon as a route has been calculated.
		mAmapNavi.startNavi(AMapNavi.GPSNaviMode);
	}

	/**** 导航结果到结束导航---语音播报 ==接口 */
	@Override
	public void onEndEmulatorNavi() {
		playText("导航结束");
	}

	/**** 导航结果到Tts 播报文字---语音播报 ==接口 */
	@Override
	public void onGetNavigationText(int type, String text) {
		// Every prompt text the navigator sends is passed straight to the synthesizer, whatever
		// its type.
		playText(text);
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	/**** 导航失败 ==接口 */
	@Override
	public void onInitNaviFailure() {

	}

	/**** 导航成功 ==接口 */
	@Override
	public void onInitNaviSuccess() {

	}

	/**
	 * 定位回调接口
	 * */
	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	/**** 导航 ==接口 */
	@Override
	public void onNaviInfoUpdate(NaviInfo naviInfo) {

	}

	/**** 导航 ==接口 */
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	/**** 导航 ==接口 */
	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	/**** 导航 ==接口 */
	@Override
	public void onReCalculateRouteForYaw() {

	}

	/**** 导航 ==接口 */
	@Override
	public void onStartNavi(int naviType) {

	}

	/**** 导航 ==接口 */
	@Override
	public void onTrafficStatusUpdate() {

	}

	/****************** 内置导航视图的回调方法 */
	@Override
	public void onLockMap(boolean isLock) {

	}

	@Override
	public boolean onNaviBackClick() {
		// The view's back-button callback only returns false and takes no action of its own.
		return false;
	}

	/**** 取消导航时关闭界面 */
	@Override
	public void onNaviCancel() {
		// Cancelling from the navigation view ends the activity, which leads to the cleanup in
		// onDestroy.
		finish();
	}

	@Override
	public void onNaviMapMode(int mode) {

	}

	@Override
	public void onNaviSetting() {

	}

	@Override
	public void onNaviTurnClick() {

	}

	@Override
	public void onNextRoadClick() {

	}

	@Override
	public void onScanViewButtonClick() {

	}

	/**** 定位回调接口 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

	}

	/********************* 语音合成 */
	/**
	 * 文字转语音－－初始化监听
	 */
	@Override
	public void onInit(int code) {

	}

	/**
	 * Text to speech回调监听器，应用开发者如需自己实现语音合成播放，可实现该接口查看底层合成进程；
	 * 包含方法onSpeakBegin(), onBufferProgress(), onSpeakPaused(),
	 * onSpeakResumed() ,onCompleted() 和onEvent()
	 */
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

	}

	/**
	 * 文字转语音－－播放完成
	 */
	@Override
	public void onCompleted(SpeechError error) {

	}

	/**
	 * 文字转语音－－会话事件回调接口 参数 int eventType, int param1, int param2,Bundle obj
	 */
	@Override
	public void onEvent(int eventType, int param1, int param2, Bundle obj) {

	}

	/**
	 * 文字转语音－－开始播放
	 */
	@Override
	public void onSpeakBegin() {

	}

	/**
	 * 文字转语音－－暂停播放
	 */
	@Override
	public void onSpeakPaused() {

	}

	/**
	 * 文字转语音－－播放进度回调接口 参数（int percent, int beginPos, int endPos）
	 */
	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}

	/**
	 * 文字转语音－－恢复播放
	 */
	@Override
	public void onSpeakResumed() {

	}

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTszer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		mTszer.setParameter("engine_type", "cloud");
		// 设置在线合成发音人
		mTszer.setParameter("voice_name", voicer);
		// // 设置合成语速
		mTszer.setParameter("speed", "50");
		// // 设置合成音调
		mTszer.setParameter("pitch", "50");
		// // 设置合成音量
		mTszer.setParameter("volume", "50");
		// // 设置播放器音频流类型
		mTszer.setParameter("stream_type", "3");
		// // 设置播放合成音频打断音乐播放
		mTszer.setParameter("request_audio_focus", "true");
		// 设置音频保存格式和路径
		mTszer.setParameter("audio_format", "wav");
		// Every utterance is given the same output file, tts.wav under MyGlobalManager.KTROOT.
		mTszer.setParameter("tts_audio_path", MyGlobalManager.KTROOT + "/tts.wav");
	}

	/**
	 * 文字转语音播报
	 * 
	 * @param radiotext
	 */
	private void playText(String radiotext) {
		// setParam first clears all synthesizer parameters, then sets cloud synthesis, the chosen
		// voice and the audio settings. Doing this before each utterance means every prompt uses
		// the same settings.
		setParam();
		int code = mTszer.startSpeaking(radiotext, this);
		// A nonzero code from startSpeaking means synthesis did not start, and that code is shown
		// in a toast.
		if (code != 0) {
			Tools.showToast("语音合成失败,错误码: " + code, false);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Speech is cut off once the screen is no longer visible, but the synthesizer itself is
		// kept until onDestroy.
		if (mTszer.isSpeaking()) {
			mTszer.stopSpeaking();
		}
	}

	/**** 导航 ==接口 */
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

	}

	/**** 导航 ==接口 */
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

	}

	/**** 路线计算多路成功 ==接口 */
	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

	}

	/**** 隐藏路口放大图 ==接口 */
	@Override
	public void hideCross() {

	}

	/**** 隐藏车道方面 ==接口 */
	@Override
	public void hideLaneInfo() {

	}

	/**** 平行路线图 ==接口 */
	@Override
	public void notifyParallelRoad(int parallelRoadType) {

	}

	/**** 路口图 ==接口 */
	@Override
	public void showCross(AMapNaviCross cross) {

	}

	/**** 车道方面 ==接口 */
	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	/**** 导航视图 ==接口--子接口 */
	@Override
	public void onNaviViewLoaded() {

	}
}
