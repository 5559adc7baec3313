/*
 * Lists purchasable products as rows showing name and price, with a left area and a buy button
 * that both carry the row's ComProduct as their tag. The adapter itself is the click listener for
 * both and tells them apart by view id in onClick. A tap on the left area is passed to the
 * registered PublicParentInterBack. A tap on the buy button sends a logged-out user to the login
 * screen; for a logged-in user it copies the product's id, name and price into a Bundle and starts
 * the order-submission screen.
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

public class OnlinePlayAdapter extends BaseResultAdapter<ComProduct> implements
	View.OnClickListener {
    /**
     * One Bundle reused for every buy click; it is cleared before it is filled, so no values from
     * an earlier product remain.
     */
    private Bundle mBundle = new Bundle();

    public OnlinePlayAdapter(Context context) {
	super(context);
    }

    @Override
    public int getCount() {
	return mItems.size();
    }

    private static final class HotelCatagaryViewHolder {
	LinearLayout mLinerLeft;
	TextView tv_room_type;
	TextView tv_room_service;
	TextView tv_room_price;
	TextView tv_room_forword_price;
	Button bt_room_advance;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	// The row is inflated again when a recycled view carries a tag of some other type, so the cast
	// below always gets a HotelCatagaryViewHolder.
	if (convertView == null
		|| !(convertView.getTag() instanceof HotelCatagaryViewHolder)) {
	    convertView = LayoutInflater.from(mContext).inflate(
		    R.layout.hotel_catagary_advance, null);
	    HotelCatagaryViewHolder vh = new HotelCatagaryViewHolder();
	    vh.mLinerLeft = (LinearLayout) convertView
		    .findViewById(R.id.hotel_advance_left);
	    vh.tv_room_type = (TextView) convertView
		    .findViewById(R.id.tv_room_type);
	    vh.tv_room_service = (TextView) convertView
		    .findViewById(R.id.tv_room_service);
	    vh.tv_room_price = (TextView) convertView
		    .findViewById(R.id.tv_room_price);
	    vh.tv_room_forword_price = (TextView) convertView
		    .findViewById(R.id.tv_room_forword_price);
	    vh.bt_room_advance = (Button) convertView
		    .findViewById(R.id.bt_room_advance);
	    convertView.setTag(vh);
	}
	HotelCatagaryViewHolder vh = (HotelCatagaryViewHolder) convertView
		.getTag();
	vh.tv_room_type.setText(mItems.get(position).getName());
	// The price is written with empty text before and after it.
	Tools.setTextViewComm(vh.tv_room_price, "", mItems.get(position)
		.getPrice(), "");
	vh.bt_room_advance.setText("我要购买");
	// Listeners and tags are set on every bind because a recycled row's views still point at the
	// product of their previous position.
	vh.bt_room_advance.setOnClickListener(this);
	vh.mLinerLeft.setOnClickListener(this);
	vh.mLinerLeft.setTag(mItems.get(position));
	vh.bt_room_advance.setTag(mItems.get(position));

	vh.mLinerLeft.setTag(mItems.get(position));
	vh.bt_room_advance.setTag(mItems.get(position));
	return convertView;
    }

    /** 定义面向外的接口 ,点击哪条，哪条就回传过去 */
    private PublicParentInterBack mInter;

    /** 设置 PublicParentInterBack 的接口，监听 */
    public void setInterFace(PublicParentInterBack inter) {
	this.mInter = inter;
    }

    // 点击事件：左边回传给外部接口，我要购买按钮未登录去登录，已登录进入提交订单页
    @Override
    public void onClick(View view) {
	int id = view.getId();
	Object tag = view.getTag();
	switch (id) {
	    case R.id.hotel_advance_left :
		// 左边点击回传给外部接口
		if (mInter != null) {
		    // mInter stays null until setInterFace is called; until then, taps on the left area do
		    // nothing.
		    mInter.onBackActivity(view, view.getTag());
		}
		break;
	    case R.id.bt_room_advance :
		// 右边按钮点击先判断登陆
		if (TextUtils.isEmpty(Api.getToken())) {
		    // This returns instead of breaking, so the bundle is left untouched and the order
		    // screen does not open.
		    Tools.intentClass(mContext, NoLoginActivity.class, null);
		    return;
		}
		mBundle.clear();
		// If the tag is not a ComProduct, the submission screen still opens, but with an empty
		// bundle.
		if (tag instanceof ComProduct) {
		    mBundle.putString("product_id", ((ComProduct) tag).getId());
		    mBundle.putString("product_name", ((ComProduct) tag).getName());
		    mBundle.putString("price", ((ComProduct) tag).getPrice());
		}
		Tools.intentClass(mContext, ComCommitOdersActivity.class,
			mBundle);
		break;
	}
    }
}
