/*
 * Draws a WalkPath on an AMap map as one polyline per step in the walk color, followed by the
 * start and end markers from RouteOverlay. The constructor stores the map and the two points,
 * converted to LatLng, in inherited fields; nothing is drawn until addToMap is called.
 */
package com.pelratix.huairen.ui.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.pelratix.huairen.utils.AMapUtil;

import java.util.List;

/**
 * 驾车方案的路线覆盖物
 * 
 */
public class DriverRouteOverlay extends RouteOverlay {
	private WalkPath m_WalkPath;

	/**
	 * 驾车路径绘制构造函数
	 * 
	 * @param context
	 * @param walkPath
	 *            驾车路径方案
	 */
	public DriverRouteOverlay(Context context, AMap amap, WalkPath walkPath, LatLonPoint startPoint,
			LatLonPoint endPoint) {
		super(context);
		this.m_WalkPath = walkPath;
		this.m_StartPoint = AMapUtil.convertToLatLng(startPoint);
		this.m_EndPoint = AMapUtil.convertToLatLng(endPoint);
		this.m_AMap = amap;
	}

	/**
	 * 添加驾车路线到地图中。
	 */
	public void addToMap() {
		try {
			// Any exception, such as a null path or step list, ends drawing silently; lines added
			// before it are not removed here.
			List<WalkStep> steps = m_WalkPath.getSteps();
			for (int i = 0; i < steps.size(); i++) {
				WalkStep walkStep = steps.get(i);
				addWalkLineSteps(walkStep);
			}
			addStartAndEndMarker();
		} catch (Exception e) {
		}
	}

	private void addWalkLineSteps(WalkStep walkStep) {
		List<LatLonPoint> latLonPoints = walkStep.getPolyline();
		addWalkLineSteps(latLonPoints);
	}

	private void addWalkLineSteps(List<LatLonPoint> latLonPoints) {
		// Steps without points are skipped, so no empty polyline is added.
		if (latLonPoints.size() >= 1) {
			addPolyLine(new PolylineOptions().addAll(AMapUtil.convertArrList(latLonPoints)).color(
					getWalkColor()));
		}
	}

}
