/*
 * Shows the detail screen for one entertainment seller, using a seller id taken from the launching
 * intent. After the views are bound, two independent requests run. One fills the header (name,
 * rating, sales, price, address, banner, service marquee). The other fills the bookable product
 * list and the reviews. A tap on a product row comes back through onBackActivity, which requests
 * that product's details and opens a reservation dialog. All requests share m_MapParams, which is
 * cleared and refilled before each call, and the banner's autoplay follows the activity's pause,
 * resume and destroy callbacks.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.adapter.OnlinePlayAdapter;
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

public class PlayDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PublicParentInterBack {

	private TextView mTv_Title,mTv_Hotel_count, mTv_RemarkMore,mTv_RemarkCount;// 标题，预定数，更多，点评数
	private ImageView mImg_Back;
	private GuoBannerScrollerView mBannerView;// banner
	private TextView hotel_tv_name, hotel_tv_price, hotel_tv_totalsales,hotel_tv_commentnumber,
			hotel_tv_scorestar;// 店名称，价格，销量，点评人数，满意度
	private RatingBar hotel_tv_scorestars;// 打分星
	private TextView mTv_Adress; // 商家地址
	private LinearLayout mLin_Navi, mLin_Call, mLiner_Service;// 导航，电话，服务
	/**
	 * Stays null when the intent carries no extras, in which case both requests send a null id.
	 */
	private String partyId; // 商家id
	
	private GuoListview lv_hotel_advance ,mGuolistView_Recomm;// 预定，点评
	private OnlinePlayAdapter onlinePlayAdapter;
	private RemarkAdapter mRemarkAdapter;
	/**
	 * Set only by the seller-details response; the navigation and phone clicks do nothing useful
	 * until it is non-null.
	 */
	private ComDeatilsBaseModen mDataShoperBase;
	private ComShopGoodsBase mDataBase;
	/**
	 * Products are only ever appended to this list, while mDataRemark is cleared before each
	 * refill.
	 */
	private List<ComProduct> mDataTick;
	private List<ComReMarkModen> mDataRemark;

	private RelativeLayout mLiner_Center_Servie;
	/**
	 * Reused by every request: getWeb sends "partyId", getWebType sends "shopId", and the
	 * goods-detail call sends "productId".
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	/**
	 * Replaced by the intent extras in initData and later cleared and reused as the extras for the
	 * map screen.
	 */
	private Bundle mBundle = new Bundle();

	private PullToRefreshScrollView mPullToView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_play_catagary);
		initView();
		initData();
		registerListener();
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		mTv_Title = (TextView) findViewById(R.id.title_tv_name);
		mImg_Back = (ImageView) findViewById(R.id.title_back_iv);
		mPullToView = (PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);
		mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		lv_hotel_advance = (GuoListview) findViewById(R.id.lv_hotel_advance);

		hotel_tv_name = (TextView) findViewById(R.id.hotel_tv_name);
		hotel_tv_commentnumber = (TextView) findViewById(R.id.hotel_tv_commentnumber);
		hotel_tv_price = (TextView) findViewById(R.id.hotel_tv_price);
		hotel_tv_scorestar = (TextView) findViewById(R.id.hotel_tv_scorestar);
		hotel_tv_scorestars = (RatingBar) findViewById(R.id.hotel_tv_scorestars);
		hotel_tv_totalsales = (TextView) findViewById(R.id.hotel_tv_totalsales);
		mTv_Hotel_count = (TextView) findViewById(R.id.hotel_center_tv_count); 

		// 点评
		mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
		mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
		
		mTv_RemarkCount = (TextView) findViewById(R.id.fdb_tv_remar_count);
		mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);

		mLin_Navi = (LinearLayout) findViewById(R.id.hotel_lin_navi);
		mLin_Call = (LinearLayout) findViewById(R.id.hotel_lin_phone);

		mTv_Adress = (TextView) findViewById(R.id.hotel_tv_adrss);

		mLiner_Service = (LinearLayout) findViewById(R.id.hotel_lin_service);
		mLiner_Center_Servie = (RelativeLayout) findViewById(R.id.hotel_center_service);

	}

	@Override
	protected void initData() {
		hotel_tv_commentnumber.setVisibility(View.VISIBLE);
		mBannerView
				.setLayoutParams(Tools.getBannerLayou(PlayDetailsActivity.this));
		ApplicationData.globalContext.addStackView(mBannerView);
		// Pull-to-refresh is switched off, so the scroll view only scrolls and no refresh callback
		// can fire.
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		mLiner_Center_Servie.setVisibility(View.GONE);
		// 取出商家id
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			partyId = Tools.getSubString(mBundle.getString("product_id"), ".");
		}
		// The title is fixed text rather than the seller name; the name goes into hotel_tv_name
		// once details arrive.
		mTv_Title.setText("娱乐详情");
		onlinePlayAdapter = new OnlinePlayAdapter(this);
		onlinePlayAdapter.setInterFace(this);
		lv_hotel_advance.setAdapter(onlinePlayAdapter);
		lv_hotel_advance.setFocusable(false);

		mRemarkAdapter = new RemarkAdapter(this);
		mGuolistView_Recomm.setAdapter(mRemarkAdapter);
		mGuolistView_Recomm.setFocusable(false);
		mDataTick = new ArrayList<ComProduct>();
		mDataRemark = new ArrayList<ComReMarkModen>();

		// The two requests are independent and may complete in either order, and each callback
		// only writes its own views and fields.
		getWeb();
		getWebType();
	}

	@Override
	protected void registerListener() {
		// Every registered view routes to this activity's onClick, which tells them apart by view
		// id.
		mImg_Back.setOnClickListener(this); 
		mTv_RemarkMore.setOnClickListener(this);

		mLin_Navi.setOnClickListener(this);
		mLin_Call.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (v.getTag() instanceof ComShopGoodsDetalis) {
		}
		switch (id) {
		case R.id.fdb_tv_remar_more:
			// Opens the review list with type "2" and this seller's id.
			Bundle bundle1 = new Bundle();
			bundle1.putString("type", "2");
			bundle1.putString("id", partyId);
			Tools.intentClass(PlayDetailsActivity.this, MyReviewsActivity.class,
					bundle1);

			break;
		case R.id.title_back_iv: // 点击返回
			finish();
			break;

		case R.id.hotel_lin_navi:
			mBundle.clear();
			// Navigation needs the loaded seller. The image extra is added only when the image
			// list has at least one entry, and the first URL is used.
			if (mDataShoperBase != null) {
				mBundle.putString("spot_bundle_id", mDataShoperBase.getId());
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
			// The phone dialog gets the whole number list, but it opens only if the first number
			// is non-empty. Otherwise a toast says there is no contact.
			if (mDataShoperBase != null
					&& mDataShoperBase.getServiceMobile().size() > 0
					&& !TextUtils.isEmpty(mDataShoperBase.getServiceMobile().get(
							0))) {
				MyDialogManager.getManagerInstance().showPhoneDialog(
						PlayDetailsActivity.this, mDataShoperBase.getServiceMobile());// 电话
			} else {
				Tools.showToast("该商家暂不提供联系方式", false);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// 数据
	public void getWeb() {
		m_MapParams.clear();
		m_MapParams.put("partyId", partyId);
		HttpMain.getSellerDetails(m_MapParams,
				new Response.Listener<Result<ComDeatilsBaseModen>>() {

					public void onResponse(Result<ComDeatilsBaseModen> response) {
						// Any non-success ret code is ignored silently; only a network error shows
						// the toast.
						if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
							// The seller object is read from the "sellerDetail" key of the result
							// data.
							mDataShoperBase = response.getData("sellerDetail",new TypeToken<ComDeatilsBaseModen>() {});
							if (mDataShoperBase != null) {
							
								hotel_tv_name.setText(mDataShoperBase.getName());

								// For example, "95%" becomes "95%满意", and an empty value falls
								// back to "0%满意".
								if (!TextUtils.isEmpty(mDataShoperBase.getSatisfaction())) {
									hotel_tv_scorestar.setText(mDataShoperBase
											.getSatisfaction() + "满意");
								} else {
									hotel_tv_scorestar.setText("0%满意");
								}
								// 设置评价
								String scorestar = mDataShoperBase.getScoreStar();
								// An empty score means zero stars, and "4.5" sets the rating bar
								// to 4.5.
								float score_star = TextUtils.isEmpty(scorestar) ? 0f : Float.parseFloat(scorestar);
								hotel_tv_scorestars.setRating(score_star);
								// 设置销量
								hotel_tv_totalsales.setText("已售出"
										+ Tools.getSubString(mDataShoperBase
												.getTotalSales(), ".") + "份");
								// isShowView receives the raw total, not the trimmed text built
								// just above.
								isShowView(hotel_tv_totalsales, mDataShoperBase
										.getTotalSales());
								//设置点评人数
								hotel_tv_commentnumber.setText("已有"+Tools.getSubString(mDataShoperBase
										.getCommentNumber(),".")+"人点评");
								isShowView(hotel_tv_commentnumber, mDataShoperBase
										.getCommentNumber());

								// Price and discount price are both handed to
								// Tools.setTextViewComm, which lays out the price text.
								Tools.setTextViewComm(hotel_tv_price, null,
										mDataShoperBase.getPrice(),
										mDataShoperBase.getPriceDisc());

								mTv_Adress.setText(mDataShoperBase.getAddress());
								// 设置滚动图片
								if (mBannerView != null) {
									mBannerView.setDates(mDataShoperBase.getImgUrl());
								}
								// 添加跑马灯
								addRunView(mDataShoperBase.getServiceSupportName());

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
	// 商家子目录数据
	public void getWebType() {
		m_MapParams.clear();
		m_MapParams.put("shopId", partyId);
		HttpMain.getShopList(m_MapParams,
				new Response.Listener<Result<ComShopGoodsBase>>() {

					public void onResponse(Result<ComShopGoodsBase> response) {
						if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
							// Unlike the seller call, the goods data is read from the result
							// without a key.
							mDataBase = response.getData(new TypeToken<ComShopGoodsBase>() {});
							if (mDataBase != null) {
								// 商品
								List<ComProduct> mData = mDataBase
										.getProducts();
								if (mData != null && mData.size() > 0) {
									// The adapter is only refreshed when products arrived. A
									// repeated response would add the same products again.
									mDataTick.addAll(mData);
									onlinePlayAdapter.setItemsAndUpdate(mDataTick);
								}
									// The count label is set even with no products, for example
									// "预定  ( 0 )", and it shows the size of the whole accumulated
									// list.
									mTv_Hotel_count.setText("预定  ( "
											+ mDataTick.size() + " )");
								// 点评
								List<ComReMarkModen> mReData = mDataBase
										.getReviews();
								if (mReData != null && mReData.size() > 0) {
									// Reviews replace the previous ones, but an empty review list
									// leaves the old rows in place.
									mDataRemark.clear();
									mDataRemark.addAll(mReData);
									mRemarkAdapter.setItemsAndUpdate(mDataRemark);
								} 
								// The review count comes from the server's total field, not from
								// the number of rows shown.
								mTv_RemarkCount.setText("点评  ( "+Tools.getSubString(mDataBase.getTotalreviews(), ".")+" )");
							}
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Tools.showToast(Tools.getString(R.string.net_no_wifi),
								false);

					}
				});

	}

	// 商品详情
	@Override
	public void onBackActivity(View v, Object object) {
		// The instanceof check already rejects null. Any non-product callback just hides the
		// loading dialog.
		if (object != null && object instanceof ComProduct) {
			getWebGoodsDetails((ComProduct) object);
		} else {
			hideDialog();
		}
	}

	// 商品详情
	private void getWebGoodsDetails(final ComProduct comProductBean) {
		// The product id goes through the same getSubString trimming on "." as the seller id.
		String goodsId = Tools.getSubString(comProductBean.getId(), ".");
		m_MapParams.clear();
		m_MapParams.put("productId", goodsId);
		HttpMain.getShopGoodsDetails(m_MapParams,
				new Response.Listener<Result<Object>>() {

					public void onResponse(Result<Object> response) {
						if (response != null && response.getRet() == HttpMain.RECODE_SUC) {
							// The whole response is passed to parse rather than one keyed field.
							final ComShopGoodsDetalis mDataShopDetails = ComShopGoodsDetalis
									.parse(response);

							if (mDataShopDetails != null) {
								MyDialogManager.instance.showComReserveDialog(PlayDetailsActivity.this,
										mDataShopDetails, false, comProductBean);
							}
							// On success, the loading dialog is hidden whether or not parsing
							// produced details.
							hideDialog();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The error path also hides the loading dialog before the toast, so it
						// cannot stay open after a network failure.
						hideDialog();
						Tools.showToast(Tools.getString(R.string.net_no_wifi),
								false);
					}
				});

	}

	// 跑马灯
	private void addRunView(List<String> list_address) {
		// The marquee is built only when the first entry is non-empty. INVISIBLE rather than GONE
		// keeps the row's space in the layout.
		if (list_address != null && list_address.size() > 0) {
			if (!Tools.isEmpty(list_address.get(0))) {
				Tools.addRunView(this, mLiner_Service, 10, 30, 10, list_address);
			} else {

				mLiner_Service.setVisibility(View.INVISIBLE);
			}
		} else {
			mLiner_Service.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mBannerView != null) {
			// Autoplay stops while the screen is not in the foreground and restarts in onResume.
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
			// Looping is stopped and the children are removed before the reference is cleared, so
			// late callbacks see null and skip the banner.
			mBannerView.setIsLoop(false);
			mBannerView.removeAllViews();
			mBannerView = null;
		}
	}

}
