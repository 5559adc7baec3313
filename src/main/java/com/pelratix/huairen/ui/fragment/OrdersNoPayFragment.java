/*
 * Loads the signed-in user's orders of one status into an XListView, ten per page, with the offset
 * set to how many orders are already held. onCreateView calls the hooks layoutId, newAdapter and
 * watchCancel, which subclasses override together with status to show other order states. Each
 * onResume, and each cancel that reports ret 1, clears the list and fetches from offset 0.
 * Pull-down refresh refetches the first page and pull-up appends the next one; without a token the
 * user is sent to NoLoginActivity and the host activity finishes.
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
import com.pelratix.huairen.ui.adapter.BaseResultAdapter;
import com.pelratix.huairen.ui.adapter.OnLineNoPayAdpter;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * 待付款订单(status 1), 每页10条; 待消费订单(OrdersNoConsumeFragment)换用其布局、适配器与状态
 */
public class OrdersNoPayFragment extends TravelBaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView mXlistView;
	private BaseResultAdapter<MyOrderBean> mAdapter;

	private List<MyOrderBean> mDataScenic;
	private Map<String, String> keyValues = new HashMap<String, String>();
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(layoutId(), null);
		// initView needs the inflated layout; initDate creates mDataScenic, which onResume and
		// getWeb rely on.
		initView();
		initDate();
		watchCancel();
		return mMainView;
	}

	protected int layoutId() {
		return R.layout.orders_nopay;
	}

	protected BaseResultAdapter<MyOrderBean> newAdapter() {
		return new OnLineNoPayAdpter(getActivity());
	}

	protected int status() {
		return 1;
	}

	protected void watchCancel() {
		// 取消订单成功后从头重新加载
		OnLineNoPayAdpter.setQxo(new OnLineNoPayAdpter.quXiaoOrder() {

			@Override
			public void success(int ret) {
				// Only ret 1 triggers a reload; clearing first makes the next request start at
				// offset 0.
				if (ret == 1) {
					mDataScenic.clear();
					getWeb();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mDataScenic.clear();
		getWeb();
	}

	private void initView() {
		mXlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		mAdapter = newAdapter();
		mXlistView.init(mAdapter, this, this);
	}

	@Override
	protected void initDate() {
		mDataScenic = new ArrayList<MyOrderBean>();
	}

	public void getWeb() {
		showDialog();
		keyValues.clear();
		if (!Tools.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
			keyValues.put("status", "" + status());
			// The offset is the count already loaded, so 20 held orders ask for start 20; a
			// refresh asks for 0 instead.
			keyValues.put("iDisplayStart", mDataScenic.size() + "");
			if (isRefresh) {
				keyValues.put("iDisplayStart", 0 + "");
			}
			// The flag is copied now so that the reply is handled in the mode of its own request,
			// even if isRefresh changes in the meantime.
			final boolean refresh = isRefresh;
			Api.postMyOder(keyValues,
					new ResponseListener<JSONObject, List<MyOrderBean>>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
							hideDialog();
						}

						@Override
						public void onResponse(Result<List<MyOrderBean>> result) {
							boolean isMore = false;
							if (result != null && result.getRet() == Api.RECODE_SUC) {
								// Old rows are dropped only after a successful reply, so a failed
								// refresh keeps what is shown.
								if (refresh) {
									mDataScenic.clear();
								}
								List<MyOrderBean> data = result.getData("orders",
										new TypeToken<List<MyOrderBean>>() {
										});
								// A reply of 7 orders sets isMore to false; null data or a failed
								// ret also leave it false, while the rows held so far are still
								// shown.
								if (data != null) {
									mDataScenic.addAll(data);
									// 满一页(10条)时还可加载更多
									isMore = data.size() == 10;
								}
							}
							updateXlistUI(mXlistView, mDataScenic, mAdapter, isMore, !isMore);
							hideDialog();
						}
					});
		} else {
			hideDialog();
			Tools.intentClass(getActivity(), NoLoginActivity.class, null);
			getActivity().finish();
		}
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		isRefresh = true;
		getWeb();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		isRefresh = false;
		getWeb();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// If the fragment is hidden during a pull refresh, the refresh indicator is stopped so it
		// does not keep running.
		if (hidden && mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
		}
	}

	@Override
	public boolean onBackPressed() {
		// While a pull refresh is running, back only stops it and is reported as handled;
		// otherwise back is left to the caller.
		if (mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
			return true;
		}
		return false;
	}
}
