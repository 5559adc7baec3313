/*
 * Pairs a display name with an int id; compareTo always returns 0, so every instance orders equal.
 */
package com.pelratix.huairen.moden;

public class HomeModen implements Comparable<HomeModen> {
	
	private String name;
	private int urlId;
	
	public HomeModen(String _na,int _urlId) {
		this.name = _na;
		this.urlId = _urlId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getUrlId() {
		return urlId;
	}
	public void setUrlId(int urlId) {
		this.urlId = urlId;
	}
	
	@Override
	public int compareTo(HomeModen another) {
		return 0;
	}
	
}
