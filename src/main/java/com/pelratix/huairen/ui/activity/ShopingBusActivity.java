/*
 * Shows one product's details with a quantity picker and an add-to-cart action. onCreate reads
 * product_id from the launch extras and then calls initView, registerListener and initData in that
 * order, because the later two use the views that initView binds. initData starts getWeb, which
 * fetches the details, fills every view and stores the parsed object in mData. mData is the gate
 * that addShopToCar checks before it sends the product id and the quantity, which lives only as
 * text in room_shuliang, to the cart API.
 */
package com.pelratix.huairen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ComShopGoodsDetalis;
import com.pelratix.huairen.ui.adapter.RemarkAdapter;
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

import org.json.JSONObject;

public class ShopingBusActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	private LinearLayout mLiner_Navi,food_ll_labels;
	private TextView food_tv_name, food_tv_price, food_tv_sales, food_tv_reviewscore, food_tv_bookinfo,
			 food_tv_refundinfo, food_tv_useinfo,mTv_RemarkCount,mTv_RemarkMore;

	private GuoListview listView;
	private RatingBar food_tv_start;

	private GuoBannerScrollerView mBannerScroview;
	TextViewMultilineEllipse mTvMultiLine;
	private FrameLayout mGameEvaluate_layout;
	private TextView mGame_evaluate_expand_iv;
	private LinearLayout mLinerUser;
	private RemarkAdapter mRemarkAdapter;
	private View lines_shoping;
	/**
	 * Read once in onCreate and left null when the intent has no extras; the details request, the
	 * cart request and the reviews screen all pass it through Tools.getSubString with ".".
	 */
	private String product_id;
	private RelativeLayout rl_shoping_bus;
	private LinearLayout ll_shopping_bus;
	private ImageView title_back_iv;
	private TextView title_tv_name,room_shuliang,tv_oders_zengjia,tv_oders_jianshao,tv_join_shoppingbus;
	private List<ComReMarkModen> mDataRemark;
	private ImageView iv_honddian_shopping;

	/**
	 * Reused for every details request and cleared at the start of getWeb, so parameters from an
	 * earlier call are not sent again.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	private Bundle mBundle;

	/**
	 * Set on each successful details response, including to null when parsing yields nothing;
	 * addShopToCar refuses to run while it is null.
	 */
	ComShopGoodsDetalis mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoping_bus);
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			product_id = mBundle.getString("product_id");
		}
		initView();
		registerListener();
		initData();
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the details using the product_id read in onCreate, because the new intent's
		// extras are not read here.
		initData();
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void initView() {
		// mPullToView is declared in BaseActivity, and initData switches its refresh mode off.
		mPullToView = (PullToRefreshScrollView) findViewById(R.id.frag_main_scroview);

		mBannerScroview = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		mBannerScroview.setLayoutParams(Tools.getBannerLayou(this));

		food_tv_name = (TextView) findViewById(R.id.food_tv_name);
		food_tv_price = (TextView) findViewById(R.id.food_tv_price);
		food_tv_sales = (TextView) findViewById(R.id.food_tv_sales);
		food_tv_reviewscore = (TextView) findViewById(R.id.food_tv_reviewscore);
		food_tv_start = (RatingBar) findViewById(R.id.food_tv_start);

		mLinerUser = (LinearLayout) findViewById(R.id.food_liner_user);
		// The user block and the centre navigation row are hidden, while the cart bar, its divider
		// and its container are forced visible.
		mLinerUser.setVisibility(View.GONE);
		food_tv_bookinfo = (TextView) findViewById(R.id.food_tv_bookinfo);
		food_tv_refundinfo = (TextView) findViewById(R.id.food_tv_refundinfo);
		food_tv_useinfo = (TextView) findViewById(R.id.food_tv_useinfo);
		food_ll_labels = (LinearLayout) findViewById(R.id.food_ll_labels);
		mLiner_Navi = (LinearLayout) findViewById(R.id.food_detail_center_liner);
		mLiner_Navi.setVisibility(View.GONE);
		rl_shoping_bus = (RelativeLayout) findViewById(R.id.rl_shoping_bus);
		rl_shoping_bus.setVisibility(View.VISIBLE);
		iv_honddian_shopping = (ImageView) findViewById(R.id.iv_honddian_shopping);
		ll_shopping_bus=(LinearLayout) findViewById(R.id.ll_shopping_bus);
		ll_shopping_bus.setVisibility(View.VISIBLE);
		lines_shoping=findViewById(R.id.lines_shoping);
		lines_shoping.setVisibility(View.VISIBLE);
		
		
		title_back_iv=(ImageView) findViewById(R.id.title_back_iv);
		title_tv_name=(TextView) findViewById(R.id.title_tv_name);
		room_shuliang=(TextView) findViewById(R.id.room_shuliang);
		tv_oders_zengjia=(TextView) findViewById(R.id.tv_oders_zengjia);
		tv_oders_jianshao=(TextView) findViewById(R.id.tv_oders_jianshao);
		tv_join_shoppingbus=(TextView) findViewById(R.id.tv_join_shoppingbus);
		title_tv_name.setText("商品详情");
		
		mTv_RemarkCount = (TextView) findViewById(R.id.fdb_tv_remar_count);
		mTv_RemarkMore = (TextView) findViewById(R.id.fdb_tv_remar_more);
		
		listView = (GuoListview) findViewById(R.id.food_bellow_listview);
		mRemarkAdapter = new RemarkAdapter(this);
		listView.setAdapter(mRemarkAdapter);
		// Keeps the review list from taking focus, so the list inside the scroll view does not
		// take focus when it is filled.
		listView.setFocusable(false);
		
		mGameEvaluate_layout = (FrameLayout) findViewById(R.id.tv_game_evaluate_scrollview);
		mTvMultiLine = new TextViewMultilineEllipse(this);
		FrameLayout.LayoutParams text = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mTvMultiLine.setLayoutParams(text);
		mTvMultiLine.setEllipsis("...");
		// The collapsed text is capped at 3 lines, and both the ellipsis and the trailing padding
		// string are passed to the custom view.
		mTvMultiLine.setEllipsisMore("           ");
		mTvMultiLine.setMaxLines(3);
		mTvMultiLine.setText("");
		mTvMultiLine.setTextColor(getResources().getColor(R.color.text_one_gray));
		int px = Tools.dip2px(this, 13);
		// The size is 13 dip converted to pixels by Tools.dip2px, and that pixel value is passed
		// to setTextSize.
		mTvMultiLine.setTextSize(px);
		// The text and the expand label share one listener, so tapping either toggles between
		// expanded and collapsed.
		mTvMultiLine.setOnClickListener(mExpandListner);
		mGameEvaluate_layout.addView(mTvMultiLine);
		mGame_evaluate_expand_iv = (TextView) findViewById(R.id.iv_game_evaluate_expand);
		mGame_evaluate_expand_iv.setOnClickListener(mExpandListner);
	}

	@Override
	protected void registerListener() {

		title_back_iv.setOnClickListener(this);
		tv_oders_zengjia.setOnClickListener(this);
		tv_oders_jianshao.setOnClickListener(this);
		tv_join_shoppingbus.setOnClickListener(this);
		iv_honddian_shopping.setOnClickListener(this);
		mTv_RemarkMore.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fdb_tv_remar_more:
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			// Opens the review list with type "1" and the same trimmed product id that the details
			// request uses.
			bundle.putString("id", Tools.getSubString(product_id, "."));
			Tools.intentClass(this, MyReviewsActivity.class, bundle);
			break;
		case R.id.tv_oders_jianshao:


			// Integer.parseInt throws NumberFormatException if the quantity text is not a whole
			// number.
			String trims = room_shuliang.getText().toString().trim();
			int roomnums = Integer.parseInt(trims);
			roomnums--;
			// The value is checked after decrementing, so "1" becomes 0, shows the toast and
			// returns with the text still "1", while "3" becomes "2".
			if (roomnums < 1) {
				Tools.showToast("商品数量不能小于1", false);
				return;
			}
			room_shuliang.setText(roomnums + "");
			break;
		case R.id.tv_oders_zengjia:

			// Incrementing has no upper bound; for example, "5" becomes "6".
			String trim = room_shuliang.getText().toString().trim();
			int roomnum = Integer.parseInt(trim);
			roomnum++;
			room_shuliang.setText(roomnum + "");
			break;
		case R.id.title_back_iv:
			finish();
			break;
		case R.id.iv_honddian_shopping:
			// A non-empty token opens the cart list, and otherwise the login prompt opens instead.
			if(!TextUtils.isEmpty(Api.getToken())){
				Tools.intentClass(this, ShoppingBusCatagoryActivity.class, null);
			}else{
				Tools.intentClass(this, NoLoginActivity.class, null);
			}
			break;
		case R.id.tv_join_shoppingbus:
			
			addShopToCar();
			
			break;

		default:
			break;
		}

	}
	/**
	 * The checks run in a fixed order, all before the quantity is parsed or the progress dialog
	 * opens. First, details must be loaded (mData not null). Next, the quantity text must be
	 * non-empty. Last, a token must exist, and without one the user is sent to the login screen.
	 * The dialog opened by showDialog is closed in both the error and the response callback.
	 */
	public void addShopToCar(){
		if(null == mData){
			Tools.showToast("网络异常", false);
			return;
		}
		String numStr = room_shuliang.getText().toString();
		if(TextUtils.isEmpty(numStr)){
			Tools.showToast("请输入数量", false);
			return;
		}
		if(TextUtils.isEmpty(Api.getToken())){
			Tools.intentClass(this, NoLoginActivity.class, null);
			return;
		}
		int num = Integer.parseInt(numStr.trim());
		showDialog();
		// Only the part of product_id before the first "." is sent as the cart id; for example,
		// "123.0" becomes "123", and an id without a dot is sent whole. The quantity is sent as a string.
		Api.addProductToCar(Tools.getSubString(product_id, "."), num+"",new ResponseListener<JSONObject, String>() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast("加入购物车失败", false);
				hideDialog();
			}
			
			@Override
			public void onResponse(Result<String> result) {
				// A null result gives no toast, but the dialog is still hidden below.
				if(null != result){
					if(result.getRet() == Api.RECODE_SUC){
						Tools.showToast("加入购物车成功", false);
					}else{
						Tools.showToast(result.getMsg(), false);
					}
				}
				hideDialog();
			}
		});
	}
	@Override
	protected void initData() {
		mPullToView.setMode(PullToRefreshBase.Mode.DISABLED);
		// A fresh list each time means a reload through onNewIntent does not add the same reviews
		// to the old ones.
		mDataRemark = new ArrayList<ComReMarkModen>();
		getWeb();
	}
	private void getWeb() {
		mKeyValues.clear();
		mKeyValues.put("productId", Tools.getSubString(product_id, "."));
		Api.getShopGoodsDetails(mKeyValues, new Response.Listener<Result<Object>>() {
			
			@Override
			public void onResponse(Result<Object> response) {
				// Only a successful return code is parsed; any other code, or a null response,
				// fills the views with the "暂无数据" placeholders in the else branch.
				if(null != response && response.getRet() == Api.RECODE_SUC){
					ComShopGoodsDetalis data = ComShopGoodsDetalis.parse(response);
					mData = data;
					// If parsing returns null, no view is touched, but mData is still cleared and
					// the description frame is still made visible.
					if (data != null) {
						food_tv_name.setText(data.getName());
						Tools.setTextViewComm(food_tv_price, null, data.getPrice(), data.getPriceDisc());
						
						food_tv_reviewscore.setText(data.getReviewScore() + "分");
						// An empty score gives zero stars, and otherwise the text is parsed as a
						// float, so "4.5" fills 4.5 stars.
						food_tv_start.setRating(Tools.isEmpty(data.getReviewScore()) ? 0f : Float.parseFloat(data.getReviewScore()));
						food_tv_sales.setText("已出售" + Tools.getSubString(data.getSales(), ".") + "份");
						// INVISIBLE hides the sales line but keeps its space when the count reads
						// "0" or "0.0".
						if (data.getSales().equals("0") || data.getSales().equals("0.0")) {
							food_tv_sales.setVisibility(View.INVISIBLE);
						} else {
							food_tv_sales.setVisibility(View.VISIBLE);
						}
						String str = "";
						// Each non-empty entry becomes a bulleted line and empty entries are
						// skipped, so ["A", "", "B"] gives "● A\n● B\n". A null or empty list sets
						// empty text.
						if (data.getBookinfo() != null && data.getBookinfo().size() > 0) {
							for (int i = 0; i < data.getBookinfo().size(); i++) {
								if (!Tools.isEmpty(data.getBookinfo().get(i))) {
									str = str + "● " + data.getBookinfo().get(i) + "\n";
								}
							}
						}
						food_tv_bookinfo.setText(str);
						str = "";
						if (data.getRefundinfo() != null && data.getRefundinfo().size() > 0) {
							for (int i = 0; i < data.getRefundinfo().size(); i++) {
								if (!Tools.isEmpty(data.getRefundinfo().get(i))) {
									str = str + "● " + data.getRefundinfo().get(i) + "\n";
								}
							}
						}
						food_tv_refundinfo.setText(str);

						str = "";
						if (data.getUseinfo() != null && data.getUseinfo().size() > 0) {
							for (int i = 0; i < data.getUseinfo().size(); i++) {
								if (!Tools.isEmpty(data.getUseinfo().get(i))) {
									str = str + "● " + data.getUseinfo().get(i) + "\n";
								}
							}
						}
						food_tv_useinfo.setText(str);
						if (!Tools.isEmpty(data.getDescription())) {
							mTvMultiLine.setText("特色用料：" + data.getDescription() + "\n");
							// When isMore reports true for the description, the expand toggle is
							// hidden; with no description the toggle is always hidden.
							if (mTvMultiLine.isMore(data.getDescription())) {
								mGame_evaluate_expand_iv.setVisibility(View.GONE);
							}
						} else {
							mTvMultiLine.setText("特色用料：暂无数据");
							mGame_evaluate_expand_iv.setVisibility(View.GONE);
						}

						List<String> labels = data.getLabels();
						// A null or empty label list removes the row with GONE, and any other list
						// goes to addRunView.
						if (labels == null || labels.size() == 0) {
							food_ll_labels.setVisibility(View.GONE);
						}else{
							addRunView(labels);
						}
						List<ComReMarkModen> mData2 = data.getReviews();
						if (mData2 != null && mData2.size() != 0) {
							// The reviews are appended to the list that initData recreated and
							// then pushed to the adapter together.
							mDataRemark.addAll(mData2);
							mRemarkAdapter.setItemsAndUpdate(mDataRemark);
						}
						// The review count is passed through the same "." trimming as the sales
						// figure before it is shown in brackets.
						String count = Tools.getSubString(data.getReviewCount(), ".");
						mTv_RemarkCount.setText("点评  ("+ count +")");
						
						mBannerScroview.setDates(data.getImg());
					}
				}else{
					food_tv_name.setText("暂无数据");
					food_tv_price.setText("暂无数据");
					food_tv_reviewscore.setText("暂无数据");
					food_tv_sales.setText("已出售暂无数据");
					food_tv_bookinfo.setText("暂无数据");
					food_tv_refundinfo.setText("暂无数据");
					food_tv_useinfo.setText("暂无数据");
					mTvMultiLine.setText("特色用料：暂无数据");
					food_tv_start.setRating(0);
				}
				// Runs after both the success and the placeholder branch, but not on a network
				// error, which only shows a toast.
				mGameEvaluate_layout.setVisibility(View.VISIBLE);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			}
		});

	}
	private View.OnClickListener mExpandListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Collapsing restores the text's match-width, wrap-height parameters, sets the label
			// to "展开" and collapses the text.
			if (mTvMultiLine.getIsExpanded()) {
				FrameLayout.LayoutParams text = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				mTvMultiLine.setLayoutParams(text);
				mGame_evaluate_expand_iv.setText("展开");
				mTvMultiLine.collapse();
			} else {
				// The current height is read before the frame's parameters change, then set as its
				// minimum height, so the frame does not shrink below its collapsed size while the
				// height becomes wrap-content. The cast needs the frame's parent to be a
				// RelativeLayout, or it throws ClassCastException.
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

	/**
	 * getWeb calls this only with a non-empty list, so from there only the first-item check
	 * decides anything. The row is filled through Tools.addRunView when the first label is
	 * non-empty, and otherwise it is made INVISIBLE.
	 */
	private void addRunView(List<String> items) {

		if (items != null && items.size() > 0) {
			if (!Tools.isEmpty(items.get(0))) {
				Tools.addRunView(this,food_ll_labels,10, 30, 10, items);
			}else{
				food_ll_labels.setVisibility(View.INVISIBLE);
			}
		} else {
			food_ll_labels.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Both pull callbacks are empty, and initData sets the refresh mode to DISABLED.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
	}
}
