/*
 * Shows a paged list of travel agencies with type code "1601" in an XListView. initData creates
 * the backing list and calls onLoadMore, so the first page is fetched as a load-more from offset
 * 0. Pull-to-refresh and load-more both go through getWeb. It sends the offset, merges the
 * "seller" page into mDataScenic and calls updateXlistUI with flags chosen by comparing the page
 * size with mCount. Tapping a row opens TravelCatagaryDetailsActivity with that row's id as
 * "product_id".
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.ui.adapter.TravelCatagaryListAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 
 * 名称：旅行社表
 */
public class TravelCatagaryListActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ImageView mImg_Ttiel_Back;
	private TextView mTv_Title_Name;
	private XListView mXlistView;
	private TravelCatagaryListAdapter mTraveAdapter;
	private Map<String, String> mKeyValues = new HashMap<String, String>();


	private String mStr_Type = "1601";
	private String mStr_TypeDetail = "";


	private List<ComBaseModen> mDataScenic;
	/**
	 * The expected page size. It is not sent in the request, only compared with the size of each
	 * returned page.
	 */
	private int mCount = 10;
	/**
	 * Set by onRefresh and onLoadMore just before getWeb, telling it whether to restart at offset
	 * 0 and replace the list.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_agency_activity);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		mTv_Title_Name = (TextView) findViewById(R.id.title_tv_name);
		mTv_Title_Name.setVisibility(View.VISIBLE);
		mTv_Title_Name.setText("金牌旅行社");
		mImg_Ttiel_Back = (ImageView) findViewById(R.id.title_back_iv);
		mXlistView = (XListView) findViewById(R.id.travel_agecy_xlist);
		mTraveAdapter = new TravelCatagaryListAdapter(this);
		mXlistView.init(mTraveAdapter, this, this);
	}

	@Override
	protected void registerListener() {
		mImg_Ttiel_Back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mDataScenic = new ArrayList<ComBaseModen>();
		onLoadMore();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;
		}
	}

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

	private void getWeb() {
		showDialog();
		mKeyValues.clear();
		mKeyValues.put("typeCode", mStr_Type);
		if (!Tools.isEmpty(mStr_TypeDetail)) {
			mKeyValues.put("typeDetailCode", mStr_TypeDetail);
		}
		// Load-more sends the current item count as the offset, so with 25 items loaded it sends
		// "25". A refresh overwrites this with "0".
		mKeyValues.put("iDisplayStart", mDataScenic.size() + "");
		if (isRefresh) {
			mKeyValues.put("iDisplayStart", "0");
		}

		// The mode is copied into a final local so the callback acts on this request's mode, even
		// if isRefresh changes before the response arrives.
		final boolean refresh = isRefresh;
		Api.getSellerList(mKeyValues,
				new Response.Listener<Result<List<ComBaseModen>>>() {

					@Override
					public void onResponse(
							Result<List<ComBaseModen>> result) {
						if (result != null) {
							if (result.getRet() == Api.RECODE_SUC) {
								if (refresh) {
									// The list is cleared only on a successful refresh, so a
									// failed refresh keeps the old rows.
									mDataScenic.clear();
								}
								List<ComBaseModen> mData = result.getData(
										"seller",
										new TypeToken<List<ComBaseModen>>() {
										});
								if (mData != null) {
									// With mCount 10, a page of 1–9 items is appended and uses
									// flags (false, true), and exactly 10 is appended with (true,
									// false). An empty page appends nothing and uses (false,
									// true). A page larger than 10 matches no branch, so nothing
									// is appended or updated.
									if (mData.size() < mCount
											&& mData.size() != 0) {
										mDataScenic.addAll(mData);
										updateXlistUI(mXlistView, mDataScenic,
												mTraveAdapter, false, true);
									} else {
										if (mData.size() == mCount) {
											mDataScenic.addAll(mData);
											updateXlistUI(mXlistView,
													mDataScenic, mTraveAdapter,
													true, false);
										} else {
											if (mData.size() == 0) {
												updateXlistUI(mXlistView,
														mDataScenic,
														mTraveAdapter, false,
														true);
											}
										}
									}
								} else {
									updateXlistUI(mXlistView, mDataScenic,
											mTraveAdapter, false, true);
								}
							} else {
								if (MyDebugManager.IS_DEBUG_TEST) {
									Tools.showToast(result.getMsg(), true);
								}
								// Server error codes, a null result and network errors all end
								// with the same (false, true) update, leaving the list as it was.
								updateXlistUI(mXlistView, mDataScenic,
										mTraveAdapter, false, true);
							}
						} else {
							updateXlistUI(mXlistView, mDataScenic,
									mTraveAdapter, false, true);
						}
						// The loading dialog is hidden after every response, whichever branch ran,
						// and also in the error listener.
						hideDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						updateXlistUI(mXlistView, mDataScenic, mTraveAdapter,
								false, true);
						hideDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are offset by one, so position 1 maps to element 0. Positions outside
		// 1..size and null elements are ignored.
		if (position >= 1 && position <= mDataScenic.size()) {
			if(mDataScenic.get(position-1)!=null){
				Bundle bundle = new Bundle();
				bundle.putString("product_id", mDataScenic.get(position - 1).getId());
				goToActivity(TravelCatagaryDetailsActivity.class, bundle);
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Back while a pull-refresh is running only stops the refresh. A second back press leaves
		// the screen.
		if (mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
		} else
			super.onBackPressed();
	}
}
