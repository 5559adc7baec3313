/*
 * Lists products still awaiting a review, showing labels, name, two price views and an image. The
 * pay view on each row opens the review screen for that product. Rows are reused through the
 * holder stored as the view's tag. The click listener keeps only the row position and reads the
 * item from mItems when the click happens.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.NoSayOrdersBean;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.GoToPingJiaActivity;
import com.pelratix.huairen.utils.Tools;

public class NoSayOrdersAdapter extends BaseResultAdapter<NoSayOrdersBean> {
	/**
	 * The same context passed to the base class, kept here for launching the review screen from
	 * click listeners.
	 */
	private Context context;
	public NoSayOrdersAdapter(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_nosay_orders, null);

			holder = new ViewHoder();

			holder.nopay_tv = (TextView) convertView
					.findViewById(R.id.nopay_tv);
			holder.shoping_tv_title = (TextView) convertView
					.findViewById(R.id.shoping_tv_title);
			holder.shoping_tv_jieshao = (TextView) convertView
					.findViewById(R.id.shoping_tv_jieshao);
			holder.shoping_tv_price = (TextView) convertView
					.findViewById(R.id.shoping_tv_price);
			holder.shoping_tv_blue_price = (TextView) convertView
					.findViewById(R.id.shoping_tv_blue_price);
			holder.shoping_tv_num = (TextView) convertView
					.findViewById(R.id.shoping_tv_num);
			holder.shoping_iv_img = (NetworkImageView) convertView
					.findViewById(R.id.shoping_iv_img);
			holder.shoping_tv_pay = (TextView) convertView
					.findViewById(R.id.shoping_tv_pay);
			holder.ll_shoping_xiangqing = (LinearLayout) convertView
					.findViewById(R.id.ll_shoping_xiangqing);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.tv_count);

			convertView.setTag(holder);
		}

		// The holder is read back on every call, and a recycled view is assumed to carry this
		// adapter's ViewHoder as its tag.
		holder = (ViewHoder) convertView.getTag();

		holder.shoping_tv_jieshao.setText(mItems.get(position)
				.getProductlabels());
		Tools.setTextViewComm(holder.shoping_tv_blue_price, null, mItems
				.get(position).getProductPrice(), null);
		holder.shoping_tv_title.setText(mItems.get(position).getProductName());
		holder.shoping_tv_price
				.setText(mItems.get(position).getProductPrice());
		// A null or empty image URL gets the local banner, which also replaces an image left on a
		// recycled row.
		if (!TextUtils.isEmpty(mItems.get(position).getImg())) {
			ApplicationData.globalContext.setImageView(holder.shoping_iv_img,
					mItems.get(position).getImg());
		} else {
			holder.shoping_iv_img.setImageResource(R.drawable.banner2);
		}

		// A new listener replaces the old one on each bind, so a recycled row opens the review
		// screen for its current position.
		holder.shoping_tv_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle mBunle=new Bundle();
				// The item is looked up at click time, so if mItems changed after binding, the
				// item now at that position is the one sent. The bundle carries its unReviewId,
				// image URL and product name.
				mBunle.putString("unReviewId", mItems.get(position).getUnReviewId());
				mBunle.putString("img", mItems.get(position).getImg());
				mBunle.putString("name", mItems.get(position).getProductName());

				
				Tools.intentClass(context, GoToPingJiaActivity.class, mBunle);
			}
		});

		return convertView;
	}

	class ViewHoder {
		TextView nopay_tv;
		NetworkImageView shoping_iv_img;
		TextView shoping_tv_title;
		TextView shoping_tv_jieshao;
		TextView shoping_tv_price;
		TextView shoping_tv_blue_price;
		TextView shoping_tv_num;
		TextView shoping_tv_pay;
		LinearLayout ll_shoping_xiangqing;
		TextView title_tv_name;
		TextView tv_count;

	}

}
