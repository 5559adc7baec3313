/*
 * Shows a paged list of sellers requested with type code "1001" and opens a hotel detail screen
 * for a tapped row. onRefresh and onLoadMore set isRefresh and call getWeb, which sends a start
 * offset of either 0 or the number of rows already held. Its callback appends the page to
 * mDataScenic and redraws through updateXlistUI, using mCount as the full-page size. When the
 * fragment is shown again, the stored lon/lat pair from entries 4 and 5 of Api.getCityMessage is
 * checked and a refresh runs if either value changed.
 */
package com.pelratix.huairen.ui.fragment;

import android.content.DialogInterface;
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
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.ui.activity.HotelDetailsActivity;
import com.pelratix.huairen.ui.adapter.ComAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class OnLineHetolFragment extends TravelBaseFragment implements XListView.IXListViewListener,DialogInterface.OnClickListener,AdapterView.OnItemClickListener{
	private LinearLayout rl_title_all,ll_shaixuan;
	private View view;
	private XListView xListView;
	private ComAdapter mScenicAdapter;
	/**
	 * Rows received so far. It is created in initDate, and its size becomes the next load-more
	 * offset.
	 */
	private List<ComBaseModen> mDataScenic ;
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	/**
	 * Sent as the typeCode parameter of every seller request.
	 */
	private String mStr_Type ="1001" ;
	private String mStr_TypeDetail ="1002" ;
	/**
	 * Page size: a page of exactly this many rows is treated as full, and any smaller non-empty
	 * page is treated as the last one.
	 */
	private int mCount=10;
	private String lon = "", lat = "";
	/**
	 * Records which action started the next request; getWeb freezes it in a final local before the
	 * asynchronous call.
	 */
	private boolean isRefresh = false;
	/**
	 * Class.toString yields the class name prefixed with "class ", and this is used as the prefix
	 * for the console message in onItemClick.
	 */
	private String TAG=OnLineHetolFragment.class.toString();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_scene_area, null);
		initView();
		initDate();
		lon = Api.getCityMessage().get(4);
		lat = Api.getCityMessage().get(5);
		return view;
	}
	
	public void initView() {
		rl_title_all=(LinearLayout) view.findViewById(R.id.rl_title_all);
		rl_title_all.setVisibility(View.GONE);
		ll_shaixuan=(LinearLayout) view.findViewById(R.id.ll_shaixuan);
		ll_shaixuan.setVisibility(View.GONE);
        xListView=(XListView) view.findViewById(R.id.home_cate_xlist);
        mScenicAdapter=new ComAdapter(getActivity());
        xListView.init(mScenicAdapter,this,this);
	}
	@Override
	protected void initDate() {
		mDataScenic=new ArrayList<ComBaseModen>();
        getWeb();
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
		// Calls getWeb without changing isRefresh, so the request repeats whichever mode was set
		// last.
		getWeb();
		
	}
	@Override
	protected void initDebugDate() {
		
	}
	
	
	@Override
	public void onLoadMore() {
		isRefresh = false;
		getWeb();		
	}
	@Override
	public void onRefresh() {
		isRefresh = true;
		getWeb();
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// On reshow, a reload happens when either coordinate differs. The new pair is
			// stored after the request is sent.
			if (!Api.getCityMessage().get(4).equals(lon) || !Api.getCityMessage().get(5).equals(lat)) {
				onRefresh();
				lon = Api.getCityMessage().get(4);
				lat = Api.getCityMessage().get(5);
			}
		} else {
			if (xListView != null) {
				if (xListView.ismPullRefreshing()) {
					xListView.stopRefresh();
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Data rows start at position 1, so position n maps to index n-1; taps on position 0 or
		// past the end of the list do nothing.
		if ((position >= 1) && (position <= mDataScenic.size())) {
			// Any exception while building the extras or starting the activity is caught, and a
			// message is printed to standard output instead of being propagated.
			try {
				if (mDataScenic.get(position-1)!=null) {
					Bundle bundle=new Bundle();
					// The detail screen receives the seller id under the key "partyId".
					bundle.putString("partyId", mDataScenic.get(position-1).getId());
					Tools.intentClass(getActivity(), HotelDetailsActivity.class, bundle);
				}
			} catch (Exception e) {
				new Throwable("Invalid index 1, size is 0");
				System.out.print(TAG+"Invalid index > size");
			}
		}
	}
	public void getWeb() {
		showDialog();
		mKeyValues.clear();
		// With 30 rows held, a load-more request sends "30"; a refresh overrides this with "0"
		// just below.
		mKeyValues.put("iDisplayStart", mDataScenic.size()+"");
		if (isRefresh ) {
			mKeyValues.put("iDisplayStart", "0");
		}
		mKeyValues.put("typeCode", mStr_Type);
		final boolean refresh = isRefresh;
		Api.getSellerList( mKeyValues, new Response.Listener<Result<List<ComBaseModen>>>() {
			@Override
			public void onResponse(Result<List<ComBaseModen>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						// The list is cleared before the data is checked, so a successful refresh
						// that carries no "seller" data leaves the list empty.
						if(refresh){mDataScenic.clear();}
						List<ComBaseModen> mData = response.getData("seller", new TypeToken<List<ComBaseModen>>() {});
						if (mData != null) {
							if (mData.size() < mCount && mData.size()!=0) {
								mDataScenic.addAll(mData);
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
							} else if (mData.size() == mCount) {
								mDataScenic.addAll(mData);
								// Only a full page of mCount rows passes true,false to
								// updateXlistUI; every other outcome, including errors, passes
								// false,true.
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, true, false);
							} else if (mData.size() == 0) {
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
							}
						} else {
							// In debug test mode the server message is shown as a toast when the
							// response has no seller data.
							if (MyDebugManager.IS_DEBUG_TEST) {Tools.showToast(response.getMsg(), true);}
							updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
						}
					} else {
						updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
					}
				} else {
					updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				}
				// The loading dialog opened by getWeb is closed on every path through both
				// callbacks.
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				hideDialog();
			}
		});
	}
	@Override
	public boolean onBackPressed() {
		// The back press is consumed only when it stops an ongoing pull refresh.
		if (xListView != null) {
			if (xListView.ismPullRefreshing()) {
				xListView.stopRefresh();
				return true;
			}
		}
		return false;
	}
}
