/*
 * Shows the products being checked out, one row each with name, quantity, price and image. A row
 * is inflated and its holder stored as the tag only when there is no recycled view; every bind
 * then refills all four fields from the product at that position.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.Product;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class CommitAdapter extends BaseResultAdapter<Product> {

	public CommitAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_jiesuan, null);
			ViewHoder viewHoder = new ViewHoder();
			viewHoder.mTvName = (TextView) convertView.findViewById(R.id.list_item_commit_name);
			viewHoder.mTvCount = (TextView) convertView.findViewById(R.id.list_item_commit_count);
			viewHoder.mTvPrice = (TextView) convertView.findViewById(R.id.list_item_commit_price);
			viewHoder.mImgIcon = (NetworkImageView) convertView.findViewById(R.id.list_item_commit_icon);
			convertView.setTag(viewHoder);
		}
		ViewHoder viewHoder = (ViewHoder) convertView.getTag();
		// getItem comes from the base class and is cast to Product.
		Product product = (Product) getItem(position);
		viewHoder.mTvName.setText(product.getName());
		// The quantity is shown after "数量： x ".
		viewHoder.mTvCount.setText("数量： x " + product.getQuantity());
		// The price is turned into a string by concatenating it with "" before formatting.
		Tools.setTextViewComm(viewHoder.mTvPrice, null, product.getPrice()+"", null);
		// Products without an image URL show banner2.
		if(!TextUtils.isEmpty(mItems.get(position).getImg())) {
			ApplicationData.globalContext.setImageView(viewHoder.mImgIcon, mItems.get(position).getImg());
		} else {
			viewHoder.mImgIcon.setImageResource(R.drawable.banner2);
		}
		return convertView;
	}

	class ViewHoder {
		private TextView mTvName;
		private TextView mTvCount;
		private TextView mTvPrice;
		private NetworkImageView mImgIcon;
	}
}
