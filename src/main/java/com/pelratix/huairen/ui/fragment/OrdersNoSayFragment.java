/*
 * Loads the signed-in user's items still awaiting a review into an XListView, ten per page, read
 * from the unReviews field of the reply. Each onResume clears the list and fetches from offset 0.
 * Pull-down refresh refetches the first page and pull-up appends the next; success and failure
 * arrive through separate Volley listeners. Without a token the user is sent to NoLoginActivity
 * and the host activity finishes.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.NoSayOrdersBean;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.adapter.NoSayOrdersAdapter;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 待评价的商品, 每页10条
 */
public class OrdersNoSayFragment extends TravelBaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView mXlistView;
	private NoSayOrdersAdapter noSayOrdersAdapter;

	private List<NoSayOrdersBean> mDataScenic;
	private Map<String, String> keyValues = new HashMap<String, String>();
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.orders_nosay, null);
		// initDate runs after initView but before onResume, which clears and fills mDataScenic.
		initView();
		initDate();
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mDataScenic.clear();
		getWeb();
	}

	private void initView() {
		mXlistView = (XListView) mMainView.findViewById(R.id.lv_no_say_orders);
		noSayOrdersAdapter = new NoSayOrdersAdapter(getActivity());
		mXlistView.init(noSayOrdersAdapter, this, this);
	}

	@Override
	protected void initDate() {
		mDataScenic = new ArrayList<NoSayOrdersBean>();
	}

	public void getWeb() {
		showDialog();
		keyValues.clear();
		if (!Tools.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
			// The offset equals the rows already held, so 10 held rows request start 10; a refresh
			// overrides it with 0.
			keyValues.put("iDisplayStart", mDataScenic.size() + "");
			if (isRefresh) {
				keyValues.put("iDisplayStart", 0 + "");
			}
			// Copied so the reply is handled with the refresh mode of its own request.
			final boolean refresh = isRefresh;
			Api.noSay(keyValues, new Response.Listener<Result<List<NoSayOrdersBean>>>() {

				@Override
				public void onResponse(Result<List<NoSayOrdersBean>> result) {
					boolean isMore = false;
					if (result != null && result.getRet() == Api.RECODE_SUC) {
						// Old rows are dropped only once a successful reply arrives, so a failed
						// refresh leaves the list as it was.
						if (refresh) {
							mDataScenic.clear();
						}
						List<NoSayOrdersBean> data = result.getData("unReviews",
								new TypeToken<List<NoSayOrdersBean>>() {
								});
						// A page of exactly 10 allows another load; fewer rows, null data or a
						// failed ret end paging, so 4 rows set isMore to false.
						if (data != null) {
							mDataScenic.addAll(data);
							// 满一页(10条)时还可加载更多
							isMore = data.size() == 10;
						}
					}
					updateXlistUI(mXlistView, mDataScenic, noSayOrdersAdapter, isMore, !isMore);
					hideDialog();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// On a network error both the pull-down and pull-up indicators are stopped and
					// no rows change.
					Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
					mXlistView.stopRefresh();
					mXlistView.stopLoadMore();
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
		if (hidden && mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed only to stop an active pull refresh.
		if (mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
			return true;
		}
		return false;
	}
}
