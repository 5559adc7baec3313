/*
 * Shows a pull-to-refresh, pageable list of sellers fetched with a fixed typeCode, and opens a
 * detail screen for the tapped row. Building the view starts the first fetch and records two
 * entries of Api.getCityMessage() as lon and lat; when the fragment is shown again and either
 * entry has changed, the list is reloaded from the start. Refresh and load-more both go through
 * getWeb, which takes the request offset from the number of rows already held. Its response
 * callback either replaces or extends mDataScenic before handing it to updateXlistUI.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.ui.activity.OnlinePlayCatagary;
import com.pelratix.huairen.ui.adapter.ComAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

public class OnLinePlayFragment extends TravelBaseFragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private View view;
	private LinearLayout rl_title_all;
	private LinearLayout ll_shaixuan;

	private XListView xListView;

	private Map<String, String> keyValues = new HashMap<String, String>();
	/**
	 * Page size: a reply of exactly this many rows counts as a full page, and any smaller
	 * non-empty reply as a short one.
	 */
	private int mCount = 10;
	/**
	 * Holds every row loaded so far across pages; created in initDate, so it exists before getWeb
	 * first reads its size.
	 */
	private List<ComBaseModen> mDataScenic;

	private ComAdapter mScenicAdapter;
	/**
	 * Baseline for the change check in onHiddenChanged; getWeb sends neither value.
	 */
	private String lon = "";
	private String lat = "";

	/**
	 * Set by onRefresh or onLoadMore just before each fetch; it picks the offset getWeb sends and
	 * whether a successful reply replaces the list.
	 */
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_scene_area, null);

		// initView assigns xListView and mScenicAdapter, which the fetch started by initDate later
		// passes to updateXlistUI.
		initView();
		initDate();
		// Read after the first fetch has started; these become the values onHiddenChanged compares
		// against.
		lon = Api.getCityMessage().get(4);
		lat = Api.getCityMessage().get(5);
		return view;
	}

	private void initView() {
		rl_title_all = (LinearLayout) view.findViewById(R.id.rl_title_all);
		rl_title_all.setVisibility(View.GONE);
		ll_shaixuan = (LinearLayout) view.findViewById(R.id.ll_shaixuan);
		ll_shaixuan.setVisibility(View.GONE);
		xListView = (XListView) view.findViewById(R.id.home_cate_xlist);
		mScenicAdapter = new ComAdapter(getActivity());
		xListView.init(mScenicAdapter, this, this);
	}

	@Override
	protected void initDate() {
		mDataScenic = new ArrayList<ComBaseModen>();
		getWeb();
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are offset by one, so position 1 maps to element 0; position 0 and positions
		// past the loaded rows are ignored. With 12 rows, positions 1 to 12 are accepted.
		if (position >= 1 && position <= mDataScenic.size()) {
			if (mDataScenic.get(position - 1) != null) {
				Bundle bundle = new Bundle();
				bundle.putString("product_id", mDataScenic.get(position - 1).getId());
				Tools.intentClass(getActivity(), OnlinePlayCatagary.class, bundle);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {// 当不隐藏时,切换城市需要刷新数据
			// A reload happens when either entry differs from the stored ones.
			if (!Api.getCityMessage().get(4).equals(lon) || !Api.getCityMessage().get(5).equals(lat)) {
				// Calling onRefresh before updating the baseline is harmless because getWeb reads
				// neither lon nor lat.
				onRefresh();
				lon = Api.getCityMessage().get(4);
				lat = Api.getCityMessage().get(5);
			}

		} else {// 当隐藏时,停止下拉刷新
			if (xListView != null)
				if (xListView.ismPullRefreshing()) {
					// Only a pull refresh in progress is stopped here; load-more is not touched.
					xListView.stopRefresh();
				}
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		getWeb();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		getWeb();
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
	protected void initDebugDate() {

	}

	/**
	 * 网络获取数据
	 */
	public void getWeb() {
		// Both callbacks hide this dialog on each of their paths.
		showDialog();
		keyValues.clear();
		keyValues.put("typeCode", "1701");
		// The offset is the count already held, so load-more asks for the next page: with 20 rows
		// loaded it sends "20". A refresh overwrites it with "0".
		keyValues.put("iDisplayStart", mDataScenic.size() + "");
		if (isRefresh)
			keyValues.put("iDisplayStart", "0");
		// Copied into a final local so that a later onRefresh or onLoadMore changing isRefresh
		// before this reply arrives cannot change how the reply is applied.
		final boolean refresh = isRefresh;
		Api.getSellerList(keyValues, new Response.Listener<Result<List<ComBaseModen>>>() {

			@Override
			public void onResponse(Result<List<ComBaseModen>> response) {

				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {

						if (refresh) {
							// Rows are cleared only after a successful reply, so a failed refresh
							// leaves the old rows in place.
							mDataScenic.clear();
						}

						List<ComBaseModen> mData = response.getData("seller", new TypeToken<List<ComBaseModen>>() {
						});
						if (mData != null) {
							// Example: with 20 rows held, a load-more reply of 7 gives 27 rows and
							// flags (false, true), while a reply of exactly 10 gives 30 rows and
							// (true, false). A reply longer than mCount matches no branch, so
							// nothing is added and updateXlistUI is not called, though the dialog
							// is still hidden.
							if (mData.size() < mCount && mData.size() != 0) {
								mDataScenic.addAll(mData);
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
							} else if (mData.size() == mCount) {
								mDataScenic.addAll(mData);
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, true, false);
							} else if (mData.size() == 0) {
								updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
							}
						} else {
							updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
						}
					} else {
						// The server message is toasted only when MyDebugManager.IS_DEBUG_TEST is
						// set.
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(), true);
						}
						updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
					}
				} else {
					updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				}
				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure leaves the loaded rows untouched and passes the same flags as
				// an empty page.
				updateXlistUI(xListView, mDataScenic, mScenicAdapter, false, true);
				hideDialog();
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		// Returns true when the back press was used to cancel a pull refresh, and false to leave
		// it unhandled here.
		if (xListView != null)
			if (xListView.ismPullRefreshing()) {
				xListView.stopRefresh();
				return true;
			}
		return false;
	}

}
