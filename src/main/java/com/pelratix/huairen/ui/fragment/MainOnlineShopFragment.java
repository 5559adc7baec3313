/*
 * Hosts five shopping category tabs (food, hotel, local, play, ticket) in one child container.
 * Clicks and resume-time requests both go through onClick, then switchFrame, then
 * updateFragmentDate, then showFrame. Along the way, every registered child is hidden and the
 * chosen one is added once or shown again. isAdd, hashFragments and m_Type are shared by these
 * steps. m_Type also lets onHiddenChanged refresh the current tab. A shop icon, visible only on
 * the local tab, opens the shop page for a result when the user has a token and the login screen
 * otherwise.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.ShopBusActivity;
import com.pelratix.huairen.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 主页碎片中在线购物碎片
 */
public class MainOnlineShopFragment extends TravelBaseFragment {
	/**
	 * Request code used when the shop page is opened for a result.
	 */
	public static final int REQUEST_SHOPPING_BUSS_CODE = 0x0300;
	/**
	 * Category codes 1 to 5; they index isAdd directly and are stored in m_Type.
	 */
	public static final int TV_ONLINE_FOOD = 0x01;
	public static final int TV_ONLINE_HOTEL = 0x02;
	public static final int TV_ONLINE_LOCAL = 0x03;
	public static final int TV_ONLINE_PLAY = 0x04;
	public static final int TV_ONLINE_TICKET = 0x05;
	private LinearLayout m_Liner_Switch;
	private TextView m_Txt_Food;
	private TextView m_Txt_Hotel;
	private TextView m_Txt_Local;
	private TextView m_Txt_Name;
	private TextView m_Txt_Play;
	private TextView m_Txt_Tick;
	private ImageView m_ImagView_Shop;

