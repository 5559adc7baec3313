/*
 * Fills each row of a feed of social posts with the author, time, text, address, distance and
 * counters, and sends a like when the row's like strip is tapped. getView binds a post to a
 * recycled row and stores that post as the tag of the like strip, with this adapter as its click
 * listener. onClick reads the post back and calls praiseData, which sends the user to the login
 * screen when there is no token. Otherwise switchPraise may raise the like count locally, and
 * addOperatino posts the operation with the device location from the shared LocationTools
 * instance. The fields mStr_Type and m_MapParams are shared by every click and rebuilt on each
 * one.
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
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.moden.PictureUrlsModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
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

/**
 * 发现地主
 */
public class FindLanlordAdapter extends BaseResultAdapter<SocialInfoModen> implements View.OnClickListener {
	/**
	 * Shared location source, used both for the distance shown in each row and for the location
	 * fields sent with a like.
	 */
	LocationTools tools = LocationTools.getInstance();

	private int mNumPraiseCount = -1;// 点赞数

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHoder {
		public CircleImageView iv_Icon;
		public ImageView iv_gender, iv_praise;
		public TextView tv_name;
		public TextView tv_age;
		public TextView tv_time;
		public TextView tv_content;
		public TextView tv_adrss, tv_km;
		public TextView tv_trans_count, tv_see_count, tv_comment_count;
		public GuoGridView mGuoGridView;
		public LinearLayout m_Lintrans;
	}

	public FindLanlordAdapter(Context context) {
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
		ViewHoder hoder = null;
		// A new row is inflated only when there is no view to recycle; a recycled row gives back
		// its holder through the tag.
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
			hoder.m_Lintrans = (LinearLayout) convertView.findViewById(R.id.list_item_other_lin_transmit);
			convertView.setTag(hoder);

		} else {
			hoder = (ViewHoder) convertView.getTag();
		}

