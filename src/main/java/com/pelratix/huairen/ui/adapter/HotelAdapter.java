/*
 * Lists hotel room products with name, booking info and price, and reacts to two click targets in
 * each row. getView binds the product as the tag of both the detail area and the booking button,
 * with this adapter listening to both. A tap on the detail area shows the activity's dialog and
 * hands the product to the callback set through setInterFace. A tap on the booking button opens
 * the order screen with the product's id, name and price when there is a login token, and the
 * login screen otherwise.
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
import com.pelratix.huairen.moden.ComProduct;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.ui.activity.BaseActivity;
import com.pelratix.huairen.ui.activity.MerchantSubmitOdersActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.utils.Tools;

/**
 * 酒店列表
 */
public class HotelAdapter extends BaseResultAdapter<ComProduct> implements View.OnClickListener {
	/**
	 * Reused for every booking click and cleared first, so it never carries an earlier product's
	 * values.
	 */
	private Bundle mBundle = new Bundle();
	private BaseActivity baseActivity;
	public HotelAdapter(Context context, BaseActivity baseActivity) {
		super(context);
		this.baseActivity = baseActivity;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated again when the recycled view has no hotel holder as its tag, so a
		// view from another layout is never cast to the wrong type.
		if (convertView == null || !(convertView.getTag() instanceof HotelCatagaryViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_catagary_advance, null);
			HotelCatagaryViewHolder vh = new HotelCatagaryViewHolder();
			vh.mLinerLeft = (LinearLayout) convertView.findViewById(R.id.hotel_advance_left);

			vh.tv_room_type = (TextView) convertView.findViewById(R.id.tv_room_type);
			vh.tv_room_service = (TextView) convertView.findViewById(R.id.tv_room_service);
			vh.tv_room_price = (TextView) convertView.findViewById(R.id.tv_room_price);
			vh.tv_room_forword_price = (TextView) convertView.findViewById(R.id.tv_room_forword_price);
			vh.bt_room_advance = (Button) convertView.findViewById(R.id.bt_room_advance);
			convertView.setTag(vh);

		}
		HotelCatagaryViewHolder vh = (HotelCatagaryViewHolder) convertView.getTag();

		vh.tv_room_type.setText(mItems.get(position).getName());
		vh.tv_room_service.setText(mItems.get(position).getBookinfo());
		Tools.setTextViewComm(vh.tv_room_price, "", mItems.get(position).getPrice(), "");
		vh.bt_room_advance.setText("在线预定");

		vh.bt_room_advance.setOnClickListener(this);
		vh.mLinerLeft.setOnClickListener(this);
		// Both click targets carry the product, and onClick reads it back from whichever target
		// was tapped.
		vh.mLinerLeft.setTag(mItems.get(position));
		vh.bt_room_advance.setTag(mItems.get(position));
		return convertView;
	}

	/**
	 * Callback for taps on the detail area; until setInterFace is called, those taps do nothing.
	 */
	private PublicParentInterBack mInter;

	public void setInterFace(PublicParentInterBack inter) {
		mInter = inter;
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		Object object = v.getTag();
		switch (tag) {
		case R.id.hotel_advance_left:// 列表详情;
			if (mInter != null) {
				// The dialog is shown only when a callback is set, just before the callback runs.
				baseActivity.showDialog();
				mInter.onBackActivity(v, v.getTag());
			}
			break;
		case R.id.bt_room_advance:// 在线预定
			// Without a login token, the user goes to the login screen instead of the order
			// screen.
			if (!TextUtils.isEmpty(HttpMain.getToken())) {
				mBundle.clear();
				// If the tag is not a ComProduct, the order screen still starts, with an empty
				// bundle.
				if (object instanceof ComProduct) {
					mBundle.putString("product_id", ((ComProduct) object).getId());
					mBundle.putString("product_name", ((ComProduct) object).getName());
					mBundle.putString("price", ((ComProduct) object).getPrice());
				}

				Tools.intentClass(mContext, MerchantSubmitOdersActivity.class, mBundle);
			} else {
				Tools.intentClass(mContext, NoLoginActivity.class, null);
			}
			break;
		default:
			break;
		}
	}

	private static final class HotelCatagaryViewHolder {
		LinearLayout mLinerLeft;
		TextView tv_room_type, tv_room_service;
		TextView tv_room_price, tv_room_forword_price;
		Button bt_room_advance;
	}

}
