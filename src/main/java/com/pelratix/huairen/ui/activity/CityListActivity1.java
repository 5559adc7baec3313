/*
 * City picker that shows the full city list from ApplicationData under a header holding the
 * current location, hot cities and history cities. A letter sidebar jumps through the list, and a
 * search mode queries mAreaDb on every edit. Each selection path builds a HotCityModen, puts it
 * into the reused intent as "hotCityBean", saves it to history with onSaveHistory, sets RESULT_OK
 * and finishes. onCreate runs initView, initData and registerListener in that order, then creates
 * the speech recognizer and dialog, which the voice button uses to fill the search field.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.lidroid.xutils.ViewUtils;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.CityModen;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.ui.adapter.CityListAdapter;
import com.pelratix.huairen.ui.adapter.CitySearchAdapter;
import com.pelratix.huairen.ui.adapter.HistoryCityAdapter;
import com.pelratix.huairen.ui.adapter.HotCityAdapter;
import com.pelratix.huairen.utils.LocationTools;
import com.pelratix.huairen.utils.SpeechRecognitionTools;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.GuoGridView;
import com.pelratix.huairen.widget.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityListActivity1 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		SideBar.OnTouchingLetterChangedListener {
	private ListView listView;
	private SideBar sidebar;
	private TextView search_tv;
	private View headerView;
	private TextView city_positioning;// 定位城市
	private TextView title_tv_name;// 标题
	private ImageView title_back_iv;// 返回
	private TextView city_location;// 定位
	private ImageView title_back_iv_search;// 搜索界面返回
	private GuoGridView hot_city_gridview;// 热门城市
	private GuoGridView history_city_gridview;// 历史城市
	private EditText search_et;// 输入框
	private ImageView search_voice;// 麦克风图片
	private RelativeLayout city_list_rl;
	private LinearLayout city_search_list_ll;
	private ListView listView_search;// 监听搜索列表
	private LinearLayout history_city_ll;// 历史搜索
	private LinearLayout hot_city_ll;// 热门城市布局
	private LinearLayout searching_view;

	private TextView no_data_tv;// 无匹配数据 显示

	private HotCityAdapter hotCityAdapter;
	private HistoryCityAdapter historyCityAdapter;

	private CityListAdapter adapter;
	/* 城市列表 */
	private List<CityModen> cityList;
	/**
	 * Stays null until the first edit of the search field, and each search replaces it;
	 * search-list positions index directly into it.
	 */
	private List<CityModen> cityList_search = null;
	/* 热门城市列表 */
	private List<HotCityModen> cityHot;
	/* 历史城市列表 */
	private List<HotCityModen> cityHistory;

	/**
	 * Always empty here; it is sent as the parameter map of the hot city request.
	 */
	private Map<String, String> m_MapParams = new HashMap<String, String>();

	private LocationTools tools = LocationTools.getInstance();

	/**
	 * The same intent and bundle are reused for every selection, and the bundle is cleared first
	 * so it holds only one "hotCityBean".
	 */
	private Intent intent = new Intent();
	private Bundle bundle = new Bundle();

	/* 科大讯飞语音识别 */
	private SpeechRecognizer mIat;// 语音识别对象
	private RecognizerDialog mIatDialog;// 语音识别听写器
	/**
	 * LinkedHashMap keeps entries in insertion order; the map is handed to SpeechRecognitionTools
	 * on each voice tap.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 存储解析结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_all);
		// initView must come first because initData and registerListener use the views it looks
		// up, and registerListener's loCation call writes into the header views.
		initView();
		initData();
		registerListener();
		/* 科大讯飞语音识别 */
		mIat = SpeechRecognizer.createRecognizer(this, null);
		mIatDialog = new RecognizerDialog(this, null);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.city_list_lv);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		/* 搜索 */
		search_tv = (TextView) findViewById(R.id.city_list_search_tv);
		title_tv_name = (TextView) findViewById(R.id.title_tv_name);
		title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
		title_back_iv_search = (ImageView) findViewById(R.id.title_back_iv_search);
		city_list_rl = (RelativeLayout) findViewById(R.id.my_city_list_rl);
		// Inflated without a parent and added to listView in initData, so the header takes list
		// position 0 and shifts every city row by one.
		headerView = LayoutInflater.from(this).inflate(R.layout.header_city_list, null);
		city_positioning = (TextView) headerView.findViewById(R.id.city_positioning);
		city_location = (TextView) headerView.findViewById(R.id.city_location);
		hot_city_ll = (LinearLayout) headerView.findViewById(R.id.hot_city_ll);
		history_city_gridview = (GuoGridView) headerView.findViewById(R.id.history_city_gridview);

		hot_city_gridview = (GuoGridView) headerView.findViewById(R.id.hot_city_gridview);
		history_city_ll = (LinearLayout) headerView.findViewById(R.id.history_city_ll);
		city_search_list_ll = (LinearLayout) findViewById(R.id.my_city_search_list_ll);
		search_et = (EditText) findViewById(R.id.city_list_search_et);
		search_voice = (ImageView) findViewById(R.id.pubtle_img_search_voice);
		listView_search = (ListView) findViewById(R.id.my_search_list);
		searching_view = (LinearLayout) findViewById(R.id.searching_view);
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);

	}

	@Override
	protected void registerListener() {
		title_back_iv.setOnClickListener(this);
		title_back_iv_search.setOnClickListener(this);
		search_tv.setOnClickListener(this);
		search_voice.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		history_city_gridview.setOnItemClickListener(this);
		hot_city_gridview.setOnItemClickListener(this);
		sidebar.setOnTouchingLetterChangedListener(this);
		listView_search.setOnItemClickListener(this);
		/* 搜索城市 */
		search_et.addTextChangedListener(watcher);

		/* 定位城市 */
		loCation();
	}

	@Override
	protected void initData() {
		title_tv_name.setText("选择城市");
		city_list_rl.setVisibility(View.VISIBLE);
		city_search_list_ll.setVisibility(View.GONE);
		ViewUtils.inject(this);
		// The header is added before setAdapter; on platform versions before API 19, adding a
		// header after the adapter throws.
		listView.addHeaderView(headerView);
		hotCityAdapter = new HotCityAdapter(this);
		hot_city_gridview.setAdapter(hotCityAdapter);

		/* 数据源 */
		cityHot = new ArrayList<HotCityModen>();
		adapter = new CityListAdapter(this);
		listView.setAdapter(adapter);
		cityList = ApplicationData.getCityList();
		adapter.setItemsAndUpdate(cityList);

		// 隐藏
		history_city_ll.setVisibility(View.GONE);
		hot_city_ll.setVisibility(View.GONE);
		listView_search.setVisibility(View.GONE);
		searching_view.setVisibility(View.GONE);
		no_data_tv.setVisibility(View.GONE);

		// 读取原来的历史数据
		cityHistory = ApplicationData.mAreaDb.findHishoryCity();
		// The history adapter is created only when saved history exists; otherwise the grid has no
		// adapter and its section stays hidden.
		if (null != cityHistory && cityHistory.size() != 0) {
			historyCityAdapter = new HistoryCityAdapter(this);
			history_city_gridview.setAdapter(historyCityAdapter);
			historyCityAdapter.setItemsAndUpdate(cityHistory);
			history_city_ll.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onTouchingLetterChanged(String str) {
		// List positions count the header, so the header count is added to the city index; with
		// one header, a letter that matches no city gives -2 + 1 = -1.
		listView.setSelection(findIndexBySortKey(cityList, str) + listView.getHeaderViewsCount());
	}

	private void getHotCityWeb() {
		HttpMain.getHotCityList(m_MapParams, new Response.Listener<Result<List<HotCityModen>>>() {
			@Override
			public void onResponse(Result<List<HotCityModen>> response) {
				if (response != null) {
					if (response.getRet() == HttpMain.RECODE_SUC) {
						// Converts only the "hotCity" entry of the response data into a list
						// through a JSON round trip.
						List<HotCityModen> mData = response.getData("hotCity", new TypeToken<List<HotCityModen>>() {
						});
						if (null != mData) {
							if (mData.size() != 0) {
								for (int i = 0; i < mData.size(); i++) {
									// Province, city and county each pass through
									// Tools.getSubString with "." before the model is shown or
									// selected.
									mData.get(i).setProvince(Tools.getSubString(mData.get(i).getProvince(), "."));
									mData.get(i).setCity(Tools.getSubString(mData.get(i).getCity(), "."));
									mData.get(i).setCounty(Tools.getSubString(mData.get(i).getCounty(), "."));
								}
								// addAll appends, so repeated responses accumulate; the grid and
								// the click handler both index this same list.
								cityHot.addAll(mData);
								hotCityAdapter.setItemsAndUpdate(cityHot);
								hot_city_ll.setVisibility(View.VISIBLE);
							} else {
								hot_city_ll.setVisibility(View.GONE);
							}
						}
					}
				}
				// Runs for null responses and non-success codes too, just as the error listener
				// does, so the dialog is always hidden once the request ends.
				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideDialog();
			}

		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.city_list_lv:
			// Position 0 is the header: if the locate prompt is showing, location is retried; if
			// the "当前位置:" text written by loCation is showing, Tools.location() becomes the
			// selection.
			if (position == 0) {
				if (city_location.getVisibility() == View.VISIBLE) {
					loCation();
				} else if (city_positioning.getVisibility() == View.VISIBLE
						&& city_positioning.getText().toString().trim().indexOf("当前位置:") != -1) {
					HotCityModen hotCityModen = Tools.location();
					bundle.clear();
					hotCityModen.setChange(true);
					bundle.putSerializable("hotCityBean", hotCityModen);
					intent.putExtras(bundle);
					/* 保存搜索历史记录 */
					ApplicationData.mAreaDb.onSaveHistory(hotCityModen);
					setResult(RESULT_OK, intent);
					finish();
				}
			} else {
				bundle.clear();
				// The header shifts rows by one, so tapping position 3 selects cityList.get(2).
				bundle.putSerializable("hotCityBean", transformationModen(cityList.get(position - 1)));
				intent.putExtras(bundle);
				/* 保存搜索历史记录 */
				ApplicationData.mAreaDb.onSaveHistory(transformationModen(cityList.get(position - 1)));
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.my_search_list:
			bundle.clear();
			// The search list has no header, so positions map straight onto cityList_search.
			bundle.putSerializable("hotCityBean", transformationModen(cityList_search.get(position)));
			intent.putExtras(bundle);
			/* 保存搜索历史记录 */
			ApplicationData.mAreaDb.onSaveHistory(transformationModen(cityList_search.get(position)));
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.history_city_gridview:
			// Positions index cityHistory, the same list given to historyCityAdapter.
			myClick(cityHistory.get(position));
			break;
		case R.id.hot_city_gridview:
			myClick(cityHot.get(position));
			break;
		default:
			break;
		}
	}

	// 适配数据源
	private HotCityModen transformationModen(CityModen cityModen) {
		HotCityModen hotCityModen = new HotCityModen();
		// The number of ancestor ids decides the level: two ids become province and city, with the
		// city's own id as county; one id becomes province, with its own id as city; any other
		// count makes its own id the province.
		String[] str = Tools.getStringAllId(cityModen.getPosition());
		hotCityModen.setId(cityModen.getId());
		hotCityModen.setName(cityModen.getAreaname());
		hotCityModen.setLat(cityModen.getLat());
		hotCityModen.setLon(cityModen.getLng());
		hotCityModen.setChange(true);
		if (str.length == 2) {
			hotCityModen.setProvince(str[0]);
			hotCityModen.setCity(str[1]);
			hotCityModen.setCounty(cityModen.getId());
		} else if (str.length == 1) {
			hotCityModen.setProvince(str[0]);
			hotCityModen.setCity(cityModen.getId());
		} else {
			hotCityModen.setProvince(cityModen.getId());
		}
		return hotCityModen;
	}

	/**
	 * 定位位置
	 */
	private void loCation() {
		// City and county default to empty and are concatenated; if both are empty, the locate
		// prompt is shown instead of the position text.
		String city = "";
		String county = "";
		if (!TextUtils.isEmpty(tools.getCity())) {
			city = tools.getCity();
		}
		if (!TextUtils.isEmpty(tools.getCounty())) {
			county = tools.getCounty();
		}
		String mCityName = city + county;
		if (!TextUtils.isEmpty(mCityName)) {
			city_location.setVisibility(View.GONE);
			city_positioning.setText("当前位置:" + mCityName);
			city_positioning.setVisibility(View.VISIBLE);
		} else {
			city_location.setVisibility(View.VISIBLE);
			city_positioning.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_list_search_tv:
			city_list_rl.setVisibility(View.GONE);
			city_search_list_ll.setVisibility(View.VISIBLE);
			search_et.setFocusableInTouchMode(true);
			search_et.requestFocus();
			// 显示键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The 0 flag with HIDE_NOT_ALWAYS opens the keyboard when it is hidden, so the user
			// can type into the focused field at once.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.title_back_iv_search:
			finish();
			break;
		case R.id.pubtle_img_search_voice:
			/* 科大讯飞语音识别 */
			new SpeechRecognitionTools().startDictation(this, search_et, mIatResults, mIat, mIatDialog);
			break;
		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	private int findIndexBySortKey(List<CityModen> list, String key) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				CityModen c = list.get(i);
				// The first city whose sort key starts with the letter, compared in upper case, is
				// returned, so the jump lands on the first entry for that letter.
				if (key.equals(c.getSortKey().substring(0, 1).toUpperCase())) {
					return i;
				}
			}
		}
		// -2 covers both a null list and a letter with no match.
		return -2;
	}

	private void myClick(HotCityModen hotCityModen) {
		bundle.clear();
		// Hot and history picks are marked as changed before they are returned, just like list and
		// search picks.
		hotCityModen.setChange(true);
		bundle.putSerializable("hotCityBean", hotCityModen);
		intent.putExtras(bundle);
		/* 保存搜索历史记录 */
		ApplicationData.mAreaDb.onSaveHistory(hotCityModen);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 监听输入框输入事件
	 */
	private TextWatcher watcher = new TextWatcher() {

		// Every edit reruns the database query (name or pinyin prefix) with the trimmed text.
		// The result replaces cityList_search, which
		// search-list clicks index. An empty result shows the no-data text.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			searching_view.setVisibility(View.VISIBLE);
			String str = search_et.getText().toString().trim();
			cityList_search = ApplicationData.mAreaDb.findCity(str);
			if (cityList_search != null && cityList_search.size() > 0) {
				CitySearchAdapter adapter = new CitySearchAdapter(CityListActivity1.this);
				listView_search.setAdapter(adapter);
				adapter.setItemsAndUpdate(cityList_search);
				listView_search.setVisibility(View.VISIBLE);
				searching_view.setVisibility(View.GONE);
				no_data_tv.setVisibility(View.GONE);
			} else {
				listView_search.setVisibility(View.GONE);
				searching_view.setVisibility(View.GONE);
				no_data_tv.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// The searching view shows as soon as an edit starts, and both branches of
			// onTextChanged hide it again.
			searching_view.setVisibility(View.VISIBLE);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void finish() {
		super.finish();
		// The slide animation is applied on every finish, including each path that returns a
		// selection.
		overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);

	}

	@Override
	protected void onDestroy() {
		// Any recognition in progress is cancelled before the recognizer is destroyed, and both
		// happen before super.onDestroy.
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}
		super.onDestroy();
	}

}
