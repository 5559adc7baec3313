/*
 * Fills a grid or list with one scalable image per picture entry, reusing each cell's cached image
 * view. The flag given at construction selects the full image URL or the small one. A null entry
 * or an empty URL shows the banner2 drawable in its place. The item count and the item list come
 * from BaseResultAdapter.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.PictureUrlsModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.AutoscaleImageView;

public class OtherPictureAdapter extends BaseResultAdapter<PictureUrlsModen> {
	/**
	 * Fixed at construction: true uses getUrl, false uses getSmallUrl. OtherAdapter always passes
	 * false.
	 */
	private boolean isShowBig = false;

	public OtherPictureAdapter(Context context,boolean isShowBig) {
		super(context);
		this.isShowBig = isShowBig;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_other_img, null);
			hoder = new ViewHoder();
			hoder.mImg = (AutoscaleImageView) convertView.findViewById(R.id.list_item_other_iv_picture);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// Both branches set an image on every bind, either a loaded URL or the placeholder, so a
		// recycled cell never keeps the previous picture.
		if(isShowBig){
			if (mItems.get(position) != null && !Tools.isEmpty(mItems.get(position).getUrl())) {
				ApplicationData.globalContext.setImageView(hoder.mImg, mItems.get(position).getUrl());
			} else {
				hoder.mImg.setImageResource(R.drawable.banner2);
			}
		}else{
			if (mItems.get(position) != null && !Tools.isEmpty(mItems.get(position).getSmallUrl())) {
				ApplicationData.globalContext.setImageView(hoder.mImg, mItems.get(position).getSmallUrl());
			} else {
				hoder.mImg.setImageResource(R.drawable.banner2);
			}
		}
		return convertView;
	}

	class ViewHoder {
		AutoscaleImageView mImg;
	}
}
