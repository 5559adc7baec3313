/*
 * Runs an AMap location client for the life of the service. On each successful fix, meaning error
 * code 0, it writes the coordinates and region names into the LocationTools singleton. Failed or
 * null fixes are dropped, so readers keep the last good values. onBind returns null, so it works
 * only as a started service.
 */
package com.pelratix.huairen.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.pelratix.huairen.utils.LocationTools;

/**
 * 定位服务: 由 MainFrameActivity 启动, 把定位结果写入 LocationTools 供各页面读取.
 */
public class GuoServiceLocation extends Service implements AMapLocationListener {

	private AMapLocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// The service itself is the listener, so fixes arrive in onLocationChanged.
		mLocationClient = new AMapLocationClient(this);
		mLocationClient.setLocationListener(this);
		mLocationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null && location.getErrorCode() == 0) {
			LocationTools.getInstance().setLocation(location.getLatitude(), location.getLongitude(),
					location.getProvince(), location.getCity(), location.getDistrict(), location.getAddress());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Releases the location client when the service stops.
		mLocationClient.onDestroy();
		super.onDestroy();
	}
}