	private OnLineFoodFragment onLineFoodFragment;
	private OnLineHetolFragment onLineHetolFragment;
	private OnLineLocalFragment onLineLocalFragment;
	private OnLinePlayFragment onLinePlayFragment;
	private OnLineTicketFragment onLineTicketFragment;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragTransaction;
	private final HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();
	// 用来标志当前Frag是否被加载
	private boolean[] isAdd = new boolean[] { Boolean.FALSE, Boolean.FALSE,
			Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE };
	/** 刷新标志 */
	private int m_Type = 0x00;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.frag_main_online_shop, container,
				false);
		initViews();
		initRegist();
		// The manager is assigned after the views are found but before performClick, because the
		// click runs switchFrame, which begins a transaction on it.
		fragmentManager = this.getChildFragmentManager();
		m_Txt_Food.performClick();// 默认
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The "TAG" argument holds a tab's view id. A nonzero value switches to that tab and is
		// then reset to 0, so later resumes keep the user's choice. For example, TAG set to
		// R.id.tv_online_hotel shows the hotel tab once. Without arguments, every resume switches
		// back to food.
		Bundle bundle = getArguments();
		if (bundle != null) {
			int tag = bundle.getInt("TAG");
			if (tag != 0) {
				switchById(tag);
				bundle.putInt("TAG", 0);
			}
		} else
			switchById(R.id.tv_online_food);// 点击默认

	}

	/** 刷新内容 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible again, the child matching m_Type is refreshed.
		if (!hidden) {
			switch (m_Type) {
			case TV_ONLINE_FOOD:
				onLineFoodFragment.onRefresh();
				break;
			case TV_ONLINE_HOTEL:
				onLineHetolFragment.onRefresh();
				break;
			case TV_ONLINE_LOCAL:
				onLineLocalFragment.onRefresh();
				break;
			case TV_ONLINE_PLAY:
				onLinePlayFragment.onRefresh();
				break;
			case TV_ONLINE_TICKET:
				onLineTicketFragment.onRefresh();
				break;
			}
		}
	}

	@Override
	protected void initDebugDate() {

	}

	@Override
	protected void initViews() {
		m_Txt_Food = (TextView) mMainView.findViewById(R.id.tv_online_food);
		m_Txt_Hotel = (TextView) mMainView.findViewById(R.id.tv_online_hotel);
		m_Txt_Local = (TextView) mMainView.findViewById(R.id.tv_online_local);
		m_Txt_Play = (TextView) mMainView.findViewById(R.id.tv_online_play);
		m_Txt_Tick = (TextView) mMainView.findViewById(R.id.tv_online_ticket);
		m_Liner_Switch = (LinearLayout) mMainView.findViewById(R.id.lv_root);
		m_Txt_Name = (TextView) mMainView
				.findViewById(R.id.frag_home_title_tv);
		m_ImagView_Shop = (ImageView) mMainView.findViewById(R.id.home_shop);

		m_Txt_Name.setText("在线购");
	}

	private void initRegist() {
		m_Txt_Food.setOnClickListener(this);
		m_Txt_Hotel.setOnClickListener(this);
		m_Txt_Local.setOnClickListener(this);
		m_Txt_Play.setOnClickListener(this);
		m_Txt_Tick.setOnClickListener(this);
		m_ImagView_Shop.setOnClickListener(this);

	}

	@Override
	protected void initDate() {
	}

	private void switchFrame(int type) {
		fragTransaction = fragmentManager.beginTransaction();
		hideFrames(fragTransaction);
		switch (type) {
		case TV_ONLINE_FOOD:
			m_Type = TV_ONLINE_FOOD;
			// A child is created only before its first add; after that, the existing field is
			// reused and only shown.
			if (!isAdd[m_Type]) {
				onLineFoodFragment = new OnLineFoodFragment();

			}
			updateFragmentDate(onLineFoodFragment, m_Type);
			m_ImagView_Shop.setVisibility(View.GONE);
			break;

		case TV_ONLINE_HOTEL:
			m_Type = TV_ONLINE_HOTEL;
			if (!isAdd[m_Type]) {
				onLineHetolFragment = new OnLineHetolFragment();

			}
			updateFragmentDate(onLineHetolFragment, m_Type);
			m_ImagView_Shop.setVisibility(View.GONE);
			break;
		case TV_ONLINE_LOCAL:
			m_Type = TV_ONLINE_LOCAL;
			if (!isAdd[m_Type]) {
				onLineLocalFragment = new OnLineLocalFragment();

			}
			updateFragmentDate(onLineLocalFragment, m_Type);
			// The shop icon is visible on the local tab only; every other tab hides it.
			m_ImagView_Shop.setVisibility(View.VISIBLE);
			break;
		case TV_ONLINE_PLAY:
			m_Type = TV_ONLINE_PLAY;
			if (!isAdd[m_Type]) {
				onLinePlayFragment = new OnLinePlayFragment();

			}
			updateFragmentDate(onLinePlayFragment, m_Type);
			m_ImagView_Shop.setVisibility(View.GONE);
			break;
		case TV_ONLINE_TICKET:
			m_Type = TV_ONLINE_TICKET;
			if (!isAdd[m_Type])
				onLineTicketFragment = new OnLineTicketFragment();
			updateFragmentDate(onLineTicketFragment, m_Type);
			m_ImagView_Shop.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * On the first call for a type, marks it added, adds the fragment and registers it under its
	 * class name so hideFrames can find it. On later calls it only shows the fragment. Either way,
	 * showFrame commits.
	 */
	private void updateFragmentDate(Fragment fragment, int type) {
		if (!isAdd[type]) {
			isAdd[type] = true;
			showFrame(fragTransaction, fragment, false);
			hashFragments.put(fragment.getClass().toString(),
					new SoftReference<Fragment>(fragment));
		} else {
			showFrame(fragTransaction, fragment, true);
		}
	}

	/**
	 * frame，若add=true表示之前有add过了
	 * 
	 * @param ft
	 * @param frame
	 * @param isAdd
	 */
	private void showFrame(FragmentTransaction ft, Fragment frame,
			boolean isAdd) {
		// New children go into the lv_online_fragment container; the commit closes the transaction
		// begun in switchFrame.
		if (!isAdd)
			ft.add(R.id.lv_online_fragment, frame);
		else
			ft.show(frame);
		ft.commit();
	}

	/**
	 * 隐藏所有frame
	 * 
	 * @param transaction
	 */
	private void hideFrames(FragmentTransaction transaction) {
		Set<Map.Entry<String, SoftReference<Fragment>>> allFrags = hashFragments
				.entrySet();
		Iterator<Map.Entry<String, SoftReference<Fragment>>> iterator = allFrags
				.iterator();
		while (iterator.hasNext()) {
			SoftReference<Fragment> fragment = iterator.next().getValue();
			if (fragment != null) {
				// Every registered child is hidden, including the target, which the show queued
				// afterwards in the same transaction makes visible again.
				transaction.hide(fragment.get());
			}
		}
	}

	private void switchById(int id) {
		// Looks up the id in the inflated layout and falls back to the food tab when it is not
		// found. It calls onClick directly rather than performClick, so a disabled tab button does
		// not block the switch.
		View view = mMainView.findViewById(id);
		if (view == null) {
			view = mMainView.findViewById(R.id.tv_online_food);
		}
		onClick(view);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.home_shop:
			// A non-empty token counts as logged in: the shop page is opened for a result with
			// FROM_ONLIE_SHOP set; otherwise the login screen opens.
			if (!TextUtils.isEmpty(HttpMain.getToken())) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("FROM_ONLIE_SHOP", true);
				Tools.intentResultClass(getActivity(),
						REQUEST_SHOPPING_BUSS_CODE, ShopBusActivity.class,
						bundle);// 进入商家页面
			} else {
				Tools.intentClass(getActivity(), NoLoginActivity.class, null);
			}

			break;
		case R.id.tv_online_food:
			switchFrame(TV_ONLINE_FOOD);
			break;
		case R.id.tv_online_hotel:
			switchFrame(TV_ONLINE_HOTEL);

			break;
		case R.id.tv_online_play:
			switchFrame(TV_ONLINE_PLAY);

			break;
		case R.id.tv_online_local:
			switchFrame(TV_ONLINE_LOCAL);

			break;
		case R.id.tv_online_ticket:
			switchFrame(TV_ONLINE_TICKET);

			break;
		// Any other id shows the food tab.
		default:
			switchFrame(TV_ONLINE_FOOD);
		}
		// The shop icon is not a tab, so the selection state of the tab row is left unchanged for
		// it.
		if (id != R.id.home_shop) {
			switchSelector(id);
		}

	}

	/**
	 * 切换选中状态
	 * 
	 * @param id
	 */
	private void switchSelector(int id) {
		// Disables the chosen child and enables all the others; a disabled view ignores taps, so
		// the current tab cannot be tapped again.
		for (int i = 0; i < m_Liner_Switch.getChildCount(); i++) {
			View child = m_Liner_Switch.getChildAt(i);
			if (child.getId() == id) {
				child.setEnabled(false);
			} else {
				child.setEnabled(true);
			}
		}
	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
