/*
 * Fills grid cells of public_gridview_item from ComHomeBaseModen items, each with a picture and a
 * title. Views are looked up once for each inflated cell and cached in a holder stored as its tag.
 * Each getView call rewrites both fields and uses the banner2 drawable when the picture URL is
 * empty.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.ui.activity.ApplicationData;

public class StrategyGridviewTopAdapter extends BaseResultAdapter<ComHomeBaseModen> {


	public StrategyGridviewTopAdapter(Context context) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		
		// A non-null convertView is assumed to already hold this adapter's ViewHoder as its tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.public_gridview_item, null);
			
			hoder=new ViewHoder();
			
			hoder.iv=(NetworkImageView) convertView.findViewById(R.id.public_gridview_iv);
			hoder.tv_Name1=(TextView) convertView.findViewById(R.id.public_gridview_tv);
			convertView.setTag(hoder);
		}
		hoder=(ViewHoder) convertView.getTag();
		
		ComHomeBaseModen info = mItems.get(position);
		if(info!=null){
			if (!TextUtils.isEmpty(info.getPicUrl())) {
				ApplicationData.globalContext.setImageView(hoder.iv, info.getPicUrl());
			}else{
				hoder.iv.setImageResource(R.drawable.banner2);
			}
			hoder.tv_Name1.setText(info.getTitle());
		}else{
			hoder.iv.setImageResource(R.drawable.banner2);
			hoder.tv_Name1.setText("");
		}
	
		
		return convertView;
	}

	/**
	 * Cache of one cell's views, kept as that cell's tag.
	 */
	class ViewHoder{
		private NetworkImageView iv;
		private TextView tv_Name1;
		private TextView tv_Name2;
		private TextView tv_Name3;
	}
}
