/*
 * Shows a catering shop's detail screen. It reads a shop id from the intent extras and sends two
 * Volley requests: one for the shop's header details and one for its products and reviews. Their
 * responses fill the header views, the banner, a service strip and two lists. Tapping a product,
 * reported back through the adapter callback onBackActivity, opens a full-screen popup that is
 * inflated once in initView and filled by a third request for that product. The popup's buy button
 * carries the loaded detail object as its view tag, so onClick can pass its id, name and price to
 * the order screen. mKeyValues and mBundle are shared scratch objects that are cleared and
 * refilled for each request or navigation.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.pelratix.huairen.moden.ComProduct;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsBase;
import com.pelratix.huairen.moden.ComShopGoodsDetalis;
import com.pelratix.huairen.moden.ServiceModen;
import com.pelratix.huairen.ui.adapter.HotelCatagaryAdapter;
import com.pelratix.huairen.ui.adapter.PublicParentInterBack;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.GuoPopViewTool;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐饮
 */
public class CateringDetailsAcitivity extends BaseActivity implements PublicParentInterBack {

	/**
	 * Products from the shop list response. Each non-empty response is appended here without
	 * clearing first, and this list is what hotelCatagaryAdapter shows.
	 */
	private List<ComProduct> mDataTick;
	/**
	 * Last parsed shop goods payload from getWebTicket. Its product and review lists are copied
	 * into mDataTick and mDataRemark.
	 */
	private ComShopGoodsBase mDataBase;

	/**
	 * Reviews shown by mRemarkAdapter. They are cleared and refilled only when a response carries
	 * at least one review.
	 */
	private List<ComReMarkModen> mDataRemark;
	private RemarkAdapter mRemarkAdapter;

	private HotelCatagaryAdapter hotelCatagaryAdapter;
	private TextView hotel_tv_commentnumber;
	private TextView hotel_tv_name;
	private TextView hotel_tv_price;
	private TextView hotel_tv_scorestar;
	private RatingBar hotel_tv_scorestars;
	private TextView hotel_tv_totalsales;

	/**
	 * 详情
	 */
	private ComDeatilsBaseModen mDataShoperBase;
	private TextView mTv_Hotel_count;
	private GuoBannerScrollerView mBannerView;
	private LinearLayout mLin_Navi;
	private LinearLayout mLin_Call;
	private TextView mTv_Adress;
	private LinearLayout mLiner_Service;
	private TextView mTv_RemarkMore;
	private GuoListview  lv_hotel_advance;
	private GuoListview  mGuolistView_Recomm;
	private TextView mTv_Title;
	private ImageView mImg_Back;

	private Map<String, ServiceModen> mServiceMaps = new HashMap<String, ServiceModen>();
	private List<String> mServiceData = new ArrayList<String>();

	/**
	 * Request parameters shared by getWeb, getWebTicket and getWebGoodsDetails. Each of them
	 * clears the map and then puts its single key.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/**
	 * Shop id used by both page requests. When it is null or empty, getWeb and getWebTicket send
	 * nothing and the page stays unfilled.
	 */
	private String mStr_ShopId;
	/**
	 * Reused extras for navigation. onClick clears it before the map, buy and other paths that
	 * fill it.
	 */
	private Bundle mBundle = new Bundle();

	private RelativeLayout mLiner_Center_Servie;
	private LinearLayout mLiner_Center_add;

	/**
	 * pop 框框
	 */
	private View mPopView;
	/**
	 * Popup views are separate from the page's views even where the ids match, because they are
	 * looked up on mPopView.
	 */
	private GuoBannerScrollerView mPopBannerView;
	private TextView mPop_Tv_name;

	private TextView mPop_Tv_Reserve;
	private TextView mPop_Tv_Refund;
	private TextView mPop_Tv_User;
	private TextView mPop_Tv_buy;
	private ImageView mImg_Close;


	private TextView mPop_Tv_price;
	private TextView mPop_Tv_count;
	private TextView mPop_Tv_bath;
	private TextView mPop_Tv_type;
	private TextView mPop_Tv_eat;
	private TextView mPop_Tv_window;
	private TextView mPop_Tv_net;

