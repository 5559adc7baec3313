/*
 * Shows a paged list of products requested with type code "food" and opens a detail screen for a
 * tapped row. The list view drives paging through onRefresh and onLoadMore, which set isRefresh
 * and then call getWeb. getWeb asks for rows starting at the current list size, or at 0 on
 * refresh, and its callback adds the page to mDataFood and redraws through updateXlistUI. The
 * lon/lat pair taken from entries 4 and 5 of Api.getCityMessage is kept so that showing the
 * fragment again with a different pair triggers a refresh.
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
import com.pelratix.huairen.ui.activity.FoodDetailsActivity;
import com.pelratix.huairen.ui.adapter.FoodAdapter;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class OnLineFoodFragment extends TravelBaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	FoodAdapter  mFoodAdapter;
	private View view;
	private LinearLayout rl_title_all,ll_shaixuan;
	private XListView mXlistView;
	/**
	 * Rows received so far. It is created in initDate, so onItemClick and getWeb depend on
	 * onCreateView having run first, and its size is the start offset of the next load-more
	 * request.
	 */
	private ArrayList<FoodBean> mDataFood;
	
	private Map<String, String> mKeyValues = new HashMap<String,  String>();
	int page=1;
	private String lon = "", lat = "";
	/**
	 * Set by onRefresh or onLoadMore just before getWeb runs; getWeb copies it into a final local
	 * so each callback acts on the mode of its own request.
	 */
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_scene_area, null);
		initView();
		initDate();
		// The pair is stored after the first request is sent and serves only as the baseline that
		// onHiddenChanged compares against.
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
		mFoodAdapter=new FoodAdapter(getActivity());
		mXlistView.init(mFoodAdapter,this,this);
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	protected boolean hasCache() {
		return false;
	}

	@Override
	protected void refrshDate() {
		
	}

	@Override
	protected void loadMoreDate() {
		
	}

	@Override
	protected void initDate() {
		mDataFood=new ArrayList<FoodBean>();
		getWeb();
		
	}

	@Override
	protected void initDebugDate() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Data rows start at position 1, so position n maps to list index n-1; position 0,
		// positions past the end of the list and null entries are ignored.
		if ((position >= 1) && (position <= mDataFood.size())) {
			if (mDataFood.get(position-1)!=null) {
				Bundle bundle=new Bundle();
				bundle.putString("product_id", mDataFood.get(position-1).getId());
				bundle.putString("review_score", mDataFood.get(position-1).getReviewScore());
				Tools.intentClass(getActivity(), FoodDetailsActivity.class, bundle);
			}
			
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// On reshow, a reload happens when either coordinate differs. The new pair is stored
		// after the request is sent.
		if (!hidden) {
			if (!Api.getCityMessage().get(4).equals(lon) || !Api.getCityMessage().get(5).equals(lat)) {
				onRefresh();
				lon = Api.getCityMessage().get(4);
				lat = Api.getCityMessage().get(5);
			}
		} else {
			// When the fragment is hidden, a pull refresh that is still running is stopped.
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
	private void getWeb() {
		showDialog();
		mKeyValues.clear();
		mKeyValues.put("typeCode", "food");
		// The offset equals the number of rows already held, so with 20 rows a load-more request
		// sends "20"; a refresh replaces it with "0".
		mKeyValues.put("iDisplayStart", mDataFood.size()+"");
		if (isRefresh ) {
			mKeyValues.put("iDisplayStart", "0");
		}
		final boolean refresh = isRefresh;
		Api.fengWeiFood(mKeyValues, new Response.Listener<Result<List<FoodBean>>>() {
			@Override
			public void onResponse(Result<List<FoodBean>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						// The list is cleared only after a successful response, so a refresh that
						// fails or errors keeps the old rows on screen.
						if(refresh){mDataFood.clear();}
						List<FoodBean> mData = response.getData("products", new TypeToken<List<FoodBean>>() {});
						// A null page is treated as empty and takes the size-0 branch.
						if (mData == null) {mData = new ArrayList<FoodBean>();}
						if (mData.size() < 10 && mData.size() != 0) {
							mDataFood.addAll(mData);
							updateXlistUI(mXlistView, mDataFood, mFoodAdapter, false, true);
						} else if (mData.size() == 10) {
							mDataFood.addAll(mData);
							updateXlistUI(mXlistView, mDataFood, mFoodAdapter, true, false);
						} else if (mData.size() == 0) {
							updateXlistUI(mXlistView, mDataFood, mFoodAdapter, false, true);
						}
					} else {
						updateXlistUI(mXlistView, mDataFood, mFoodAdapter, false, true);
					}
				} else {
					updateXlistUI(mXlistView, mDataFood, mFoodAdapter, false, true);
				}
				// The dialog shown at the start of getWeb is hidden on every path through both
				// callbacks.
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				updateXlistUI(mXlistView, mDataFood, mFoodAdapter, false, true);
				hideDialog();
			}
		});
	}
	@Override
	public boolean onBackPressed() {
		// Returns true to consume the back press only when it has just stopped a running pull
		// refresh; otherwise it returns false.
		if (mXlistView != null) {
			if (mXlistView.ismPullRefreshing()) {
				mXlistView.stopRefresh();
				return true;
			}
		}
		return false;
	}
}
