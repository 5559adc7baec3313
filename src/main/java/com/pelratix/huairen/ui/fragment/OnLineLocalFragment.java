/*
 * Shows a paged list of products requested with type code "goods" and opens ShopingBusActivity for
 * a tapped row. onRefresh and onLoadMore set isRefresh and call getWeb, which requests rows
 * starting at 0 on refresh or at the current list size otherwise. Its callback merges the page
 * into mDataSpeciality and redraws through updateXlistUI. The lon/lat pair from entries 4 and 5 of
 * Api.getCityMessage is saved after the first load so that a changed pair triggers a refresh when
 * the fragment is shown again.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.FoodBean;
import com.pelratix.huairen.ui.activity.ShopingBusActivity;
import com.pelratix.huairen.ui.adapter.LocalAdapter;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class OnLineLocalFragment extends TravelBaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private LinearLayout rl_title_all,ll_shaixuan;
	private View view;
	private XListView mXlistView;
	private LocalAdapter localAdapter;
	/**
	 * Rows received so far. It is created in initDate before the first request, and its size is
	 * the next load-more offset.
	 */
	private List<FoodBean> mDataSpeciality;
	private Map<String, String> mKeyValues = new HashMap<String,  String>();
	private String lon = "", lat = "";
	/**
	 * Chooses between replacing the list and appending to it; getWeb copies it into a final local
	 * so a later flag change cannot affect an in-flight response.
	 */
	private boolean isRefresh = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_scene_area, null);
		initView();
		initDate();
		lon = Api.getCityMessage().get(4);
		lat = Api.getCityMessage().get(5);
		return view;
	}

	private void initView() {
		rl_title_all=(LinearLayout) view.findViewById(R.id.rl_title_all);
		rl_title_all.setVisibility(View.GONE);
		ll_shaixuan=(LinearLayout) view.findViewById(R.id.ll_shaixuan);
		ll_shaixuan.setVisibility(View.GONE);
		mXlistView=(XListView) view.findViewById(R.id.home_cate_xlist);
		localAdapter=new LocalAdapter(getActivity());
		mXlistView.init(localAdapter,this,this);
	}
	@Override
	protected void initDate() {
		mDataSpeciality=new ArrayList<FoodBean>();
		getWeb();
	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void refrshDate() {
		
	}

	@Override
	protected void loadMoreDate() {
		
	}

	@Override
	protected void initDebugDate() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Data rows start at position 1, so position n maps to index n-1; position 0, positions
		// beyond the list and null entries are skipped.
		if ((position >= 1) && (position <= mDataSpeciality.size())) {
			if (mDataSpeciality.get(position-1)!=null) {
				Bundle bundle=new Bundle();
				// The product id and review score are passed under the same keys that the food
				// list uses.
				bundle.putString("product_id", mDataSpeciality.get(position-1).getId());
				bundle.putString("review_score", mDataSpeciality.get(position-1).getReviewScore());
				Tools.intentClass(getActivity(), ShopingBusActivity.class, bundle);
			}
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// A reload happens when either coordinate differs from the stored pair. The pair is
			// updated after the request is sent.
			if (!Api.getCityMessage().get(4).equals(lon) || !Api.getCityMessage().get(5).equals(lat)) {
				onRefresh();
				lon = Api.getCityMessage().get(4);
				lat = Api.getCityMessage().get(5);
			}
		} else {
			// Hiding the fragment stops a pull refresh that is in progress.
			if (mXlistView != null) {
				if (mXlistView.ismPullRefreshing()) {
					mXlistView.stopRefresh();
				}
			}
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
	public void getWeb() {
		showDialog();
		mKeyValues.clear();
		mKeyValues.put("typeCode", "goods");
		// The offset counts rows already shown: with 10 rows, load more sends "10"; a refresh
		// sends "0".
		mKeyValues.put("iDisplayStart", mDataSpeciality.size()+"");
		if (isRefresh ) {
			mKeyValues.put("iDisplayStart", "0");
		}
		final boolean refresh = isRefresh;
		Api.fengWeiFood(mKeyValues, new Response.Listener<Result<List<FoodBean>>>() {
			@Override
			public void onResponse(Result<List<FoodBean>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						// Old rows are dropped only when the response succeeds, so a refresh that
						// fails or errors keeps the current list.
						if(refresh){mDataSpeciality.clear();}
						List<FoodBean> mData = response.getData("products", new TypeToken<List<FoodBean>>() {});
						// A missing "products" entry is treated as an empty page, which leads to
						// the size-0 branch.
						if (mData == null) {mData = new ArrayList<FoodBean>();}
						if (mData.size() < 10 && mData.size() != 0) {
							mDataSpeciality.addAll(mData);
							updateXlistUI(mXlistView, mDataSpeciality, localAdapter, false, true);
						} else if (mData.size() == 10) {
							mDataSpeciality.addAll(mData);
							updateXlistUI(mXlistView, mDataSpeciality, localAdapter, true, false);
						} else if (mData.size() == 0) {
							updateXlistUI(mXlistView, mDataSpeciality, localAdapter, false, true);
						}
					} else {
						updateXlistUI(mXlistView, mDataSpeciality, localAdapter, false, true);
					}
				} else {
					updateXlistUI(mXlistView, mDataSpeciality, localAdapter, false, true);
				}
				// Every response path closes the dialog opened at the start of getWeb.
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				updateXlistUI(mXlistView, mDataSpeciality, localAdapter, false, true);
				hideDialog();
			}
		});
	}
	@Override
	public boolean onBackPressed() {
		// Returns true only when a running pull refresh was stopped by this back press, and false
		// otherwise.
		if (mXlistView != null) {
			if (mXlistView.ismPullRefreshing()) {
				mXlistView.stopRefresh();
				return true;
			}
		}
		return false;
	}
}
