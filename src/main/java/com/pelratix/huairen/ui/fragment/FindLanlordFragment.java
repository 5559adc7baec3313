/*
 * Shows a paged list of SocialInfoModen items for column code m_StrCode, with pull-to-refresh and
 * load-more through XListView. onCreateView builds the list and adapter and creates an empty
 * m_Data without fetching, and the first load comes from onResume, which refreshes on every
 * resume. getWeb reuses one parameter map, and its callback appends each page to m_Data and calls
 * updateXlistUI. When the fragment is shown again it refreshes if two city-message entries
 * changed, and tapping a row opens LandLordDetailsActivity with the whole item.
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
import com.pelratix.huairen.moden.SocialInfoModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.activity.LandLordDetailsActivity;
import com.pelratix.huairen.ui.adapter.FindLanlordAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * findLanlord页面
 */
public class FindLanlordFragment extends TravelBaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	// 设置分类的id，默认为1001
	private static String m_StrCode = "1001";
	// 创建一个adapter
	private FindLanlordAdapter m_Adapter;
	// 创建集合
	private List<SocialInfoModen> m_Data;
	// 找xlistView
	private XListView m_XlistView;
	/**
	 * Last-seen fifth and sixth entries of HttpMain.getCityMessage(), compared in onHiddenChanged.
	 */
	private String m_Lon = "";
	private String m_Lat = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.huodong_faxian, container, false);
		initViews();
		initDate();
		reiGsterListener();
		m_Lon = HttpMain.getCityMessage().get(4);
		m_Lat = HttpMain.getCityMessage().get(5);
		return mMainView;
	}

	@Override
	protected void initViews() {
		super.initViews();
		m_XlistView = (XListView) mMainView.findViewById(R.id.home_huodong_xlist);
		// 给adapter进行初始化
		m_Adapter = new FindLanlordAdapter(getActivity());
	}

	void reiGsterListener() {
		// 给listview设置数据源,以及添加上拉加载更多和下拉刷新的监听
		m_XlistView.init(m_Adapter, this, this);
	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	@Override
	protected void initDate() {
		// 把集合进行实例化
		m_Data = new ArrayList<SocialInfoModen>();
	}

	@Override
	protected void initDebugDate() {
		// Loads one page from offset m_Data.size() without clearing, which is offset 0 while the
		// list is still empty.
		onLoadMore();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		m_IsRefresh = true;
		m_Data.clear();
		getWeb();
	}

	@Override
	public void onLoadMore() {
		m_IsRefresh = false;
		getWeb();
	}

	// 设定上拉加载的数据量
	private int m_NumGetLength = 10;

	/**
	 * m_MapParams is never cleared, only overwritten: start and columnCode are set on every call.
	 * The offset follows the item count, so 10 loaded items send start "10", and a refresh sends
	 * "0". Because m_StrCode is static, every instance sends the same columnCode.
	 */
	private void getWeb() {
		showDialog();
		m_MapParams.put("start", "" + m_Data.size());
		m_MapParams.put("columnCode", m_StrCode);
		if (m_IsRefresh) {
			m_MapParams.put("start", "" + 0);
		}
		HttpMain.getSocialList(m_MapParams, new Response.Listener<Result<List<SocialInfoModen>>>() {

			@Override
			public void onResponse(Result<List<SocialInfoModen>> response) {
				if (response != null) {
					if (response.getRet() == HttpMain.RECODE_SUC) {
						if (m_IsRefresh)
							m_Data.clear();
						List<SocialInfoModen> mData = response
								.getData("socialInfosList",new TypeToken<List<SocialInfoModen>>() {});
						if (mData != null) {
							// Page size 10: 1 to 9 items are appended with flags false,true,
							// exactly 10 with true,false, and none leaves m_Data as it is. More
							// than 10 matches no branch and skips updateXlistUI. The adapter
							// receives data only through updateXlistUI.
							if (mData.size() < m_NumGetLength && mData.size() != 0) {
								m_Data.addAll(mData);
								updateXlistUI(m_XlistView, m_Data, m_Adapter,false, true);
							} else if (mData.size() == m_NumGetLength) {
								m_Data.addAll(mData);
								updateXlistUI(m_XlistView, m_Data, m_Adapter,true, false);
							} else if (mData.size() == 0) {
								updateXlistUI(m_XlistView, m_Data, m_Adapter,false, true);
							}
						}else {
							updateXlistUI(m_XlistView, m_Data, m_Adapter,false, true);
						}
					}else {
						// A non-success code shows the server message only when
						// MyDebugManager.IS_DEBUG_TEST is set.
						if (MyDebugManager.IS_DEBUG_TEST) {
							Tools.showToast(response.getMsg(),true);
						}
						updateXlistUI(m_XlistView, m_Data, m_Adapter,false, true);
					}
				}else {
					updateXlistUI(m_XlistView, m_Data, m_Adapter,false, true);
				}
				hideDialog();
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors show no toast, but the list state is still updated and the dialog
				// hidden.
				updateXlistUI(m_XlistView, m_Data, m_Adapter,false, true);
				hideDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position is shifted down by one. Position 0 gives index -1, and that or any other
			// exception is swallowed.
			SocialInfoModen info = m_Data.get(position - 1);
			if (info != null) {
				Bundle bundle = new Bundle();
				// The whole bean goes to the details screen under "product_id", so SocialInfoModen
				// must remain Serializable.
				bundle.putSerializable("product_id", info);
				gotoActivity(LandLordDetailsActivity.class, bundle);
			}
		} catch (Exception e) {
		}
	}

	private void gotoActivity(Class<?> activity, Bundle bundle) {
		Tools.intentClass(getActivity(), activity, bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from offset 0 each time the fragment resumes, which includes its first display.
		onRefresh();
	}

	// 请求参数
	private Map<String, String> m_MapParams = new HashMap<String, String>();
	// 设置一个标志位
	private boolean m_IsRefresh = false;

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// Reloads when either stored value differs from the current city message.
			if (!HttpMain.getCityMessage().get(4).equals(m_Lon)
					|| !HttpMain.getCityMessage().get(5).equals(
							m_Lat)) {
				// The stored entries are updated only after a refresh is requested; if they match,
				// nothing is fetched.
				onRefresh();
				m_Lon = HttpMain.getCityMessage().get(4);
				m_Lat = HttpMain.getCityMessage().get(5);
			}

		}
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when it stopped a pull refresh in progress.
		boolean isReturn = false;
		if (m_XlistView != null && m_XlistView.ismPullRefreshing()) {
			m_XlistView.stopRefresh();
			isReturn = true;
		}
		return isReturn;
	}
}
