/*
 * Binds each OrdersCatagaryTwoBean in the inherited mItems list to one row of the
 * store_catagary_list layout. getView reuses a recycled row only when its tag is this adapter's
 * holder; otherwise it inflates a new row and caches the four child views it fills in a new
 * holder. It then writes the name, price, quantity and image of the item at that position into the
 * row.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.OrdersCatagaryTwoBean;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class StoreListAdpter extends BaseResultAdapter<OrdersCatagaryTwoBean> {

	private LayoutInflater mInflater;
	private Context context;

	public StoreListAdpter(Context context) {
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
		// The id is the position itself, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// The instanceof test also rejects a row whose tag is null or of another type, so the cast
		// after this block cannot fail.
		if (convertView == null
				|| !(convertView.getTag() instanceof CategoryItemViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.store_catagary_list, null);
			CategoryItemViewHolder vh = new CategoryItemViewHolder();
			vh.shoping_iv_img = (NetworkImageView) convertView
					.findViewById(R.id.shoping_iv_img);
			vh.shoping_tv_title = (TextView) convertView
					.findViewById(R.id.shoping_tv_title);
			vh.shoping_tv_price = (TextView) convertView
					.findViewById(R.id.shoping_tv_price);
			vh.shoping_tv_num = (TextView) convertView
					.findViewById(R.id.shoping_tv_num);
			convertView.setTag(vh);
		}

		final CategoryItemViewHolder vh = (CategoryItemViewHolder) convertView
				.getTag();
		vh.shoping_tv_title.setText(mItems.get(position).getName());
		// The price is formatted by Tools.setTextViewComm, with null passed for both of its other
		// text arguments.
		Tools.setTextViewComm(vh.shoping_tv_price, null, mItems.get(position)
				.getPrice(), null);
		// The quantity is shown as Tools.getSubString returns it for the separator ".".
		vh.shoping_tv_num.setText(Tools.getSubString(mItems.get(position)
				.getQuantity(), "."));
		// A null or empty image URL sets the banner2 drawable, so a recycled row does not keep the
		// earlier item's picture.
		if(!TextUtils.isEmpty(mItems.get(position).getImg())){
			ApplicationData.globalContext.setImageView(vh.shoping_iv_img, mItems.get(position).getImg());
		}else{
			vh.shoping_iv_img.setImageResource(R.drawable.banner2);
		}
		return convertView;
	}

	/**
	 * Holds a row's looked-up child views and is stored as the row's tag, so later getView calls
	 * skip findViewById.
	 */
	private static final class CategoryItemViewHolder {
		NetworkImageView shoping_iv_img;
		TextView shoping_tv_title;
		TextView shoping_tv_jieshao;
		TextView shoping_tv_price;
		TextView shoping_tv_num;
		RatingBar rt_Bar;
		LinearLayout ll;
	}

}
