/*
 * Lists orders requested with status "3", using the same layout and adapter as the all-orders
 * list, and opens OrdersDetailsActivity when a row is tapped. onResume, onRefresh and
 * onHiddenChanged(false) clear m_Data and reload from offset zero, while onLoadMore keeps the rows
 * and requests from the current count. getWeb adds a sample row when MyDebugManager.IS_DEBUG_TEST
 * is set, posts token, status and offset, and merges each page by its size against m_NumLength.
 * Without a token it opens NoLoginActivity and finishes the host activity.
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
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OrdersDetailsActivity;
import com.pelratix.huairen.ui.adapter.OrderAllAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * @文件描述 订单未消费
 */
public class OrderNoConsumeFragment extends TravelBaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
	/**
	 * 上下拉刷新
	 */
	private XListView m_XlistView;
	/**
	 * 网络获取数据的Map集合
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	/**
	 * 实体集合
	 */
	private List<MyOrderBean> m_Data;
	/**
	 * 适配器
	 */
	private OrderAllAdapter m_Adapter;
	/**
	 * 传递给Activity的Bundle
	 */
	private Bundle m_Bundle = new Bundle();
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
	 * @description 初始化控件
	 */
	@Override
	protected void initViews() {
		m_XlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		m_Adapter = new OrderAllAdapter(getActivity());
		// The same fragment is passed twice because it implements both IXListViewListener and
		// OnItemClickListener.
		m_XlistView.init(m_Adapter, this, this);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * @description 初始化数据
	 */
	@Override
	protected void initDate() {
		m_Data = new ArrayList<MyOrderBean>();
	}

	@Override
	protected void initDebugDate() {
		// One sample order with two sample products is appended only when the debug flag is set.
		if (MyDebugManager.IS_DEBUG_TEST) {
			List<OrderProducts> datas = new ArrayList<OrderProducts>();

			datas.add(new OrderProducts("http://www", "ceshi1", "2", "23"));
			datas.add(new OrderProducts("http://www", "ceshi1", "2", "23"));

			m_Data.add(new MyOrderBean("12", "ceshi", "12", "1", datas, "2", "2015:13:"));

		}
	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	/**
	 * @description 网络获取数据
	 */
	public void getWeb() {
		// This runs before m_Data.size() is read, so a debug row counts toward the offset: after a
		// refresh it sends "1" instead of "0".
		initDebugDate();
		showDialog();
		m_MapParams.clear();
		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("status", "3");
			// The offset is the loaded row count, so load-more continues after the rows already
			// shown.
			m_MapParams.put("iDisplayStart", m_Data.size() + "");
			HttpMain.postMyOder(m_MapParams, new ResponseListener<JSONObject, List<MyOrderBean>>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// On a network failure the dialog is hidden, the list keeps its rows with
					// flags false, true, and a toast is shown.
					hideDialog();
					updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
					Tools.showToast("亲，你的网络有点不顺畅哦~", false);
				}

				@Override
				public void onResponse(Result<List<MyOrderBean>> response) {
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							List<MyOrderBean> l_data = response.getData("orders", new TypeToken<List<MyOrderBean>>() {
							});
							if (l_data != null) {
								// A page of 1 to 9 rows is appended with false, true, and a full
								// page of m_NumLength rows with true, false; for example, 3 rows
								// returned after 10 loaded gives 13 rows and false, true.
								if (l_data.size() < m_NumLength && l_data.size() != 0) {
									m_Data.addAll(l_data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
								} else if (l_data.size() == m_NumLength) {
									m_Data.addAll(l_data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, true, false);
								} else if (l_data.size() == 0) {
									// An empty page adds nothing but still refreshes the list
									// state.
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
					// The dialog is hidden on every response path, whatever the ret code.
					hideDialog();
				}
			});
		} else {
			// Without a token, NoLoginActivity opens with BACK_HOME set to true and the host
			// activity is finished.
			hideDialog();
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
			getActivity().finish();
		}

	}

	/***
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
			onRefresh();
		}
	}

	/**
	 * @description 在页面可见的时候加载数据
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Clearing first makes the reload start at offset zero instead of appending a copy of the
		// first page.
		m_Data.clear();
		getWeb();
	}

	/**
	 * @description 打开订单详情（列表首项为下拉头，故位置减一）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position 0 is the header and gives index -1; the exception is caught and the tap is
			// ignored.
			MyOrderBean info = m_Data.get(position - 1);
			if (info != null) {
				Bundle bundle = new Bundle();
				bundle.putString("orderId", info.getId());
				Tools.intentClass(getActivity(), OrdersDetailsActivity.class, bundle);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * @description 数据刷新方法
	 */
	@Override
	public void onRefresh() {
		m_Data.clear();
		getWeb();
	}

	/**
	 * @description 数据加载方法
	 */
	@Override
	public void onLoadMore() {
		getWeb();
	}

	@Override
	public boolean onBackPressed() {
		// While a pull refresh runs, back only stops it and reports the press as handled.
		if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
			m_XlistView.stopRefresh();
			return true;
		} else {
			return false;
		}
	}

}
