/*
 * Shows a paged, pull-to-refresh list of the user's orders, fetched with status 5, with rows drawn
 * by OnLineNoShouAdpter. The list is rebuilt from offset 0 each time the fragment resumes, and
 * again whenever the adapter reports success code 1. Pull-down reloads from offset 0, and pull-up
 * continues after the rows already held. getWeb sends each request, and its callback merges the
 * results into mDataScenic and hands them to the base class's updateXlistUI. Without a login
 * token, the login screen opens and the hosting activity is finished.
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
import com.pelratix.huairen.ui.adapter.OnLineNoShouAdpter;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * 已发货，未收货(收货/待送货)
 */
public class OrdersShouHuoFragment extends TravelBaseFragment implements
		XListView.IXListViewListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private XListView mXlistView;
	private OnLineNoShouAdpter onLineNoShouAdpter;

	/**
	 * Rows held so far; its size is the offset sent with the next load-more request.
	 */
	private List<MyOrderBean> mDataScenic;
	private Map<String, String> keyValues = new HashMap<String, String>();
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.orders_noshouhuo,
				null);
		initView();
		// initData only creates the list; the first request comes from onResume, which runs after
		// the view is built.
		initData();

		// Registered after initView because the adapter is created there.
		onLineNoShouAdpter.setSuccess(new OnLineNoShouAdpter.SuccessShouHuo() {

			@Override
			public void success(int ret) {
				// Other codes leave the list unchanged. Clearing first makes getWeb send offset 0,
				// so the list reloads from its first row whatever isRefresh holds.
				if (ret ==1) {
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
		// Clearing before the request makes every return to this screen ask from offset 0 and show
		// fresh rows, instead of appending them to the old ones.
		mDataScenic.clear();
		getWeb();
		System.out.println("刷新成功");
	}

	public void initView() {
		mXlistView = (XListView) mMainView.findViewById(R.id.order_xlist);
		onLineNoShouAdpter = new OnLineNoShouAdpter(getActivity());
		mXlistView.init(onLineNoShouAdpter, this, this);

	}

	public void initData() {
		mDataScenic = new ArrayList<MyOrderBean>();
	}

	public void getWeb() {
		showDialog();
		keyValues.clear();
		if (!Tools.isEmpty(Api.getToken())) {
			keyValues.put("token", Api.getToken());
			keyValues.put("status", "" + 5);
			// With 10 rows held, a load-more asks from 10; a refresh overrides the offset with 0
			// just below.
			keyValues.put("iDisplayStart", mDataScenic.size() + "");
			if (isRefresh) {
				keyValues.put("iDisplayStart", 0 + "");
			}

			// Copies the flag at send time, so a pull that flips isRefresh before this response
			// arrives cannot change how this response is merged.
			final boolean refresh = isRefresh;
			Api.postMyOder(keyValues,
					new ResponseListener<JSONObject, List<MyOrderBean>>() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network failure the rows are kept; only both pull animations
							// and the dialog are stopped.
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
										// refresh keeps the old rows visible.
										mDataScenic.clear();
									}
									List<MyOrderBean> comHomeBaseModens = result
											.getData(
													"orders",
													new TypeToken<List<MyOrderBean>>() {
													});

									if (comHomeBaseModens != null) {
										// A batch of exactly 10 keeps load-more on. A batch of 1
										// to 9 is taken as the last page: for example, 3 rows are
										// appended, and updateXlistUI gets isMore=false and
										// isShow=true, which hides the footer.
										if (comHomeBaseModens.size() < 10
												&& comHomeBaseModens.size() != 0) {
											mDataScenic
													.addAll(comHomeBaseModens);
											updateXlistUI(mXlistView,
													mDataScenic,
													onLineNoShouAdpter, false,
													true);
										} else if (comHomeBaseModens.size() == 10) {
											mDataScenic
													.addAll(comHomeBaseModens);
											updateXlistUI(mXlistView,
													mDataScenic,
													onLineNoShouAdpter, true,
													false);
										} else if (comHomeBaseModens.size() == 0) {
											// An empty batch adds nothing but still redraws the
											// list and ends load-more.
											updateXlistUI(mXlistView,
													mDataScenic,
													onLineNoShouAdpter, false,
													true);
										}
									} else {
										updateXlistUI(mXlistView, mDataScenic,
												onLineNoShouAdpter, false, true);
									}
								} else {
									// A non-success code or a null result is handled like an empty
									// batch.
									updateXlistUI(mXlistView, mDataScenic,
											onLineNoShouAdpter, false, true);
								}
							} else {
								updateXlistUI(mXlistView, mDataScenic,
										onLineNoShouAdpter, false, true);
							}
							hideDialog();

						}
					});
		} else {
			// With no token nothing is requested; the login prompt opens and the orders screen closes.
			hideDialog();
			Tools.intentClass(getActivity(), NoLoginActivity.class, null);
			getActivity().finish();
		}
	}

	@Override
	protected void initDate() {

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
		// Returns true, consuming the back press, only when a pull-down refresh was ended here.
		if (mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
			re = true;
		}
		return re;
	}

}
