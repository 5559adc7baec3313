/*
 * Shows a paged, pull-to-refresh list of the user's orders, fetched with status 4, and does
 * nothing when a row is tapped. The first page loads as soon as the view is built. Pulling down
 * reloads from offset 0, and pulling up asks for the rows after those already held. getWeb builds
 * each request, and its callback merges the returned orders into mDataScenic and passes them to
 * the base class's updateXlistUI, which also sets the footer and load-more state. Without a login
 * token no request is sent and the login screen opens instead.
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
import com.pelratix.huairen.ui.adapter.OrderRefuseAdapter;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class OrdersRefulseFragment extends TravelBaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView mXlistView;
	private List<MyOrderBean> mDataScenic;
	/**
	 * Request parameters, cleared and refilled on every getWeb call.
	 */
	private Map<String, String> keyValues = new HashMap<String, String>();
	/**
	 * Set by onRefresh or onLoadMore just before getWeb; true means the response replaces the
	 * rows, false means it is appended.
	 */
	private boolean isRefresh = false;
	private OrderRefuseAdapter orderRefuseAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.orders_refulse,
				null);
		initView();
		// initView must come first: initDate creates mDataScenic and calls getWeb, whose callbacks
		// use mXlistView and orderRefuseAdapter.
		initDate();

		return mMainView;
	}

	private void initView() {

		mXlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		orderRefuseAdapter = new OrderRefuseAdapter(getActivity());
		mXlistView.init(orderRefuseAdapter, this, this);
	}

	@Override
	protected void initDate() {
		mDataScenic = new ArrayList<MyOrderBean>();
		getWeb();
	}

	@Override
	protected void initDebugDate() {

	}

	@Override
	public void onClick(View v) {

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

	/**
	 * Callback method to be invoked when an item in this AdapterView has been
	 * clicked.
	 * <p>
	 * Implementers can call getItemAtPosition(position) if they need to access
	 * the data associated with the selected item.
	 * 
	 * @param parent
	 *            The AdapterView where the click happened.
	 * @param view
	 *            The view within the AdapterView that was clicked (this will be
	 *            a view provided by the adapter)
	 * @param position
	 *            The position of the view in the adapter.
	 * @param id
	 *            The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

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

	public void getWeb() {
		showDialog();
		keyValues.clear();
		if (!Tools.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
			keyValues.put("status",""+4);
			// The offset is the number of rows already loaded, so with 20 rows held a load-more
			// asks from 20; a refresh overrides it with 0 just below.
			keyValues.put("iDisplayStart", mDataScenic.size() + "");
			if (isRefresh) {
				keyValues.put("iDisplayStart", 0 + "");
			}

			// Copies the flag at send time, so a later pull that flips isRefresh before this
			// response arrives cannot change how this response is merged.
			final boolean refresh = isRefresh;
			Api.postMyOder(keyValues,
					new ResponseListener<JSONObject, List<MyOrderBean>>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network failure the rows stay as they are; only both pull
							// animations and the dialog are stopped.
							Tools.showToast(
									Tools.getString(R.string.net_no_wifi),
									false);
							mXlistView.stopRefresh();
							mXlistView.stopLoadMore();
							hideDialog();
						}

						@Override
						public void onResponse(Result<List<MyOrderBean>> result) {
							if (result != null) {
								if (result.getRet() == Api.RECODE_SUC) {
									if (refresh) {
										// Cleared only after a successful response, so a failed
										// refresh leaves the old rows on screen.
										mDataScenic.clear();
									}
									List<MyOrderBean> comHomeBaseModens = result
											.getData(
													"orders",
													new TypeToken<List<MyOrderBean>>() {
													});

									if (comHomeBaseModens != null) {
										// Exactly 10 rows count as a full page and keep load-more
										// on; 1 to 9 rows are treated as the last page. For
										// example, 7 rows arrive, are appended, and updateXlistUI
										// gets isMore=false and isShow=true, which turns load-more
										// off and hides the footer.
										if (comHomeBaseModens.size() < 10
												&& comHomeBaseModens.size() != 0) {
											mDataScenic
													.addAll(comHomeBaseModens);
											updateXlistUI(mXlistView,
													mDataScenic,
													orderRefuseAdapter, false,
													true);
										} else if (comHomeBaseModens.size() == 10) {
											mDataScenic
													.addAll(comHomeBaseModens);
											updateXlistUI(mXlistView,
													mDataScenic,
													orderRefuseAdapter, true,
													false);
										} else if (comHomeBaseModens.size() == 0) {
											// An empty batch adds nothing but still redraws the
											// list and ends load-more.
											updateXlistUI(mXlistView,
													mDataScenic,
													orderRefuseAdapter, false,
													true);
										}
									} else {
										updateXlistUI(mXlistView, mDataScenic,
												orderRefuseAdapter, false, true);
									}
								} else {
									// A non-success code, like a null result below, is handled as
									// an empty batch: the rows stay and load-more ends.
									updateXlistUI(mXlistView, mDataScenic,
											orderRefuseAdapter, false, true);
								}
							} else {
								updateXlistUI(mXlistView, mDataScenic,
										orderRefuseAdapter, false, true);
							}
							hideDialog();

						}
					});
		} else {
			hideDialog();
			Tools.intentClass(getActivity(), NoLoginActivity.class, null);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			// Only an ongoing pull-down refresh is stopped when the fragment is hidden.
			if (mXlistView != null && mXlistView.ismPullRefreshing()) {
				mXlistView.stopRefresh();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean re = false;
		// Returns true, consuming the back press, only when it ended a pull-down refresh;
		// otherwise the host handles back itself.
		if (mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
			re = true;
		}
		return re;
	}
}
