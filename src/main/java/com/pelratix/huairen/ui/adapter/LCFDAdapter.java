/*
 * Lists local restaurants with picture, name, star rating, satisfaction text, price and review
 * count. getView reuses a row only when its tag holds this adapter's holder, and binds the
 * FoodBean at that position. A null item gets placeholder text and a zero rating.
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

/**
 * 本地饭店适配器
 */
public class LCFDAdapter extends BaseResultAdapter<FoodBean> {

	public LCFDAdapter(Context context) {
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
		// A recycled view whose tag is not this adapter's holder is replaced by a fresh row, so
		// the cast below cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof CategoryItemViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.local_food, null);
			CategoryItemViewHolder vh = new CategoryItemViewHolder();

			vh.iv_icon = (NetworkImageView) convertView.findViewById(R.id.list_item_order_iv1);
			vh.tv_name = (TextView) convertView.findViewById(R.id.list_item_order_tv_name1);
			vh.rt_Bar = (RatingBar) convertView.findViewById(R.id.list_item_order_rating1);
			vh.tv_score = (TextView) convertView.findViewById(R.id.list_item_order_tv_score1);
			vh.tv_price = (TextView) convertView.findViewById(R.id.list_item_order_tv_price1);
			vh.tv_count = (TextView) convertView.findViewById(R.id.list_item_order_tv_count1);
			vh.ll = (LinearLayout) convertView.findViewById(R.id.list_item_liner1);
			convertView.setTag(vh);

		}
		CategoryItemViewHolder vh = (CategoryItemViewHolder) convertView.getTag();
		FoodBean info = mItems.get(position);
		if (info != null) {
			vh.tv_name.setText(info.getName());
			String reviewScore = info.getReviewScore();
			// reviewScore should be a numeric string. Null or other text falls back to a zero
			// rating.
			float parseFloat = 0;
			// For example, "4.5" gives a rating of 4.5, while null or "abc" gives 0.
			if (reviewScore != null) {
				try {
					parseFloat = Float.parseFloat(reviewScore);
				} catch (NumberFormatException e) {
					parseFloat = 0;
				}
			}
			vh.rt_Bar.setRating(parseFloat);
			// The percent value is shown with the satisfaction suffix added.
			vh.tv_score.setText(info.getPercent() + "满意");
			Tools.setTextViewComm(vh.tv_price, null, info.getPrice(), null);
			vh.tv_count.setText(Tools.getSubString(info.getReviewCount(), ".") + "人点评   ");
			// With no image address, a fixed drawable is shown so a recycled row does not keep
			// another restaurant's picture.
			if (!TextUtils.isEmpty(info.getImg())) {
				ApplicationData.globalContext.setImageView(vh.iv_icon, info.getImg());
			} else {
				vh.iv_icon.setImageResource(R.drawable.banner2);
			}
		} else {
			// A null item gets placeholder text and a zero rating in place of the data; the
			// picture is not changed.
			vh.tv_name.setText("暂无数据");
			vh.rt_Bar.setRating(0);
			vh.tv_score.setText("暂无数据");
			vh.tv_price.setText("￥暂无数据");
			vh.tv_count.setText("暂无数据");
		}

		return convertView;
	}

	private static final class CategoryItemViewHolder {
		NetworkImageView iv_icon;
		TextView tv_name;
		RatingBar rt_Bar;
		TextView tv_score;
		TextView tv_price;
		TextView tv_count;
		LinearLayout ll;
	}
}
