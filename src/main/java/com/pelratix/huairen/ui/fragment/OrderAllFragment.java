/*
 * Shows the user's orders, requested with status "0", in a pull-to-refresh list that pages by the
 * number of rows already loaded, and lets rows trigger cancel or confirm-receipt requests.
 * onResume, onRefresh and onHiddenChanged(false) clear m_Data so the reload starts at offset zero,
 * while onLoadMore keeps the rows and asks for the next page; all of them go through getWeb, which
 * posts token, status and offset and passes the merged list to updateXlistUI. The adapter calls
 * back into onBackActivity, which picks cancel or receipt from the order status, and either
 * success reloads from scratch. m_MapParams and m_Bundle are shared by every request and cleared
 * before each use.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OrdersDetailsActivity;
import com.pelratix.huairen.ui.adapter.OrderAllAdapter;
import com.pelratix.huairen.ui.adapter.PublicParentInterBack;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * @文件描述 订单全部Fragment
 */
public class OrderAllFragment extends TravelBaseFragment implements XListView.IXListViewListener, PublicParentInterBack, AdapterView.OnItemClickListener {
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

	/**
	 * Order matters: initViews creates m_Adapter, which registerListener then uses, and initDate
	 * must create m_Data before any request reads its size.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.orders_all, null);
		initViews();
		initDate();
		registerListener();
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first makes getWeb send iDisplayStart "0", so coming back to the fragment
		// replaces the list instead of appending the first page again.
		m_Data.clear();
		getWeb();
	}

	/**
	 * @description 初始化控件
	 */
	@Override
	protected void initViews() {
		super.initViews();
		m_XlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		m_Adapter = new OrderAllAdapter(getActivity());
		// The same fragment is passed twice because it implements both IXListViewListener and
		// OnItemClickListener.
		m_XlistView.init(m_Adapter, this, this);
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

	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	protected void registerListener() {
		// Registers this fragment as the adapter's PublicParentInterBack, which is how the adapter
		// reaches onBackActivity.
		m_Adapter.setBackInterFace(this);
	}

	/**
	 * @description 判断Fragment是否隐藏
	 * @param hidden
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// A pull refresh still running when the tab is hidden is stopped; showing the tab
			// again reloads everything through onRefresh.
			if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
				m_XlistView.stopRefresh();
			}
		} else {
			onRefresh();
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
		// m_Data is kept, so the request offset equals the rows already shown and the new page is
		// appended after them.
		getWeb();
	}

	/**
	 * @description 网络获取数据
	 */
	public void getWeb() {
		showDialog();
		initDebugDate();
		m_MapParams.clear();
		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("status", "0");
			// The offset is the loaded row count: with 10 rows shown it sends "10", and after a
			// clear it sends "0".
			m_MapParams.put("iDisplayStart", m_Data.size() + "");
			HttpMain.postMyOder(m_MapParams, new ResponseListener<JSONObject, List<MyOrderBean>>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
					hideDialog();
				}

				@Override
				public void onResponse(Result<List<MyOrderBean>> response) {
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							List<MyOrderBean> l_data = response.getData("orders", new TypeToken<List<MyOrderBean>>() {
							});
							System.out.println("****************>我的订单" + l_data);
							if (l_data != null) {
								// A page of 1 to 9 rows is appended with flags false, true, and a
								// page of exactly m_NumLength rows with true, false, so only a
								// full page gives the first flag. Example: 10 loaded plus 4
								// returned leaves 14 rows and flags false, true.
								if (l_data.size() < m_NumLength && l_data.size() != 0) {
									m_Data.addAll(l_data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
								} else if (l_data.size() == m_NumLength) {
									m_Data.addAll(l_data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, true, false);
								} else if (l_data.size() == 0) {
									updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
								}
							} else {
								// A missing "orders" list is handled like an empty page.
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
			});
		} else {
			// Without a token the dialog is hidden, NoLoginActivity opens with BACK_HOME set to
			// true, and the host activity is finished.
			hideDialog();
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
			getActivity().finish();
		}
	}

	/**
	 * @descriptio(描述) 网络请求取消订单
	 */
	public void getWebCancleOrder(String id) {
		m_MapParams.clear();
		// Unlike getWeb, this checks the token for null and empty directly, shows no dialog, and
		// does not finish the host activity when the user is logged out.
		if (HttpMain.getToken() != null && !HttpMain.getToken().isEmpty()) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("orderId", id);
			HttpMain.postCancleDingdan(m_MapParams, new ResponseListener<JSONObject, String>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
				}

				@Override
				public void onResponse(Result<String> response) {
					// A null response or a failing ret code gives no feedback and leaves the list
					// unchanged.
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							Tools.showToast("取消成功", false);
							// Reloads from offset zero so the cancelled order is shown in its new
							// state.
							onRefresh();
						}
					}
				}
			});
		} else {
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
		}
	}

	/**
	 * @descriptio(描述) 网络请求确认收货
	 */
	public void getWebReciverGoods(String id) {
		m_MapParams.clear();
		if (HttpMain.getToken() != null && !HttpMain.getToken().isEmpty()) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("orderId", id);
			HttpMain.postOkGetShoping(m_MapParams, new ResponseListener<JSONObject, String>() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
				}

				@Override
				public void onResponse(Result<String> response) {
					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							Tools.showToast("收货成功", false);
							// Reloads from offset zero so the received order is shown in its new
							// state.
							onRefresh();
						}
					}
				}
			});
		} else {
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returning true consumes the back press while a pull refresh runs, so the first press
		// only stops the refresh.
		if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
			m_XlistView.stopRefresh();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @description 打开订单详情（列表首项为下拉头，故位置减一）
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// A tap on the header at position 0 gives index -1; the exception from get is caught
			// and nothing opens.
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
	 * @description 更新UI
	 */
	@Override
	public void onBackActivity(View v, Object object) {
		// Called by the adapter with a row's MyOrderBean; both status and id pass through
		// Tools.getSubString with "." before they are compared or sent.
		if (object != null) {
			if (object instanceof MyOrderBean) {
				MyOrderBean info = (MyOrderBean) object;
				if (!TextUtils.isEmpty(info.getOrderStatus())) {
					// A status equal to m_StrOrderType_NoPay cancels the order, one equal to
					// m_StrOrderType_NoGoods confirms receipt, and any other status does nothing.
					if (Tools.getSubString(info.getOrderStatus(), ".").equals(m_Adapter.m_StrOrderType_NoPay)) {
						// 取消订单
						if (!TextUtils.isEmpty(info.getId())) {
							getWebCancleOrder(Tools.getSubString(info.getId(), "."));
						}
					} else if (Tools.getSubString(info.getOrderStatus(), ".").equals(m_Adapter.m_StrOrderType_NoGoods)) {
						// 确认收货
						if (!TextUtils.isEmpty(info.getId())) {
							getWebReciverGoods(Tools.getSubString(info.getId(), "."));
						}
					}
				}
			}
		}
	}
}
