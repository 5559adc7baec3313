/*
 * Shows one travel agency's details from a seller id passed in the launching intent. onCreate
 * binds the views, then initData reads and trims the id and starts the seller-detail request, then
 * registerListener wires the clicks. The request runs asynchronously; on success setUiDate fills
 * the views and keeps the record in mInfo, which the phone and navigation clicks later read. The
 * banner plays only while the screen is resumed and is torn down in onDestroy.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComDeatilsBaseModen;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 旅行社 详情
 *
 */
public class TravelDetailsActivity extends BaseActivity {

	private LinearLayout mLiner_Service;
	private LinearLayout mLiner_Navi;
	private LinearLayout mLiner_Phone;
	private TextView m_Txt_Title_Name;
	private ImageView mImg_Ttiel_Back;
	private TextView m_Txt_Adress;
	private TextView m_Txt_RemarkMore;
	private TextView m_Txt_Time;
	private TextView m_Txt_Phone;
	private TextView m_Txt_Score;
	private TextView m_Txt_Name;
	private TextView m_Txt_CellCount;
	private TextView m_Txt_commont;
	private TextView text_content;
	private TextView text_content_more;

	private RatingBar mRatBar;
	private GuoListview mGuolistView_Recomm;
	private RemarkAdapter mRemarkAdapter;
	private GuoBannerScrollerView mBannerView;
	private List<ComReMarkModen> mDataRemark;
	/**
	 * Stays null until a successful detail response, so phone and navigation taps made before
	 * loading finishes either show a toast or do nothing.
	 */
	private ComDeatilsBaseModen mInfo;
	/** 从前一个item取出来的商家ID **/
	private String mPartyId = "";
	/**
	 * Request parameters, cleared and refilled on every getWeb call.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/**
	 * Reused for navigation extras and cleared before each use, so an image url from an earlier
	 * tap cannot leak into a later one.
	 */
	private Bundle mBundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_catagary);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		m_Txt_Title_Name = (TextView) findViewById(R.id.title_tv_name);
		mImg_Ttiel_Back = (ImageView) findViewById(R.id.title_back_iv);
		mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		mBannerView.setLayoutParams(Tools
				.getBannerLayou(TravelDetailsActivity.this));
		ApplicationData.globalContext.addStackView(mBannerView);
		m_Txt_Name = (TextView) findViewById(R.id.travel_tv_name);
		mRatBar = (RatingBar) findViewById(R.id.travel_rat_scor);
		m_Txt_Score = (TextView) findViewById(R.id.travel_tv_score);
		m_Txt_CellCount = (TextView) findViewById(R.id.travel_tv_sellcount);
		m_Txt_commont = (TextView) findViewById(R.id.travel_tv_commoncount);
		m_Txt_Phone = (TextView) findViewById(R.id.travel_tv_phone);
		m_Txt_Time = (TextView) findViewById(R.id.travel_tv_line);
		m_Txt_Adress = (TextView) findViewById(R.id.travel_tv_adrss);
		m_Txt_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
		mLiner_Service = (LinearLayout) findViewById(R.id.travel_liner_service);
		mLiner_Navi = (LinearLayout) findViewById(R.id.travel_center_navi);
		mLiner_Phone = (LinearLayout) findViewById(R.id.travel_lin_phone);
		mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
		text_content = (TextView) findViewById(R.id.text_content);
		text_content_more = (TextView) findViewById(R.id.iv_game_evaluate_expand);

	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// "product_id" is the key TravelListActivity puts when a row is tapped; without any
			// extras mPartyId stays "" and the request goes out with an empty partyId.
			mPartyId = bundle.getString("product_id");
			// 只取"."之前的部分
			mPartyId = Tools.getSubString(mPartyId, ".");
		}
		m_Txt_Title_Name.setVisibility(View.VISIBLE);
		m_Txt_Title_Name.setText("旅行社详情");

		mRemarkAdapter = new RemarkAdapter(this);
		mGuolistView_Recomm.setAdapter(mRemarkAdapter);
		mDataRemark = new ArrayList<ComReMarkModen>();
		mRemarkAdapter.setItemsAndUpdate(mDataRemark);
		// Runs last, after the id is read and the adapter is attached, because the response writes
		// into these views.
		getWeb();
	}

	@Override
	protected void registerListener() {
		mImg_Ttiel_Back.setOnClickListener(this);
		m_Txt_RemarkMore.setOnClickListener(this);
		mLiner_Navi.setOnClickListener(this);
		mLiner_Phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			this.finish();
			break;
		case R.id.fdb_tv_remar_more:
			// 点击查看更多
			Bundle bundle = new Bundle();
			// MyReviewsActivity gets type "2" together with the same party id used for the detail
			// request.
			bundle.putString("type", "2");
			bundle.putString("id", mPartyId);
			Tools.intentClass(TravelDetailsActivity.this,
					MyReviewsActivity.class, bundle);

			break;
		case R.id.travel_lin_phone:

			// Only the first number is checked: a list such as ["", "123"] still falls to the
			// toast, while a non-empty first entry passes the whole list to the dialog.
			if (mInfo != null && mInfo.getServiceMobile() != null
					&& mInfo.getServiceMobile().size() > 0
					&& !TextUtils.isEmpty(mInfo.getServiceMobile().get(0))) {
				MyDialogManager.getManagerInstance().showPhoneDialog(
						TravelDetailsActivity.this, mInfo.getServiceMobile());
			} else {
				Tools.showToast("该商家暂不提供联系方式", false);
			}
			break;
		case R.id.travel_center_navi:
			// 导航
			mBundle.clear();
			// Without loaded details the tap does nothing, since coordinates and name come from
			// mInfo.
			if (mInfo != null) {
				//商家id
				mBundle.putString("spot_bundle_id", mInfo.getId());
				//商家名字
				mBundle.putString("spot_bundle_name", mInfo.getName());
				//纬度
				mBundle.putString("spot_bundle_lant",
						mInfo.getLatitude());
				//经度
				mBundle.putString("spot_bundle_long",
						mInfo.getLongitude());

				// The image is optional; when there is none the key is simply absent, because of
				// the clear above.
				if (mInfo.getImgUrl() != null && mInfo.getImgUrl().size() > 0) {
					mBundle.putString("spot_bundle_img_url", mInfo
							.getImgUrl().get(0));
				}
				Tools.intentClass(TravelDetailsActivity.this,
						ComVisitActivity.class, mBundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新服务
	 * 
	 */
	private void addRunView(List<String> items) {
		if (items != null && items.size() > 0) {
			Tools.addRunView(TravelDetailsActivity.this, mLiner_Service, 10,
					30, 10, items);
		} else {
			// INVISIBLE, not GONE, so the empty service row keeps its space in the layout.
			mLiner_Service.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 访问网络
	 */
	private void getWeb() {
		mKeyValues.clear();
		mKeyValues.put("partyId", mPartyId);
		HttpMain.getSellerDetails(mKeyValues,
				new Response.Listener<Result<ComDeatilsBaseModen>>() {
					@Override
					public void onResponse(Result<ComDeatilsBaseModen> response) {
						if (response != null) {
							// Only the success code updates the screen; code 11010, any other code
							// and a null response leave it unchanged, with a toast shown only in
							// debug builds.
							if (response.getRet() == HttpMain.RECODE_SUC) {
								ComDeatilsBaseModen info = response.getData(
										"sellerDetail",
										new TypeToken<ComDeatilsBaseModen>() {
										});
								setUiDate(info);
							} else if (response.getRet() == 11010) {
								if (MyDebugManager.IS_DEBUG_TEST) {
									Tools.showToast(response.getMsg(), true);
								}
							} else {
								if (MyDebugManager.IS_DEBUG_TEST) {
									Tools.showToast(response.getMsg(), true);
								}
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Every transport failure shows the same no-network message, whatever its
						// cause.
						Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
					}

				});
	}

	/***
	 * 填充界面
	 * 
	 */
	private void setUiDate(ComDeatilsBaseModen info) {
		if (info != null) {
			mInfo = info;
			// 商家名字
			m_Txt_Name.setText(info.getName());

			// 满意度
			if (!TextUtils.isEmpty(info.getSatisfaction())) {
				// The server value is shown as given, followed by "满意"; only the empty fallback
				// supplies a "%", producing "0%满意".
				m_Txt_Score.setText(info.getSatisfaction() + "满意");
			} else {
				m_Txt_Score.setText(0 + "%满意");
			}

			// 多少销量
			m_Txt_CellCount
					.setText("已发团" + info.getTotalSales() + "次");
			isShowView(m_Txt_CellCount, info.getTotalSales());

			// 多少点评
			m_Txt_commont.setText("已有"+info.getCommentNumber()+"人点评");
			isShowView(m_Txt_commont, info.getCommentNumber());

			// 商家简介
			Tools.setTextView(text_content, text_content_more,
					info.getIntroduction());

			// 联系电话，多个
			if (info.getServiceMobile() != null
					&& info.getServiceMobile().size() > 0) {

				// Only the first number is displayed, while the phone dialog receives the full
				// list.
				m_Txt_Phone.setText(info.getServiceMobile().get(0));
			}
			// 营业时间
			m_Txt_Time.setText(info.getServiceTime());

			// 商家地址
			m_Txt_Adress.setText(info.getAddress());

			// 星级
			if (!TextUtils.isEmpty(info.getScoreStar())) {
				// Decimal text such as "4.5" gives four and a half stars; text that is not a
				// number makes parseFloat throw NumberFormatException.
				mRatBar.setRating(Float.parseFloat(info.getScoreStar()));
			}

			// onDestroy nulls the banner, and a response can still arrive after that.
			if (mBannerView != null) {
				mBannerView.setDates(info.getImgUrl());
			}

			addRunView(info.getServiceSupportName());

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBannerView != null) {
			// Stops banner playback while the screen is not in the foreground; onResume starts it
			// again.
			mBannerView.setIsPlay(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mBannerView != null) {
			mBannerView.setIsPlay(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBannerView != null) {
			// Stops looping and drops the child views, then clears the field so that later
			// callbacks skip the banner.
			mBannerView.setIsLoop(false);
			mBannerView.removeAllViews();
			mBannerView = null;
		}
	}

}
