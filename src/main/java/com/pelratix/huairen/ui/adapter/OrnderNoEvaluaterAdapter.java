/*
 * Lists products waiting for a review, one row per NoSayOrdersBean with name, labels, price and
 * image. Each row's button is tagged with its bean and handled by this adapter, which opens
 * GoToEvaluateActivity for that bean.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.NoSayOrdersBean;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.GoToEvaluateActivity;
import com.pelratix.huairen.utils.Tools;

/**
 * 
  * 需要评价的列表
  *
 */
public class OrnderNoEvaluaterAdapter extends BaseResultAdapter<NoSayOrdersBean> implements View.OnClickListener{

		/**
		 * Constructor context used to start the review screen; rows are inflated from the base
		 * class context.
		 */
		private Context context;
		
		public OrnderNoEvaluaterAdapter(Context context) {
			super(context);
			this.context = context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoder m_ViewHoder = null;
			// A row is inflated only when there is no recycled view; its child views are then
			// cached in the ViewHoder tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_item_nosay_orders, null);
				m_ViewHoder = new ViewHoder();
				m_ViewHoder.m_Txt_TitleName = (TextView) convertView
						.findViewById(R.id.shoping_tv_title);
				m_ViewHoder.m_Txt_Introduce = (TextView) convertView
						.findViewById(R.id.shoping_tv_jieshao);
				m_ViewHoder.m_Txt_Price = (TextView) convertView
						.findViewById(R.id.shoping_tv_blue_price);
				m_ViewHoder.m_ImgView_Icon = (NetworkImageView) convertView
						.findViewById(R.id.shoping_iv_img);
				m_ViewHoder.m_Txt_GoEvlaute=(TextView) convertView.findViewById(R.id.shoping_tv_pay);
				convertView.setTag(m_ViewHoder);
			} else {
				m_ViewHoder = (ViewHoder) convertView.getTag();
			}
			m_ViewHoder.m_Txt_TitleName.setText(mItems.get(position).getProductName());
			m_ViewHoder.m_Txt_Introduce.setText(mItems.get(position).getProductlabels());
			Tools.setTextViewComm(m_ViewHoder.m_Txt_Price, null, mItems.get(position).getProductPrice(), null);
			// An empty image URL gets the placeholder drawable, which also replaces whatever image
			// a recycled row was showing.
			if(!TextUtils.isEmpty(mItems.get(position).getImg())){
				ApplicationData.globalContext.setImageView(m_ViewHoder.m_ImgView_Icon, mItems.get(position).getImg());
			}else{
				m_ViewHoder.m_ImgView_Icon.setImageResource(R.drawable.banner2);
			}
			// Listener and tag are set on every bind, so a recycled button always refers to the
			// bean of its current row.
			m_ViewHoder.m_Txt_GoEvlaute.setOnClickListener(this);
			m_ViewHoder.m_Txt_GoEvlaute.setTag(mItems.get(position));
			return convertView;
		}
		class ViewHoder {
			TextView m_Txt_TitleName;
			TextView m_Txt_Introduce;
			TextView m_Txt_Price;
			NetworkImageView m_ImgView_Icon;
			TextView m_Txt_GoEvlaute;
		}
		@Override
		public void onClick(View v) {
			// Only the row button's id is handled; clicks from any other view fall to the default
			// and are ignored.
			switch (v.getId()) {
			case R.id.shoping_tv_pay: //评论
				goToActivity(v.getTag());
				break;
			default:
				break;
			}
		}
		/**
		 * 查看详情评论
		 * @param object
		 */
		private void goToActivity(Object object){
			// Only an NoSayOrdersBean tag leads anywhere. The review screen gets the
			// unReviewId, image and product name as strings.
			if(object!=null&&object instanceof NoSayOrdersBean){
				NoSayOrdersBean info = (NoSayOrdersBean) object;
				Bundle bundle = new Bundle();
				bundle.putString("unReviewId",info.getUnReviewId());
				bundle.putString("img",info.getImg());
				bundle.putString("name",info.getProductName());
				Tools.intentClass(context, GoToEvaluateActivity.class,bundle);
			}
		}


}
