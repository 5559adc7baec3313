/*
 * Loads order pages into mDataScenic and shows them on an XListView through an OrderAdapter.
 * initDate only creates the list; the first fetch comes from onResume, which empties the list and
 * calls getWeb again each time the fragment resumes. Pull refresh and load-more reuse getWeb, with
 * isRefresh choosing offset 0 or the current row count. A successful reply replaces or extends the
 * list before updateXlistUI runs, while network errors stop the list's refresh and load-more
 * directly.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.adapter.OrderAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * Lists the user's orders (status 0) in pages of 10; a token is required, otherwise
 * NoLoginActivity is opened and the orders screen closes behind it.
 */
public class OrdersAllFragment extends TravelBaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	/**
	 * Holds every order loaded since the last clear; its size is the offset of the next load-more
	 * request.
	 */
	private List<MyOrderBean> mDataScenic;
	private XListView mXlistView;
	private OrderAdapter mAdapter;
	private Map<String, String> keyValues = new HashMap<String, String>();
	/**
	 * Set by onRefresh and onLoadMore; read only by getWeb to pick the offset and whether a reply
	 * replaces the list.
	 */
	private boolean isRefresh = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.orders_all, null);
		initViews();
		// No request starts here; the list stays empty until onResume calls getWeb.
		initDate();
		register();
		 OrderAdapter adapter=new OrderAdapter(getActivity());
         adapter.setSuc(new OrderAdapter.CancleSuccess() {
			
			@Override
			public void success(int ret) {
				// A value of 1 clears the rows and fetches again from offset 0; any other value
				// only prints.
				if(ret==1){	
					mDataScenic.clear();
					getWeb();
				}
				System.out.println("刷新成功");
			}
		});
		return mMainView;

	}
	@Override
	public void onResume() {
		super.onResume();
		// Clearing first makes getWeb send offset 0 even when isRefresh is false. For example,
		// after 30 orders were loaded, resuming sends iDisplayStart "0".
		mDataScenic.clear();
		getWeb();
		System.out.println("刷新成功");

	}

	@Override
	protected void initViews() {
		super.initViews();
		mXlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		mAdapter = new OrderAdapter(getActivity());
		mXlistView.init(mAdapter, this, this);
	}

	@Override
	protected void initDate() {
		mDataScenic = new ArrayList<MyOrderBean>();
		if (MyDebugManager.IS_DEBUG_TEST) {
			initDebugDate();
		}
	}

	public void register() {
	    
	}

	@Override
	protected void initDebugDate() {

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
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onRefresh() {
		isRefresh=true;
		getWeb();
	}

	@Override
	public void onLoadMore() {
		isRefresh=false;
		getWeb();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	
	public void getWeb(){
		showDialog();
		
		keyValues.clear();
		// A request is made only when a token is present; the else branch handles the signed-out
		// case.
		if(!Tools.isEmpty(Api.getToken())){
			keyValues.put("token", Api.getToken());
			keyValues.put("status", 0 + "");
			keyValues.put("iDisplayStart", mDataScenic.size() + "");
			
			if(isRefresh){
				keyValues.put("iDisplayStart", "0");
			}
			// Captured so that a later onRefresh or onLoadMore cannot change how this reply is
			// applied.
			final boolean refresh = isRefresh;
			Api.postMyOder(keyValues, new ResponseListener<JSONObject,List<MyOrderBean>>() {

						// On a network error the dialog is hidden and the list's refresh or
						// load-more is stopped.
						public void onErrorResponse(VolleyError error) {
							// Unlike the reply path, errors bypass updateXlistUI and just stop
							// both list indicators, leaving the loaded rows unchanged.
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
							hideDialog();
						}
	
						public void onResponse(Result<List<MyOrderBean>> response) {
							if(response!=null){
								if(response.getRet()==Api.RECODE_SUC){
									if(refresh){
										mDataScenic.clear();
									}
									List<MyOrderBean> data = response.getData("orders", new TypeToken<List<MyOrderBean>>() {});
									System.out.println("****************>我的订单"+data);
									if(data!=null){
										// With 10 orders held, a reply of 3 gives 13 rows and
										// flags (false, true), and a reply of 10 gives 20 rows and
										// (true, false). A reply over 10 matches no branch and
										// adds nothing.
										if (data.size()<10 && data.size()!=0) {
											mDataScenic.addAll(data);
											updateXlistUI(mXlistView, mDataScenic, mAdapter, false, true);
										}else if(data.size()==10){
											mDataScenic.addAll(data);
											updateXlistUI(mXlistView, mDataScenic, mAdapter, true, false);
										}else if (data.size()==0) {
											updateXlistUI(mXlistView, mDataScenic, mAdapter, false, true);
										}
									}else{
										updateXlistUI(mXlistView, mDataScenic, mAdapter, false, true);
									}
									
								}else{
									// A non-success code shows no message, whatever the debug
									// flag.
									updateXlistUI(mXlistView, mDataScenic, mAdapter, false, true);
								}
							}else{
								updateXlistUI(mXlistView, mDataScenic, mAdapter, false, true);
							}
							hideDialog();
						}
					});
		}else{
			// The dialog is hidden here because no request was sent. The host activity is then
			// finished, so nothing after a token-less getWeb should expect this screen to remain.
			hideDialog();
			Tools.intentClass(getActivity(), NoLoginActivity.class, null);
			getActivity().finish();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only hiding is handled: an active pull refresh is stopped, and showing the fragment
		// triggers no reload.
		if(hidden){// 当隐藏时,停止下拉刷新
			if (mXlistView != null)
				if (mXlistView.ismPullRefreshing()) {
					mXlistView.stopRefresh();
				}
		}
	}
	@Override
	public boolean onBackPressed() {
		// Returns true only when it cancelled a pull refresh, so other back presses pass through.
		if (mXlistView != null)
			if (mXlistView.ismPullRefreshing()) {
				mXlistView.stopRefresh();
				return true;
			}
		return false;
	}
}
