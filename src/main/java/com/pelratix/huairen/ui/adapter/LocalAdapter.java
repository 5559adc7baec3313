/*
 * Shows food listings as rows with an image, name, star rating, score text, price and review line,
 * and shows placeholder text when the list holds a null entry. A passed-in view is reused only
 * when its tag is this adapter's holder. Otherwise a new row is inflated, its views are looked up
 * once, and the holder is stored as the tag.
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

public class LocalAdapter extends BaseResultAdapter<FoodBean> {

	public LocalAdapter(Context context) {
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
		// The position serves as the id, so an id names the same item only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryItemViewHolder holder;
		if (convertView != null
				&& convertView.getTag() instanceof CategoryItemViewHolder) {
			holder = (CategoryItemViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.local_food, null);
			holder = new CategoryItemViewHolder();
			holder.iv_icon = (NetworkImageView) convertView
					.findViewById(R.id.list_item_order_iv1);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_name1);
			holder.rt_Bar = (RatingBar) convertView
					.findViewById(R.id.list_item_order_rating1);
			holder.tv_score = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_score1);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_price1);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.list_item_order_tv_count1);
			holder.ll = (LinearLayout) convertView
			        .findViewById(R.id.list_item_liner1);
			convertView.setTag(holder);
		}
		FoodBean info = mItems.get(position);

		// A null entry in the list is bound with the placeholder texts and a zero rating instead
		// of data.
		if (info != null) {
			holder.tv_name.setText(info.getName());
			String s = info.getReviewScore();
			// The review score should be a numeric string: "4.5" gives 4.5 stars, while null or
			// non-numeric text gives a zero rating.
			float f = 0f;
			try {
				f = Float.parseFloat(s);
			} catch (RuntimeException e) {
				f = 0f;
			}
			holder.rt_Bar.setRating(f);
			// The raw score string is shown as given, so a score of "4.5" reads as "4.5分".
			holder.tv_score.setText(info.getReviewScore() + "分");
			Tools.setTextViewComm(holder.tv_price, null, info.getPrice(), null);
			holder.tv_count.setText(Tools.getSubString(info.getReviewCount(),
					".") + "人点评   " + info.getPercent() + "满意");
			// An item with no image URL gets the local banner drawable, which also replaces an
			// image left on a recycled row.
			if (!TextUtils.isEmpty(info.getImg())) {
				ApplicationData.globalContext.setImageView(holder.iv_icon,
						info.getImg());
			} else {
				holder.iv_icon.setImageResource(R.drawable.banner2);
			}
		} else {
			holder.tv_name.setText("暂无数据");
			holder.rt_Bar.setRating(0f);
			holder.tv_score.setText("暂无数据");
			holder.tv_price.setText("￥暂无数据");
			holder.tv_count.setText("暂无数据");
		}
		return convertView;
	}

	private final static class CategoryItemViewHolder {
		private NetworkImageView iv_icon;
		private TextView tv_name;
		private RatingBar rt_Bar;
		private TextView tv_score;
		private TextView tv_price;
		private TextView tv_count;
		LinearLayout ll;

	}

}
