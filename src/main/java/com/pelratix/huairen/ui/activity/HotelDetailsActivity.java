/*
 * Shows one hotel seller's details screen, keyed by the "partyId" extra after it goes through
 * Tools.getSubString with ".". onCreate binds the views, then initData starts two requests: seller
 * details fill the header, banner, support row and service icons, and the shop list fills the
 * product rows and reviews. A product row click comes back through onBackActivity, which opens a
 * booking pop and requests that product's details; setPopData fills the pop and stores the details
 * on the buy button's tag, which onClick reads. The shared mKeyValues map is cleared before each
 * request is built, and mBundle is cleared before each navigation that uses it.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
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
import com.pelratix.huairen.ui.adapter.SerViceBaseAdapter;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.GuoPopViewTool;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;
import com.pelratix.huairen.widget.GuoServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onClick overrides a supertype method and receives every listener set in registerListener;
 * PublicParentInterBack lets HotelCatagaryAdapter report row clicks through onBackActivity.
 */
public class HotelDetailsActivity extends BaseActivity implements PublicParentInterBack {
	private PullToRefreshScrollView mPullToView;
	
	 private TextView hotel_tv_commentnumber;
	 private TextView hotel_tv_name;	
	 private TextView hotel_tv_price;
	 private TextView hotel_tv_scorestar;
	 private RatingBar hotel_tv_scorestars; 
	 private TextView hotel_tv_totalsales;
	 private TextView mTv_Hotel_count;
	private GuoBannerScrollerView mBannerView;
	private LinearLayout mLin_Navi;
	private LinearLayout mLin_Call;
	private ImageView mImg_More;
	private TextView mTv_Adress;
	private LinearLayout mLiner_Service;
	
	private TextView mTv_RemarkMore;
	private GuoListview lv_hotel_advance ;
	private HotelCatagaryAdapter hotelCatagaryAdapter;
	private GuoListview mGuolistView_Recomm;
	private TextView mTv_RemarkCout;
	
	private TextView mTv_Title;
	private ImageView mImg_Back;
	
	private RemarkAdapter  mRemarkAdapter;
	
	private RelativeLayout mLiner_Center_Servie;  
	private LinearLayout mLiner_Center_add;
	
	private View mPopViewDialog;
	private GuoServiceDialog mGuoServiceDialog;
	private ImageView mPop_Img_Close;
	private GridView mPop_Gridview;
	
	private SerViceBaseAdapter mServiceAdapter;
	
	private View mPopView;
	private  GuoBannerScrollerView mPopBannerView;
	private TextView mPop_Tv_name;
	private TextView mPop_Tv_Reserve;
	private TextView mPop_Tv_Refund;
	private TextView mPop_Tv_User;
	
	  private TextView mPop_Tv_net;
		 private TextView mPop_Tv_window;
		 private TextView mPop_Tv_eat;
		 private TextView mPop_Tv_type;
		 private TextView mPop_Tv_bath;
		 private TextView mPop_Tv_count;
		 private TextView mPop_Tv_net_key;
		 private TextView mPop_Tv_window_key;
		 private TextView mPop_Tv_eat_key;
		 private TextView mPop_Tv_type_key;
		 private TextView mPop_Tv_bath_key;
		 private TextView mPop_Tv_count_key;
		 private TextView mPop_Tv_price;
	
		 private TextView mPop_Tv_buy ;
		 
		 private ImageView mImg_Close;
		  /**
		   * Trimmed seller id, sent as partyId, shopId and the review id; it stays null when the
		   * intent has no extras.
		   */
		  private String subString;
	/**
	 * Product rows for lv_hotel_advance; this class only appends to it and never clears it.
	 */
	private List<ComProduct> mDataTick;

	/**
	 * Reviews shown in the list below; cleared and refilled only when a response brings at least
	 * one review.
	 */
	private List<ComReMarkModen> mDataRemark;
	private ComShopGoodsBase mDataBase; // 详情数据
	 private ComDeatilsBaseModen  mDataShoperBase; 
	 
