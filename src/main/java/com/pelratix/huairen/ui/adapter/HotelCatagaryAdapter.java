/*
 * Shows each product as a row with its name and price, and routes clicks on the row's left area
 * and its buy button through one listener, the adapter itself. getView stores the bound product as
 * the tag of both clickable views. onClick reads that tag back. A left-area click goes to the
 * callback set through setInterFace. A buy click launches the order screen with the product's id,
 * name and price, or the login screen when no token is held.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.moden.ComProduct;
import com.pelratix.huairen.ui.activity.ComCommitOdersActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.utils.Tools;

public class HotelCatagaryAdapter extends BaseResultAdapter<ComProduct> implements android.view.View.OnClickListener{

	/**
	 * This callback is optional, and while it is null a left-area click does nothing.
	 */
	private PublicParentInterBack mInter;
	/**
	 * One Bundle is reused by every buy click, so it is cleared first and no key from an earlier
	 * product survives into the next launch.
	 */
	private Bundle mBundle = new Bundle();
	public HotelCatagaryAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotelCatagaryViewHolder hotelAdvanceViewHolder;
		
		// Checking the tag type keeps a view tagged with some other holder from being cast to this
		// one; such a view is replaced by a fresh inflation.
		if(convertView == null || !(convertView.getTag() instanceof HotelCatagaryViewHolder)){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_catagary_advance, null);
			hotelAdvanceViewHolder = new HotelCatagaryViewHolder();
			hotelAdvanceViewHolder.mLinerLeft = (LinearLayout) convertView.findViewById(R.id.hotel_advance_left);
			hotelAdvanceViewHolder.tv_room_type = (TextView) convertView.findViewById(R.id.tv_room_type);
			hotelAdvanceViewHolder.tv_room_service = (TextView) convertView.findViewById(R.id.tv_room_service);
			hotelAdvanceViewHolder.tv_room_price = (TextView) convertView.findViewById(R.id.tv_room_price);
			hotelAdvanceViewHolder.tv_room_forword_price= (TextView) convertView.findViewById(R.id.tv_room_forword_price);
			hotelAdvanceViewHolder.bt_room_advance= (Button) convertView.findViewById(R.id.bt_room_advance);
			convertView.setTag(hotelAdvanceViewHolder);
		}
		hotelAdvanceViewHolder = (HotelCatagaryViewHolder) convertView.getTag();
		hotelAdvanceViewHolder.tv_room_type.setText(mItems.get(position).getName());
		Tools.setTextViewComm(hotelAdvanceViewHolder.tv_room_price, "", mItems.get(position).getPrice(), "");
		hotelAdvanceViewHolder.bt_room_advance.setText("我要购买");
		// The view id, not a per-row listener object, decides what a click does. The tags set
		// below point both views at the current product and overwrite the product from any earlier
		// bind of this row.
		hotelAdvanceViewHolder.bt_room_advance.setOnClickListener(this);
		hotelAdvanceViewHolder.mLinerLeft.setOnClickListener(this);
		hotelAdvanceViewHolder.mLinerLeft.setTag(mItems.get(position));
		hotelAdvanceViewHolder.bt_room_advance.setTag(mItems.get(position));
		return convertView;
	}
	private static final  class HotelCatagaryViewHolder{
		TextView tv_room_type;
		TextView tv_room_service;
		TextView tv_room_price;
		TextView tv_room_forword_price;
		Button bt_room_advance;
		LinearLayout mLinerLeft;
	}
	
	public void setInterFace(PublicParentInterBack inter){
		mInter = inter;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		Object object = v.getTag();
		switch(id){
		case R.id.hotel_advance_left:
			if(mInter != null){
				mInter.onBackActivity(v, v.getTag());
			}
			break;
		case R.id.bt_room_advance:
			// A null or empty token counts as logged out. When the tag is not a ComProduct, the
			// order screen still opens, but with an empty bundle.
			if (!TextUtils.isEmpty(Api.getToken())) {
				mBundle.clear();
				if(object instanceof ComProduct){
					mBundle.putString("product_id", ((ComProduct)object).getId());
					mBundle.putString("product_name", ((ComProduct)object).getName());
					mBundle.putString("price", ((ComProduct)object).getPrice());
				}
				Tools.intentClass(mContext, ComCommitOdersActivity.class, mBundle);
			} else {
				Tools.intentClass(mContext, NoLoginActivity.class, null);
			}
			break;
		}
	}

}
