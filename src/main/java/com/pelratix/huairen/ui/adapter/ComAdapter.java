/*
 * Shows a list of rated items with an image, name, star rating, score, price and a line with the
 * review count and satisfaction. getView inflates a row only when the recycled view is missing or
 * tagged with another holder type, then fills it from the item at that position.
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
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class ComAdapter extends BaseResultAdapter<ComBaseModen> {

	public ComAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The tag check also rebuilds a recycled view whose tag is not a CategoryItemViewHolder.
		if (convertView == null || !(convertView.getTag() instanceof CategoryItemViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order, null);
			CategoryItemViewHolder vh = new CategoryItemViewHolder();
			vh.iv_icon = (NetworkImageView) convertView
					.findViewById(R.id.list_item_order_iv);
			vh.tv_name = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_name);
			vh.rt_Bar = (RatingBar) convertView
					.findViewById(R.id.list_item_order_rating);
			vh.tv_score = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_score);
			vh.tv_price = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_price);
			vh.tv_count = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_count);
			convertView.setTag(vh);
		}
		final CategoryItemViewHolder vh = (CategoryItemViewHolder) convertView.getTag();
		ComBaseModen info = mItems.get(position);
		// A null item leaves the row as the recycled view last showed it.
		if(info != null) {
			vh.tv_name.setText(info.getName());
			// A null or empty score shows no stars; other non-numeric text throws. For example
			// "4.5" fills four and a half stars.
			float parseFloat = Tools.isEmpty(info.getScoreStar()) ? 0f : Float.parseFloat(info.getScoreStar());
			vh.rt_Bar.setRating(parseFloat);
			vh.tv_score.setText(info.getScoreStar() + "分");
			// Both price and discounted price go to Tools.setTextViewComm.
			Tools.setTextViewComm(vh.tv_price, null, info.getPrice(), info.getPriceDisc());
			// Review count and satisfaction each go through Tools.getSubString with "." before
			// they are joined into one line.
			vh.tv_count.setText(Tools.getSubString(info.getCommentNumber(), ".") + "人点评   " + Tools.getSubString(info.getSatisfaction(), ".") + "满意");
			// Only the first image URL is used; rows with a null list or an empty first URL show
			// banner2.
			if(info.getImgUrl() != null && !TextUtils.isEmpty(info.getImgUrl().get(0))) {
				ApplicationData.globalContext.setImageView(vh.iv_icon, info.getImgUrl().get(0));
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