	/**
	 * Label views for the six attribute rows. setPopData hides them together with their value
	 * views.
	 */
	private TextView mPop_Tv_net_key;
	private TextView mPop_Tv_window_key;
	private TextView mPop_Tv_eat_key;
	private TextView mPop_Tv_type_key;
	private TextView mPop_Tv_count_key;
	private TextView mPop_Tv_bath_key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because the request callbacks started by initData
		// write into the views and adapters that initView creates. registerListener also needs the
		// views found in initView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catering_details);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The id comes from the "product_id" extra, passed through Tools.getSubString with
			// ".". When there are no extras, mStr_ShopId stays null.
			mStr_ShopId = Tools.getSubString(bundle.getString("product_id"),".");
		}
		initView();
		initData();
		registerListener();

	}


	@Override
	protected void initView() {
		hotel_tv_commentnumber = (TextView) findViewById(R.id.hotel_tv_commentnumber);
		hotel_tv_name = (TextView) findViewById(R.id.hotel_tv_name);
		hotel_tv_price = (TextView) findViewById(R.id.hotel_tv_price);
		hotel_tv_scorestar = (TextView) findViewById(R.id.hotel_tv_scorestar);
		hotel_tv_scorestars = (RatingBar) findViewById(R.id.hotel_tv_scorestars);
		hotel_tv_totalsales = (TextView) findViewById(R.id.hotel_tv_totalsales);
		mTv_Hotel_count = (TextView) findViewById(R.id.hotel_center_tv_count);

		mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		// The banner's size comes from Tools.getBannerLayou. The popup banner in mPopView uses the
		// same sizing.
		mBannerView.setLayoutParams(Tools.getBannerLayou(this));
		mLin_Navi = (LinearLayout) findViewById(R.id.hotel_lin_navi);
		mLin_Call = (LinearLayout) findViewById(R.id.hotel_lin_phone);
		mTv_Adress = (TextView) findViewById(R.id.hotel_tv_adrss);
		mLiner_Service = (LinearLayout) findViewById(R.id.hotel_lin_service);
		mTv_RemarkMore=(TextView) findViewById(R.id.fdb_tv_remar_more);

		lv_hotel_advance=(GuoListview) findViewById(R.id.lv_hotel_advance);
		
		hotelCatagaryAdapter = new HotelCatagaryAdapter(this);
		lv_hotel_advance.setAdapter(hotelCatagaryAdapter);
		// Row taps in the product list come back through this interface to onBackActivity, which
		// opens the popup.
		hotelCatagaryAdapter.setInterFace(this);
		
		mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
		
		lv_hotel_advance.setFocusable(false);
		mGuolistView_Recomm.setFocusable(false);

		mTv_Title = (TextView) findViewById(R.id.title_tv_name);
		mTv_Title.setText("餐饮");

		mImg_Back = (ImageView) findViewById(R.id.title_back_iv);
		mRemarkAdapter =new RemarkAdapter(this);
		mGuolistView_Recomm.setAdapter(mRemarkAdapter);

		mLiner_Center_Servie=(RelativeLayout) findViewById(R.id.hotel_center_service);
		mLiner_Center_add=(LinearLayout) findViewById(R.id.hotel_detail_center_service);

		/**
		 * POP 框框
		 */
		mPopView= LayoutInflater.from(this).inflate(R.layout.pop_item_style_one, null);
		mPopBannerView=(GuoBannerScrollerView) mPopView.findViewById(R.id.public_banner_item);
		mPopBannerView.setLayoutParams(Tools.getBannerLayou(this));
		mPop_Tv_name=(TextView) mPopView.findViewById(R.id.pop_item_name);
		mPop_Tv_Reserve=(TextView) mPopView.findViewById(R.id.pop_item_tv_reserve);
		mPop_Tv_Refund=(TextView) mPopView.findViewById(R.id.pop_item_tv_refund);
		mPop_Tv_User=(TextView) mPopView.findViewById(R.id.pop_item_tv_use);
		mPop_Tv_net=(TextView) mPopView.findViewById(R.id.pop_item_tv_net);
		mPop_Tv_window=(TextView) mPopView.findViewById(R.id.pop_item_tv_window);
		mPop_Tv_eat=(TextView) mPopView.findViewById(R.id.pop_item_tv_eat);
		mPop_Tv_type=(TextView) mPopView.findViewById(R.id.pop_item_tv_type);
		mPop_Tv_bath=(TextView) mPopView.findViewById(R.id.pop_item_tv_bath);
		mPop_Tv_count=(TextView) mPopView.findViewById(R.id.pop_item_tv_count);


		mPop_Tv_net_key=(TextView) mPopView.findViewById(R.id.pop_item_tv_net_key);
		mPop_Tv_window_key=(TextView) mPopView.findViewById(R.id.pop_item_tv_window_key);
		mPop_Tv_eat_key=(TextView) mPopView.findViewById(R.id.pop_item_tv_eat_key);
		mPop_Tv_type_key=(TextView) mPopView.findViewById(R.id.pop_item_tv_type_key);
		mPop_Tv_bath_key=(TextView) mPopView.findViewById(R.id.pop_item_tv_bath_key);
		mPop_Tv_count_key=(TextView) mPopView.findViewById(R.id.pop_item_tv_count_key);

		mPop_Tv_price=(TextView) mPopView.findViewById(R.id.pop_item_tv_price);
		mPop_Tv_buy=(TextView) mPopView.findViewById(R.id.pop_item_buy);
		mImg_Close=(ImageView) mPopView.findViewById(R.id.pop_item_close);

	}

	@Override
	protected void registerListener() {
		// Page views and popup views all share this activity's onClick, which tells them apart by
		// view id.
		mImg_Back.setOnClickListener(this);
		mTv_RemarkMore.setOnClickListener(this);
		mLiner_Center_Servie.setOnClickListener(this);
		mImg_Close.setOnClickListener(this);
		mPop_Tv_buy.setOnClickListener(this);
		mLin_Navi.setOnClickListener(this);
		mLin_Call.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		// Both lists are created before getWeb starts the requests, because the response callbacks
		// add to them.
		mDataTick = new ArrayList<ComProduct>();
		mDataRemark=new ArrayList<ComReMarkModen>();
		getWeb();
	}

	@Override
	public void onClick(View v) {
		// Only the popup buy button is given a ComShopGoodsDetalis tag, by setPopData. For every
		// other view, info stays null.
		int ID = v.getId();
		ComShopGoodsDetalis info=null;
		if (v.getTag() instanceof ComShopGoodsDetalis) {
			info=(ComShopGoodsDetalis) v.getTag();
		}
		switch (ID) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.fdb_tv_remar_more://点评
			Bundle bundle=new Bundle();
			// MyReviewsActivity receives type "2" together with the shop id.
			bundle.putString("type", "2");
			bundle.putString("id", mStr_ShopId);
			Tools.intentClass(CateringDetailsAcitivity.this, MyReviewsActivity.class, bundle);
			break;
		case R.id.hotel_lin_navi://地址
			mBundle.clear();
			// Navigation needs the loaded shop details, so a tap that comes before getWeb's
			// response does nothing. Only the first image URL is passed, and only when the list is
			// non-empty.
			if (mDataShoperBase != null) {
				mBundle.putString("spot_bundle_id",mDataShoperBase.getId());
				mBundle.putString("spot_bundle_name", mDataShoperBase.getName());
				mBundle.putString("spot_bundle_lant", mDataShoperBase.getLatitude());
				mBundle.putString("spot_bundle_long", mDataShoperBase.getLongitude());
				if (mDataShoperBase.getImgUrl() != null && mDataShoperBase.getImgUrl().size() > 0) {
					mBundle.putString("spot_bundle_img_url", mDataShoperBase.getImgUrl().get(0));
				}
				goToActivity(ComVisitActivity.class, mBundle);
			}
			break;
		case R.id.hotel_lin_phone:
			// The phone dialog opens only after the details have loaded and at least one service
			// number is present.
			if (mDataShoperBase != null &&mDataShoperBase.getServiceMobile().size() > 0) {
				MyDialogManager.getManagerInstance().showPhoneDialog(this, mDataShoperBase.getServiceMobile());
			}
			break;
			/**
			 * Pop 
			 */
		case R.id.pop_item_close:
			GuoPopViewTool.getIntence().hidePop();
			break;

		case R.id.pop_item_buy:
			mBundle.clear();
			// Without a token the user is sent to NoLoginActivity instead of ordering.
			if (Tools.isEmpty(Api.getToken())) {
				Tools.intentClass(CateringDetailsAcitivity.this, NoLoginActivity.class, null);
			}else {
				// onBackActivity clears the buy tag on each product tap. A buy press before the
				// product details arrive therefore opens nothing.
				if (info != null) {
					mBundle.putString("product_id", info.getId());
					mBundle.putString("product_name", info.getName());
					mBundle.putString("price", info.getPrice());
					goToActivity(ComCommitOdersActivity.class, mBundle);
				}
			}
			break;
		default:
			break;
		}
	}


	public void getWeb() {
		mKeyValues.clear();
		if (!Tools.isEmpty(mStr_ShopId)) {
			mKeyValues.put("partyId", mStr_ShopId);
			Api.getSellerDetails(mKeyValues, new Response.Listener<Result<ComDeatilsBaseModen>>() {
				@Override
				public void onResponse(Result<ComDeatilsBaseModen> result) {
					// A null result or a ret other than Api.RECODE_SUC falls through to the toast.
					// A transport failure reaches the error listener instead.
					if (result != null && result.getRet() == Api.RECODE_SUC) {
						// The detail object is read from the "sellerDetail" key of the payload. A
						// null detail leaves the views unchanged without any toast.
						ComDeatilsBaseModen deatilsBaseModen = result.getData("sellerDetail", new TypeToken<ComDeatilsBaseModen>() {
						});
						if (deatilsBaseModen != null) {
							mDataShoperBase = deatilsBaseModen;
							
							hotel_tv_commentnumber.setText(deatilsBaseModen.getCommentNumber());
							hotel_tv_name.setText(deatilsBaseModen.getName());
							hotel_tv_price.setText(deatilsBaseModen.getPrice());
							hotel_tv_scorestar.setText(deatilsBaseModen.getScoreStar());
							String pingfen=deatilsBaseModen.getScoreStar();
							if (!Tools.isEmpty(pingfen)) {
								// The star text is parsed into the rating bar. For example, "4.5"
								// shows four and a half stars, and an empty value leaves the bar
								// as it is.
								float f = Float.parseFloat(pingfen);
								hotel_tv_scorestars.setRating(f);
							}
							// Sales of "0" or "0.0" hide the line with INVISIBLE, which keeps its
							// space. The text is set either way, so "12" becomes 已售出12份.
							if(deatilsBaseModen.getTotalSales().equals("0")||deatilsBaseModen.getTotalSales().equals("0.0")){
								hotel_tv_totalsales.setVisibility(View.INVISIBLE);
							}else{
								hotel_tv_totalsales.setVisibility(View.VISIBLE);
							}
							hotel_tv_totalsales.setText("已售出"+deatilsBaseModen.getTotalSales()+"份");
							mTv_Adress.setText(deatilsBaseModen.getAddress());
							mBannerView.setDates(deatilsBaseModen.getImgUrl());
							addRunView(deatilsBaseModen.getServiceSupportName());
						}
					}else {
						Tools.showToast("请检查网络 ！", true);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
				}
			});
			// The product list request is sent right after the detail request is queued, without
			// waiting for its response. The two callbacks fill different views.
			getWebTicket();
		}
	}

	public void getWebTicket() {
		mKeyValues.clear();
		if (!Tools.isEmpty(mStr_ShopId)) {
			mKeyValues.put("shopId", mStr_ShopId);
			Api.getShopList(mKeyValues, new Response.Listener<Result<ComShopGoodsBase>>() {
				@Override
				public void onResponse(Result<ComShopGoodsBase> result) {
					if (result !=null) {
						if (result.getRet() == Api.RECODE_SUC) {
							// Unlike getWeb, the payload is read without a key.
							mDataBase = result.getData(new TypeToken<ComShopGoodsBase>() {
							});
							if (mDataBase != null) {
								List<ComProduct> mData = mDataBase.getProducts();
								if (mData != null) {
									// 预定
									if (mData.size() != 0) {
										mDataTick.addAll(mData);
										hotelCatagaryAdapter.setItemsAndUpdate(mDataTick);
										mTv_Hotel_count.setText("预定  ("+ mData.size() + " )");
									} else {
										if (mDataTick.size() > 0) {
											hotelCatagaryAdapter.setItemsAndUpdate(mDataTick);
											mTv_Hotel_count.setText("预定  ("+ mData.size() + " )");
										}
									}
								}
								// 评论
								if (mDataRemark != null) {
									List<ComReMarkModen> mReData = mDataBase.getReviews();
									if (mReData != null) {
										// A non-empty review list replaces the held reviews. The
										// count label is then set again from the total number of
										// held products.
										if (mReData.size() != 0) {
											mDataRemark.clear();
											mDataRemark.addAll(mReData);
											mRemarkAdapter.setItemsAndUpdate(mDataRemark);
											mTv_Hotel_count.setText("预定  ("+ mDataTick.size() + " )");
										} else {
											if (mDataRemark.size() > 0) {
												mRemarkAdapter.setItemsAndUpdate(mDataRemark);
												mTv_Hotel_count.setText("预定  ("+ mData.size() + " )");
											}
										}
									}
								}
							}
						}else {
							// On a non-success ret the server's message is shown as a toast.
							Tools.showToast(result.getMsg(), true);
						}
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast(Tools.getString(R.string.net_no_wifi), false);

				}
			});
		}
	}

	private void getWebGoodsDetails(String goodsId) {
		// The product id is trimmed with the same Tools.getSubString call as the shop id.
		String mLocationId = Tools.getSubString(goodsId,".");
		mKeyValues.clear();
		mKeyValues.put("productId", mLocationId);
		Api.getShopGoodsDetails(mKeyValues, new Response.Listener<Result<Object>>() {
			@Override
			public void onResponse(Result<Object> r) {
				if (r != null) {
					if (r.getRet() == Api.RECODE_SUC) {
						// The detail is parsed from the raw result. A null result, a non-success
						// ret or a null parse leaves the popup showing whatever it held before.
						ComShopGoodsDetalis mData = ComShopGoodsDetalis.parse(r);
						if (mData != null) {
							setPopData(mData);
						}
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});
	}

	private void setPopData(ComShopGoodsDetalis info) {
		// All six attribute rows and their labels are hidden on each fill. Only the banner, name,
		// price, the three info texts and the buy tag are set.
		if (info != null) {
			if (mPopBannerView !=null) {
				mPopBannerView.setDates(info.getImg());
			}

			info.getAttributeName();
			info.getAttributeValue();
			mPop_Tv_name.setText(info.getName());

			mPop_Tv_net.setVisibility(View.GONE);
			mPop_Tv_bath.setVisibility(View.GONE);
			mPop_Tv_window.setVisibility(View.GONE);
			mPop_Tv_count.setVisibility(View.GONE);
			mPop_Tv_eat.setVisibility(View.GONE);
			mPop_Tv_type.setVisibility(View.GONE);

			mPop_Tv_net_key.setVisibility(View.GONE);
			mPop_Tv_bath_key.setVisibility(View.GONE);
			mPop_Tv_window_key.setVisibility(View.GONE);
			mPop_Tv_count_key.setVisibility(View.GONE);
			mPop_Tv_eat_key.setVisibility(View.GONE);
			mPop_Tv_type_key.setVisibility(View.GONE);

			mPop_Tv_price.setText("￥"+info.getPrice());

			// Each non-empty booking entry becomes "● entry\n", and the final newline is cut. For
			// example, ["A", "", "B"] gives "● A\n● B", and an empty or null list gives "".
			String mStr_rvesrve="";
			if (info.getBookinfo() != null && info.getBookinfo().size() > 0) {
				for (int i = 0; i < info.getBookinfo().size(); i++) {
					if (!Tools.isEmpty(info.getBookinfo().get(i))) {
						mStr_rvesrve += "● " + info.getBookinfo().get(i) + "\n";
					}
				}
			}
			if (!Tools.isEmpty(mStr_rvesrve)) {
				mStr_rvesrve = mStr_rvesrve.substring(0, mStr_rvesrve.length() - 1);
			}

			mPop_Tv_Reserve.setText(mStr_rvesrve);

			String mStr_refund="";
			if (info.getRefundinfo() != null && info.getRefundinfo().size() > 0) {
				for (int i = 0; i < info.getRefundinfo().size(); i++) {
					if (!Tools.isEmpty(info.getRefundinfo().get(i))) {
						mStr_refund += "● " + info.getRefundinfo().get(i) + "\n";
					}
				}
			}
			if (!Tools.isEmpty(mStr_refund)) {
				mStr_refund = mStr_refund.substring(0, mStr_refund.length() - 1);
			}
			mPop_Tv_Refund.setText(mStr_refund);

			// The use-info text is built the same way, but its trailing newline is kept.
			String mStr_userrule="";
			if (info.getUseinfo() != null && info.getUseinfo().size() > 0) {
				for (int i = 0; i < info.getUseinfo().size(); i++) {
					if (!Tools.isEmpty(info.getUseinfo().get(i))) {
						mStr_userrule += "● " + info.getUseinfo().get(i) + "\n";
					}
				}
			}
			mPop_Tv_User.setText(mStr_userrule);

			// onClick reads this tag to fill the order extras for the buy button.
			mPop_Tv_buy.setTag(info);

		}
	}

	/**
	 * Only the first item is checked. A non-empty first item hands the whole list to
	 * Tools.addRunView. An empty or null list, or an empty first item, hides the strip and keeps
	 * its space.
	 */
	private void addRunView(List<String> items) {
		if (items != null && items.size() >0) {
			if (!Tools.isEmpty(items.get(0))) {
				Tools.addRunView(this, mLiner_Service, 10, 30, 10, items);
			}else {
				mLiner_Service.setVisibility(View.INVISIBLE);
			}
		}else {
			mLiner_Service.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackActivity(View mView, Object mObjec) {
		if (mObjec != null && mObjec instanceof ComProduct) {
			GuoPopViewTool.getIntence().cratePopStyle(this, mPopView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			GuoPopViewTool.getIntence().showPop(mView, false,Gravity.BOTTOM, 0, 0);
			mPop_Tv_buy.setTag(null);
			getWebGoodsDetails(((ComProduct) mObjec).getId());
		}
	}
}
