/*
 * Holds a totals string and a list of ComReMarkModen comments through plain getters and setters;
 * compareTo returns 0 for every pair.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;
import java.util.List;

public class ReviewsBean implements Serializable, Comparable<ReviewsBean> {

	/**
	 * Fixed version id for serialization; changing it makes previously serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = -1416543982487323382L;

	private String totals;

	private List<ComReMarkModen> socialCommentList;

	@Override
	public int compareTo(ReviewsBean another) {

		return 0;
	}

	public List<ComReMarkModen> getSocialCommentList() {
		return socialCommentList;
	}

	public void setSocialCommentList(List<ComReMarkModen> socialCommentList) {
		this.socialCommentList = socialCommentList;
	}

	public String getTotals() {
		return totals;
	}

	public void setTotals(String totals) {
		this.totals = totals;
	}

}
