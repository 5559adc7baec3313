/*
 * List-item model with a convenience constructor. The constructor fills nine parent fields and
 * passes null for the eleven others it does not supply.
 */
package com.pelratix.huairen.moden;

import java.util.List;

/**
 * 商家、景区列表数据实体类; 字段见 OnlinePlayCataryBean
 */
public class ComBaseModen extends OnlinePlayCataryBean {

	public ComBaseModen() {
	}

	public ComBaseModen(String id, String name, String price, String priceDisc, List<String> imgUrl,
			String scoreStar, String commentNumber, String longitude, String latitude) {
		super(id, name, price, priceDisc, imgUrl, scoreStar, null, commentNumber, longitude, latitude,
				null, null, null, null, null, null, null, null, null, null);
	}
}
