/*
 * Service item pairing a label with an int drawable resource ID, both set once in the constructor.
 */
package com.pelratix.huairen.moden;

/**
 * 酒店、餐饮的服务项: 名称和图标
 */
public class ServiceModen {

	/** 服务名称 */
	private String name;
	/** 图标资源ID */
	private int img;

	public ServiceModen(String name, int img) {
		this.name = name;
		this.img = img;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns a resource ID, not an image URL.
	 */
	public int getImg() {
		return img;
	}

}
