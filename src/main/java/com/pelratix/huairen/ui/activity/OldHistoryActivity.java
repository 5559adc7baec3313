/*
 * Shows a paged list of news items in an XListView, fetched through Api.playKongTong with code
 * NEWS. initData creates the item list and makes the first request. onRefresh and onLoadMore set
 * isRefresh and call getWeb, whose callback replaces or extends the items and hands them to
 * updateXlistUI. Tapping a row opens HuoDongCatagaryActivity with that item's page and photo URLs.
 * Back stops a running pull-refresh before it leaves the screen.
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
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.PlayKongTongBean;
import com.pelratix.huairen.ui.adapter.ActivityAdapter;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @ClassName: OldHistoryActivity
 * @Description: 往期查看
 */
public class OldHistoryActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private TextView mTv_titleName;
	private ImageView mImg_back;

	/**
	 * 查询条件
	 */
	private Map<String,String> mKeyValuse = new HashMap<String,String>();

	/**
	 * Page size: a response of exactly 10 items counts as a full page, while 1 to 9 items or none
	 * are handled as the end of the data.
	 */
	private int mCount = 10;
	private XListView mXlistView;
	private ActivityAdapter activityAdapter;
	private List<PlayKongTongBean> playKongTong;
	private String mStrTitleName = "";
	private boolean isRefresh = false;//下拉刷新
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_old_history);
		Bundle b = getIntent().getExtras();
		if(b!=null){
			// With no extras the field keeps "" and initView falls back to the string resource for
			// the title.
			mStrTitleName = b.getString("com_title_name");
		}
		// initView runs before initData because getWeb's callbacks use the list view and adapter
		// created there, and initData must create playKongTong before getWeb reads its size.
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		mTv_titleName = (TextView) findViewById(R.id.title_tv_name);
		mImg_back = (ImageView) findViewById(R.id.title_back_iv);
		mTv_titleName.setVisibility(View.VISIBLE);
		if(!Tools.isEmpty(mStrTitleName)){
			mTv_titleName.setText("今日"+mStrTitleName);
		}else{
			mTv_titleName.setText(getString(R.string.com_today_city_name));
		}
		mXlistView= (XListView) findViewById(R.id.old_hisory_xlist);
		activityAdapter = new ActivityAdapter(this);
		mXlistView.init(activityAdapter, this, this);
	}

	@Override
	protected void registerListener() {
		mImg_back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		playKongTong = new ArrayList<PlayKongTongBean>();
		getWeb();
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
		isRefresh =true;
		getWeb();
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		getWeb();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions are offset by one: position 1 maps to index 0, and position 0 or anything
		// past the list size is ignored.
		if(position>=1&& position<=playKongTong.size()){
			if(playKongTong.get(position-1)!=null ){
				Bundle bundle = new Bundle();
				String htmlUrl = playKongTong.get(position-1).getHtmlUrl();
				String strImg = playKongTong.get(position-1).getPhotoUrl();
				bundle.putString("htmlUrl", htmlUrl);
				bundle.putString("photoUrl", strImg);
				Tools.intentClass(this,HuoDongCatagaryActivity.class,bundle);
			}

		}
	}

	/**
	 * 内容
	 */
	public void getWeb() {
		showDialog();
		mKeyValuse.clear();
		mKeyValuse.put("code","NEWS");
		// The offset is the number of items already loaded, e.g. 20 after two full pages; a
		// refresh overwrites it with 0 below.
		mKeyValuse.put("start", playKongTong.size()+"");
		
		if(isRefresh){
			mKeyValuse.put("start","0");
		}
		// The flag is copied at request time because a later onRefresh or onLoadMore can change
		// isRefresh before this response arrives.
		final boolean refresh = isRefresh;
		Api.playKongTong(mKeyValuse, new Response.Listener<Result<List<PlayKongTongBean>>>() {

			@Override
			public void onResponse(Result<List<PlayKongTongBean>> response) {
				if(response != null){
					if(response.getRet() == Api.RECODE_SUC){
						// Old items are cleared only on a successful refresh, so a failed refresh
						// keeps the current list.
						if(refresh){
							playKongTong.clear();
						}
						List<PlayKongTongBean> data=response.getData("list",new TypeToken<List<PlayKongTongBean>>() {
						});
						if(data != null){
							// Example: 4 items are appended with flags false,true; 10 items are
							// appended with true,false; 0 items append nothing and use false,true.
							if(data.size()<mCount&& data.size() != 0){//判断是否没有数据了
								playKongTong.addAll(data);
								updateXlistUI(mXlistView, playKongTong, activityAdapter, false,true);
							}else if(data.size() ==mCount){//还有自动加载更多数据
								playKongTong.addAll(data);
								updateXlistUI(mXlistView, playKongTong, activityAdapter, true,false);
							}else if(data.size() == 0){//没有数据  加载空白视图
								updateXlistUI(mXlistView, playKongTong, activityAdapter, false,true);
							}
						}else{
							updateXlistUI(mXlistView, playKongTong, activityAdapter, false,true);
						}


					}else{
						// A non-success message is shown only in debug builds; the list is
						// refreshed unchanged either way.
						if(MyDebugManager.IS_DEBUG_TEST){
							Tools.showToast(response.getMsg(), true);
						}
						updateXlistUI(mXlistView, playKongTong, activityAdapter, false,true);
					}
				}else{
					updateXlistUI(mXlistView, playKongTong, activityAdapter, false,true);
				}

				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network errors make the same update call as an empty page, with the item list
				// left as it was.
				updateXlistUI(mXlistView, playKongTong, activityAdapter, false,true);
				hideDialog();
			}
		});

	}


	/**
	 * 重写系統返回
	 */

	@Override
	public void onBackPressed() {
		// While a pull-refresh is running, the first back press only stops it, and a second press
		// leaves the screen.
		if (null != mXlistView && mXlistView.ismPullRefreshing()) {
			mXlistView.stopRefresh();// 停止刷新
		} else {
			super.onBackPressed();
		}
	}
}
