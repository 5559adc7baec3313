/*
 * Lists sellers of the m_StrType category in pages of ten, using the current row count as the
 * server offset. initData starts the first page through onLoadMore; scrolling to the end fetches
 * the next page, and pull-to-refresh clears the rows and asks again from offset 0. Every response
 * path, including errors, calls updateXlistUI and hides the progress dialog. Tapping a row opens
 * TravelDetailsActivity with that row's id.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComBaseModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.adapter.TravelCatagaryListAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/***
 * 金牌旅行社
 * 
 */
public class TravelListActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private TextView m_Txt_TitleName;
	private ImageView m_ImgView_Back;

	private XListView m_XListView;
	private TravelCatagaryListAdapter m_Adapter;
	private List<ComBaseModen> m_Data;
	private Map<String, String> m_MapParams = new HashMap<String, String>();

	/**
	 * Sent as typeCode; m_StrTypeDetail is added as typeDetailCode only when it is non-empty.
	 */
	private String m_StrType = "1601";
	private String m_StrTypeDetail = "";
	/**
	 * Page size: a reply with exactly this many rows keeps further loading open, while a shorter
	 * one ends it.
	 */
	private int m_NumGetLength = 10;
	private boolean m_IsRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_agency_activity);
		initView();
		registerListener();
		initData();
	}

	@Override
	protected void initView() {
		m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		m_Txt_TitleName.setVisibility(View.VISIBLE);
		m_Txt_TitleName.setText("金牌旅行社");
		m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);

		m_XListView = (XListView) findViewById(R.id.travel_agecy_xlist);
		m_Adapter = new TravelCatagaryListAdapter(this);
		m_XListView.init(m_Adapter, this, this);
	}

	@Override
	protected void registerListener() {
		m_ImgView_Back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		m_Data = new ArrayList<ComBaseModen>();
		// m_Data is empty here, so this first load goes out with offset 0.
		onLoadMore();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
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

	/**
	 * 网络访问
	 */
	private void getWeb() {
		showDialog();
		m_MapParams.clear();
		m_MapParams.put("typeCode", m_StrType);// 一级类型
		if (!Tools.isEmpty(m_StrTypeDetail)) {
			m_MapParams.put("typeDetailCode", m_StrTypeDetail);// 二级类型
		}
		// The offset is the number of rows already held; after two full pages it is 20.
		m_MapParams.put("iDisplayStart", m_Data.size()+"");// 开始
		if (m_IsRefresh) {
			m_MapParams.put("iDisplayStart", "0");
		}
		// Copied because a later refresh or load-more can change m_IsRefresh before this response
		// arrives.
		final boolean refresh = m_IsRefresh;
		HttpMain.getSellerList(m_MapParams,
				new Response.Listener<Result<List<ComBaseModen>>>() {

					@Override
					public void onResponse(Result<List<ComBaseModen>> response) {
						if (response != null) {
							if (response.getRet() == HttpMain.RECODE_SUC) {
								if (refresh) {
									m_Data.clear();
								}
								List<ComBaseModen> mData = response.getData(
										"seller",
										new TypeToken<List<ComBaseModen>>() {
										});
								if (mData != null) {
									// 1–9 rows are appended and loading stops; exactly 10 are
									// appended and loading stays open; 0 rows or null stop
									// loading. A page larger than m_NumGetLength matches no
									// branch, so neither the rows nor the list view change.
									if (mData.size() < m_NumGetLength
											&& mData.size() != 0) {
										m_Data.addAll(mData);
										updateXlistUI(m_XListView, m_Data,
												m_Adapter, false, true);
									} else if (mData.size() == m_NumGetLength) {
										m_Data.addAll(mData);
										updateXlistUI(m_XListView, m_Data,
												m_Adapter, true, false);
									} else if (mData.size() == 0) {
										updateXlistUI(m_XListView, m_Data,
												m_Adapter, false, true);
									}
								} else {
									updateXlistUI(m_XListView, m_Data,
											m_Adapter, false, true);
								}
							} else {
								if (MyDebugManager.IS_DEBUG_TEST) {
									Tools.showToast(response.getMsg(), true);
								}
								updateXlistUI(m_XListView, m_Data, m_Adapter,
										false, true);
							}
						} else {
							updateXlistUI(m_XListView, m_Data, m_Adapter, false,
									true);
						}
						// Reached on every path of this listener, so the dialog opened in getWeb
						// always closes.
						hideDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						updateXlistUI(m_XListView, m_Data, m_Adapter, false,
								true);
						hideDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// 列表带头部，位置减一
			ComBaseModen info = m_Data.get(position - 1);
			if (info != null) {
				Bundle bundle = new Bundle();
				// 详情ID
				bundle.putString("product_id", info.getId());
				Tools.intentClass(TravelListActivity.this,
						TravelDetailsActivity.class, bundle);
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onBackPressed() {
		// While a pull refresh is running, back only stops it; a second press leaves the screen.
		if (m_XListView != null && m_XListView.ismPullRefreshing()) {
			m_XListView.stopRefresh();
		} else {
			super.onBackPressed();
		}
	}
}
