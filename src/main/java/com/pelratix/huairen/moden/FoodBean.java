package com.pelratix.huairen.moden;

/**
 * 美食、特产商品列表数据实体类; 其余字段见 OnLinePlayListBean
 */
public class FoodBean extends OnLinePlayListBean {

	/** 商品图片 */
	private String img;

	public String getImg() {
		return img;
	}
}
