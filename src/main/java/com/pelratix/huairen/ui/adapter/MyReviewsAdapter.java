/*
 * Shows reviews with author, time and content. A numeric score and star rating appear only when
 * the score is above zero. Each field is read through getItem and cast to the review model, so the
 * list must hold only those items.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.utils.Tools;

public class MyReviewsAdapter extends BaseResultAdapter<ComReMarkModen> implements View.OnClickListener{

	/**
	 * The inflater is fetched once in the constructor and reused for every new row.
	 */
	private LayoutInflater mInflater;
	
	public MyReviewsAdapter(Context context) {
		super(context);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder mViewolder;
		if(null == convertView){
			mViewolder = new Viewholder();
			convertView = mInflater.inflate(R.layout.list_item_reviews, null);
			mViewolder.rating = (RatingBar) convertView.findViewById(R.id.reviews_ratscore);
			mViewolder.time = (TextView) convertView.findViewById(R.id.reviews_tv_time);
			mViewolder.author = (TextView) convertView.findViewById(R.id.reviews_tv_author);
			mViewolder.comment = (TextView) convertView.findViewById(R.id.reviews_tv_comment);
			mViewolder.content= (TextView) convertView.findViewById(R.id.reviews_tv_content);
			convertView.setTag(mViewolder);
		}else{
			mViewolder = (Viewholder) convertView.getTag();
		}
		mViewolder.author.setText(((ComReMarkModen) getItem(position)).getRname());
		mViewolder.time.setText(Tools.getSubString(((ComReMarkModen) getItem(position)).getRtime(), "."));
		mViewolder.content.setText(((ComReMarkModen) getItem(position)).getContent());
		// getRscore must hold a numeric string, because parseFloat throws NumberFormatException on
		// other text and NullPointerException on null. A score of "3" shows "3.0分" and three
		// stars, while "0" hides both views.
		if(Float.parseFloat(((ComReMarkModen) getItem(position)).getRscore()) > 0.0f){
			// Both views are made visible again because a recycled row may have had them hidden by
			// a zero score.
			mViewolder.comment.setVisibility(View.VISIBLE);
			mViewolder.rating.setVisibility(View.VISIBLE);
			mViewolder.comment.setText(Float.parseFloat(((ComReMarkModen) getItem(position)).getRscore()) + "分");
			mViewolder.rating.setRating(Float.parseFloat(((ComReMarkModen) getItem(position)).getRscore()));
		}else{
			mViewolder.comment.setVisibility(View.GONE);
			mViewolder.rating.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Clicks do nothing here, and getView attaches the adapter to no view as a listener.
	 */
	@Override
	public void onClick(View v) {
	}

	private class Viewholder{
		private RatingBar rating;
		private TextView comment;
		private TextView author;
		private TextView content;
		private TextView time;
	}
	
}
