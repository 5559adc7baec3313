/*
 * Shows a dining shop's detail screen for the shop id passed in the launching intent. initData
 * fires two independent requests. getWeb fetches seller details and fills the header, price,
 * rating, address, banner and service strip. getWebTicket fetches the shop's bookable products and
 * reviews into two nested lists. mDataShoperBase is set by the first response, and the navigation
 * and phone taps read it: before it arrives, navigation does nothing and phone shows a toast. A
 * booking row comes back through onBackActivity, which fetches that product's details and opens
 * the reserve dialog; banner autoplay follows pause and resume and is torn down in onDestroy.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComDeatilsBaseModen;
import com.pelratix.huairen.moden.ComProduct;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsBase;
import com.pelratix.huairen.moden.ComShopGoodsDetalis;
import com.pelratix.huairen.moden.ServiceModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.adapter.HotelAdapter;
import com.pelratix.huairen.ui.adapter.PublicParentInterBack;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 向导-餐饮详情
 */
@SuppressWarnings("deprecation")
public class GuideRestaurantDetailsAcitivity extends BaseActivity implements PublicParentInterBack {

	private TextView mTv_Title;// 标题
	private ImageView mImg_Back;// 返回

	private GuoBannerScrollerView mBannerView;// 图片滚动

	private TextView hotel_tv_commentnumber;// 评论数目
	private TextView hotel_tv_name;// 标题

	private TextView hotel_tv_price;// 价格

	private TextView hotel_tv_scorestar;// 满意度
	private RatingBar hotel_tv_scorestars;// 五星
	private TextView hotel_tv_totalsales;// 总售数目

	private TextView mTv_Hotel_count;// 预订数量
	private TextView fdb_tv_remar_count;// 点评数量

	private TextView mTv_Adress;// 位置

	private LinearLayout mLiner_Service;

	private GuoListview lv_hotel_advance;
	private HotelAdapter hotelAdapter; // 预定
	private RemarkAdapter mRemarkAdapter;// 点评
	private List<ComProduct> mDataTick;// 预定数据
	private List<ComReMarkModen> mDataRemark;// 点评

	private TextView mTv_RemarkMore;// 点评更多
	private LinearLayout mLin_Navi;// 导航
	private LinearLayout mLin_Call;// 电话

	private RelativeLayout mLiner_Center_Servie;// 中间服务项目
	private LinearLayout mLiner_Center_add;

	private GuoListview mGuolistView_Recomm;// 推荐评论

	/**
	 * Set only by a successful getWeb response whose data parsed; stays null until then, which is
	 * why both tap handlers that read it check for null first.
	 */
	private ComDeatilsBaseModen mDataShoperBase;
	private ComShopGoodsBase mDataBase;

	/**
	 * Read from the "product_id" extra and passed through Tools.getSubString with "."; when it is
	 * empty, getWeb and getWebTicket send no request at all.
	 */
	private String mStr_ShopId;// 当前商铺id
	private Map<String, ServiceModen> mServiceMaps = new HashMap<String, ServiceModen>();
	private List<String> mServiceData = new ArrayList<String>();

