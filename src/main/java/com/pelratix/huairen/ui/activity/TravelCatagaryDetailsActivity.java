/*
 * Shows one travel agency's details. onCreate reads "product_id" from the intent extras and trims
 * it with Tools.getSubString at ".". It then builds the views, including a collapsible multi-line
 * introduction added in code, wires the clicks, and through initData starts getWeb. A successful
 * response is parsed from "sellerDetail", and setUiDate fills the screen and stores mInfo. The
 * phone and navigation taps read mInfo, so they do nothing until that data has arrived. The "more"
 * link opens MyReviewsActivity with type "2" and the same party id, which is also what getWeb
 * sends as "partyId".
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComDeatilsBaseModen;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;
import com.pelratix.huairen.widget.TextViewMultilineEllipse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 名称：商家详情
 */
public class TravelCatagaryDetailsActivity extends BaseActivity {
	private ImageView mImg_Ttiel_Back;
	private TextView mTv_Title_Name;
	private GuoBannerScrollerView mBannerView;
	private TextView mTv_Name;
	private TextView mTv_Score, mTv_CellCount;
	private TextView mTv_commont;
	private TextView mTv_Phone;
	private TextView mTv_Time;
	private TextView mTv_Adress;
	private TextView mTv_RemarkMore;
	private LinearLayout mLiner_Service, mLiner_Navi, mLiner_Phone;
	private RatingBar mRatBar;
	private GuoListview mGuolistView_Recomm;
	private RemarkAdapter mRemarkAdapter;
	private List<ComReMarkModen> mDataRemark;
	/**
	 * Stays "" when the intent has no extras. Otherwise it holds the trimmed product_id.
	 */
	private String mPartyId = "";
	private String mRemarkCoutn = "0";
	/**
	 * Set only by setUiDate with non-null data, so it is null until a successful response.
	 */
	private ComDeatilsBaseModen mInfo;
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/**
	 * Reused for every navigation tap. It is cleared first, so an image URL from an earlier tap
	 * cannot leak into a later one.
	 */
	private Bundle mBundle = new Bundle();

