/*
 * Binds comment entries to com_remark_list_item rows, showing the content, the author and a time
 * passed through Tools.getSubString. For positive scores it also shows the score as text and as
 * stars. getCount treats a missing list as empty, so an adapter without items shows nothing
 * instead of failing.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.utils.Tools;

public class RemarkAdapter extends BaseResultAdapter<ComReMarkModen> {

	public RemarkAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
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
		ViewHoder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.com_remark_list_item, null);

			holder = new ViewHoder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.com_remark_item_tv_name);
			holder.tv_author = (TextView) convertView
					.findViewById(R.id.com_remark_item_tv_author);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.com_remark_item_tv_date);
			holder.tv_score = (TextView) convertView
					.findViewById(R.id.com_remark_item_tv_score);
			holder.rat_score = (RatingBar) convertView
					.findViewById(R.id.com_remark_item_ratscore);

			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		holder.tv_name.setText(mItems.get(position).getContent());
		holder.tv_author.setText(mItems.get(position).getRname());
		holder.tv_date.setText(Tools.getSubString(mItems.get(position)
				.getRtime(), "."));
		// The score string is parsed each time it is used. A value that Float.parseFloat cannot
		// read, null included, throws out of getView.
		if (Float.parseFloat(mItems.get(position).getRscore()) > 0) {
			// recycled rows may have been hidden for a zero score
			holder.tv_score.setVisibility(View.VISIBLE);
			holder.rat_score.setVisibility(View.VISIBLE);
			// Float concatenation prints a decimal, so a score of "4" shows as 4.0分 and "4.5" as
			// 4.5分, while the bar receives 4.0 or 4.5.
			holder.tv_score.setText(Float.parseFloat(mItems.get(position)
					.getRscore())
					+ "分");
			holder.rat_score.setRating(Float.parseFloat(mItems.get(position)
					.getRscore()));
		} else {
			// Zero or negative scores hide both views with GONE, which also frees their space in
			// the row.
			holder.tv_score.setVisibility(View.GONE);
			holder.rat_score.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHoder {
		TextView tv_name;
		TextView tv_author;
		TextView tv_date;
		TextView tv_score;
		ImageView iv;
		RatingBar rat_score;
	}
}
