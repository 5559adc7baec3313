/*
 * Shows a paged list of reviews for a product, a shop or a social post, chosen by the type extra
 * ("1", "2" or "3", defaulting to "1") and keyed by the id extra. getWeb sends the matching
 * request with an offset of allList.size(), or 0 when refreshing; onRefresh and onLoadMore set
 * isRefresh before calling it. Types 1 and 2 are answered through responseListener and type 3
 * through responseListener1. The two listeners parse different payloads, but both append to
 * allList and set the list's refresh and load-more state from the page size.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.ComReMarkModen;
import com.pelratix.huairen.moden.ReviewsBean;
import com.pelratix.huairen.ui.adapter.MyReviewsAdapter;
import com.pelratix.huairen.utils.JSONObjectUtil;
import com.pelratix.huairen.utils.JsonUtil;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class MyReviewsActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	private XListView xListView;
	private MyReviewsAdapter adapter;
	private ImageView leftTv;
	private TextView cententTv;
	/**
	 * Selects both the request and the title: "3" shows the reply title, anything else the review
	 * title.
	 */
	private String type = "1";
	private List<ComReMarkModen> reviewsBean;
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	private String id;
	private TextView noData;
	/**
	 * True after pull-to-refresh until the next load-more; it makes the request start at 0 and
	 * makes a successful response clear allList first.
	 */
	private boolean isRefresh = false;
	/**
	 * Every review loaded so far; its size is the offset for the next page.
	 */
	private List<ComReMarkModen> allList = new ArrayList<ComReMarkModen>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reviews);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		leftTv = (ImageView) findViewById(R.id.title_back_iv);
		cententTv = (TextView) findViewById(R.id.title_tv_name);
		noData = (TextView) findViewById(R.id.no_data_ondata);
		xListView = (XListView) findViewById(R.id.my_reviews_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString("type");
			id = bundle.getString("id");
			// A missing or empty type falls back to "1"; id stays null when there are no extras.
			if (Tools.isEmpty(type)) {
				type = "1";
			}
		}
		adapter = new MyReviewsAdapter(MyReviewsActivity.this);
	}

	@Override
	protected void initData() {
		if (type.equals("3")) {
			cententTv.setText("回复");
		} else {
			cententTv.setText("点评");
		}
		leftTv.setVisibility(View.VISIBLE);
		xListView.init(adapter, this, this);
		getWeb();
	}

	private void getWeb() {
		if ("1".equals(type)) {
			mKeyValues.clear();
			mKeyValues.put("productId", id);
			// Example: after two pages of 10, allList holds 20 and load-more asks from "20"; a
			// refresh overrides this with "0". The first load also sends 0 because allList is
			// still empty.
			mKeyValues.put("iDisplayStart", allList.size() + "");
			if(isRefresh){
				mKeyValues.put("iDisplayStart", "0");
			}
			Api.postProductReviews(mKeyValues, responseListener);
		} else if ("2".equals(type)) {
			mKeyValues.clear();
			mKeyValues.put("shopId", id);
			mKeyValues.put("iDisplayStart", allList.size() + "");
			if(isRefresh){
				mKeyValues.put("iDisplayStart", "0");
			}
			Api.postShopReviews(mKeyValues, responseListener);
		} else if ("3".equals(type)) {
			mKeyValues.clear();
			mKeyValues.put("contentId", id);
			// Social comments use the start key and contentId instead.
			mKeyValues.put("start", allList.size() + "");
			if(isRefresh){
				mKeyValues.put("start", "0");
			}
			Api.postSocialReviews(mKeyValues, responseListener1);
		}
	}

	ResponseListener<JSONObject, List<ComReMarkModen>> responseListener = new ResponseListener<JSONObject, List<ComReMarkModen>>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onResponse(Result<List<ComReMarkModen>> response) {
			if (response != null && response.getRet() == Api.RECODE_SUC
					) {
				if(isRefresh){
					allList.clear();
				}
				reviewsBean = response.getData("reviews",
						new TypeToken<List<ComReMarkModen>>() {});
				if (reviewsBean != null) {
					noData.setVisibility(View.GONE);
					// Page size drives paging: a page of exactly 10 is appended and updateXlistUI
					// gets true, false; a page of 1 to 9 items is appended and gets false, true;
					// an empty page appends nothing and also passes false, true. A null list shows
					// the no-data view.
					if (reviewsBean.size() < 10&& reviewsBean.size() != 0) {
						allList.addAll(reviewsBean);
						updateXlistUI(xListView, allList, adapter, false,
								true);
					}else if (reviewsBean.size() == 10) {
						allList.addAll(reviewsBean);
						adapter.setItemsAndUpdate(allList);
						updateXlistUI(xListView, allList, adapter, true,
								false);
					}else if (reviewsBean.size() == 0){
						updateXlistUI(xListView, allList, adapter, false,
								true);
					}
				} else {
					noData.setVisibility(View.VISIBLE);
				}
			}else {
				updateXlistUI(xListView,allList, adapter, false,
						true);
			}
		}
	};

	ResponseListener<JSONObject, String> responseListener1 = new ResponseListener<JSONObject, String>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}

		@Override
		public void onResponse(Result<String> response) {
			if (response != null && response.getRet() == Api.RECODE_SUC
					) {
				// Same clearing and page-size rules as responseListener, but the list comes from
				// the social comment list of the parsed ReviewsBean.
				if(isRefresh){
					allList.clear();
				}
				ReviewsBean reviewsBean = JSONObjectUtil.parseJson(
						JsonUtil.toJson(response.getData()), ReviewsBean.class);
				List<ComReMarkModen> reMarkModens = reviewsBean.getSocialCommentList();
				reviewsBean.getTotals();
				if (reMarkModens != null) {
					noData.setVisibility(View.GONE);
					if (reMarkModens.size() < 10 && reMarkModens.size() != 0) {
						allList.addAll(reMarkModens);
						adapter.setItemsAndUpdate(allList);
						updateXlistUI(xListView, null, null, false,
								true);
					} else if (reMarkModens.size() == 10) {
						allList.addAll(reMarkModens);
						adapter.setItemsAndUpdate(allList);
						updateXlistUI(xListView, null, null, true,
								false);
					} else if (reMarkModens.size() == 0) {
						updateXlistUI(xListView, null, null, false,
								true);
					}
				} else {
					noData.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void registerListener() {
		leftTv.setOnClickListener(this);
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Requests from offset 0; a successful response clears allList before appending.
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		getWeb();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		getWeb();
	}

}
