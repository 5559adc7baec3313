/*
 * Holds the detail of one product, built by the static parse factory that copies each key present
 * in a Result's data map into the matching field. Scalar values are stored through toString, list
 * keys are cast straight to List<String>, and the 'reviews' list of maps is rebuilt as
 * ComReMarkModen objects. Absent keys leave their fields null, so every getter can return null.
 * Most fields are public and also have accessors; percent has only a getter and parse writes it
 * directly.
 */
package com.pelratix.huairen.moden;

import com.pelratix.huairen.api.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComShopGoodsDetalis implements Serializable, Comparable<ComShopGoodsDetalis> {
	/**
	 * A fixed id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 9006498886732720435L;
	/**
	 * id : 产品编号
	 * price : 原价
	 * priceDisc : 现价
	 * sales : 销量
	 * reviewCount : 评论数量
	 * name : 名称
	 * detailImage : 详情内容页
	 *
	 * reviews : 评论列表
	 * bookinfo : 重要提示
	 * refundinfo : 退款信息
	 * useinfo : 使用规则
	 */

	public String id;
	/**
	 * Prices, sales and counts stay as the text parse produced; nothing here converts them to
	 * numbers.
	 */
	public String price;
	public String priceDisc;
	public String sales;
	public String reviewCount;
	public String name;
	public String detailImage;
	/**
	 * Set only by parse from 'reviews'; a review's fields stay null where its map lacked the key.
	 */
	public List<ComReMarkModen> reviews;
	public List<String> bookinfo;
	public List<String> refundinfo;
	public List<String> useinfo;
	public String description;// 简介
	public List<String> labels;
	public List<String> img;// 获取到的img标签
	/**
	 * Names and values come from separate keys and nothing checks that their lengths match, so
	 * pair them by index only up to the shorter list.
	 */
	public List<String> attributeName;// 属性名
	public List<String> attributeValue;// 属性值
	public String shopAddress;//商家地址
	public List<String> shopMobile;//商家电话
	public String percent;// 满意度

    /**
     * Capitalised like the 'Latitude' and 'Longitude' keys that parse reads; both stay strings.
     */
    private String Latitude;//纬度
    private String Longitude;//经度
	private String shopName;//商家名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceDisc() {
		return priceDisc;
	}

	public void setPriceDisc(String priceDisc) {
		this.priceDisc = priceDisc;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetailImage() {
		return detailImage;
	}

	public void setDetailImage(String detailImage) {
		this.detailImage = detailImage;
	}

	public List<ComReMarkModen> getReviews() {
		return reviews;
	}

	public void setReviews(List<ComReMarkModen> reviews) {
		this.reviews = reviews;
	}

	public List<String> getBookinfo() {
		return bookinfo;
	}

	public void setBookinfo(List<String> bookinfo) {
		this.bookinfo = bookinfo;
	}

	public List<String> getRefundinfo() {
		return refundinfo;
	}

	public void setRefundinfo(List<String> refundinfo) {
		this.refundinfo = refundinfo;
	}

	public List<String> getUseinfo() {
		return useinfo;
	}

	public void setUseinfo(List<String> useinfo) {
		this.useinfo = useinfo;
	}

	/**
	 * Static accessor for the serialization id; it has no effect on serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getLabels() {
		return labels;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public List<String> getImg() {
		return img;
	}

	public void setImg(List<String> img) {
		this.img = img;
	}

	/**
	 * Always 0: every instance ranks equal, so a stable sort keeps input order and a TreeSet keeps
	 * only the first.
	 */
	@Override
	public int compareTo(ComShopGoodsDetalis another) {
		return 0;
	}

	public List<String> getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(List<String> attributeName) {
		this.attributeName = attributeName;
	}

	public List<String> getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(List<String> attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public List<String> getShopMobile() {
		return shopMobile;
	}

	public void setShopMobile(List<String> shopMobile) {
		this.shopMobile = shopMobile;
	}

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	private String reviewScore;
	@SuppressWarnings("unchecked")
	public static ComShopGoodsDetalis parse(Result<Object> response) {
		ComShopGoodsDetalis data = new ComShopGoodsDetalis();
		// A key mapped to null is skipped just like an absent one.
		if (response.getData().get("id") != null) {
			data.setId(response.getData().get("id").toString());
		}
		if (response.getData().get("labels") != null) {
			// Unchecked cast: a non-list value throws ClassCastException here, but a list holding
			// other element types passes and fails only when an element is read as String.
			List<String> labels = (List<String>) response.getData().get("labels");
			data.setLabels(labels);
		}
		if (response.getData().get("refundinfo") != null) {
			List<String> refundinfo = (List<String>) response.getData().get("refundinfo");
			data.setRefundinfo(refundinfo);
		}

		if (response.getData().get("bookinfo") != null) {
			List<String> bookinfo = (List<String>) response.getData().get("bookinfo");
			data.setBookinfo(bookinfo);
		}
		if (response.getData().get("sales") != null) {
			// toString keeps the form the parser produced, so a number parsed as Double 3 arrives
			// as '3.0', not '3'.
			data.setSales(response.getData().get("sales").toString());
		}
		if (response.getData().get("price") != null) {
			data.setPrice(response.getData().get("price").toString());
		}
		if (response.getData().get("useinfo") != null) {
			List<String> useinfo = (List<String>) response.getData().get("useinfo");
			data.setUseinfo(useinfo);
		}
		if (response.getData().get("img") != null) {
			List<String> img = (List<String>) response.getData().get("img");
			data.setImg(img);
		}
		if (response.getData().get("description") != null) {
			data.setDescription(response.getData().get("description").toString());
		}
		if (response.getData().get("name") != null) {
			data.setName(response.getData().get("name").toString());
		}
		if (response.getData().get("reviewCount") != null) {
			data.setReviewCount(response.getData().get("reviewCount").toString());
		}
		if (response.getData().get("reviewScore") != null) {
			data.setReviewScore(response.getData().get("reviewScore").toString());
		}
		if (response.getData().get("detailImage") != null) {
			data.setDetailImage(response.getData().get("detailImage").toString());
		}
		if (response.getData().get("attributeName") != null) {
			List<String> attributeName = (List<String>) response.getData().get("attributeName");
			data.setAttributeName(attributeName);
		}
		if (response.getData().get("attributeValue") != null) {
			List<String> attributeValue = (List<String>) response.getData().get("attributeValue");
			data.setAttributeValue(attributeValue);
		}
		if (response.getData().get("shopMobile") != null) {
			List<String> shopMobile = (List<String>) response.getData().get("shopMobile");
			data.setShopMobile(shopMobile);
		}
		if (response.getData().get("shopAddress") != null) {
			data.setShopAddress(response.getData().get("shopAddress").toString());
		}
		if (response.getData().get("reviews") != null) {
			// Each element must be a Map; every map yields one ComReMarkModen even when none of
			// rname, rscore, rtime or content is present, so the list size matches the source.
			List<Map<String,Object>> useinfo = (List<Map<String,Object>>) response.getData().get("reviews");
			List<ComReMarkModen> comReMarkModenlist = new ArrayList<ComReMarkModen>();
			// An empty source list still sets reviews to an empty list, not null.
			for (Map<String,Object> item:useinfo) {
				ComReMarkModen cm = new ComReMarkModen();
				if (item.get("rname") != null) {
					cm.setRname(item.get("rname").toString());
				}
				if (item.get("rscore") != null) {
					cm.setRscore(item.get("rscore").toString());
				}
				if (item.get("rtime") != null) {
					cm.setRtime(item.get("rtime").toString());
				}
				if (item.get("content") != null) {
					cm.setContent(item.get("content").toString());
				}
				comReMarkModenlist.add(cm);
			}

			data.setReviews(comReMarkModenlist);
		}
		// Key lookups are case-sensitive: only 'Latitude' with a capital L is read.
		if (response.getData().get("Latitude") != null) {
			data.setLatitude(response.getData().get("Latitude").toString());
		}
		if (response.getData().get("Longitude") != null) {
			data.setLongitude(response.getData().get("Longitude").toString());
		}
		if (response.getData().get("shopName") != null) {
			data.setShopName(response.getData().get("shopName").toString());
		}
		if (response.getData().get("percent") != null) {
			// percent has no setter, so the public field is assigned directly.
			data.percent = response.getData().get("percent").toString();
		}
		// Fields whose keys were absent, lists included, are still null, so callers must check
		// before iterating.
		return data;
	}

	public String getPercent() {
		return percent;
	}

	public String getReviewScore() {
		return reviewScore;
	}

	public void setReviewScore(String reviewScore) {
		this.reviewScore = reviewScore;
	}
}