		SocialInfoModen info = mItems.get(position);
		// When the post is null, no text is set, so a recycled row keeps what its earlier binding
		// showed; only the grid lines below still run.
		if (info != null) {
			hoder.tv_name.setText(info.getPublishName() != null ? info.getPublishName() : "暂无昵称");
			hoder.tv_time.setText(info.getPublishTime() != null ? info.getPublishTime() : "暂无时间");
			hoder.tv_content.setText(info.getContent() != null ? info.getContent() : "暂无数量");
			hoder.tv_adrss.setText(info.getAddress() != null ? info.getAddress() : "未知位置");
			// An empty latitude or longitude on either side is read as "0", so a missing fix is
			// measured from coordinate (0, 0) rather than failing in parseDouble.
			LatLng latStart = new LatLng(Double.parseDouble(!Tools.isEmpty(tools.getLatitude()) ? tools.getLatitude() : "0"),
					Double.parseDouble(!Tools.isEmpty(tools.getLongitude()) ? tools.getLongitude() : "0"));
			LatLng latEnd = new LatLng(Double.parseDouble(!Tools.isEmpty(info.getLatitude()) ? info.getLatitude() : "0"),
					Double.parseDouble(!Tools.isEmpty(info.getLongitude()) ? info.getLongitude() : "0"));
			float km = AMapUtil.getDistance(latStart, latEnd);
			// The distance is divided by 1000 before "km" is appended.
			hoder.tv_km.setText(Tools.formatFloat1(km / 1000) + "km");
			// These overrides come after the values set above: an empty address replaces both the
			// address and the distance with unknown, whatever the distance came to.
			if (Tools.isEmpty(info.getAddress())) {
				hoder.tv_adrss.setText("未知地址");
				hoder.tv_km.setText("未知");
			}
			// A negative distance from getDistance is also shown as unknown.
			if (km < 0) {
				hoder.tv_km.setText("未知");
			}
			hoder.tv_trans_count.setText("赞" + Tools.getSubString(info.getForwardCounts(), ".") + "次");
			hoder.tv_see_count.setText("浏览" + Tools.getSubString(info.getSeeingCounts(), ".") + "次");
			hoder.tv_comment_count.setText("评论" + Tools.getSubString(info.getCommentCounts(), ".") + "次");

			// With no author picture, the row shows a fixed drawable so a recycled row does not
			// keep another author's picture.
			if (!Tools.isEmpty(info.getAuthorPic())) {
				ApplicationData.globalContext.setImageView(hoder.iv_Icon, info.getAuthorPic());
			} else {
				hoder.iv_Icon.setImageResource(R.drawable.banner2);
			}
			// Only a role of exactly "1", in any letter case, gets the first badge; a null or any
			// other role gets the second.
			if (info.getRole() != null && info.getRole().equalsIgnoreCase("1")) {
				hoder.iv_gender.setImageResource(R.drawable.youke_yes);
			} else {
				hoder.iv_gender.setImageResource(R.drawable.dizhu_yes);
			}
			// 点赞
			hoder.m_Lintrans.setTag(info);
			// The post set as the tag just above is what onClick reads back and passes to
			// praiseData.
			register(hoder.m_Lintrans);

			// GuoGridView 图片项
			if (info.getPictureUrls() != null && info.getPictureUrls().size() > 0) {
				setGridViewData(hoder.mGuoGridView, info.getPictureUrls());
			} else {
				// An empty list is bound when there are no pictures, so the grid of a recycled row
				// stops showing the earlier post's pictures.
				List<PictureUrlsModen> temp = new ArrayList<PictureUrlsModen>();
				setGridViewData(hoder.mGuoGridView, temp);
			}
		}
		// GuoGridView 不响应点击
		hoder.mGuoGridView.setClickable(false);
		// These run even when the post is null.
		hoder.mGuoGridView.setPressed(false);
		hoder.mGuoGridView.setEnabled(false);
		return convertView;
	}

	private void register(View v) {
		v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		// Only the like strip registers this listener, so only that id is handled.
		switch (tag) {
		case R.id.list_item_other_lin_transmit:
			praiseData(v, (SocialInfoModen) v.getTag());
			break;

		default:
			break;
		}
	}

	private void praiseData(View v, SocialInfoModen info) {
		// With no login token, the user goes to the login screen and no like is sent.
		if (Tools.isEmpty(HttpMain.getToken())) {
			Tools.intentClass(mContext, NoLoginActivity.class, null);
		} else if (info != null && v instanceof LinearLayout) {
			// Only the first ImageView child is passed on, and the method returns at once; a strip
			// with no ImageView sends nothing.
			for (int i = 0; i < ((LinearLayout) v).getChildCount(); i++) {
				View vi = ((LinearLayout) v).getChildAt(i);
				if (vi instanceof ImageView) {
					switchPraise(vi, info);
					return;
				}
			}
		}
	}

	// 操作类型
	private String mStr_Type = "-1";
	/**
	 * One map is shared by every like and cleared before each request, so it holds only the latest
	 * post's parameters.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();

	/**
	 * The count is only raised and the type set to "1" when the bean's type is non-empty.
	 * Float.parseFloat requires a numeric count, so "4" becomes "5.0". The request is sent either
	 * way, with mStr_Type "1" when the count was raised here and "-1" otherwise.
	 */
	private void switchPraise(View v, SocialInfoModen info) {
		// Reset on each call so a post with an empty type sends "-1" instead of the previous
		// click's value.
		mStr_Type = "-1";
		if (!Tools.isEmpty(info.getType())) {
			info.setForwardCounts("" + (Float.parseFloat(info.getForwardCounts()) + 1));
			mStr_Type = "1"; // 点赞
			info.setType("1");
			setPraiseImg(v, false);
		}
		addOperatino(info);
	}

	// 刷新列表显示
	private void setPraiseImg(View v, boolean isFocus) {
		// Redraws every row so the raised count from switchPraise shows; the arguments do not
		// change what happens.
		notifyDataSetChanged();
	}

	// 增加点赞操作
	private void addOperatino(SocialInfoModen info) {
		// A null post sends nothing.
		if (info != null) {
			m_MapParams.clear();
			m_MapParams.put("beautiful", mStr_Type);
			// The location fields come from the shared LocationTools state at the time of the
			// click.
			m_MapParams.put("contentId", Tools.getSubString(info.getId(), "."));
			// 1、当前所在省份；2、当前所在城市；3、当前所在区/县；4、当前地址；5、当前纬度；6、当前经度
			m_MapParams.put("province", tools.getCodeId(tools.getProvince()));
			m_MapParams.put("city", tools.getCodeId(tools.getCity()));
			m_MapParams.put("county", tools.getCodeId(tools.getCounty()));
			m_MapParams.put("address", tools.getAddress());
			m_MapParams.put("longitude", tools.getLongitude());
			m_MapParams.put("latitude", tools.getLatitude());

			// The count was already raised locally before this request, and neither the error
			// handler nor the success handler changes it back.
			HttpMain.postSocialAddOperation(m_MapParams, new ResponseListener<JSONObject, String>() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}

				@Override
				public void onResponse(Result<String> response) {
					if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
					}
				}
			});
		}
	}

	// GridView 数据绑定
	private void setGridViewData(GuoGridView view, List<PictureUrlsModen> data) {
		// A new picture adapter is made on every bind, so a recycled row never shares an adapter
		// with the post it showed before.
		OtherPictureAdapter adapter = new OtherPictureAdapter(mContext, false);
		view.setAdapter(adapter);
		adapter.setItemsAndUpdate(data);
	}
}
