/*
 * Base for route overlays on an AMap map: it adds start and end markers and polylines and supplies
 * the walking colour. The constructor sets only the context, so m_AMap and both points must be
 * assigned before the add methods run.
 */
package com.pelratix.huairen.ui.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

/**
 * 路线覆盖物的基类: 起终点标记和路段折线
 */
public class RouteOverlay {
	protected Context m_Context;
	protected AMap m_AMap;
	protected LatLng m_StartPoint;
	protected LatLng m_EndPoint;

	public RouteOverlay(Context context) {
		this.m_Context = context;
	}

	protected void addStartAndEndMarker() {
		m_AMap.addMarker(new MarkerOptions().position(m_StartPoint).title("起点"));
		m_AMap.addMarker(new MarkerOptions().position(m_EndPoint).title("终点"));
	}

	protected void addPolyLine(PolylineOptions options) {
		m_AMap.addPolyline(options);
	}

	protected int getWalkColor() {
		return Color.parseColor("#6db74d");
	}
}
