/*
 * Lists activity entries in an XListView, fetching them in pages from Api.playKongTong with code
 * ACTIVITY. Pull-to-refresh and load-more both go through getWeb. getWeb sends the current list
 * size as the start offset, or 0 on a refresh. A successful response clears playKongTong on
 * refresh, appends the new page and pushes the list to the adapter. A tap opens
 * HuoDongCatagaryActivity with the entry's page and photo URLs. Showing the fragment again reloads
 * when the stored lon or lat no longer match Api.getCityMessage().
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.ui.activity.HuoDongCatagaryActivity;
import com.pelratix.huairen.ui.adapter.ActivityAdapter;
import com.pelratix.huairen.utils.Tools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * 类描述：活动
 */
public class FragActivity extends TravelBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ActivityAdapter activityAdapter;
	private XListView mXlistView;
	private List<PlayKongTongBean> playKongTong;
	private int count = 10;
	private Map<String, String> mKeyValuse = new HashMap<String, String>();
	private int mCount = 10;
	private String lon = "";
	private String lat = "";
	/**
	 * Set by onRefresh and onLoadMore just before getWeb. When true, the request uses start 0 and
	 * the list is cleared on success instead of appended to.
	 */
	private boolean isRefresh = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initDate starts the first request, so mXlistView and activityAdapter must already exist.
		// lon and lat are recorded afterwards as the baseline for onHiddenChanged.
		mMainView = inflater.inflate(R.layout.huodong_faxian, container, false);
		initViews();
		initDate();
		reiGsterListener();
		lon = Api.getCityMessage().get(4);
		lat = Api.getCityMessage().get(5);
		return mMainView;
	}

	@Override
	protected void initViews() {
		super.initViews();
		mXlistView = (XListView) mMainView.findViewById(R.id.home_huodong_xlist);
		activityAdapter = new ActivityAdapter(getActivity());
		mXlistView.init(activityAdapter, this, this);
	}

	void reiGsterListener() {
		mXlistView.init(activityAdapter, this, this);
	}

	/** 不用做 */
	@Override
	protected boolean hasCache() {
		return false;
	}

	/** 不用做 */
	@Override
	protected void refrshDate() {

	}

	/** 不用做 */
	@Override
	protected void loadMoreDate() {
	}

	@Override
	protected void initDate() {
		// A new empty list makes the first request start at offset 0.
		playKongTong = new ArrayList<PlayKongTongBean>();
		getWeb();
	}

	@Override
	protected void initDebugDate() {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDetach() {
		// After detaching, Fragment's private mChildFragmentManager is set to null by reflection.
		// If the field cannot be found or written, the error is rethrown unchecked and crashes the
		// app.
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of playKongTong indices, and position 0 or anything past
		// the list is ignored. For example, with 5 items, position 3 opens index 2 and position 6
		// does nothing.
		if (position >= 1 && position <= playKongTong.size()) {
			if (playKongTong.get(position - 1) != null) {
				Bundle bundle = new Bundle();
				String htmlUrl = playKongTong.get(position - 1).getHtmlUrl();
				String photoUrl=playKongTong.get(position - 1).getPhotoUrl();
				bundle.putString("htmlUrl", htmlUrl);
				bundle.putString("photoUrl", photoUrl);
				Tools.intentClass(getActivity(), HuoDongCatagaryActivity.class, bundle);
			}
		}
	}

	public void getWeb() {
		showDialog();
		// The map is shared across calls and cleared first, so no key from an earlier request is
		// sent.
		mKeyValuse.clear();
		mKeyValuse.put("code", "ACTIVITY");
		// Load-more asks for the items after those already held. With 20 loaded, start is 20, and
		// a refresh overwrites it with 0.
		mKeyValuse.put("start", playKongTong.size() + "");
		if (isRefresh) {
			mKeyValuse.put("start", "0");
		}
		// isRefresh is copied so that the response acts on the mode of this request. This holds
		// even if another refresh or load-more changes the field before the response arrives.
		final boolean refresh = isRefresh;
		Api.playKongTong(mKeyValuse, new Response.Listener<Result<List<PlayKongTongBean>>>() {
			@Override
			public void onResponse(Result<List<PlayKongTongBean>> response) {
				if (response != null) {
					if (response.getRet() == Api.RECODE_SUC) {
						// The list is cleared only after a successful response, so a failed
						// refresh keeps the old list on screen.
						if (refresh)
							playKongTong.clear();
						List<PlayKongTongBean> data = response.getData("list", new TypeToken<List<PlayKongTongBean>>() {
						});

						if (data != null) {
							// With mCount at 10, a page of 1 to 9 items is appended and passes
							// false,true to updateXlistUI. Exactly 10 items are appended and pass
							// true,false. 0 items add nothing and pass false,true. A page of more
							// than 10 matches no branch, so it is not added and updateXlistUI is
							// not called.
							if (data.size() < mCount && data.size() != 0) {
								{
									playKongTong.addAll(data);
									activityAdapter.setItemsAndUpdate(playKongTong);
									updateXlistUI(mXlistView, playKongTong, activityAdapter, false, true);
								}
							} else if (data.size() == mCount) {
								{
									playKongTong.addAll(data);
									activityAdapter.setItemsAndUpdate(playKongTong);
									updateXlistUI(mXlistView, playKongTong, activityAdapter, true, false);
								}
							} else if (data.size() == 0) {
								updateXlistUI(mXlistView, playKongTong, activityAdapter, false, true);
							}
						} else {
							updateXlistUI(mXlistView, playKongTong, activityAdapter, false, true);
						}
					} else {
						updateXlistUI(mXlistView, playKongTong, activityAdapter, false, true);
					}
				} else {
					updateXlistUI(mXlistView, playKongTong, activityAdapter, false, true);
				}
				// hideDialog runs on every path of the success listener, pairing with the
				// showDialog at the start of getWeb.
				hideDialog();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error a toast is shown and the list's refresh or load-more is stopped.
				Tools.showToast(Tools.getString(R.string.net_no_wifi), false);
				mXlistView.stopRefresh();
				mXlistView.stopLoadMore();
				hideDialog();
			}

		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// The reload happens when lon or lat has changed since the last stored values, and the
			// new values are stored afterwards.
			if (!Api.getCityMessage().get(4).equals(lon) || !Api.getCityMessage().get(5).equals(lat)) {
				onRefresh();
				lon = Api.getCityMessage().get(4);
				lat = Api.getCityMessage().get(5);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true, meaning back was handled, only when a pull refresh was running and has
		// been stopped. Otherwise it returns false and the back press continues.
		if (mXlistView != null && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();
		} else {
			return false;
		}
		return true;
	}

}