	  /**
	   * Request parameters shared by all three request methods; each clears it before adding its
	   * own key.
	   */
	  private Map<String, String> mKeyValues;
	  /**
	   * Reused extras for navigation and buying; those click cases clear it before filling it.
	   */
	  private Bundle mBundle ;
	   /**
	    * serviceKey, serviceTv and serviceImg are parallel arrays of nine entries each; index i of
	    * all three forms one entry in mServiceMaps, and the loop in initData relies on this
	    * length.
	    */
	   private String[] serviceKey = { "WIFI", "WIRED_INTERNET", "PARK", "BAGGAGE", "HOT_WATER_BATH", "HAIR_DRYER", "TOILETRIES", "par", "BANK_PAY" };
	    private String[] serviceTv = "无线网,有线上网,停车场,行李寄存,热水洗浴,电吹风,洗漱用具,叫醒服务,刷卡消费".split(",");
	    private int[] serviceImg = { R.drawable.btn_wireless, R.drawable.btn_wired, R.drawable.btn_park, R.drawable.btn_luggage, R.drawable.btn_shower, R.drawable.btn_hairdrier, R.drawable.btn_gargle,
	            R.drawable.btn_alarmclock, R.drawable.btn_brushcark};
	    /**
	     * Maps a server service code to its label and icon; a code not in serviceKey finds no
	     * entry here.
	     */
	    private Map<String, ServiceModen> mServiceMaps = new HashMap<>();
	    /**
	     * Replaced by the server's service list in getWeb; showPopDialog opens the dialog by its
	     * size.
	     */
	    private List<String> mServiceData = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initView creates the adapters and views that initData and
		// registerListener use.
		super.onCreate(savedInstanceState);
		mKeyValues = new HashMap<String, String>();
		mBundle = new Bundle();
		setContentView(R.layout.activity_hostel_details);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without extras, subString stays null and the requests are still sent with it.
			subString = Tools.getSubString(bundle.getString("partyId"), ".");
		}
		System.out.println("酒店商户id=========》" + subString);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		// Both pop layouts are inflated once here, and their child views are kept, so every later
		// showing reuses the same views.
		mPullToView = (PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);
		hotel_tv_commentnumber = (TextView) findViewById(R.id.hotel_tv_commentnumber);
		hotel_tv_name = (TextView) findViewById(R.id.hotel_tv_name);
		hotel_tv_price = (TextView) findViewById(R.id.hotel_tv_price);
		hotel_tv_scorestar = (TextView) findViewById(R.id.hotel_tv_scorestar);
		hotel_tv_scorestars = (RatingBar) findViewById(R.id.hotel_tv_scorestars);
		hotel_tv_totalsales = (TextView) findViewById(R.id.hotel_tv_totalsales);
		mTv_Hotel_count = (TextView) findViewById(R.id.hotel_center_tv_count);
		
		mBannerView = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		mBannerView.setLayoutParams(Tools.getBannerLayou(this));
		
		mLin_Navi = (LinearLayout) findViewById(R.id.hotel_lin_navi);
		mLin_Call = (LinearLayout) findViewById(R.id.hotel_lin_phone);
		 mImg_More = (ImageView) findViewById(R.id.hotel_detail_center_more);
		 mTv_Adress = (TextView) findViewById(R.id.hotel_tv_adrss);
		 mLiner_Service = (LinearLayout) findViewById(R.id.hotel_lin_service);
		 
		 mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
		 
		lv_hotel_advance = (GuoListview) findViewById(R.id.lv_hotel_advance);
		hotelCatagaryAdapter = new HotelCatagaryAdapter(this);
		lv_hotel_advance.setAdapter(hotelCatagaryAdapter);
		
		
		mGuolistView_Recomm = (GuoListview) findViewById(R.id.food_bellow_listview);
		mTv_RemarkCout = (TextView) findViewById(R.id.fdb_tv_remar_count);
		
		
		lv_hotel_advance.setFocusable(false);
		mGuolistView_Recomm.setFocusable(false);
		
		mTv_Title = (TextView) findViewById(R.id.title_tv_name);
		mTv_Title.setText("酒店详情");
		
		mImg_Back = (ImageView) findViewById(R.id.title_back_iv);
		//评论
		mRemarkAdapter = new RemarkAdapter(this);
		mGuolistView_Recomm.setAdapter(mRemarkAdapter);
		
		mLiner_Center_Servie = (RelativeLayout) findViewById(R.id.hotel_center_service);
		mLiner_Center_add = (LinearLayout) findViewById(R.id.hotel_detail_center_service);
		
		//更多服务 
		mPopViewDialog = LayoutInflater.from(this).inflate(R.layout.pop_service_dialog, null);
		mPop_Img_Close = (ImageView) mPopViewDialog.findViewById(R.id.pop_service_close);
		mPop_Gridview = (GridView) mPopViewDialog.findViewById(R.id.pop_service_gridview);
		
		//预定
		  mPopView = LayoutInflater.from(this).inflate(R.layout.pop_item_style_one, null);
		  
		  // Looked up in mPopView, so this is a separate banner from mBannerView even though the
		  // id is the same.
		  mPopBannerView = (GuoBannerScrollerView) mPopView.findViewById(R.id.public_banner_item);
		  mPopBannerView.setLayoutParams(Tools.getBannerLayou(this));
		  
		  mPop_Tv_name = (TextView) mPopView.findViewById(R.id.pop_item_name);
		  mPop_Tv_Reserve = (TextView) mPopView.findViewById(R.id.pop_item_tv_reserve);
		  mPop_Tv_Refund = (TextView) mPopView.findViewById(R.id.pop_item_tv_refund);
		  mPop_Tv_User = (TextView) mPopView.findViewById(R.id.pop_item_tv_use);
		  
		  
		   mPop_Tv_net = (TextView) mPopView.findViewById(R.id.pop_item_tv_net);
			 mPop_Tv_window = (TextView) mPopView.findViewById(R.id.pop_item_tv_window);
			 mPop_Tv_eat = (TextView) mPopView.findViewById(R.id.pop_item_tv_eat);
			 mPop_Tv_type = (TextView) mPopView.findViewById(R.id.pop_item_tv_type);
			 mPop_Tv_bath = (TextView) mPopView.findViewById(R.id.pop_item_tv_bath);
			 mPop_Tv_count = (TextView) mPopView.findViewById(R.id.pop_item_tv_count);
			 
		   mPop_Tv_net_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_net_key);
			 mPop_Tv_window_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_window_key);
			 mPop_Tv_eat_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_eat_key);
			 mPop_Tv_type_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_type_key);
			 mPop_Tv_bath_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_bath_key);
			 mPop_Tv_count_key = (TextView) mPopView.findViewById(R.id.pop_item_tv_count_key);
			 mPop_Tv_price = (TextView) mPopView.findViewById(R.id.pop_item_tv_price);
		  
				 mPop_Tv_buy = (TextView) mPopView.findViewById(R.id.pop_item_buy);  
			 
				 mImg_Close = (ImageView) mPopView.findViewById(R.id.pop_item_close);
	}

	@Override
	protected void registerListener() {
		mImg_Back.setOnClickListener(this);
		mTv_RemarkMore.setOnClickListener(this);
		mLiner_Center_Servie.setOnClickListener(this);
		mPop_Img_Close.setOnClickListener(this);
		// mImg_Close and mPop_Img_Close both end in hidePopDailog, which closes the service dialog
		// and the booking pop together.
		mImg_Close.setOnClickListener(this);
		 mPop_Tv_buy.setOnClickListener(this); 
		 
		// Routes product-row events from the adapter to onBackActivity.
		hotelCatagaryAdapter.setInterFace(this);
		mLin_Navi.setOnClickListener(this);
		mLin_Call.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// Pull-to-refresh is turned off, so the data is loaded once, from onCreate.
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		mDataTick = new ArrayList<ComProduct>();
		mDataRemark = new ArrayList<ComReMarkModen>();
		
		 for (int i = 0; i < 9; i++) {
	            mServiceMaps.put(serviceKey[i], new ServiceModen(serviceTv[i], serviceImg[i]));
	        }
		 
		// Gives the adapter the empty list first; getWebTicket later appends to this same list.
		hotelCatagaryAdapter.setItemsAndUpdate(mDataTick);
		mServiceAdapter = new SerViceBaseAdapter(this, mServiceData, mServiceMaps);
		mPop_Gridview.setAdapter(mServiceAdapter);
		
		// getWeb also starts getWebTicket, so this one call loads the whole screen.
		getWeb();
	}

	 /**显示 更多 服务 */
    private void showPopDialog(View v) {
    	// The dialog opens only when at least four services were listed; with fewer, the tap does
    	// nothing. It is created on the first showing and reused after that.
    	if (mServiceData.size() >=4) {
    		 if (mGuoServiceDialog == null) {
    			 mGuoServiceDialog = new GuoServiceDialog(this, mPopViewDialog);
			}
    		mGuoServiceDialog.show();
		}
    }
    
    /**隐藏 更多 服务 */
    private void hidePopDailog(View v){
    	// isShowing is checked so dismiss runs only on a dialog that is open.
    	if (mGuoServiceDialog != null && mGuoServiceDialog.isShowing()) {
    		mGuoServiceDialog.dismiss();
		}
    	
    	//隐藏 预定
    	GuoPopViewTool.getIntence().hidePop();
    }
    
	@Override
	public void onClick(View v) {
		// In this class only the buy button gets a ComShopGoodsDetalis tag, from setPopData; for
		// every other view, info stays null.
		ComShopGoodsDetalis info = null; 
		if (v.getTag() instanceof ComShopGoodsDetalis) {
			 info = (ComShopGoodsDetalis) v.getTag();
		}
		
		switch (v.getId()) {
		case R.id.fdb_tv_remar_more: {
			// More评论
			Bundle bundle1 = new Bundle();
			bundle1.putString("type", "2");
			bundle1.putString("id", subString);
			Tools.intentClass(this, MyReviewsActivity.class, bundle1);
			break;
		}
		case R.id.hotel_lin_navi:{
			mBundle.clear();
			// Before the seller details arrive, a navigation tap does nothing; the image extra is
			// the first URL, and is sent only when the list is not empty.
			if(mDataShoperBase!=null){
				mBundle.putString("spot_bundle_id", mDataShoperBase.getId());
				 mBundle.putString("spot_bundle_name", mDataShoperBase.getName());
				 mBundle.putString("spot_bundle_lant", mDataShoperBase.getLatitude());
				 mBundle.putString("spot_bundle_long", mDataShoperBase.getLongitude());
				 if (mDataShoperBase.getImgUrl()!=null&&mDataShoperBase.getImgUrl().size()>0) {
					 mBundle.putString("spot_bundle_img_url", mDataShoperBase.getImgUrl().get(0));
				}
				 goToActivity(ComVisitActivity.class, mBundle);
			}
			break;
		}
		case R.id.hotel_lin_phone:{
			// The phone dialog opens only after seller details have loaded with at least one
			// service number.
			if (mDataShoperBase!=null&&mDataShoperBase.getServiceMobile().size() >0) {
				MyDialogManager.getManagerInstance().showPhoneDialog(HotelDetailsActivity.this, mDataShoperBase.getServiceMobile());
			}
			break;
		}
		case R.id.hotel_center_service: {
			showPopDialog(v);
			break;
		}
		case R.id.pop_item_close: {
			hidePopDailog(v);
			break;
		}
		case R.id.pop_item_buy: {
			mBundle.clear();
			// An empty token sends the user to NoLoginActivity. Otherwise buying needs info, which
			// stays null until the product details response has filled the pop.
			if (Tools.isEmpty(Api.getToken())) {
				Tools.intentClass(this, NoLoginActivity.class, null);
			} else {
				// 立即购买
				if (info != null) {
					mBundle.putString("product_id", info.getId());
					mBundle.putString("product_name", info.getName());
					mBundle.putString("price", info.getPrice());
					goToActivity(ComCommitOdersActivity.class, mBundle);
				}
			}
			break;
		}
		case R.id.pop_service_close: {
			hidePopDailog(v);
			break;
		}
		case R.id.title_back_iv: {
			finish();
			break;
		}

		default:
			break;
		}
	}
    @Override
    public void onBackActivity(View v, Object object) {
    	// Only ComProduct rows open the booking pop. It is shown at once and filled when the
    	// details response arrives, so until then it shows the last product's fields, but the buy
    	// button's tag is cleared.
    	if (object !=null && object instanceof ComProduct) {
    		 GuoPopViewTool.getIntence().cratePopStyle(this, mPopView, -1, -1, true);
    		GuoPopViewTool.getIntence().showPop(v, false, Gravity.BOTTOM, 0, 0);
    		mPop_Tv_buy.setTag(null);
    		// The id is trimmed again inside getWebGoodsDetails before it is sent.
    		getWebGoodsDetails(((ComProduct)object).getId());
    	}
    }
    
	/**
	 * 联网往服务器获取 数据
	 */
	public void getWeb() {
		// The seller request uses the key partyId; getWebTicket then clears the map and uses
		// shopId.
		mKeyValues.clear();
		mKeyValues.put("partyId", subString);
		Api.getSellerDetails(mKeyValues, new Response.Listener<Result<ComDeatilsBaseModen>>() {
			@Override
			public void onResponse(Result<ComDeatilsBaseModen> response) {
				// Only ret == 1 counts as success. Network errors for this request show a toast.
				if (response != null && response.getRet() == Api.RECODE_SUC) {
					ComDeatilsBaseModen  data = response.getData("sellerDetail",new TypeToken<ComDeatilsBaseModen>() {});
					if (data!=null) {
						mDataShoperBase = data;
						  // The second setText replaces the first, so only the "关注" text stays on
						  // screen.
						  hotel_tv_commentnumber.setText("已有"+Tools.getSubString(data.getCommentNumber(),".")+"人点评");
						  hotel_tv_commentnumber.setText("已有"+Tools.getSubString(data.getCommentNumber(),".")+"关注");
						  hotel_tv_name.setText(data.getName());	
						  Tools.setTextViewComm(hotel_tv_price, null, data.getPrice(), data.getPriceDisc());
						  hotel_tv_scorestar.setText(data.getScoreStar() + "分");
						  
						 String scoreStar = data.getScoreStar();
						// An empty score leaves no stars; other non-numeric text throws NumberFormatException,
						// which is not caught here. The fields after it then stay unset.
						float parseFloat = Tools.isEmpty(scoreStar) ? 0f : Float.parseFloat(scoreStar);
						
						  hotel_tv_scorestars.setRating(parseFloat); 
						  hotel_tv_totalsales.setText("已售出"+Tools.getSubString(data.getTotalSales(),".")+"份");
						  
						  // Only the exact strings "0" and "0.0" hide the sales line; for example
						  // "12.0" stays visible, and the view keeps its layout space either way.
						  if (data.getTotalSales().equals("0")||data.getTotalSales().equals("0.0")) {
							  hotel_tv_totalsales.setVisibility(View.INVISIBLE);
						}else{
							hotel_tv_totalsales.setVisibility(View.VISIBLE);
						}
						  mTv_Adress.setText(data.getAddress());
						  mBannerView.setDates(data.getImgUrl());
						  //服务商support 
						  addRunView(data.getServiceSupportName());
						  //服务类型ServiceType
						  mServiceData = data.getServiceType();
						  if (mServiceData!=null) {
							  mServiceAdapter.setItems(mServiceData);
							  addRunServiceView(mServiceData);
						}
					}
				} else {
					Tools.showToast("请检查网络 ！", true);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});
		
		// Called as soon as getSellerDetails returns, without waiting for its listener, so the two
		// responses can arrive in either order.
		getWebTicket();

	}
	
	/**
	 * 联网往服务器获取 商品 和 点评 数据
	 */
	public void getWebTicket() {
		mKeyValues.clear();
		mKeyValues.put("shopId", subString);
		Api.getShopList(mKeyValues, new Response.Listener<Result<ComShopGoodsBase>>() {
			@Override
			public void onResponse(Result<ComShopGoodsBase> response) {
				// A null response shows the network toast; a non-success ret shows the server's
				// own message.
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						 mDataBase = response.getData(new TypeToken<ComShopGoodsBase>() {});
						if (mDataBase!=null) {
							List<ComProduct> mData = mDataBase.getProducts();
							if (mData != null ) {
								// Products are appended; for example, three new products give the
								// label "预定  (3 )". An empty list re-sets the adapter only when
								// earlier rows exist.
								if (mData.size()!=0) {
									mDataTick.addAll(mData);
									hotelCatagaryAdapter.setItemsAndUpdate(mDataTick);
									mTv_Hotel_count.setText("预定"+"  (" +mDataTick.size()+" )");
								}else{
									if (mDataTick.size() >0) {
										hotelCatagaryAdapter.setItemsAndUpdate(mDataTick);
										mTv_Hotel_count.setText("预定"+"  (" +mDataTick.size()+" )");
									}
								}
							}
							
							List<ComReMarkModen> mReData = mDataBase.getReviews();
							// An empty or missing review list keeps the reviews already shown; the
							// count label uses the server's total, not the list size.
							if (mReData!=null&&mReData.size() >0) {
								mDataRemark.clear();
								  mDataRemark.addAll(mReData);
								  mRemarkAdapter.setItemsAndUpdate(mDataRemark);
								  mTv_RemarkCout.setText("点评"+"  ( " +Tools.getSubString( mDataBase.getTotalreviews(),".")+" )");
							}
						}
					} else {
						Tools.showToast(response.getMsg(), true);
					}
				} else {
					Tools.showToast("请检查网络 ！", true);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});

	}
	
	
	/**商品详情联网请求
	 * @param goodsId
	 */
	private void getWebGoodsDetails(String goodsId){
		// This local variable shadows the field, so the seller id is not changed by a product
		// request.
		String subString = Tools.getSubString(goodsId, ".");
		mKeyValues.clear();
		mKeyValues.put("productId", subString);
		Api.getShopGoodsDetails(mKeyValues, new Response.Listener<Result<Object>>() {
			@Override
			public void onResponse(Result<Object> response) {
				// A failed ret is ignored without a toast; the pop keeps its old text and the buy
				// tag stays null.
				if (response != null && response.getRet() == Api.RECODE_SUC) {
					ComShopGoodsDetalis data = ComShopGoodsDetalis.parse(response);
					if (data!=null) {
						setPopData(data);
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
	
	/**
	 * Fills the booking pop from one product's details, then arms the buy button.
	 */
	private void setPopData(ComShopGoodsDetalis info){
		if (info!=null) {
			if (mPopBannerView!=null) {
				mPopBannerView.setDates(info.getImg());
			}
			
			List<String> keyData = info.getAttributeName();
			List<String> valueData = info.getAttributeValue();
			int i =0;
			int j = 0;
			   mPop_Tv_name.setText(info.getName());
			// Values and keys are read by two separate counters in the same row order: net, bath,
			// window, count, eat, type. For example, with three values, the first three rows get
			// them and the last three show "没有". If either list is null, all six rows keep their
			// previous text.
			if (keyData!=null&&valueData!=null) {
				mPop_Tv_net.setText( (i<valueData.size())?valueData.get(i++):"没有");
				 mPop_Tv_bath.setText((i<valueData.size())?valueData.get(i++):"没有");
				 mPop_Tv_window.setText((i<valueData.size())?valueData.get(i++):"没有");
				 mPop_Tv_count.setText((i<valueData.size())?valueData.get(i++):"没有");
				 mPop_Tv_eat.setText((i<valueData.size())?valueData.get(i++):"没有");
				 mPop_Tv_type.setText((i<valueData.size())?valueData.get(i++):"没有");
				 
				 // Each key gets ":" appended; a missing key shows "没有" without the colon.
				 mPop_Tv_net_key.setText( (j<keyData.size())?keyData.get(j++)+":":"没有");
				 mPop_Tv_bath_key.setText((j<keyData.size())?keyData.get(j++)+":":"没有");
				 mPop_Tv_window_key.setText((j<keyData.size())?keyData.get(j++)+":":"没有");
				 mPop_Tv_count_key.setText((j<keyData.size())?keyData.get(j++)+":":"没有");
				 mPop_Tv_eat_key.setText((j<keyData.size())?keyData.get(j++)+":":"没有");
				 mPop_Tv_type_key.setText((j<keyData.size())?keyData.get(j++)+":":"没有");
			}
			 mPop_Tv_price.setText("￥"+info.getPrice());
			 // Each non-empty entry becomes "● entry\n", and the final newline is removed; for
			 // example ["A", "", "B"] gives "● A\n● B".
			 String str = "";
			 if (info.getBookinfo()!=null&&info.getBookinfo().size() >0) {
				 for (int j2 = 0; j2 < info.getBookinfo().size(); j2++) {
					 if (!Tools.isEmpty(info.getBookinfo().get(j2))) {
						 str+= "● "+info.getBookinfo().get(j2)+"\n";
					}
				}
			}
			 if (!Tools.isEmpty(str)) {
				 str = str.substring(0, str.length()-1);
			}
			 mPop_Tv_Reserve.setText(str);
			 
			 str = "";
			 if (info.getRefundinfo()!=null&&info.getRefundinfo().size() >0) {
				 for (int j2 = 0; j2 < info.getRefundinfo().size(); j2++) {
					 if (!Tools.isEmpty(info.getRefundinfo().get(j2))) {
						 str+= "● "+info.getRefundinfo().get(j2)+"\n";
					}
				}
			}
			 if (!Tools.isEmpty(str)) {
				 str = str.substring(0, str.length()-1);
			}
			mPop_Tv_Refund.setText(str);
			
			str = "";
			 // Built the same way as the two lists above, but here the last newline is kept.
			 if (info.getUseinfo()!=null&&info.getUseinfo().size() >0) {
				 for (int j2 = 0; j2 < info.getUseinfo().size(); j2++) {
					 if (!Tools.isEmpty(info.getUseinfo().get(j2))) {
						 str+= "● "+info.getUseinfo().get(j2)+"\n";
					}
				}
			}
			mPop_Tv_User.setText(str);
			
			// The tag is set last, so buying works only after the pop has been filled.
			mPop_Tv_buy.setTag(info);
		}
	}
	
	  /**
	   * The support row is filled only when the list is non-empty and its first item is not empty;
	   * otherwise it turns INVISIBLE and keeps its space.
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
	  
	  /**
	   * Adds one inflated cell for each of the first four codes, without removing earlier cells. A
	   * code missing from mServiceMaps still adds a cell, but its icon and label are left unset.
	   * For example, six codes give four cells and show the more arrow; exactly four show no
	   * arrow.
	   */
	  private void addRunServiceView(List<String> items) {
		  for (int i = 0; i < items.size() && i<4; i++) {
			  View convertView = LayoutInflater.from(this).inflate(R.layout.pop_gridview_item,null);
			    ImageView iv = (ImageView) convertView.findViewById(R.id.pop_grid_icon);
				  TextView tv = (TextView) convertView.findViewById(R.id.pop_grid_name);
		      
				  if (items.get(i)!=null) {
					  ServiceModen info = mServiceMaps.get(items.get(i));
					  if (info!=null) {
						  iv.setImageResource(info.getImg());
						  tv.setText(info.getName());
					}
				  	}
			  mLiner_Center_add.addView(convertView);
		}
			
			if (items.size()>4) {
				mImg_More.setVisibility(View.VISIBLE);
			}
	  }
	  
	  
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

}
