/*
 * Guide data grouping scenic spots and points of interest. Both lists start null and have only
 * getters.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

/**
 * 导游导览数据: 景点列表和POI列表
 */
public class ComParentModen implements Serializable {

	/** 景点列表 */
	private List<ComBaseModen> sopts;
	/** POI列表 */
	private List<ComPoiModen> poi;

	public List<ComBaseModen> getSopts() {
		return sopts;
	}

	public List<ComPoiModen> getPoi() {
		return poi;
	}

}
