/*
 * Hosts two child tabs, an activity list and a landlord finder, inside one container. Taps on the
 * tab buttons go through onClick into switchFrame. switchFrame hides every registered child and
 * then adds or shows the chosen one in a single transaction. isAdd and hashFragments together
 * track which children already exist. type remembers the visible tab so onHiddenChanged can
 * refresh it when this fragment reappears. The plus icon is shown only on the landlord tab, where
 * it opens the write-card screen, or the login screen when there is no token.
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
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.http.HttpMain;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.WriteCardActivity;
import com.pelratix.huairen.utils.Tools;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 主页碎片中新鲜事碎片
 */
public class MainNewsFragment extends TravelBaseFragment {
	/**
	 * Tab indices serve both as switchFrame arguments and as positions in isAdd; type stores 0 or
	 * 2 from them.
	 */
	public static final int MAIN_TAB_FIND = 0;
	public static final int MAIN_TAB_OTHER = 1;
	public static final int MAIN_TAB_DIZHU = 2;
	private ActivityFragment m_Frag_Activity;
	private FindLanlordFragment m_Frag_Lanlord;
	private TextView m_Txt_Activity;
	private TextView m_Txt_Lanlord;
	private ImageView m_ImagView_Add;
	private LinearLayout m_Liner_Swithch;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragTransaction;
	/**
	 * Keyed by the child's class name string, so each child class has exactly one entry;
	 * hideFrames walks these values to hide every child that has been added.
	 */
	private final HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();
	private TextView m_Txt_Name;
	// 用来标志当前Frag是否被加载
	private boolean[] isAdd = new boolean[] { Boolean.FALSE, Boolean.FALSE,
			Boolean.FALSE };
	private int curIndex = -1;
	/**
	 * 当前显示的页
	 */
	private int type = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.frag_main_news, container, false);
		// This must be assigned before initViews, because initViews calls performClick, which runs
		// switchFrame and begins a transaction on this manager.
		fragmentManager = getChildFragmentManager();
		initViews();
		initDate();
		return mMainView;
	}

	@Override
	protected void initDebugDate() {
	}

	@Override
	protected void initViews() {
		super.initViews();
		m_Liner_Swithch = (LinearLayout) mMainView
				.findViewById(R.id.frag_home_title_ll_news);
		m_Txt_Lanlord = (TextView) mMainView.findViewById(R.id.bt_find_dizhu);
		m_Txt_Lanlord.setText("找地主");
		m_Txt_Activity = (TextView) mMainView.findViewById(R.id.bt_huodong);
		m_Txt_Activity.setText("活动");
		m_ImagView_Add = (ImageView) mMainView.findViewById(R.id.iv_title_tianjia);//title上的加号
		m_Txt_Name = (TextView) mMainView.findViewById(R.id.frag_home_title_tv);//title上的文字
		m_Txt_Name.setVisibility(View.GONE);
		m_Liner_Swithch.setVisibility(View.VISIBLE);

		m_Txt_Activity.setOnClickListener(this);
		m_Txt_Lanlord.setOnClickListener(this);
		m_ImagView_Add.setOnClickListener(this);
		// performClick runs onClick at once, so the activity tab is added and its button disabled
		// before onCreateView returns.
		m_Txt_Activity.performClick();// 设置默认选中的
		
	}

	@Override
	protected void initDate() {
	}

	/**
	 * Disables the child with the given id and enables all the others; a disabled view ignores
	 * taps, so tapping the current tab again does nothing.
	 */
	private void switchSelector(int id) {
		for (int i = 0; i < m_Liner_Swithch.getChildCount(); i++) {
			View child = m_Liner_Swithch.getChildAt(i);
			if (child.getId() == id) {
				child.setEnabled(false);
			} else {
				child.setEnabled(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_huodong:
			switchFrame(MAIN_TAB_FIND);
			m_ImagView_Add.setVisibility(View.GONE);
			break;

		case R.id.bt_find_dizhu:
			switchFrame(MAIN_TAB_DIZHU);
			m_ImagView_Add.setVisibility(View.VISIBLE);
			// This replaces the fragment itself as the plus icon's listener, and a new listener is
			// installed on every landlord tab click. The listener opens the login screen when the
			// token is empty and the write-card screen otherwise.
			m_ImagView_Add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Tools.isEmpty(HttpMain.getToken())) {
						Tools.intentClass(getActivity(), NoLoginActivity.class,
								null);
					} else {
						Tools.intentClass(getActivity(),
								WriteCardActivity.class, null);
					}
				}
			});
			break;

		default:
			switchFrame(curIndex);
		}
		switchSelector(v.getId());
	}

	@Override
	protected boolean hasCache() {
		return false;
	}

	/**
	 * 切换页面
	 * 
	 * @param index
	 */
	private void switchFrame(int index) {
		// Each switch builds one transaction: hides are queued first, then showFrame adds or shows
		// the target and commits, so the hide and the show take effect together.
		fragTransaction = fragmentManager.beginTransaction();
		hideFrames(fragTransaction);
		switch (index) {
		case MAIN_TAB_FIND:
			if (!isAdd[index]) {
				m_Frag_Activity = new ActivityFragment();
				showFrame(fragTransaction, m_Frag_Activity, false);
				// Registering the child here makes hideFrames include it on the next switch. For
				// example, tapping activity adds it; tapping landlord then hides activity and adds
				// landlord; tapping activity again hides both and shows activity.
				hashFragments
						.put(m_Frag_Activity.getClass().toString(),
								new SoftReference<Fragment>(m_Frag_Activity));
				isAdd[index] = true;
			} else {
				showFrame(fragTransaction, m_Frag_Activity, true);
			}
			// Records the visible tab so that onHiddenChanged knows which child to refresh.
			type = 0;
			break;
		case MAIN_TAB_OTHER:
			break;
		case MAIN_TAB_DIZHU:
			if (!isAdd[index]) {
				m_Frag_Lanlord = new FindLanlordFragment();
				showFrame(fragTransaction, m_Frag_Lanlord, false);
				hashFragments.put(m_Frag_Lanlord.getClass().toString(),
						new SoftReference<Fragment>(m_Frag_Lanlord));
				isAdd[index] = true;
			} else {
				showFrame(fragTransaction, m_Frag_Lanlord, true);
			}
			type = 2;
			break;
		default:
			if (!isAdd[index]) {
				m_Frag_Lanlord = new FindLanlordFragment();
				showFrame(fragTransaction, m_Frag_Lanlord, false);
				hashFragments.put(m_Frag_Lanlord.getClass().toString(),
						new SoftReference<Fragment>(m_Frag_Lanlord));
				isAdd[index] = true;
			} else {
				showFrame(fragTransaction, m_Frag_Lanlord, true);
			}
			type = 2;
			break;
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
		// New children go into the layout_bodyss container. The commit here closes the transaction
		// that switchFrame started.
		if (!isAdd)
			ft.add(R.id.layout_bodyss, frame);
		else
			ft.show(frame);
		ft.commit();
	}

	/** 隐藏所有frame */
	private void hideFrames(FragmentTransaction transaction) {
		Set<Map.Entry<String, SoftReference<Fragment>>> allFrags = hashFragments
				.entrySet();
		Iterator<Map.Entry<String, SoftReference<Fragment>>> iterator = allFrags
				.iterator();
		while (iterator.hasNext()) {
			SoftReference<Fragment> fragment = iterator.next().getValue();
			if (fragment != null) {
				// Every registered child is hidden, including the target; the show queued
				// afterwards in the same transaction makes the target visible again.
				transaction.hide(fragment.get());
			}
		}
	}

	/** 刷新界面 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When this fragment becomes visible again, the last chosen child is refreshed: type 0
		// refreshes the activity child and type 2 the landlord child.
		if (!hidden) {
			switch (type) {
			case MAIN_TAB_FIND:
				m_Frag_Activity.onRefresh();
				break;
			case MAIN_TAB_DIZHU:
				m_Frag_Lanlord.onRefresh();
				break;
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

}
