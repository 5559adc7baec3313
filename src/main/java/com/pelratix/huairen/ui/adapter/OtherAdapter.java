/*
 * Lists social posts, one row per post, and handles a praise tap on each row. getView fills
 * author, time, text and address, and computes the distance from the post's coordinates to the
 * device location in the LocationTools singleton. It also loads thumbnails into a nested grid and
 * tags the praise layout with its post. A tap checks for a login token, then may raise the local
 * praise count, refreshes the list and posts the operation to the server. The server request is
 * built in a map that is reused and cleared for each call.
 */
package com.pelratix.huairen.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.PictureUrlsModen;
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.utils.AMapUtil;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.CircleImageView;
import com.pelratix.huairen.widget.GuoGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OtherAdapter extends BaseResultAdapter<SocialInfoModen> implements View.OnClickListener {
	/**
	 * Shared location source for the distance shown in each row and for the location fields of
	 * each praise request.
	 */
	LocationTools tools = LocationTools.getInstance();
	private int mNumPraiseCount = -1;
	/**
	 * Reused for every praise request and cleared first, so no key from an earlier post's request
	 * carries over.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/**
	 * Sent as "beautiful". Each praise resets it to "-1", and it becomes "1" only when that post
	 * is praised locally.
	 */
	private String mStr_Type = "-1";

	public OtherAdapter(Context context) {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_other, null);
			hoder = new ViewHoder();

			hoder.tv_name = (TextView) convertView.findViewById(R.id.list_item_other_tv_name);
			hoder.iv_Icon = (CircleImageView) convertView.findViewById(R.id.list_item_other_icon);
			hoder.iv_gender = (ImageView) convertView.findViewById(R.id.list_item_other_img_sex);
			hoder.iv_praise = (ImageView) convertView.findViewById(R.id.list_item_img_state);
			hoder.tv_time = (TextView) convertView.findViewById(R.id.list_item_other_tv_time);
			hoder.mGuoGridView = (GuoGridView) convertView.findViewById(R.id.list_item_other_gridview);
			hoder.tv_age = (TextView) convertView.findViewById(R.id.list_item_other_tv_age);
			hoder.tv_content = (TextView) convertView.findViewById(R.id.list_item_other_tv_intrduce);
			hoder.tv_adrss = (TextView) convertView.findViewById(R.id.list_item_other_tv_adress);
			hoder.tv_km = (TextView) convertView.findViewById(R.id.list_item_other_tv_km);
			hoder.tv_trans_count = (TextView) convertView.findViewById(R.id.list_item_other_tv_transmit_count);
			hoder.tv_see_count = (TextView) convertView.findViewById(R.id.list_item_other_tv_see_count);
			hoder.tv_comment_count = (TextView) convertView.findViewById(R.id.list_item_other_tv_commonet_count);
			hoder.m_Lintrans=(LinearLayout) convertView.findViewById(R.id.list_item_other_lin_transmit);
			convertView.setTag(hoder);
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		SocialInfoModen info = mItems.get(position);
		// For a null item none of the text or image fields below are set. Only the grid is
		// disabled at the end.
		if (info != null) {
			
			hoder.tv_name.setText(info.getPublishName() != null ? info.getPublishName() : "暂无昵称");
			hoder.tv_time.setText(info.getPublishTime() != null ? info.getPublishTime() : "暂无时间");
			hoder.tv_content.setText(info.getContent() != null ? info.getContent() :"暂无数量");
			hoder.tv_adrss.setText(info.getAddress() != null ? info.getAddress() : "未知位置");
			// A missing latitude or longitude on either point becomes "10", so parseDouble never
			// gets an empty value. For example, a post with no coordinates and no device fix gives
			// both points (10, 10) and a distance of 0. A value that is present but not numeric
			// throws NumberFormatException.
			LatLng latStart = new LatLng(Double.parseDouble(!Tools.isEmpty(info.getLatitude()) ? info.getLatitude() : "10"),
					Double.parseDouble(!Tools.isEmpty(info.getLongitude()) ? info.getLongitude() : "10"));
			LatLng latEnd = new LatLng(Double.parseDouble(!Tools.isEmpty(tools.getLatitude()) ? tools.getLatitude() : "10"), Double.parseDouble(!Tools.isEmpty(tools.getLongitude()) ? tools
					.getLongitude() : "10"));
			float km = AMapUtil.getDistance(latStart, latEnd);
			// The distance label depends on whether the address is empty, not on whether
			// coordinates existed. The distance is divided by 1000 before being labelled "km".
			if (Tools.isEmpty(info.getAddress())) {
				hoder.tv_km.setText("未知");
			} else {
				hoder.tv_km.setText(Tools.formatFloat1(km / 1000) + "km");
			}
			// This counter is shown under the praise label. switchPraise stores it back as a float
			// string, so 5 becomes "6.0", and each count here passes through Tools.getSubString
			// with ".".
			hoder.tv_trans_count.setText("赞"+Tools.getSubString(info.getForwardCounts(),".")+"次");
			hoder.tv_see_count.setText("浏览"+Tools.getSubString(info.getSeeingCounts(),".")+"次");
			hoder.tv_comment_count.setText("评论"+Tools.getSubString(info.getCommentCounts(),".")+"次");
			if (!Tools.isEmpty(info.getAuthorPic())) {
				ApplicationData.globalContext.setImageView(hoder.iv_Icon, info.getAuthorPic());
			} else {
				hoder.iv_Icon.setImageResource(R.drawable.banner2);
			}

			// Only a role of "1", in any case, selects the first badge. A null or any other role
			// selects the second.
			if (info.getRole() != null && info.getRole().equalsIgnoreCase("1")) {
				hoder.iv_gender.setImageResource(R.drawable.youke_yes);
			} else {
				hoder.iv_gender.setImageResource(R.drawable.dizhu_yes);
			}

			// An empty list still replaces the grid's adapter, so a recycled row drops the
			// pictures of the post it showed before.
			if (info.getPictureUrls() != null && info.getPictureUrls().size() > 0) {
				setGridViewData(hoder.mGuoGridView, info.getPictureUrls());
			} else {
				List<PictureUrlsModen> temp = new ArrayList<PictureUrlsModen>();
				setGridViewData(hoder.mGuoGridView, temp);
			}
			
			// The post travels on the tag so that onClick knows which item was tapped. Setting the
			// listener again on every bind replaces it with the same adapter.
			hoder.m_Lintrans.setTag(info);
			register(hoder.m_Lintrans);
		}
		// The picture grid is made non-clickable, unpressed and disabled on every bind, including
		// rows with a null item.
		hoder.mGuoGridView.setClickable(false);
		hoder.mGuoGridView.setPressed(false);
		hoder.mGuoGridView.setEnabled(false);
		return convertView;
	}

	class ViewHoder {
		TextView tv_name;
		CircleImageView iv_Icon;
		ImageView iv_gender;
		GuoGridView mGuoGridView;
		ImageView iv_praise;
		TextView tv_time;
		TextView tv_age;
		TextView tv_content;
		TextView tv_adrss;
		TextView tv_km;
		TextView tv_trans_count;
		TextView tv_see_count;
		TextView tv_comment_count;
		LinearLayout m_Lintrans;
	}

	private void register(View v) {
		v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id. Only the praise layout registered in getView is handled, and
		// any other id does nothing.
		int tag = v.getId();
		switch (tag) {
		case R.id.list_item_other_lin_transmit:
			praiseData(v,(SocialInfoModen) v.getTag());
			break;
		default:
			break;
		}
	}
	/**
	 * With no API token the user is sent to NoLoginActivity and nothing is counted or posted.
	 * Otherwise the first ImageView child of the tapped layout is passed on. If the layout has no
	 * ImageView child, or the post is null, nothing happens.
	 */
	private void praiseData(View v,SocialInfoModen  info){
		if(Tools.isEmpty(Api.getToken())){
			Tools.intentClass(mContext, NoLoginActivity.class,null);
		}else{
			if(info != null && v instanceof LinearLayout){
				for(int i = 0;i<((LinearLayout)v).getChildCount();i++){
					View vi = ((LinearLayout)v).getChildAt(i);
					if(vi instanceof ImageView){
						switchPraise(vi,info);
						break;
					}
				}
			}
		}
	}
	private void switchPraise(View v,SocialInfoModen info){
		// Reset on every tap, so a post with an empty type sends "-1" even after an earlier tap on
		// another post sent "1".
		mStr_Type = "-1";
		if (!Tools.isEmpty(info.getType())) {
				// Parses the stored count as a float and adds one, so "5" becomes "6.0". A null or
				// non-numeric count throws NumberFormatException before anything is sent.
				info.setForwardCounts(""+(Float.parseFloat(info.getForwardCounts()) + 1));
				mStr_Type = "1";
				info.setType("1");
				setPraiseImg(v,false);
		}
		// Sent whether or not the local count was raised. Only "beautiful" differs between the two
		// cases.
		addOperatino(info);
	}
	/**
	 * Both arguments are ignored. The method only redraws the whole list so the raised count
	 * appears.
	 */
	private void setPraiseImg(View v,boolean isFocus) {
		notifyDataSetChanged();
	}

	/**
	 * Fills the shared map with the post id, passed through Tools.getSubString with ".", and the
	 * device's province, city and county codes, address and coordinates. Then it posts the map.
	 * The response does not change any local state: the local count was already raised before the
	 * request was sent.
	 */
	private void addOperatino(SocialInfoModen info) {
		if (info != null) {
			mKeyValues.clear();
			mKeyValues.put("beautiful", mStr_Type);
			mKeyValues.put("contentId", Tools.getSubString(info.getId(), "."));
			mKeyValues.put("province", tools.getCodeId(tools.getProvince()));
			mKeyValues.put("city", tools.getCodeId(tools.getCity()));
			mKeyValues.put("county", tools.getCodeId(tools.getCounty()));
			mKeyValues.put("address", tools.getAddress());
			mKeyValues.put("longitude", tools.getLongitude());
			mKeyValues.put("latitude", tools.getLatitude());
			Api.postSocialAddOperation(mKeyValues, new ResponseListener<JSONObject, String>() {

				@Override
				public void onResponse(Result<String> response) {
					if (response != null) {
						response.getRet();
					}

				}

				@Override
				public void onErrorResponse(VolleyError error) {

				}
			});
		}
	}

	/**
	 * A new picture adapter is made for each bind, with isShowBig false, so the grid always loads
	 * the small image URLs.
	 */
	private void setGridViewData(GuoGridView view, List<PictureUrlsModen> data) {
		OtherPictureAdapter adapter = new OtherPictureAdapter(mContext, false);
		view.setAdapter(adapter);
		adapter.setItemsAndUpdate(data);
	}
}