	private FrameLayout mGameEvaluate_layout;
	private TextView mGame_evaluate_expand_iv;
	TextViewMultilineEllipse mTvMultiLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_catagary);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mPartyId = bundle.getString("product_id");
			mPartyId = Tools.getSubString(mPartyId, ".");
			System.out.println(mPartyId);
		}
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		mTv_Title_Name = (TextView) findViewById(R.id.title_tv_name);
		mTv_Title_Name.setVisibility(View.VISIBLE);
		mTv_Title_Name.setText("旅行社详情");
		mImg_Ttiel_Back = (ImageView) findViewById(R.id.title_back_iv);
		mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		mBannerView.setLayoutParams(Tools.getBannerLayou(this));

		mTv_Name = (TextView) findViewById(R.id.travel_tv_name);
		mTv_Score = (TextView) findViewById(R.id.travel_tv_score);
		mTv_CellCount = (TextView) findViewById(R.id.travel_tv_sellcount);
		mTv_commont = (TextView) findViewById(R.id.travel_tv_commoncount);
		mTv_Phone = (TextView) findViewById(R.id.travel_tv_phone);
		mTv_Time = (TextView) findViewById(R.id.travel_tv_line);
		mTv_Adress = (TextView) findViewById(R.id.travel_tv_adrss);
		mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
		mRatBar = (RatingBar) findViewById(R.id.travel_rat_scor);
		mLiner_Service = (LinearLayout) findViewById(R.id.travel_liner_service);
		mLiner_Navi = (LinearLayout) findViewById(R.id.travel_center_navi);
		mLiner_Phone = (LinearLayout) findViewById(R.id.travel_lin_phone);

		mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
		mRemarkAdapter = new RemarkAdapter(this);
		mGuolistView_Recomm.setAdapter(mRemarkAdapter);
		mGuolistView_Recomm.setFocusable(false);

		mGameEvaluate_layout = (FrameLayout) findViewById(R.id.tv_game_evaluate_scrollview);
		// The introduction view is created in code and added to mGameEvaluate_layout. It starts
		// empty, shows at most 3 lines with "..." and is filled later by setUiDate.
		mTvMultiLine = new TextViewMultilineEllipse(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mTvMultiLine.setLayoutParams(layoutParams);
		mTvMultiLine.setEllipsis("...");
		mTvMultiLine.setEllipsisMore("           ");
		mTvMultiLine.setMaxLines(3);
		mTvMultiLine.setText("");
		mTvMultiLine.setTextColor(getResources().getColor(R.color.text_one_gray));
		// The size is 13 dip converted to pixels by Tools.dip2px, and that pixel value is what
		// setTextSize receives.
		int px = Tools.dip2px(this, 13);
		mTvMultiLine.setTextSize(px);
		// The text itself and the expand label share mExpandListner, so tapping either one toggles
		// the same state.
		mTvMultiLine.setOnClickListener(mExpandListner);
		mGameEvaluate_layout.addView(mTvMultiLine);

		mGame_evaluate_expand_iv = (TextView) findViewById(R.id.iv_game_evaluate_expand);
		mGame_evaluate_expand_iv.setOnClickListener(mExpandListner);
	}

	@Override
	protected void registerListener() {
		mImg_Ttiel_Back.setOnClickListener(this);
		mTv_RemarkMore.setOnClickListener(this);
		mLiner_Navi.setOnClickListener(this);
		mLiner_Phone.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mDataRemark = new ArrayList<ComReMarkModen>();
		for (int i = 0; i < 2; i++) {
		}
		// The adapter is given the freshly created empty list, so the remark list starts with no
		// rows.
		mRemarkAdapter.setItemsAndUpdate(mDataRemark);
		getWeb();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.fdb_tv_remar_more:// 更多
			Bundle bundle = new Bundle();
			bundle.putString("type", "2");
			bundle.putString("id", mPartyId);
			Tools.intentClass(this, MyReviewsActivity.class, bundle);
			break;
		case R.id.travel_lin_phone:// 拨打
			// The dialog opens only when details have loaded and contain at least one service
			// number. Otherwise the tap is ignored.
			if (mInfo != null && mInfo.getServiceMobile() != null
					&& mInfo.getServiceMobile().size() > 0) {
				MyDialogManager.getManagerInstance().showPhoneDialog(this,
						mInfo.getServiceMobile());
			}
			break;
		case R.id.travel_center_navi:// 导航
			mBundle.clear();
			if (mInfo != null) {
				mBundle.putString("spot_bundle_id", mInfo.getId());
				mBundle.putString("spot_bundle_name", mInfo.getName());
				mBundle.putString("spot_bundle_lant", mInfo.getLatitude());
				mBundle.putString("spot_bundle_long", mInfo.getLongitude());
				// Only the first image URL is passed on, and only when the list is non-empty.
				if (mInfo.getImgUrl() != null && mInfo.getImgUrl().size() > 0) {
					mBundle.putString("spot_bundle_img_url", mInfo
							.getImgUrl().get(0));
				}
				Tools.intentClass(this, ComVisitActivity.class, mBundle);
			}
			break;
		}
	}

	/**
	 * Service tags are drawn only when the list exists, is non-empty and its first entry is not
	 * empty. Every other case makes the container INVISIBLE, which keeps its space, rather than
	 * GONE.
	 */
	private void addRunView(List<String> items) {
		if (items != null && items.size() > 0) {
			if (!Tools.isEmpty(items.get(0))) {
				Tools.addRunView(this, mLiner_Service, 10, 30, 10, items);
			} else {
				mLiner_Service.setVisibility(View.INVISIBLE);
			}
		} else {
			mLiner_Service.setVisibility(View.INVISIBLE);
		}
	}

	private View.OnClickListener mExpandListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When expanded, it restores fill-width/wrap-height params on the text, sets the label
			// to "展开" and collapses.
			if (mTvMultiLine.getIsExpanded()) {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				mTvMultiLine.setLayoutParams(layoutParams);
				mGame_evaluate_expand_iv.setText("展开");
				mTvMultiLine.collapse();
			} else {
				// The current frame height is recorded before switching to WRAP_CONTENT and is
				// then set as the minimum height, so the frame cannot shrink below its collapsed
				// size. The cast requires the frame's parent to supply
				// RelativeLayout.LayoutParams, otherwise it throws ClassCastException.
				int height = mGameEvaluate_layout.getHeight();
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGameEvaluate_layout
						.getLayoutParams();
				lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				mGame_evaluate_expand_iv.setText("收起");
				mGameEvaluate_layout.setLayoutParams(lp);
				mGameEvaluate_layout.setMinimumHeight(height);
				mTvMultiLine.expand();
			}
		}
	};

	/**
	 * 获取商家信息
	 */
	private void getWeb() {
		// The map is a shared field, so it is cleared before each request to drop keys from any
		// earlier call.
		mKeyValues.clear();
		mKeyValues.put("partyId", mPartyId);
		Api.getSellerDetails(mKeyValues,
				new Response.Listener<Result<ComDeatilsBaseModen>>() {

					@Override
					public void onResponse(Result<ComDeatilsBaseModen> result) {
						if (result != null) {
							// Only ret 1 fills the screen. Other codes, 11010 included, merely
							// toast in debug builds. Network errors show a toast, and the fields
							// stay empty.
							if (result.getRet() == Api.RECODE_SUC) {// 处理服务器返回的信息
								// The detail object is read from the "sellerDetail" key with a
								// Gson TypeToken. setUiDate ignores a null result.
								ComDeatilsBaseModen info = result
										.getData(
												"sellerDetail",
												new TypeToken<ComDeatilsBaseModen>() {
												});
								setUiDate(info);
							} else if (result.getRet() == 11010) {
								if (MyDebugManager.IS_DEBUG_TEST) {
									Tools.showToast(result.getMsg(), true);
								}
							} else {
								if (MyDebugManager.IS_DEBUG_TEST) {
									Tools.showToast(result.getMsg(), true);
								}
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures show a fixed retry toast in every build, unlike server
						// error codes, which toast only in debug.
						Tools.showToast("网络异常，请稍后重试", true);
					}
				});
	}

	private void setUiDate(ComDeatilsBaseModen info) {
		// A null info changes nothing, including mInfo, which keeps any earlier value.
		if (info != null) {
			mInfo = info;
			mTv_Title_Name.setText(info.getName());
			mTv_Name.setText(info.getName());
			mTv_Score.setText(info.getScoreStar() + "分");
			mTv_CellCount.setText("已发团" + info.getTotalSales() + "次");
			mTv_commont.setText("已有" + info.getCommentNumber() + "关注");
			mTvMultiLine.setText(info.getIntroduction());
			// The expand label is hidden whenever isMore returns true for the introduction.
			// Otherwise its visibility is left as it is.
			if(mTvMultiLine.isMore(info.getIntroduction())){
				mGame_evaluate_expand_iv.setVisibility(View.GONE);
			}
			mGameEvaluate_layout.setVisibility(View.VISIBLE);
			if (info.getServiceMobile() != null
					&& info.getServiceMobile().size() > 0) {
				// Only the first service number is displayed here. The phone dialog receives the
				// whole list.
				mTv_Phone.setText(info.getServiceMobile().get(0));
			}
			mTv_Time.setText(info.getServiceTime());
			mTv_Adress.setText(info.getAddress());
			// A missing or empty scoreStar leaves the rating unset. Otherwise it must be a
			// numeric string, as Float.parseFloat throws on non-numeric text.
			if (!Tools.isEmpty(info.getScoreStar())) {
				mRatBar.setRating(Float.parseFloat(info.getScoreStar()));
			}
			// The banner receives the full image list, while navigation uses only its first entry.
			mBannerView.setDates(info.getImgUrl());
			addRunView(info.getServiceSupportName());
		}
	}

}