	/**
	 * Shared by all three request methods; each clears it before filling, so "partyId", "shopId"
	 * and "productId" never travel together.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	/**
	 * Reused for every navigation tap and cleared first, so only keys from the current tap are
	 * passed on.
	 */
	private Bundle mBundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catering_details);
		Bundle bundle = null;
		// Without extras mStr_ShopId stays null, both requests are skipped and the placeholder
		// counts from initData remain.
		if ((bundle = getIntent().getExtras()) != null) {
			mStr_ShopId = bundle.getString("product_id");
			mStr_ShopId = Tools.getSubString(mStr_ShopId, ".");
		}
		// initView must come first: initData writes to the views it looks up, and registerListener
		// calls setInterFace on the adapter it creates.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		mTv_Title = (TextView) findViewById(R.id.title_tv_name);
		mImg_Back = (ImageView) findViewById(R.id.title_back_iv);
		mPullToView = (PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);

		hotel_tv_commentnumber = (TextView) findViewById(R.id.hotel_tv_commentnumber);
		hotel_tv_name = (TextView) findViewById(R.id.hotel_tv_name);
		hotel_tv_price = (TextView) findViewById(R.id.hotel_tv_price);
		hotel_tv_scorestar = (TextView) findViewById(R.id.hotel_tv_scorestar);
		hotel_tv_scorestars = (RatingBar) findViewById(R.id.hotel_tv_scorestars);
		hotel_tv_totalsales = (TextView) findViewById(R.id.hotel_tv_totalsales);
		mTv_Hotel_count = (TextView) findViewById(R.id.hotel_center_tv_count);
		fdb_tv_remar_count = (TextView) findViewById(R.id.fdb_tv_remar_count);

		mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		mBannerView.setLayoutParams(Tools.getBannerLayou(this));
		ApplicationData.globalContext.addStackView(mBannerView);

		mLin_Navi = (LinearLayout) findViewById(R.id.hotel_lin_navi);
		mLin_Call = (LinearLayout) findViewById(R.id.hotel_lin_phone);
		mTv_Adress = (TextView) findViewById(R.id.hotel_tv_adrss);
		mLiner_Service = (LinearLayout) findViewById(R.id.hotel_lin_service);

		mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);

		lv_hotel_advance = (GuoListview) findViewById(R.id.lv_hotel_advance);
		hotelAdapter = new HotelAdapter(GuideRestaurantDetailsAcitivity.this, GuideRestaurantDetailsAcitivity.this);
		lv_hotel_advance.setAdapter(hotelAdapter);

		mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
		mRemarkAdapter = new RemarkAdapter(this);
		mGuolistView_Recomm.setAdapter(mRemarkAdapter);

		mLiner_Center_Servie = (RelativeLayout) findViewById(R.id.hotel_center_service);
		mLiner_Center_add = (LinearLayout) findViewById(R.id.hotel_detail_center_service);
	}

	@Override
	protected void registerListener() {
		mImg_Back.setOnClickListener(this);
		mTv_RemarkMore.setOnClickListener(this);
		mLiner_Center_Servie.setOnClickListener(this);
		mLin_Navi.setOnClickListener(this);
		mLin_Call.setOnClickListener(this);
		// Gives the booking adapter this activity as its PublicParentInterBack; onBackActivity
		// below is that interface's method here.
		hotelAdapter.setInterFace(this);
	}

	@Override
	protected void initData() {
		mTv_Title.setText("餐饮");
		// Placeholder counts stay until getWebTicket returns a non-empty product or review list.
		mTv_Hotel_count.setText("预定(0)");
		fdb_tv_remar_count.setText("点评(0)");
		hotel_tv_commentnumber.setVisibility(View.VISIBLE);

		// Pull-to-refresh is off, so the two requests below are the only data load for this
		// screen.
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		mDataTick = new ArrayList<ComProduct>();
		mDataRemark = new ArrayList<ComReMarkModen>();
		mGuolistView_Recomm.setFocusable(false);
		lv_hotel_advance.setFocusable(false);
		// The two responses may arrive in either order; each fills its own views and neither
		// depends on the other's fields.
		getWeb();// 获取商铺信息
		getWebTicket();//获取点评，预定信息
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		Bundle bundle = null;
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;

		case R.id.fdb_tv_remar_more:
			// 去往点评更多
			bundle = new Bundle();
			bundle.putString("type", "2");
			bundle.putString("id", mStr_ShopId);
			Tools.intentClass(this, MyReviewsActivity.class, bundle);
			break;

		case R.id.hotel_lin_navi:
			mBundle.clear();
			// Until seller details load, the tap does nothing; the image extra is added only when
			// the image list has at least one entry.
			if (mDataShoperBase != null) {
				mBundle.putString("spot_bundle_id", mDataShoperBase.getId());
				mBundle.putString("spot_bundle_name", mDataShoperBase.getName());
				mBundle.putString("spot_bundle_lant", mDataShoperBase.getLatitude());
				mBundle.putString("spot_bundle_long", mDataShoperBase.getLongitude());
				if (mDataShoperBase.getImgUrl() != null && mDataShoperBase.getImgUrl().size() > 0) {
					mBundle.putString("spot_bundle_img_url", mDataShoperBase.getImgUrl().get(0));
				}
				this.goToActivity(ComVisitActivity.class, mBundle);
			}
			break;

		case R.id.hotel_lin_phone:// 打电话
			// Needs loaded details, at least one number and a non-empty first number; then the
			// dialog gets the whole list and return skips the toast below.
			if (mDataShoperBase != null && mDataShoperBase.getServiceMobile().size() > 0) {
				if (!TextUtils.isEmpty(mDataShoperBase.getServiceMobile().get(0))) {
					MyDialogManager.getManagerInstance().showPhoneDialog(this, mDataShoperBase.getServiceMobile());
					return;
				}
			}
			Tools.showToast("该商家暂不提供联系方式", false);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取商铺信息
	 */
	public void getWeb() {
		m_MapParams.clear();
		if (!Tools.isEmpty(mStr_ShopId)) {
			m_MapParams.put("partyId", mStr_ShopId);
			HttpMain.getSellerDetails(m_MapParams, new Response.Listener<Result<ComDeatilsBaseModen>>() {

				@Override
				public void onResponse(Result<ComDeatilsBaseModen> response) {
					// A failed code or null response shows the no-data toast; a success whose
					// "sellerDetail" parses to null changes nothing.
					if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
						ComDeatilsBaseModen data = response.getData("sellerDetail", new TypeToken<ComDeatilsBaseModen>() {
						});
						if (data != null) {
							mDataShoperBase = data;
							// The label shows the count after Tools.getSubString with ".", while
							// isShowView receives the raw count string.
							hotel_tv_commentnumber.setText("已有" + Tools.getSubString(data.getCommentNumber(), ".") + "人点评");
							isShowView(hotel_tv_commentnumber, data.getCommentNumber());
							// 标题
							hotel_tv_name.setText(data.getName());

							// 价格
							Tools.setTextViewComm(hotel_tv_price, null, data.getPrice(), data.getPriceDisc());

							// 打分
							if (!TextUtils.isEmpty(data.getSatisfaction())) {
								// The satisfaction text is shown with "满意" appended; an empty or
								// null value shows "0%满意" instead.
								hotel_tv_scorestar.setText(data.getSatisfaction() + "满意");
							} else {
								hotel_tv_scorestar.setText("0%满意");
							}
							String scoreStar = data.getScoreStar();
							// An empty or null score gives zero stars; otherwise the string is
							// parsed as a float and passed straight to the RatingBar.
							float parseFloat = TextUtils.isEmpty(scoreStar) ? 0f : Float.parseFloat(scoreStar);
							hotel_tv_scorestars.setRating(parseFloat);

							// 总销售
							hotel_tv_totalsales.setText("已售出" + Tools.getSubString(data.getTotalSales(), ".") + "份");
							isShowView(hotel_tv_totalsales, data.getTotalSales());
							// 位置
							mTv_Adress.setText(data.getAddress());

							// 图片
							if (mBannerView != null) {
								// onDestroy sets mBannerView to null, so a response arriving after
								// destruction skips the banner while the other views are still
								// written.
								mBannerView.setDates(data.getImgUrl());
							}
							// 跑马灯
							addRunView(data.getServiceSupportName());
						}
					} else {
						Tools.showToast(getString(R.string.no_data), true);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast(getString(R.string.net_no_wifi), false);
				}
			});

		}
	}

	/**
	 * 获取点评和预定信息
	 */
	public void getWebTicket() {
		m_MapParams.clear();
		if (!Tools.isEmpty(mStr_ShopId)) {
			m_MapParams.put("shopId", mStr_ShopId);
			HttpMain.getShopList(m_MapParams, new Response.Listener<Result<ComShopGoodsBase>>() {

				@Override
				public void onResponse(Result<ComShopGoodsBase> response) {
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							mDataBase = response.getData(new TypeToken<ComShopGoodsBase>() {
							});
							if (mDataBase != null) {
								// 预定
								List<ComProduct> mData = mDataBase.getProducts();
								if (mData != null) {
									if (mData.size() != 0) {// 更新
										// Products are appended without clearing; initData creates
										// mDataTick empty and calls getWebTicket once, so after
										// this the list holds exactly this response.
										mDataTick.addAll(mData);
										hotelAdapter.setItemsAndUpdate(mDataTick);
										mTv_Hotel_count.setText("预定  (" + mData.size() + ")");
									} else if (mDataTick.size() > 0) {
										hotelAdapter.setItemsAndUpdate(mDataTick);
										mTv_Hotel_count.setText("预定  (" + mData.size() + ")");
									}
								}

								// 点评
								List<ComReMarkModen> mReData = mDataBase.getReviews();
								if (mReData != null) {
									if (mReData.size() != 0) {// 更新
										// Reviews are replaced rather than appended: cleared, then
										// refilled from this response.
										mDataRemark.clear();
										mDataRemark.addAll(mReData);
										mRemarkAdapter.setItemsAndUpdate(mDataRemark);
										fdb_tv_remar_count.setText("点评(" + mReData.size() + ")");
									} else if (mDataRemark.size() > 0) {
										mRemarkAdapter.setItemsAndUpdate(mDataRemark);
										fdb_tv_remar_count.setText("点评(" + mData.size() + ")");
									}

								}
							}
						} else {
							// A non-success code shows the server's own message rather than the
							// no-data string.
							Tools.showToast(response.getMsg(), true);
						}
					} else {
						Tools.showToast(getString(R.string.no_data), false);
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast(getString(R.string.net_no_wifi), true);
				}
			});

		}
	}

	/**
	 * 获取商品详情
	 */
	private void getWebGoodsDetails(final ComProduct comProductBean) {
		// The product id goes through the same Tools.getSubString trim with "." before being sent
		// as "productId".
		String goodsId = Tools.getSubString(comProductBean.getId(), ".");
		m_MapParams.clear();
		m_MapParams.put("productId", goodsId);
		HttpMain.getShopGoodsDetails(m_MapParams, new Response.Listener<Result<Object>>() {
			@Override
			public void onResponse(Result<Object> response) {
				if (response != null) {
					if (response.getRet() == HttpMain.RECODE_SUC) {
						// The whole Result is parsed; the reserve dialog opens only when parsing
						// yields data, and it also receives the tapped product.
						ComShopGoodsDetalis data = ComShopGoodsDetalis.parse(response);
						if (data != null) {
							MyDialogManager.instance.showComReserveDialog(GuideRestaurantDetailsAcitivity.this, data, false, comProductBean);
						}
						// The loading dialog closes on every response, whether or not the body parsed.
						// The error path closes it too.
						hideDialog();
					} else {
						hideDialog();
						Tools.showToast(response.getMsg(), true);
					}
				} else {
					hideDialog();
					Tools.showToast(getString(R.string.no_data), false);
				}
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});
	}

	/** 添加跑马灯 **/
	private void addRunView(List<String> items) {
		Tools.addRunView(this, mLiner_Service, 10, 30, 10, items);
	}

	/** 预定后，获取当前的一个条目的数据，重新获取详情数据 **/
	@Override
	public void onBackActivity(View v, Object object) {
		// A null object already fails instanceof; for a ComProduct the dialog is closed by
		// getWebGoodsDetails, on each of its paths.
		if (object != null && object instanceof ComProduct) {
			getWebGoodsDetails((ComProduct) object);
		} else {
			hideDialog();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBannerView != null) {
			// Autoplay stops while the screen is hidden; onResume turns it back on.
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
			// Looping is stopped, the children are removed and the field is nulled, so later
			// response callbacks skip the banner.
			mBannerView.setIsLoop(false);
			mBannerView.removeAllViews();
			mBannerView = null;
		}
	}
}
