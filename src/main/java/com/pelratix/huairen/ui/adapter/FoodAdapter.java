/*
 * Shows a list of food items with an image, name, star rating, score, price and a review line.
 * getCount, getItem and getItemId all read the base class's mItems list directly. getView rebuilds
 * a row when the recycled view is missing or tagged with another holder type, then fills it from
 * the item at that position. An empty image URL falls back to banner2.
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
import com.pelratix.huairen.moden.FoodBean;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class FoodAdapter extends BaseResultAdapter<FoodBean> {

	public FoodAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// One row for each item in mItems, with no cap.
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null
				|| !(convertView.getTag() instanceof CategoryItemViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fengwei_food, null);
			CategoryItemViewHolder vh = new CategoryItemViewHolder();
			vh.iv_icon = (NetworkImageView) convertView
					.findViewById(R.id.list_item_order_iv1);
			vh.tv_name = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_name1);
			vh.rt_Bar = (RatingBar) convertView
					.findViewById(R.id.list_item_order_rating1);
			vh.tv_score = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_score1);
			vh.tv_price = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_price1);
			vh.tv_count = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_count1);
			// The layout's linear container is looked up and kept in the holder, but no binding
			// code uses it.
			vh.ll = (LinearLayout) convertView.findViewById(R.id.list_item_liner1);
			convertView.setTag(vh);
		}
		final CategoryItemViewHolder vh = (CategoryItemViewHolder) convertView
				.getTag();
		FoodBean info = mItems.get(position);
		// A null item leaves the recycled row's contents unchanged.
		if (info != null) {
			vh.tv_name.setText(info.getName());
			String reviewScore = info.getReviewScore();
			// A null or empty review score shows no stars; other non-numeric text throws, which
			// fails the bind. For example "3.5" gives three and a half stars.
			float parseFloat = Tools.isEmpty(reviewScore) ? 0f : Float.parseFloat(reviewScore);
			vh.rt_Bar.setRating(parseFloat);
			vh.tv_score.setText(info.getReviewScore() + "分");
			// The price goes to Tools.setTextViewComm with no discount value.
			Tools.setTextViewComm(vh.tv_price, null,
					mItems.get(position).getPrice(), null);
			// The review count goes through Tools.getSubString with "."; the percent is appended
			// as it is.
			vh.tv_count.setText(Tools.getSubString(info.getReviewCount(), ".")
					+ "人点评  " + info.getPercent() + "满意");
			if (!TextUtils.isEmpty(info.getImg())) {
				ApplicationData.globalContext.setImageView(vh.iv_icon,
						info.getImg());
			} else {
				vh.iv_icon.setImageResource(R.drawable.banner2);
			}
		}
		return convertView;
	}

	private static final class CategoryItemViewHolder {
		private NetworkImageView iv_icon;
		private TextView tv_name;
		private RatingBar rt_Bar;
		private TextView tv_score;
		private TextView tv_price;
		private TextView tv_count;
		private LinearLayout ll;
	}

}
