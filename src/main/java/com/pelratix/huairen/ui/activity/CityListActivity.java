/*
 * Lets the user pick a city, either from the full list or through a text search, and hands the
 * choice back to the caller as an activity result. onCreate builds the views, fills the main list
 * from ApplicationData's cached city list, and then attaches the listeners. Tapping the search
 * label swaps the list panel for the search panel. There, each text change queries
 * ApplicationData.mAreaDb and rebuilds the result list. A tap in either list turns the chosen city
 * into a HotCityModen, stores it in the result intent under "hotCityModen", and finishes with
 * RESULT_OK.
 */
package com.pelratix.huairen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.CityModen;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.ui.adapter.CitySearchAdapter;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.SideBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,SideBar.OnTouchingLetterChangedListener{
	private ImageView title_back_iv,title_back_iv_search;
	private TextView title_tv_name,search_tv,no_data_tv;
	private RelativeLayout city_list_rl;
	private LinearLayout searching_view;
	private LinearLayout city_search_list_ll;
	private EditText search_et;

	private ListView listView,listView_search;
	private Map<String,String>mKeyValues = new HashMap<String, String>();
	
	private LocationTools tools = LocationTools.getInstance();
	private CitySearchAdapter adapter;
	private List<CityModen> cityList;//展示列表所需的城市列表
	private List<CityModen> cityList_search;//搜索结果
	private SideBar sidebar;
	/**
	 * The intent and bundle are reused for every pick; onItemClick clears the bundle first, so
	 * only the latest city is sent.
	 */
	private Intent intent = new Intent();
	private Bundle bundle = new Bundle();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_all);
		initView();
		initData();
		registerListener();
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.city_list_lv);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		// The side bar starts hidden, but registerListener still attaches its letter listener.
		sidebar.setVisibility(View.GONE);
	
		search_tv = (TextView) findViewById(R.id.city_list_search_tv);
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		title_back_iv_search = (ImageView) findViewById(R.id.title_back_iv_search);
		city_list_rl = (RelativeLayout) findViewById(R.id.my_city_list_rl);
		ViewUtils.inject(this);
		
		city_search_list_ll = (LinearLayout) findViewById(R.id.my_city_search_list_ll);
		search_et = (EditText) findViewById(R.id.city_list_search_et);
		listView_search = (ListView) findViewById(R.id.my_search_list);
		searching_view = (LinearLayout) findViewById(R.id.searching_view);
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);
	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		title_back_iv_search.setOnClickListener(this);
		search_tv.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		sidebar.setOnTouchingLetterChangedListener(this);
		listView_search.setOnItemClickListener(this);
		search_et.addTextChangedListener(watcher);
	}

	@Override
	protected void initData() {
		title_tv_name.setText("选择地区");
		city_list_rl.setVisibility(View.VISIBLE);
		city_search_list_ll.setVisibility(View.GONE);
		adapter = new CitySearchAdapter(CityListActivity.this);
		listView.setAdapter(adapter);
		cityList = ApplicationData.getCityList();
		
		// When no cached list exists the adapter stays empty, and findIndexBySortKey treats the
		// null list as having no match.
		if (cityList != null) {
			adapter.setItemsAndUpdate(cityList);
		}
		// The search panel's result list, progress view and empty message all start hidden; the
		// text watcher decides which of them to show.
		listView_search.setVisibility(View.GONE);
		searching_view.setVisibility(View.GONE);
		no_data_tv.setVisibility(View.GONE);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
			// Jumps to the first city whose sort key starts with the touched letter, or passes -1
			// when none does.
			listView.setSelection(findIndexBySortKey(cityList, s));
	}

	private void getHotCityWeb() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
			// A search result is read again by its id, so it returns the same city as the list.
			List<CityModen> list = parent == listView_search ? cityList_search : cityList;
			// Nothing is returned when the tapped list is empty.
			if(list.size()>0&&position<=list.size()){
				bundle.clear();
				bundle.putSerializable("hotCityModen",transformationModen(list == cityList ? list.get(position)
						: ApplicationData.mAreaDb.findCityId(list.get(position).getId())));
				intent.putExtras(bundle);
				// The caller receives the HotCityModen in the result intent under the key
				// "hotCityModen".
				CityListActivity.this.setResult(RESULT_OK,intent);
				CityListActivity.this.finish();
			}
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_iv:
				finish();
				break;
			case R.id.title_back_iv_search:
				finish();
				break;
			// Only swaps the panels; the search results stay hidden until text is typed.
			case R.id.city_list_search_tv:
				city_list_rl.setVisibility(View.GONE);
				city_search_list_ll.setVisibility(View.VISIBLE);
				break;
			}
		}

		/**
		 * Scans the list in order and compares s with the upper-cased first character of each sort
		 * key. For example, sort key "beijing" gives "B" and matches s = "B". The result is -1 for
		 * a null list or when nothing matches.
		 */
		private int findIndexBySortKey(List<CityModen> list, String s) {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					CityModen c = list.get(i);
					if (s.equals(c.getSortKey().substring(0, 1).toUpperCase())) {
						return i;
					}
				}
			}
			return -1;
		}
		
		private void loCation() {
			String city = "",county = "";
			if(!TextUtils.isEmpty(tools.getCity())){
				city = tools.getCity();
			}
			if(!TextUtils.isEmpty(tools.getCity())){
				county = tools.getCounty();
			}
			new StringBuilder(String.valueOf(city)).append(county).toString();
		}
		
	/**
	 * Copies id, name and coordinates, then fills the province/city/county levels from the
	 * ancestor ids that Tools.getStringAllId returns for the position. With two parts {p, c}, the
	 * province is p, the city is c and the county is the city's own id. With one part {p}, the
	 * province is p and the city is the own id. Any other length makes the own id the province.
	 */
	private HotCityModen transformationModen(CityModen cityModen){
		HotCityModen hotCityModen = new HotCityModen();
		String[] str = Tools.getStringAllId(cityModen.getPosition());
		hotCityModen.setId(cityModen.getId());
		hotCityModen.setName(cityModen.getAreaname());
		hotCityModen.setLat(cityModen.getLat());
		hotCityModen.setLon(cityModen.getLng());
		if(str.length == 2){
			hotCityModen.setProvince(str[0]);
			hotCityModen.setCity(str[1]);
			hotCityModen.setCounty(cityModen.getId());
		}else if(str.length == 1){
			hotCityModen.setProvince(str[0]);
			hotCityModen.setCity(cityModen.getId());
		}else{
			hotCityModen.setProvince(cityModen.getId());
		}
		
		return hotCityModen;
		
	}
	
		/**
		 * beforeTextChanged shows the progress view, and onTextChanged hides it again within the
		 * same edit, after the search has run synchronously.
		 */
		private TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Names or pinyin starting with the text; an empty text lists every city again.
				String str = search_et.getText().toString().trim();
				cityList_search = str.length() == 0 ? cityList : ApplicationData.mAreaDb.findCity(str);
				searching_view.setVisibility(View.GONE);
				// A null or empty result hides the list and shows the no-data message instead.
				if (cityList_search != null && cityList_search.size() > 0) {
					// A fresh adapter is built for every text change instead of updating the old
					// one.
					CitySearchAdapter searchAdapter = new CitySearchAdapter(CityListActivity.this);
					listView_search.setAdapter(searchAdapter);
					searchAdapter.setItemsAndUpdate(cityList_search);
					listView_search.setVisibility(View.VISIBLE);
					no_data_tv.setVisibility(View.GONE);
				} else {
					listView_search.setVisibility(View.GONE);
					no_data_tv.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				searching_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};

	@Override
	public void finish() {
		super.finish();
		// The slide animation is called after super.finish so it applies to this exit, whether
		// from the back arrows or from a picked city.
		overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
	}

}
