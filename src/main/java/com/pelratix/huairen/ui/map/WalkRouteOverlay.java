/*
 * Renders a walking route from a WalkPath on an AMap map: each step's point list becomes a
 * polyline in the walk color, and the start and end markers are added last. Construction only
 * records the map and converts the two LatLonPoints to LatLng in inherited fields; drawing waits
 * for addToMap.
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

public class WalkRouteOverlay extends RouteOverlay {
	private WalkPath m_WalkPath;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param walkPath
	 *            walkPath数据对象
	 * @param startPoint
	 *            路线的起点
	 * @param endPoint
	 *            路线的终点
	 */
	public WalkRouteOverlay(Context context, AMap amap, WalkPath walkPath, LatLonPoint startPoint,
			LatLonPoint endPoint) {
		super(context);
		this.m_WalkPath = walkPath;
		this.m_StartPoint = AMapUtil.convertToLatLng(startPoint);
		this.m_EndPoint = AMapUtil.convertToLatLng(endPoint);
		this.m_AMap = amap;

	}

	public void addToMap() {
		try {
			// Drawing stops at the first exception, for instance a null path or polyline, with
			// nothing reported.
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
		List<LatLonPoint> latlonPoints = walkStep.getPolyline();
		addWalkLineSteps(latlonPoints);
	}

	private void addWalkLineSteps(List<LatLonPoint> latlonPoints) {
		// A step with an empty point list adds no line.
		if (latlonPoints.size() >= 1) {
			addPolyLine(new PolylineOptions().addAll(AMapUtil.convertArrList(latlonPoints)).color(
					getWalkColor()));
		}
	}
}
