/*
 * Fills grid cells from ComHomeBaseModen items, one cell per item, each with a picture, a tag icon
 * and two text lines. getView inflates strategy_gridview_item only when no cell is recycled and
 * caches the looked-up views in a holder kept as the cell's tag. It then rewrites every field, so
 * a reused cell shows nothing from its earlier item. A null item resets the cell to the banner2
 * picture, empty text and a hidden tag.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class StrategyGridviewAdapter extends BaseResultAdapter<ComHomeBaseModen> {


	public StrategyGridviewAdapter(Context context) {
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
		
		// Any non-null convertView is taken to carry a ViewHoder tag already, and the cast after
		// this block relies on that.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.strategy_gridview_item, null);
			
			hoder=new ViewHoder();
			
			hoder.iv=(NetworkImageView) convertView.findViewById(R.id.grid_item_icon);
			hoder.mIv_Tag = (ImageView) convertView.findViewById(R.id.grid_item_tag);
			hoder.tv_Name1=(TextView) convertView.findViewById(R.id.grid_item_name);
			hoder.tv_Name2=(TextView) convertView.findViewById(R.id.grid_item_name1);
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
			
			// The resource type goes through Tools.getSubString with "." and must then parse as an
			// int; otherwise getView throws IllegalArgumentException and the cell is not built.
			String type = Tools.getSubString( mItems.get(position).getResourceType(), "." );
			
			int parseInt = 0;
			try {
				parseInt = Integer.parseInt( type );
			} catch (Exception e) {
				throw new IllegalArgumentException( "type not number" );
			}
			
			// Only type 2004 shows the tag icon. A type of 2003, for example, sets it to GONE,
			// which also gives up its layout space.
			if( parseInt == 2004 ) {
				hoder.mIv_Tag.setVisibility( View.VISIBLE );
			}else {
				hoder.mIv_Tag.setVisibility( View.GONE );
			}
			
			hoder.tv_Name1.setText(info.getTitle());
			hoder.tv_Name2.setText(info.getRemark());
		}else{
			hoder.iv.setImageResource(R.drawable.banner2);
			hoder.tv_Name1.setText("");
			hoder.tv_Name2.setText("");
			
			hoder.mIv_Tag.setVisibility( View.GONE );
		}
	
		
		return convertView;
	}

	/**
	 * Per-cell cache of looked-up views, stored as the cell's tag.
	 */
	class ViewHoder{
		private NetworkImageView iv;
		private ImageView mIv_Tag;
		private TextView tv_Name1;
		private TextView tv_Name2;
	}
}
