/*
 * Binds PlayKongTongBean items to list rows showing a poster, an avatar, the author and an
 * abstract. Empty values fall back in order: the poster to banner2, the avatar to the poster URL
 * and then banner2, and the texts to "". Recycled rows keep their looked-up views in a ViewHoder
 * stored as the row tag.
 */
package com.pelratix.huairen.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.widget.CircleImageView;

/**活动的适配器*/
public class ActivityAdapter extends BaseResultAdapter<PlayKongTongBean>{

	public ActivityAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row id is simply its position.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder = null;
		if(convertView == null){
			// Inflated without a parent, so root layout params from the XML are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_huodong, null);
			hoder = new ViewHoder();
			hoder.iv  = (NetworkImageView) convertView.findViewById(R.id.list_item_huodong_iv);
			hoder.iv_icon = (CircleImageView) convertView.findViewById(R.id.list_item_huodong_icon);
			hoder.tv_content = (TextView) convertView.findViewById(R.id.list_item_huodong_tv_content);
			hoder.tv_anutor = (TextView) convertView.findViewById(R.id.huodong_tv_anutor);
			
			
			convertView.setTag(hoder);
		}else{
			hoder = (ViewHoder) convertView.getTag();
		}
		PlayKongTongBean info = mItems.get(position);
		// Every view is set on every branch. A recycled row would otherwise keep the image or text
		// of the item it showed before.
		if(info != null){
			if (!TextUtils.isEmpty(info.getPhotoUrl())) {
				ApplicationData.globalContext.setImageView(hoder.iv, info.getPhotoUrl());
			}else {
				hoder.iv.setImageResource(R.drawable.banner2);
			}
			if(!TextUtils.isEmpty(info.getAvatar())){
				ApplicationData.globalContext.setImageView(hoder.iv_icon, info.getAvatar());
			}else if(!TextUtils.isEmpty(info.getPhotoUrl())){//没有头像就用图片代替
				ApplicationData.globalContext.setImageView(hoder.iv_icon, info.getPhotoUrl());
			}else{
				hoder.iv_icon.setImageResource(R.drawable.banner2);
			}
			if(!TextUtils.isEmpty(info.getAuthor())){//作者
				hoder.tv_anutor.setText(info.getAuthor());
			}else{
				hoder.tv_anutor.setText("");
			}
			if(!TextUtils.isEmpty(info.getAbstractDesc())){//内容
				hoder.tv_content.setText(info.getAbstractDesc());
			}else{
				hoder.tv_content.setText("");
			}
		}
		else{
			hoder.iv.setImageResource(R.drawable.banner2);
			hoder.iv_icon.setImageResource(R.drawable.banner2);
			hoder.tv_anutor.setText("");
			hoder.tv_content.setText("");
		}
		return convertView;
	}
	
	
	class ViewHoder{
		CircleImageView iv_icon;//头像
		NetworkImageView iv;//海报
		TextView tv_content;//内容
		TextView tv_more;
		TextView tv_anutor;//作者
	}

}
