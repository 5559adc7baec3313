/*
 * Lists the signed-in user's orders requested with status "5" in a pull-to-refresh XListView,
 * fetched in pages of ten, and lets a row action in the adapter confirm receipt of an order.
 * Orders come from HttpMain.postMyOder into the shared m_Data list, which updateXlistUI passes to
 * m_Adapter and which onItemClick indexes. onResume, onRefresh and onHiddenChanged(false) clear
 * m_Data and reload from offset zero, while onLoadMore keeps it and asks for the next offset. The
 * adapter calls onBackActivity, which posts the receipt and then refreshes. Without a token, each
 * request is replaced by a jump to NoLoginActivity.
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
import com.pelratix.huairen.moden.OrderProducts;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OrdersDetailsActivity;
import com.pelratix.huairen.ui.adapter.OrderAllAdapter;
import com.pelratix.huairen.ui.adapter.PublicParentInterBack;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class OrderNoGoodsFragment extends TravelBaseFragment implements XListView.IXListViewListener, View.OnClickListener, PublicParentInterBack, AdapterView.OnItemClickListener {

	private XListView m_XlistView;

	private List<MyOrderBean> m_Data;
	private OrderAllAdapter m_Adapter;

	/**
	 * Page size getWeb compares each reply against; a reply of exactly this many orders is handled
	 * differently from a shorter one.
	 */
	private int m_NumLength = 10;

	/**
	 * Request parameters shared by getWeb and getWebReciverGoods; each clears the map before
	 * filling it, so only one request's keys are present at a time.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	/**
	 * Reused for every login redirect and cleared before each use, so no earlier extras carry
	 * over.
	 */
	private Bundle m_Bundle = new Bundle();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.orders_all, null);
		// initView must run before registerListener, which uses m_Adapter. initDate creates
		// m_Data, which onResume needs.
		initView();
		initDate();
		registerListener();
		return mMainView;
	}

	public void initView() {
		m_XlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		m_Adapter = new OrderAllAdapter(getActivity());
		m_XlistView.init(m_Adapter, this, this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initDate() {
		m_Data = new ArrayList<MyOrderBean>();
		m_Data.clear();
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

	protected void registerListener() {
		m_Adapter.setBackInterFace(this);
	}

	// 这才是fragment特有的,不为了作管理点击类实现的方法
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, this only stops a pull refresh already in progress; becoming visible again
		// always reloads from the first page through onRefresh.
		if (hidden) {
			if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
				m_XlistView.stopRefresh();
			}
		} else {
			onRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		m_Data.clear();
		getWeb();
	}

	public void getWeb() {
		// The dialog is shown before the token check, so each branch below calls hideDialog: both
		// callbacks and the no-token path.
		showDialog();
		m_MapParams.clear();
		initDebugDate();

		if (!Tools.isEmpty(HttpMain.getToken())) {
			m_MapParams.put("token", HttpMain.getToken());
			m_MapParams.put("status", "5");
			// The offset is the number of orders already held. It is 0 after onRefresh clears
			// m_Data, and 10 after one full page when onLoadMore keeps it.
			m_MapParams.put("iDisplayStart", m_Data.size() + "");
			HttpMain.postMyOder(m_MapParams, new ResponseListener<JSONObject, List<MyOrderBean> >() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// A network error leaves m_Data unchanged, still passes it to updateXlistUI,
					// and then shows the no-network toast.
					updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
					hideDialog();
					Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
				}

				@Override
				public void onResponse(Result<List<MyOrderBean>> response) {

					if (response != null) {
						if (response.getRet() == HttpMain.RECODE_SUC) {
							List<MyOrderBean> data = response.getData("orders", new TypeToken<List<MyOrderBean>>() {
							});
							if (data != null) {
								// Only a page of exactly m_NumLength orders passes true, false. A
								// short page, an empty page, a null list, another ret or a null
								// response passes false, true. A page larger than m_NumLength
								// matches no branch, so neither m_Data nor the list changes,
								// though the dialog is still hidden.
								if (data.size() < m_NumLength && data.size() != 0) {
									m_Data.addAll(data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, false, true);
								} else if (data.size() == m_NumLength) {
									m_Data.addAll(data);
									updateXlistUI(m_XlistView, m_Data, m_Adapter, true, false);
								} else if (data.size() == 0) {
									// 显示没有更多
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
			});
		} else {
			// Without a token, the login screen opens with BACK_HOME set and the host activity is
			// finished.
			hideDialog();
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(), NoLoginActivity.class, m_Bundle);
			getActivity().finish();
		}
	}

	public void getWebReciverGoods(String id) {
		// No dialog is shown here. On success the list reloads from offset 0 through onRefresh;
		// another ret or a null response does nothing.
		m_MapParams.clear();
		
		if(HttpMain.getToken()!=null&&!HttpMain.getToken().isEmpty()){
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
							onRefresh();
						}
					} 
				}

			});
		}else {
			// Unlike getWeb, this missing-token path opens the login screen but does not finish
			// the host activity.
			m_Bundle.clear();
			m_Bundle.putBoolean(MyGlobalManager.BACK_HOME, true);
			Tools.intentClass(getActivity(),  NoLoginActivity.class,  m_Bundle);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Positions are shifted by one, so position 1 opens m_Data.get(0). Position 0 or an
			// index past the end throws, the exception is caught, and nothing opens.
			MyOrderBean info = m_Data.get(position - 1);
			if (info != null) {
				Bundle bundle = new Bundle();
				bundle.putString("orderId", info.getId());
				Tools.intentClass(getActivity(), OrdersDetailsActivity.class, bundle);
			}
		} catch (Exception e) {

		}

	}

	// --------------------------上拉刷新下拉加载更多-------------------------------------------
	@Override
	public void onRefresh() {
		// Clearing first makes getWeb request offset 0 and rebuild the list from scratch.
		m_Data.clear();
		getWeb();
	}

	@Override
	public void onLoadMore() {
		// m_Data is kept, so the request starts after the orders already shown and the new page is
		// appended.
		getWeb();
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when a pull refresh was in progress and has just been stopped.
		boolean flag = false;
		if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
			m_XlistView.stopRefresh();
			flag = true;
		}
		return flag;
	}

	@Override
	public void onBackActivity(View v, final Object object) {
		// Reached from m_Adapter through the setBackInterFace call in registerListener. It posts
		// only for a MyOrderBean whose status, after Tools.getSubString with ".", equals the
		// adapter's m_StrOrderType_NoGoods and whose id is not empty. The id goes through the same
		// call before it is sent.
		if (object != null && object instanceof MyOrderBean) {
			MyOrderBean info = (MyOrderBean) object;
			if (!TextUtils.isEmpty(info.getOrderStatus()) && Tools.getSubString(info.getOrderStatus(),".").equals(m_Adapter.m_StrOrderType_NoGoods)) {
				if (!TextUtils.isEmpty(info.getId())) {
					getWebReciverGoods(Tools.getSubString(info.getId(), "."));
				}
			}
		}
	}

}
