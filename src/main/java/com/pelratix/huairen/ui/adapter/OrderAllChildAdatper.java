/*
 * Renders the products of one order as rows in the nested list that OrderAllAdapter fills for each
 * order. Each row shows price, name and count, plus an image loaded from the product's image URL
 * through ApplicationData.globalContext, or a fixed drawable when there is no URL.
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
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class OrderAllChildAdatper extends BaseResultAdapter<OrderProducts> {
	public OrderAllChildAdatper(Context context) {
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
		ViewHolder m_ViewHolder = null;
		// A row is inflated only when there is no recycled view, and its child views are cached in
		// the ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_ower_order_details_two, null);
			m_ViewHolder = new ViewHolder();
			m_ViewHolder.m_Txt_Name = (TextView) convertView
					.findViewById(R.id.shoping_tv_title);
			m_ViewHolder.m_Txt_Price = (TextView) convertView
					.findViewById(R.id.shoping_tv_blue_price);
			m_ViewHolder.m_Txt_Count = (TextView) convertView
					.findViewById(R.id.shoping_tv_num);
			m_ViewHolder.m_ImgViewIcon = (NetworkImageView) convertView
					.findViewById(R.id.shoping_iv_img);
			convertView.setTag(m_ViewHolder);
		} else {
			m_ViewHolder = (ViewHolder) convertView.getTag();
		}
		// Price goes through Tools.setTextViewComm with no prefix or suffix; count goes through
		// Tools.getSubString with ".", as the order status does in OrderAllAdapter.
		Tools.setTextViewComm(m_ViewHolder.m_Txt_Price, null, mItems.get(position)
				.getProductprice(), null);
		m_ViewHolder.m_Txt_Name.setText(mItems.get(position).getProductName());
		m_ViewHolder.m_Txt_Count.setText(Tools.getSubString(mItems
				.get(position).getCount(), "."));
		// The else branch sets the placeholder explicitly so that a recycled row never keeps the
		// previous product's image when this product has none.
		if(!TextUtils.isEmpty(mItems.get(position).getProductImg())){
			ApplicationData.globalContext.setImageView(m_ViewHolder.m_ImgViewIcon, mItems.get(position).getProductImg());
		}else{
			m_ViewHolder.m_ImgViewIcon.setImageResource(R.drawable.banner2);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView m_Txt_Name;
		TextView m_Txt_Price;
		TextView m_Txt_Count;
		NetworkImageView m_ImgViewIcon;
	}

}
