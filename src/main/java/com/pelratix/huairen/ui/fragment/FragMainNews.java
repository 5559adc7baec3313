/*
 * Hosts a title bar of three text tabs over a body container and swaps child fragments in that
 * container through the child fragment manager. A tab tap reaches onClick, which calls
 * switchFrame. switchFrame builds one transaction that hides every fragment recorded in
 * hashFragments, then either adds a new child the first time (tracked in isAdd) or shows the
 * existing one, and showFrame commits it. switchSelector then disables the tapped tab and enables
 * its siblings. The field type remembers the shown tab, so onHiddenChanged can refresh that child
 * when this fragment is shown again.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.WriteCardActivity;
import com.pelratix.huairen.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FragMainNews extends TravelBaseFragment {

	/**
	 * Tab indexes into isAdd, also stored in type; only 0 and 2 ever get a fragment, since the
	 * MAIN_TAB_OTHER branch adds nothing.
	 */
	public static final int MAIN_TAB_FIND = 0; // 活动
	public static final int MAIN_TAB_OTHER = 1;// 约伴呦
	public static final int MAIN_TAB_DIZHU = 2;// 找地主

	private LinearLayout mLinerTitle;

	private TextView bt_yuebanwan, bt_huodong, bt_find_dizhu, tv_Search,
			tv_left, tv_Title;
	private FragmentTransaction fragTransaction;
	private FragmentManager fragmentManager;
	private FragActivity fragHuoDong;
	private FragFindLanlord fragOther;
	private LinearLayout frag_home_title_ll_news;
	private ImageView iv_left, iv_title_tianjia;

	/**
	 * Child fragments added so far, keyed by class name string, so hideFrames can hide each one
	 * before another is shown; each class contributes one entry.
	 */
	private HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();
	/**
	 * One flag per tab index, set once that tab's fragment has been added; after that the fragment
	 * is only shown and hidden, never re-created.
	 */
	private boolean isAdd[] = new boolean[3];
	/**
	 * Never reassigned, so onClick's default branch always passes -1 to switchFrame, which lands
	 * in the landlord fallback.
	 */
	private int curIndex = -1;

	private RelativeLayout title_all;

	/**
	 * Tab last shown, read by onHiddenChanged; it starts at MAIN_TAB_FIND, matching the tab opened
	 * at the end of initViews.
	 */
	private int type = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.frag_main_news, container, false);
		// Must be set before initViews, because initViews ends with a click that runs a fragment
		// transaction on this manager.
		fragmentManager = getChildFragmentManager();
		initViews();
		initDate();
		return mMainView;
	}

	@Override
	protected void initDate() {

	}

	@Override
	protected void initDebugDate() {

	}

	@Override
	protected void initViews() {
		super.initViews();
		frag_home_title_ll_news = (LinearLayout) mMainView.findViewById(R.id.frag_home_title_ll_news);
		frag_home_title_ll_news.setVisibility(View.VISIBLE);
		mLinerTitle = (LinearLayout) mMainView.findViewById(R.id.frag_home_title_ll_news);
		bt_find_dizhu = (TextView) mMainView.findViewById(R.id.bt_find_dizhu);
		bt_find_dizhu.setText("找地主");
		bt_huodong = (TextView) mMainView.findViewById(R.id.bt_huodong);
		bt_huodong.setText("活动");
		bt_yuebanwan = (TextView) mMainView.findViewById(R.id.bt_yuebanwan);
		bt_yuebanwan.setText("约伴呦");
		iv_title_tianjia = (ImageView) mMainView.findViewById(R.id.iv_title_tianjia);
		tv_Title = (TextView) mMainView.findViewById(R.id.frag_home_title_tv);
		tv_Title.setVisibility(View.GONE); 
		tv_left = (TextView) mMainView.findViewById(R.id.frag_home_title_tv_place);
		tv_left.setVisibility(View.GONE);
		iv_left = (ImageView) mMainView.findViewById(R.id.frag_home_title_iv);
		iv_left.setVisibility(View.GONE);
		mLinerTitle.setVisibility(View.VISIBLE);
		bt_huodong.setOnClickListener(this);
		bt_yuebanwan.setOnClickListener(this);
		bt_find_dizhu.setOnClickListener(this);
		iv_title_tianjia.setOnClickListener(this);
		// Opens the activity tab at start: the click goes through onClick, adds FragActivity and
		// disables bt_huodong.
		bt_huodong.performClick();
	}

	/**
	 * Disables the title-row child whose id matches and enables the rest; a disabled view delivers
	 * no clicks, so tapping the current tab again does nothing until another tab is picked.
	 */
	private void switchSelector(int id) {
		for (int i = 0; i < frag_home_title_ll_news.getChildCount(); i++) {
			View child = frag_home_title_ll_news.getChildAt(i);
			if (child.getId() == id) {
				child.setEnabled(false);
			} else {
				child.setEnabled(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int tagId = v.getId();
		switch (tagId) {
		case R.id.bt_huodong:
			switchFrame(MAIN_TAB_FIND);
			iv_title_tianjia.setVisibility(View.GONE);
			break;
		case R.id.bt_find_dizhu:
			switchFrame(MAIN_TAB_DIZHU);
			iv_title_tianjia.setVisibility(View.VISIBLE);
			// Replaces the earlier listener (this) each time the landlord tab is chosen, so from
			// then on the plus icon opens a screen instead of switching tabs.
			iv_title_tianjia.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without a token the user is sent to NoLoginActivity; with one, to
					// WriteCardActivity.
					if (Tools.isEmpty(Api.getToken())) {
						Tools.intentClass(getActivity(),
								NoLoginActivity.class, null);	
					} else {
						Tools.intentClass(getActivity(),
								WriteCardActivity.class, null);
					}
				}
			});
			break;
		default:
			// Reached for bt_yuebanwan, and for iv_title_tianjia before its listener is replaced;
			// with curIndex at -1 this shows the landlord tab. For example, tapping bt_yuebanwan
			// shows FragFindLanlord and leaves the plus icon's visibility as it was.
			switchFrame(curIndex);
			break;
		}
		switchSelector(tagId);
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
		// Hides every added child first, so only the one chosen below stays visible after the
		// commit.
		hideFrames(fragTransaction);

		switch (index) {
		case MAIN_TAB_FIND:// 活动
			if (!isAdd[index]) {
				fragHuoDong = new FragActivity();
				showFrame(fragTransaction, fragHuoDong, false);
				hashFragments.put(fragHuoDong.getClass().toString(),
						new SoftReference<Fragment>(fragHuoDong));
				isAdd[index] = true;
			} else {
				showFrame(fragTransaction, fragHuoDong, true);
			}
			type = MAIN_TAB_FIND;
			break;
		case MAIN_TAB_OTHER:// 约伴呦
			// Adds and shows nothing and does not commit, so the hides queued above never take
			// effect and the current child stays visible.
			break;
		case MAIN_TAB_DIZHU:// 找地主
			if (!isAdd[index]) {
				fragOther = new FragFindLanlord();
				showFrame(fragTransaction, fragOther, false);
				hashFragments.put(fragOther.getClass().toString(),
						new SoftReference<Fragment>(fragOther));
				isAdd[index] = true;
			} else {
				showFrame(fragTransaction, fragOther, true);
			}
			type = MAIN_TAB_DIZHU;
			break;
		default:
			// any other index falls back to the landlord tab
			if (!isAdd[MAIN_TAB_DIZHU]) {
				fragOther = new FragFindLanlord();
				showFrame(fragTransaction, fragOther, false);
				hashFragments.put(fragOther.getClass().toString(),
						new SoftReference<Fragment>(fragOther));
				isAdd[MAIN_TAB_DIZHU] = true;
			} else {
				showFrame(fragTransaction, fragOther, true);
			}
			type = MAIN_TAB_DIZHU;
			break;
		}

	}

	private void showFrame(FragmentTransaction fragTrans, Fragment fragment,
			boolean isAdd) {
		// false adds the fragment to layout_bodyss, true shows the one already added; the commit
		// ends the transaction begun in switchFrame, so this must be the last step on it.
		if (!isAdd) {
			fragTrans.add(R.id.layout_bodyss, fragment);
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

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On becoming visible again, reloads only the child recorded in type; fragHuoDong is
		// already set by the first click in initViews.
		if (!hidden) {
			switch (type) {
			case MAIN_TAB_DIZHU:
				fragOther.onRefresh();
				break;
			case MAIN_TAB_FIND:
				fragHuoDong.onRefresh();
				break;
			default:
				break;
			}
		}
	}


	@Override
	public boolean onBackPressed() {
		return false;
	}


}
