/*
 * Shows a paged, pull-to-refresh list of the user's orders requested with status "4", and opens an
 * order's details when a row is tapped. onCreateView builds the list, then initDate creates m_Data
 * and calls getWeb; refresh, load-more and becoming visible again all go through getWeb too.
 * getWeb posts the token, status and current size of m_Data as the start offset, appends each
 * returned page to m_Data and passes it to updateXlistUI. Without a token it opens NoLoginActivity
 * instead of requesting.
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

public class OrderRefulseFragment extends TravelBaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView m_XlistView;
	private OrderAllAdapter m_Adapter;
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	private List<MyOrderBean> m_Data;
	private Bundle m_Bundle = new Bundle();
	/**
	 * Page size compared against each response; only a page of exactly this many orders takes the
	 * branch that passes true as the first flag.
	 */
	private int m_NumLength = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.orders_all, null);
		initViews();
		initDate();
		return mMainView;
	}

	@Override
	protected void initViews() {
		m_XlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		m_Adapter = new OrderAllAdapter(getActivity());
		m_XlistView.init(m_Adapter, this, this);
	}

	@Override
	protected void initDate() {
		// m_Data must exist before getWeb runs, since getWeb reads its size and the callback
		// appends to it.
		m_Data = new ArrayList<MyOrderBean>();
		m_Data.clear();
		getWeb();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initDebugDate() {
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

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding stops a pull refresh in progress; showing the fragment again reloads from offset
		// 0 through onRefresh.
		if (hidden) {
			if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
				m_XlistView.stopRefresh();
			}
		} else {
			onRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Rows map to m_Data with an offset of one; an out-of-range index or any other
			// exception is swallowed, so such a click does nothing.
			MyOrderBean info = m_Data.get(position - 1);
			if (info != null) {
				Bundle bundle = new Bundle();
				bundle.putString("orderId", info.getId());
				Tools.intentClass(getActivity(), OrdersDetailsActivity.class, bundle);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onRefresh() {
		// Clearing first makes getWeb send iDisplayStart 0, so the list is rebuilt from the first
		// page.
		m_Data.clear();
		getWeb();
	}

	@Override
	public void onLoadMore() {
		getWeb();
	}

	public void getWeb() {
		showDialog();
		m_MapParams.clear();
		// In debug mode a sample order is added on every request, before the offset is read, so it
		// counts toward iDisplayStart.
		initDebugDate();
		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("status", "4");
			// Offset equals the number of orders already held: with 10 loaded, onLoadMore asks
			// from "10".
			m_MapParams.put("iDisplayStart", m_Data.size() + "");
			HttpMain.postMyOder(m_MapParams, new ResponseListener<JSONObject, List<MyOrderBean>>() {

				@Override
				public void onResponse(Result<List<MyOrderBean>> response) {
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							List<MyOrderBean> data = response
									.getData("orders", new TypeToken<List<MyOrderBean>>() {
									});
							if (data != null) {
								// A page of 1 to 9 orders is appended and passed with flags false,
								// true. A page longer than 10 matches no branch, so nothing is
								// appended or redrawn, though the dialog is still hidden.
								if (data.size() < m_NumLength && data.size() != 0) {
									m_Data.addAll(data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
								} else if (data.size() == m_NumLength) {
									m_Data.addAll(data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, true, false);
								} else if (data.size() == 0) {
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
					hideDialog();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
					hideDialog();
					if (getActivity() != null) {
						// Only toasts while attached, since getActivity returns null once the
						// fragment is detached.
						Tools.showToast(getActivity().getString(R.string.net_no_wifi), false);
					}

				}
			});
		} else {
			hideDialog();
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
		}

	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed only to stop an active pull refresh; returning false lets the host
		// handle it.
		if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
			m_XlistView.stopRefresh();
			return true;
		}
		return false;
	}
}
