/*
 * Binds ComBaseModen items to list_item_travelagency rows showing an icon, a star rating, a name,
 * a score and a line combining the comment count with satisfaction. Views are found once for each
 * inflated row and cached in a holder used as its tag. Each call rewrites these fields from the
 * item at that position: the rating from the parsed score and the icon from the first image URL.
 */
package com.pelratix.huairen.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

public class TravelCatagaryListAdapter extends BaseResultAdapter<ComBaseModen> {


	public TravelCatagaryListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_travelagency, null);
			
			hoder=new ViewHoder();
			
			hoder.mImg_Icon=(NetworkImageView) convertView.findViewById(R.id.item_img_icon);
			hoder.mRa_Bar=(RatingBar) convertView.findViewById(R.id.item_ratbar);
			hoder.mTv_Name=(TextView) convertView.findViewById(R.id.item_tv_name);
			hoder.mTv_Score=(TextView) convertView.findViewById(R.id.item_tv_score);
			hoder.mTv_Coutn=(TextView) convertView.findViewById(R.id.item_tv_count);
			convertView.setTag(hoder);
		}
		hoder=(ViewHoder) convertView.getTag();
		
		ComBaseModen info = mItems.get(position);
		if(info!=null){
			// getScoreStar is expected to be a numeric string. "4.5" gives a 4.5 rating, while a
			// missing or non-numeric value gives a 0 rating.
			float parseFloat = 0f;
			if(!TextUtils.isEmpty(info.getScoreStar())){
				try{
					parseFloat = Float.parseFloat(info.getScoreStar());
				}catch(NumberFormatException e){
					parseFloat = 0f;
				}
			}
			hoder.mRa_Bar.setRating(parseFloat);
			
			hoder.mTv_Name.setText(info.getName());
			// The raw score string is shown with 分 appended even if parsing failed above; for
			// example, "4.5" gives 4.5分 and a 4.5 rating.
			hoder.mTv_Score.setText(info.getScoreStar()+"分");
			// For a comment number of "12" and a satisfaction of "98%", this shows the
			// getSubString result for "12" with ".", then 人点评98%满意.
			hoder.mTv_Coutn.setText(Tools.getSubString(info.getCommentNumber(), ".") + "人点评"
			                                 + info.getSatisfaction() + "满意");
			
			// Only the first image URL is used. A null list, an empty list or an empty first URL
			// falls back to banner2, and the null and size checks run first so get(0) is reached
			// only on a non-empty list.
			if(info.getImgUrl()!=null && info.getImgUrl().size()>0
					&&!TextUtils.isEmpty(mItems.get(position).getImgUrl().get(0))){
				ApplicationData.globalContext.setImageView(hoder.mImg_Icon, mItems.get(position).getImgUrl().get(0));
			}else{
				hoder.mImg_Icon.setImageResource(R.drawable.banner2);
			}
		}
	
		
		return convertView;
	}

	/**
	 * Cache of one row's views, stored as the row's tag.
	 */
	class ViewHoder{
		private RatingBar mRa_Bar;
		private TextView mTv_Name;
		private TextView mTv_Score;
		private TextView mTv_Coutn;
		private NetworkImageView mImg_Icon;
	}
}
