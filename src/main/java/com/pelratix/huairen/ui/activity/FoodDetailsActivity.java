/*
 * Shows one food product's details. onCreate reads the product id and review score from the intent
 * extras, builds the views, then requests the product from the server and fills the screen when
 * the reply arrives. A successful reply is parsed into mData, which the click handlers read later
 * to start ordering, navigation or the phone dialog; while mData is null the navigation and phone
 * clicks launch nothing. The description sits in a three-line ellipsized text view built in code,
 * and one shared listener toggles it between collapsed and expanded. Reviews from the reply are
 * appended to mDataRemark and handed to the adapter.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsDetalis;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.map.ComVisitActivity;
import com.pelratix.huairen.ui.scroview.PullToRefreshBase;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoListview;
import com.pelratix.huairen.widget.TextViewMultilineEllipse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc : 美食详情
 */
public class FoodDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	//控件
	private PullToRefreshScrollView mPullToView;
	private ImageView iv_Backe;
	private TextView mTv_Title;
	private RemarkAdapter mRemarkAdapter;
	private GuoListview listView;
	private GuoBannerScrollerView mBannerView;
	private TextView bt_advance_food;
	private TextView mTv_RemarkCount,mTv_RemarkMore;
	private LinearLayout mLin_Call;
	private LinearLayout mLin_Navi;
	TextViewMultilineEllipse mTvMultiLine;

	private FrameLayout mGameEvaluate_layout;
	private TextView mGame_evaluate_expand_iv;
	//数据源
	private Bundle  mBundle;
	/**
	 * Reviews shown in the list. It is created in initData before the request is sent, because the
	 * response callback appends to it.
	 */
	private List<ComReMarkModen> mDataRemark;
	/**
	 * Stays "" when there are no extras, but becomes null if the extras lack "product_id". Both
	 * the detail request and the reviews link pass it through Tools.getSubString with "." before
	 * using it.
	 */
	private String mStr_ProId = "";
	/**
	 * The parsed product, or null until a successful reply. onClick reads it for the order,
	 * navigation and phone actions.
	 */
	ComShopGoodsDetalis  mData;
	/**
	 * Request parameters, cleared and refilled on each getWeb call.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();

	private TextView food_tv_name;
	private TextView food_tv_price;
	private TextView food_tv_sales;
	private TextView food_tv_reviewscore;
	private TextView mTv_adress ;
	private RatingBar food_tv_start;
	private TextView food_tv_bookinfo;
	private TextView food_tv_refundinfo;
	private TextView food_tv_useinfo;
	private LinearLayout food_ll_labels;
	private String reviewscore ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_details);
		mBundle = getIntent().getExtras();
		if(mBundle!=null){
			mStr_ProId = mBundle.getString("product_id");
			reviewscore =  mBundle.getString("review_score");
		}
		// initView must run first, because initData and the response callback write to the views
		// it looks up, and registerListener sets listeners on them.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		mPullToView = (PullToRefreshScrollView)findViewById(R.id.frag_main_scroview);

		food_tv_name = (TextView)findViewById(R.id.food_tv_name);
		food_tv_price = (TextView)findViewById(R.id.food_tv_price);
		food_tv_sales = (TextView)findViewById(R.id.food_tv_sales);
		food_tv_reviewscore = (TextView)findViewById(R.id.food_tv_reviewscore);
		mTv_adress = (TextView)findViewById(R.id.hotel_tv_adrss);
		food_tv_start = (RatingBar)findViewById(R.id.food_tv_start);
		food_tv_bookinfo = (TextView)findViewById(R.id.food_tv_bookinfo);
		food_tv_refundinfo = (TextView)findViewById(R.id.food_tv_refundinfo);
		food_tv_useinfo = (TextView)findViewById(R.id.food_tv_useinfo);
		food_ll_labels = (LinearLayout)findViewById(R.id.food_ll_labels);

		mTv_Title = (TextView)findViewById(R.id.title_tv_name);
		mTv_Title.setText("美食详情");

		ImageView iv_dots = (ImageView)findViewById(R.id.title_right_iv);
		iv_dots.setVisibility(View.GONE);

		iv_Backe = (ImageView)findViewById(R.id.title_back_iv);

		mBannerView = (GuoBannerScrollerView)findViewById(R.id.public_banner_item);
		// The banner's size comes from Tools.getBannerLayou rather than from the layout file.
		mBannerView.setLayoutParams(Tools.getBannerLayou(this));

		listView = (GuoListview)findViewById(R.id.food_bellow_listview);

		mTv_RemarkCount = (TextView)findViewById(R.id.fdb_tv_remar_count);
		mTv_RemarkMore = (TextView)findViewById(R.id.fdb_tv_remar_more);

		mRemarkAdapter = new RemarkAdapter(this);
		listView.setAdapter(mRemarkAdapter);
		listView.setFocusable(false);

		bt_advance_food = (TextView)findViewById(R.id.bt_advance_food);

		mLin_Call = (LinearLayout)findViewById(R.id.food_lin_phone);
		mLin_Navi = (LinearLayout)findViewById(R.id.food_lin_navi);

		mGameEvaluate_layout  =(FrameLayout)findViewById(R.id.tv_game_evaluate_scrollview);

		// The description view is created here rather than in the layout, limited to 3 lines with
		// a "..." ellipsis. Clicking either it or the expand text runs mExpandListner.
		mTvMultiLine = new TextViewMultilineEllipse(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mTvMultiLine.setLayoutParams(params);
		mTvMultiLine.setEllipsis("...");//省略为内容作提示
		mTvMultiLine.setEllipsisMore("           ");
		mTvMultiLine.setMaxLines(3);
		mTvMultiLine.setText("");
		mTvMultiLine.setTextColor(getResources().getColor(R.color.text_one_gray));
		int dip2px = Tools.dip2px(this, 13);
		mTvMultiLine.setTextSize(dip2px);
		mTvMultiLine.setOnClickListener(mExpandListner);

		mGame_evaluate_expand_iv  =(TextView)findViewById(R.id.iv_game_evaluate_expand);
		mGame_evaluate_expand_iv.setOnClickListener(mExpandListner);

		// The view is added to the frame only after it is fully configured. The frame is made
		// visible in the response callback.
		mGameEvaluate_layout.addView(mTvMultiLine);
	}

	@Override
	protected void registerListener() {
		iv_Backe.setOnClickListener(this);
		mTv_RemarkMore.setOnClickListener(this);
		bt_advance_food.setOnClickListener(this);
		mLin_Call.setOnClickListener(this);
		mLin_Navi.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Pull-to-refresh is turned off, so getWeb runs once per screen and the reviews are
		// appended only once.
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		mDataRemark = new ArrayList<ComReMarkModen>();
		getWeb();
	}

	private void getWeb(){
		mKeyValues.clear();
		mKeyValues.put("productId", Tools.getSubString(mStr_ProId, "."));
		Api.getShopGoodsDetails(mKeyValues, new Response.Listener<Result<Object>>() {
			@Override
			public void onResponse(Result<Object> response) {
				// Only a reply with RECODE_SUC is parsed. Any other reply falls through to the
				// placeholder branch. If parse returns null, nothing is filled in, but the
				// description frame is still shown.
				if(response!=null&&response.getRet()==Api.RECODE_SUC){
					ComShopGoodsDetalis data = ComShopGoodsDetalis.parse(response);
					mData = data;
					if(data!=null){
						food_tv_name.setText(data.getName());

						Tools.setTextViewComm(food_tv_price,null, data.getPrice(), data.getPriceDisc());
						food_tv_reviewscore.setText(data.getReviewScore()+"分");

						// An empty score gives a rating of 0; for example, "4.5" gives 4.5 stars.
						float parseFloat = Tools.isEmpty(data.getReviewScore()) ? 0f : Float.parseFloat(data.getReviewScore());
						food_tv_start.setRating(parseFloat);
						food_tv_sales.setText("已出售"+Tools.getSubString(data.getSales(), ".")+"份");
						// The sales line is hidden, while still keeping its space, when the count
						// is exactly "0" or "0.0".
						if(data.getSales().equals("0")||data.getSales().equals("0.0")){
							food_tv_sales.setVisibility(View.INVISIBLE);
						}else{
							food_tv_sales.setVisibility(View.VISIBLE);
						}

						mTv_adress.setText(data.getShopAddress());

						// Joins the non-empty booking notes as bulleted lines. For ["A", "", "B"],
						// it builds "● A\n● B\n", and the trim below leaves "● A\n● B". The refund
						// and usage blocks follow the same pattern.
						String abc = "";
						if(data.getBookinfo()!=null&&data.getBookinfo().size()>0){
							for(int i = 0 ;i<data.getBookinfo().size();i++){
								if(!Tools.isEmpty(data.getBookinfo().get(i))){
									abc=abc+"● "+data.getBookinfo().get(i)+"\n";
								}
							}
						}
						//去掉末尾的换行符
						if(!Tools.isEmpty(abc)){
							abc = abc.substring(0, abc.length()-1);
						}
						food_tv_bookinfo.setText(abc);
						String def = "";
						if(data.getRefundinfo()!=null&&data.getRefundinfo().size()>0){
							for(int i = 0 ;i<data.getRefundinfo().size();i++){
								if(!Tools.isEmpty(data.getRefundinfo().get(i))){
									def=def+"● "+data.getRefundinfo().get(i)+"\n";
								}
							}
						}
						//去掉末尾的换行符
						if(!Tools.isEmpty(def)){
							def = def.substring(0, def.length()-1);
						}
						food_tv_refundinfo.setText(def);

						String jkl = "";
						if(data.getUseinfo()!=null&&data.getUseinfo().size()>0){
							for(int i = 0 ;i<data.getUseinfo().size();i++){
								if(!Tools.isEmpty(data.getUseinfo().get(i))){
									jkl=jkl+"● "+data.getUseinfo().get(i)+"\n";
								}
							}
						}
						//去掉末尾的换行符
						if(!Tools.isEmpty(jkl)){
							jkl = jkl.substring(0, jkl.length()-1);
						}
						food_tv_useinfo.setText(jkl);

						// The expand text is hidden when isMore reports true for the description.
						// It is always hidden when there is no description.
						if(!Tools.isEmpty(data.getDescription())){
							mTvMultiLine.setText("特色用料:"+data.getDescription()+"\n");
							if(mTvMultiLine.isMore(data.getDescription())){
								mGame_evaluate_expand_iv.setVisibility(View.GONE);
							}
						}else{
							mTvMultiLine.setText("特色用料："+"暂无数据");
							mGame_evaluate_expand_iv.setVisibility(View.GONE);
						}

						// With no labels the row is GONE. addRunView uses INVISIBLE for its own
						// empty cases.
						List<String> labels = data.getLabels();
						if(labels!=null
								&&labels.size()!=0){
							addRunView(labels);
						}else{
							food_ll_labels.setVisibility(View.GONE);
						}

						// Reviews are appended to the existing list, not replacing it, and then
						// passed whole to the adapter.
						List<ComReMarkModen> mData2 = data.getReviews();
						if(mData2!=null&&mData2.size()!=0){
							mDataRemark.addAll(mData2);
							mRemarkAdapter.setItemsAndUpdate(mDataRemark);
						}
						// The review-count header text is built from the reply's review count.
						String str_RemCount = Tools.getSubString(data.getReviewCount(), ".");
						mTv_RemarkCount.setText("点评  ("+str_RemCount+")");
						mBannerView.setDates(data.getImg());
					}
				}else{
					// On a failed reply each text field gets the placeholder "暂无数据". Labels,
					// reviews and the banner keep their state.
					food_tv_name.setText("暂无数据");
					food_tv_price.setText("暂无数据");
					food_tv_reviewscore.setText("暂无数据");
					food_tv_sales.setText("已出售"+"暂无数据");
					food_tv_bookinfo.setText("暂无数据");
					food_tv_refundinfo.setText("暂无数据");
					food_tv_useinfo.setText("暂无数据");
					mTvMultiLine.setText("特色用料："+"暂无数据");
					food_tv_start.setRating(0);
					mTv_adress.setText("暂无数据");
				}
				// The description frame is shown after any server reply, success or not. A network
				// error never reaches this line.
				mGameEvaluate_layout.setVisibility(View.VISIBLE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network error only shows a toast. The views keep their layout defaults.
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});

	}

	/**
	 * Only the first label is checked. If it is empty, the whole row is made invisible even when
	 * later labels have text.
	 */
	private void addRunView(List<String> mList) {
		if(mList!=null&&mList.size()>0){
			if(!Tools.isEmpty(mList.get(0))){
				Tools.addRunView(this, food_ll_labels, 10, 30, 10, mList);
			}else{
				food_ll_labels.setVisibility(View.INVISIBLE);
			}
		}else{
			food_ll_labels.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.bt_advance_food:
			// The login check comes before everything else. Without a token the user goes to
			// NoLoginActivity even if the product has not loaded yet.
			if(TextUtils.isEmpty(Api.getToken())){
				Tools.intentClass(this, NoLoginActivity.class,null);
			}else{
				if(mData!=null){
					Bundle bundle = new Bundle();
					bundle.putString("product_id", mData.getId());	
					bundle.putString("product_name", mData.getName());
					// The order always starts with a quantity of 1 and the product's full price.
					bundle.putString("product_count", "1");
					bundle.putString("price", mData.getPrice());
					bundle.putString("tag", "food");//区分美食和门票交通
					Tools.intentClass(this, ComCommitOdersActivity.class, bundle);
				}
			}
			break;
		case R.id.fdb_tv_remar_more:
			{
				Bundle bundle1 = new Bundle();
				// The reviews screen gets the type "1" and the same product id that was sent for
				// the detail request.
				bundle1.putString("type", "1");
				bundle1.putString("id", Tools.getSubString(mStr_ProId, "."));
				Tools.intentClass(this, MyReviewsActivity.class,bundle1);
				break;
			}
		case R.id.food_lin_navi:
			// Reuses the incoming extras bundle, or a new one when there were no extras.
			// "product_id" was already copied into mStr_ProId, so clearing it loses nothing.
			if(mBundle==null){
				mBundle = new Bundle();
			}
			mBundle.clear();
			if(mData!=null){
				mBundle.putString("spot_bundle_id", mData.getId());
				mBundle.putString("spot_bundle_name", mData.getName());
				mBundle.putString("spot_bundle_lant", mData.getLatitude());
				mBundle.putString("spot_bundle_long", mData.getLongitude());
				if(mData.getImg()!=null&&mData.getImg().size()>0){
					mBundle.putString("spot_bundle_img_url", mData.getImg().get(0));
				}
				goToActivity(ComVisitActivity.class,mBundle);
			}
			break;
		case R.id.food_lin_phone:
			// The phone dialog opens only when the product is loaded and lists at least one shop
			// number.
			if(mData!=null&&mData.getShopMobile().size()>0){
				MyDialogManager.getManagerInstance().showPhoneDialog(this,mData.getShopMobile());
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Toggles the description. Collapsing resets the text view to wrap its content. Expanding
	 * first records the frame's current height, switches the frame to wrap content, and sets that
	 * height as its minimum, so the frame never drops below its collapsed size. The cast requires
	 * the frame's parent to be a RelativeLayout.
	 */
	private View.OnClickListener mExpandListner = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			if (mTvMultiLine.getIsExpanded()) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				mTvMultiLine.setLayoutParams(params);
				mGame_evaluate_expand_iv.setText("展开");
				mTvMultiLine.collapse();
			} else {
				// 设置父布局固定高度
				int height = mGameEvaluate_layout.getHeight();
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGameEvaluate_layout.getLayoutParams();
				lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				mGame_evaluate_expand_iv.setText("收起");
				mGameEvaluate_layout.setLayoutParams(lp);
				mGameEvaluate_layout.setMinimumHeight(height);
				mTvMultiLine.expand();
			}
		}
	};

}
