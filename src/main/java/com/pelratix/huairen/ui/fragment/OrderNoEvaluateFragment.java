/*
 * Lists orders returned by HttpMain.getNoEvaluate, reading the "unReviews" array of each response,
 * in a pull-to-refresh list. onResume, onRefresh and onHiddenChanged(false) clear m_Data and
 * reload from offset zero, while onLoadMore requests from the current row count. Each page is
 * merged by its size against m_NumLength before updateXlistUI. It uses Volley's separate success
 * and error listeners and passes no item click listener. Without a token it opens NoLoginActivity
 * and finishes the host activity.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.NoSayOrdersBean;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.adapter.OrnderNoEvaluaterAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @文件描述 待评价订单
 */
public class OrderNoEvaluateFragment extends TravelBaseFragment implements XListView.IXListViewListener {
	/**
	 * 上下拉刷新
	 */
	private XListView m_XlistView;
	/**
	 * 适配器
	 */
	private OrnderNoEvaluaterAdapter m_Adapter;
	/**
	 * 实体集合
	 */
	private List<NoSayOrdersBean> m_Data;
	/**
	 * 传递给Activity的Bundle
	 */
	private Bundle m_Bundle = new Bundle();
	/**
	 * 网络获取数据的Map集合
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	/**
	 * 从网络获取默认的长度
	 */
	private int m_NumLength = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.orders_all, null);
		initViews();
		initDate();
		return mMainView;
	}

	/**
	 * @description 初始化数据
	 */
	@Override
	protected void initDate() {
		m_Data = new ArrayList<NoSayOrdersBean>();
		m_Data.clear();
	}

	@Override
	protected void initDebugDate() {
		// Two sample rows are appended before the offset is read, so with the debug flag set a
		// refresh sends "2" instead of "0".
		if (MyDebugManager.IS_DEBUG_TEST) {
			m_Data.add(new NoSayOrdersBean("12", "http://www", "12", "1", "2"));
			m_Data.add(new NoSayOrdersBean("13", "http://www", "12", "1", "2"));
		}
	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	/**
	 * @description 初始化控件
	 */
	@Override
	protected void initViews() {
		m_XlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		m_Adapter = new OrnderNoEvaluaterAdapter(getActivity());
		// The null third argument means no row click handling is set up for this list.
		m_XlistView.init(m_Adapter, this, null);
	}

	/**
	 * @descriptio(描述) 初始化网络请求待评价数据
	 */
	public void getWebNoEvaluate() {
		// Debug rows are added before the token check and before m_Data.size() is read.
		initDebugDate();
		m_MapParams.clear();
		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			// The dialog is shown only once a token is found, so the no-token branch has no dialog
			// to hide.
			showDialog();
			// The offset is the loaded row count: with 10 rows shown, the next page starts at
			// "10".
			m_MapParams.put("iDisplayStart", m_Data.size() + "");
			HttpMain.getNoEvaluate(m_MapParams, new Response.Listener<Result<List<NoSayOrdersBean>>>() {

				@Override
				public void onResponse(Result<List<NoSayOrdersBean>> response) {
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							List<NoSayOrdersBean> l_data = response.getData("unReviews", new TypeToken<List<NoSayOrdersBean>>() {
							});
							if (l_data != null) {
								// 1 to 9 rows are appended with false, true, and exactly
								// m_NumLength rows with true, false; 10 loaded plus 6 returned
								// leaves 16 rows and false, true.
								if (l_data.size() < m_NumLength && l_data.size() != 0) {
									m_Data.addAll(l_data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
								} else if (l_data.size() == m_NumLength) {
									m_Data.addAll(l_data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, true, false);
								} else if (l_data.size() == 0) {
									// An empty page adds nothing but still updates the list with
									// false, true.
									updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
								}
							} else {
								updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
							}
						} else {
							updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
						}
					} else {
						updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
					}
					// The dialog is hidden on every response path, including a null response and a
					// failing ret code.
					hideDialog();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// The error callback is the second listener passed to getNoEvaluate; it hides
					// the dialog and keeps the current rows.
					hideDialog();
					updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
				}
			});
		} else {
			// BACK_HOME is set to true before NoLoginActivity opens, and the host activity is then
			// finished.
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
			getActivity().finish();
		}
	}

	/**
	 * @description 在页面可见的时候加载数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Clearing first makes the request start at offset zero, so resuming replaces the list.
		m_Data.clear();
		getWebNoEvaluate();
		System.out.println(OrderNoEvaluateFragment.class + "刷新成功");
	}

	/**
	 * @description 页面刷新
	 * @param hidden
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
				m_XlistView.stopRefresh();
			}
		} else {
			// Showing the tab reloads from scratch; hiding it only stops a pull refresh that is
			// still running.
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * @description 数据刷新方法
	 */
	@Override
	public void onRefresh() {
		m_Data.clear();
		getWebNoEvaluate();
	}

	/**
	 * @description 数据加载方法
	 */
	@Override
	public void onLoadMore() {
		getWebNoEvaluate();
	}

	@Override
	public boolean onBackPressed() {
		// While a pull refresh runs, back only stops it and returns true, so the host does not
		// handle the press.
		if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
			m_XlistView.stopRefresh();
			return true;
		} else {
			return false;
		}
	}

}
