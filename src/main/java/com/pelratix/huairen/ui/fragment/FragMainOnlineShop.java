/*
 * Shows a title bar and five category tabs, each backed by its own child fragment placed in
 * lv_online_fragment. A tab click, or switchById acting for one, goes through onClick to
 * switchFrame. switchFrame begins a transaction, hides every fragment in hashFragments, creates
 * the tab's fragment on first use, and hands it to updateFragmentDate to be added or shown and
 * then committed. switchSelector then disables the chosen tab among lv_root's children. A nonzero
 * "TAG" argument can pick the tab on resume or show; otherwise onHiddenChanged refreshes the tab
 * recorded in type.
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
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;
import com.pelratix.huairen.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FragMainOnlineShop extends TravelBaseFragment {

	/**
	 * One child per tab, created on its first switch and afterwards reused for show and hide.
	 */
	private OnLineFoodFragment onLineFoodFragment;
	private OnLineHetolFragment onLineHetolFragment;
	private OnLineLocalFragment onLineLocalFragment;
	private OnLinePlayFragment onLinePlayFragment;
	private OnLineTicketFragment onLineTicketFragment;
	private FragmentTransaction fragTransaction;
	private FragmentManager fragmentManager;

	/** TextView view 在线购 **/
	private TextView tv_online_food, tv_online_hotel, tv_online_local,
			tv_online_play, tv_online_ticket;
	/** TextView view **/
	private TextView frag_home_title_tv_place, frag_home_title_tv;

	private ImageView iv_left, frag_home_shop;

	private LinearLayout lv_root;

	/**
	 * Added children keyed by class name string, walked by hideFrames before each switch.
	 */
	private HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();
	/**
	 * Indexed by the TV_ONLINE_* values 1 to 5, so it needs six slots; slot 0 is never used.
	 */
	private boolean isAdd[] = new boolean[6];

	public static final int TV_ONLINE_FOOD = 1;// 美食
	public static final int TV_ONLINE_HOTEL = 2;// 酒店
	public static final int TV_ONLINE_LOCAL = 3;// 同城
	public static final int TV_ONLINE_PLAY = 4;// 休闲娱乐
	public static final int TV_ONLINE_TICKET = 5;// 票务服务

	/**
	 * Request code passed when onClick starts the cart screen for a result.
	 */
	public static final int REQUEST_SHOPPING_BUSS_CODE = 768;// 在线购购物车
	/**
	 * Tab last switched to; it is 0 until the first click, and onHiddenChanged refreshes nothing
	 * for 0.
	 */
	private int type = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.frag_main_online_shop, container,
				false);
		// Views and listeners must exist before the click below, and fragmentManager must be set
		// before it, because the click runs switchFrame.
		initViews();
		initRegist();
		fragmentManager = getChildFragmentManager();
		// Selects food at creation; onResume then switches again according to the arguments.
		tv_online_food.performClick();
		return mMainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no arguments, every resume returns to the food tab.
		if (getArguments() != null) {
			switchByTag();
		} else {
			switchById(R.id.tv_online_food);
		}
	}

	/**
	 * A nonzero "TAG" argument is a view id to switch to once, on the next resume or show. It is
	 * reset to 0 so later ones keep the current tab. Returns whether it switched.
	 */
	private boolean switchByTag() {
		Bundle bundle = getArguments();
		int tag = bundle == null ? 0 : bundle.getInt("TAG");
		if (tag != 0) {
			switchById(tag);
			bundle.putInt("TAG", 0);
		}
		return tag != 0;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A pending TAG switch wins; only when none is pending is the current tab's fragment
		// refreshed.
		if (!hidden && !switchByTag()) {
			switch (type) {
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
			default:
				break;
			}
		}
	}

	@Override
	protected void initViews() {
		tv_online_food = (TextView) mMainView
				.findViewById(R.id.tv_online_food);
		tv_online_hotel = (TextView) mMainView
				.findViewById(R.id.tv_online_hotel);
		tv_online_local = (TextView) mMainView
				.findViewById(R.id.tv_online_local);
		tv_online_play = (TextView) mMainView
				.findViewById(R.id.tv_online_play);
		tv_online_ticket = (TextView) mMainView
				.findViewById(R.id.tv_online_ticket);
		lv_root = (LinearLayout) mMainView.findViewById(R.id.lv_root);
		frag_home_title_tv_place = (TextView) mMainView
				.findViewById(R.id.frag_home_title_tv_place);
		frag_home_title_tv_place.setVisibility(View.GONE);
		iv_left = (ImageView) mMainView.findViewById(R.id.frag_home_title_iv);
		iv_left.setVisibility(View.GONE);
		frag_home_title_tv = (TextView) mMainView
				.findViewById(R.id.frag_home_title_tv);
		frag_home_shop = (ImageView) mMainView.findViewById(R.id.home_shop);
		frag_home_title_tv.setText("在线购");

	}

	private void initRegist() {
		tv_online_food.setOnClickListener(this);
		tv_online_hotel.setOnClickListener(this);
		tv_online_local.setOnClickListener(this);
		tv_online_play.setOnClickListener(this);
		tv_online_ticket.setOnClickListener(this);
		frag_home_shop.setOnClickListener(this);
	}

	@Override
	protected void initDate() {

	}

	@Override
	protected void initDebugDate() {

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

	private void switchFrame(int index) {
		fragTransaction = fragmentManager.beginTransaction();
		hideFrames(fragTransaction);

		switch (index) {
		case TV_ONLINE_FOOD:
			type = TV_ONLINE_FOOD;
			// The first visit creates the fragment; later visits reuse the field, and
			// updateFragmentDate then only shows it.
			if (!isAdd[type]) {
				onLineFoodFragment = new OnLineFoodFragment();
			}
			updateFragmentDate(onLineFoodFragment, type);
			frag_home_shop.setVisibility(View.GONE);
			break;
		case TV_ONLINE_HOTEL:
			type = TV_ONLINE_HOTEL;
			if (!isAdd[type]) {
				onLineHetolFragment = new OnLineHetolFragment();
			}
			updateFragmentDate(onLineHetolFragment, type);
			frag_home_shop.setVisibility(View.GONE);
			break;
		case TV_ONLINE_LOCAL:
			type = TV_ONLINE_LOCAL;
			if (!isAdd[type]) {
				onLineLocalFragment = new OnLineLocalFragment();
			}
			updateFragmentDate(onLineLocalFragment, type);
			// Local is the only tab that shows the cart icon.
			frag_home_shop.setVisibility(View.VISIBLE);
			break;
		case TV_ONLINE_PLAY:
			type = TV_ONLINE_PLAY;
			if (!isAdd[type]) {
				onLinePlayFragment = new OnLinePlayFragment();
			}
			updateFragmentDate(onLinePlayFragment, type);
			frag_home_shop.setVisibility(View.GONE);
			break;
		case TV_ONLINE_TICKET:
			type = TV_ONLINE_TICKET;
			if (!isAdd[type]) {
				onLineTicketFragment = new OnLineTicketFragment();
			}
			updateFragmentDate(onLineTicketFragment, type);
			frag_home_shop.setVisibility(View.GONE);
			break;
		// Begins a transaction and hides children but commits nothing, so nothing visible changes;
		// onClick never passes another value.
		default:
			break;
		}
	}

	private void updateFragmentDate(Fragment fragment, int type) {
		// On first use this marks the tab, adds the fragment and records it for hideFrames; later
		// calls only show it. For example, the first tap on hotel sets isAdd[2] and adds the
		// fragment, and a second tap only shows it.
		if (!isAdd[type]) {
			isAdd[type] = true;
			showFrame(fragTransaction, fragment, false);
			hashFragments.put(fragment.getClass().toString(),
					new SoftReference<Fragment>(fragment));
		} else
			showFrame(fragTransaction, fragment, true);
	}

	private void showFrame(FragmentTransaction fragTrans, Fragment fragment,
			boolean isAdd) {
		if (!isAdd) {
			// The commit here closes the transaction begun in switchFrame.
			fragTrans.add(R.id.lv_online_fragment, fragment);
		} else {
			fragTrans.show(fragment);
		}
		fragTrans.commit();
	}

	private void hideFrames(FragmentTransaction transaction) {
		for (Iterator<Map.Entry<String, SoftReference<Fragment>>> iter = hashFragments
				.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, SoftReference<Fragment>> element = iter.next();
			SoftReference<Fragment> fragment = element.getValue();
			if (fragment != null) {
				transaction.hide(fragment.get());
			}
		}
	}

	/**
	 * Treats an id as a tab click: if the id is not in this layout, the food tab's view is used
	 * instead. onClick is called directly, not through the view, and any id found is dispatched,
	 * so R.id.home_shop would start the cart flow rather than switch tabs.
	 */
	private void switchById(int id) {
		View view = mMainView.findViewById(id);
		if (view == null) {
			view = mMainView.findViewById(R.id.tv_online_food);
		}
		onClick(view);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.home_shop:
			// TextUtils.isEmpty treats null and the empty string alike, so either one sends the
			// user to NoLoginActivity.
			if (!TextUtils.isEmpty(Api.getToken())) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("FROM_ONLIE_SHOP", true);
				Tools.intentResultClass(getActivity(),
						REQUEST_SHOPPING_BUSS_CODE,
						ShoppingBusCatagoryActivity.class, bundle);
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
		default:
			// Any other id shows the food tab.
			switchFrame(TV_ONLINE_FOOD);
			break;
		}
		// Runs for every id, including home_shop.
		switchSelector(id);
	}

	/**
	 * Disables the lv_root child with this id and enables its siblings, so the current tab ignores
	 * further taps.
	 */
	private void switchSelector(int id) {
		for (int i = 0; i < lv_root.getChildCount(); i++) {
			View child = lv_root.getChildAt(i);
			if (child.getId() == id) {
				child.setEnabled(false);
			} else {
				child.setEnabled(true);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
