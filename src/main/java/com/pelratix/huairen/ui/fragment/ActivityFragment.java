/*
 * Shows a paged list of PlayKongTongBean items requested with code "ACTIVITY", loading more on
 * scroll-up and reloading on pull-down. onCreateView builds the list and adapter, creates the
 * empty m_Data and sends the first request, then records two city-message entries. getWeb is the
 * one request path: onRefresh and onLoadMore set m_IsRefresh and call it, and its callback appends
 * to m_Data, pushes it to the adapter and calls updateXlistUI. When the fragment is shown again it
 * refreshes if the recorded city entries changed, and tapping a row opens ActivityDetailsActivity.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.activity.ActivityDetailsActivity;
import com.pelratix.huairen.ui.adapter.ActivityAdapter;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class ActivityFragment extends TravelBaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	// 创建adapter
	private ActivityAdapter m_Adapter;
	// 存放列表数据的集合
	private List<PlayKongTongBean> m_Data;
	/**
	 * Page size: a reply of exactly this many items counts as a full page, and fewer counts as the
	 * last page.
	 */
	private int m_NumGetLength = 10;
	// 找到xlistView
	private XListView m_XlistView;
	/**
	 * Fifth and sixth entries of HttpMain.getCityMessage() as last seen, compared in
	 * onHiddenChanged to detect a change.
	 */
	private String m_Lon = "";
	private String m_Lat = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.huodong_faxian, container, false);
		// initViews must run before initDate, because initDate starts getWeb and its callback uses
		// m_XlistView and m_Adapter.
		initViews();
		initDate();
		reiGsterListener();
		// Recorded after the first request is sent, so a later onHiddenChanged refreshes only if
		// these entries change afterwards.
		m_Lon = HttpMain.getCityMessage().get(4);
		m_Lat = HttpMain.getCityMessage().get(5);
		return mMainView;
	}

	@Override
	protected void initViews() {
		super.initViews();
		m_XlistView = (XListView) mMainView.findViewById(R.id.home_huodong_xlist);
		m_Adapter = new ActivityAdapter(getActivity());
		// reiGsterListener repeats this same init call with the same arguments.
		m_XlistView.init(m_Adapter, this, this);
	}

	void reiGsterListener() {
		// 给listview设置数据源,以及添加上拉加载更多和下拉刷新的监听
		m_XlistView.init(m_Adapter, this, this);
	}

	@Override
	protected boolean hasCache() {
		return false;

	}

	@Override
	protected void initDate() {
		m_Data = new ArrayList<PlayKongTongBean>();
		getWeb();
	}

	@Override
	protected void initDebugDate() {

	}

	@Override
	public void onClick(View v) {

	}

	private Map<String, String> m_MapParams = new HashMap<String, String>();
	private boolean m_IsRefresh = false;

	/**
	 * Shows the dialog, rebuilds the parameter map and sends one request, and hideDialog runs in
	 * both callbacks. The offset is the current item count, so 20 loaded items send start "20",
	 * while a refresh always sends "0".
	 */
	public void getWeb() {
		showDialog();
		m_MapParams.clear();
		m_MapParams.put("code", "ACTIVITY");
		m_MapParams.put("start", "" + m_Data.size());
		if (m_IsRefresh) {
			m_MapParams.put("start", "" + 0);
		}
		HttpMain.playKongTong(m_MapParams,
				new Response.Listener<Result<List<PlayKongTongBean>>>() {

					@Override
					public void onResponse(Result<List<PlayKongTongBean>> response) {
						if (response != null) {
							if (response.getRet() == HttpMain.RECODE_SUC) {
								// On refresh the old rows are dropped again here, only after a
								// successful reply; onRefresh has already cleared them before the
								// request.
								if (m_IsRefresh)
									m_Data.clear();
								List<PlayKongTongBean> data = response
										.getData("list",
												new TypeToken<List<PlayKongTongBean>>() {
												});
								if (data != null) {
									// 判断什么时候显示加载更多控件
									if (data.size() < m_NumGetLength&& data.size() != 0) {
										m_Data.addAll(data);
										m_Adapter.setItemsAndUpdate(m_Data);
										updateXlistUI(m_XlistView, m_Data, m_Adapter,false, true);
									} else if (data.size() == m_NumGetLength) {
										m_Data.addAll(data);
										m_Adapter.setItemsAndUpdate(m_Data);
										updateXlistUI(m_XlistView, m_Data,m_Adapter, true, false);
									} else if (data.size() == 0) {
										updateXlistUI(m_XlistView, m_Data,m_Adapter, false, true);
									}
								}else {
									updateXlistUI(m_XlistView, m_Data,m_Adapter, false, true);
								}
							}else {
								updateXlistUI(m_XlistView, m_Data,m_Adapter, false, true);
							}
						}else {
							updateXlistUI(m_XlistView, m_Data,m_Adapter, false, true);
						}
						hideDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Tools.showToast(Tools.getString(R.string.net_no_wifi),false);
						updateXlistUI(m_XlistView, m_Data,m_Adapter, false, true);
						hideDialog();
					}
				});
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private mChildFragmentManager to null on this instance
			// by reflection. If the field is not found or cannot be written, the exception is
			// rethrown as a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onRefresh() {
		m_IsRefresh = true;
		m_Data.clear();
		getWeb();
	}

	@Override
	public void onLoadMore() {
		m_IsRefresh = false;
		getWeb();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Position is shifted down by one before indexing m_Data. Position 0 gives index -1,
			// and that or any other exception is silently swallowed, so nothing opens.
			PlayKongTongBean info = m_Data.get(position - 1);
			if (info != null) {
				Bundle bundle = new Bundle();
				bundle.putString(MyGlobalManager.JUST_KEY_HTML,info.getHtmlUrl());
				bundle.putString(MyGlobalManager.JUST_KEY_PICTURE,info.getPhotoUrl());
				Tools.intentClass(getActivity(),ActivityDetailsActivity.class, bundle);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// equals is called on the current entries, so the fifth and sixth city-message entries
		// must be non-null here.
		if (!hidden) {
			// Refreshes when either stored value differs from the current city message, then
			// stores the current values.
			if (!HttpMain.getCityMessage().get(4).equals(m_Lon)
					|| !HttpMain.getCityMessage().get(5).equals(
							m_Lat)) {
				onRefresh();
				m_Lon = HttpMain.getCityMessage().get(4);
				m_Lat = HttpMain.getCityMessage().get(5);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean isReturn = false;
		// Returns true only when it stopped a pull refresh in progress; otherwise it returns false
		// and leaves the list untouched.
		if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
			m_XlistView.stopRefresh();
			isReturn = true;
		}
		return isReturn;
	}

}
