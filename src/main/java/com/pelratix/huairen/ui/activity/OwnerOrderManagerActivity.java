/*
 * Hosts the "my orders" screen: six category tabs across the top, a sliding indicator bar under
 * them, and one body area that shows one category fragment at a time. A tab click moves the
 * indicator. Then switchFrame opens a fragment transaction, hides every fragment recorded in
 * hashFragments, and either adds the tab's fragment on first use or shows the existing one. isAdd,
 * the six fragment fields and hashFragments together track which tabs already exist. onCreate sets
 * up the views and the FragmentManager before it simulates the first click on the all-orders tab.
 */
package com.pelratix.huairen.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.pelratix.huairen.R;
import com.pelratix.huairen.ui.fragment.OrderAllFragment;
import com.pelratix.huairen.ui.fragment.OrderNoConsumeFragment;
import com.pelratix.huairen.ui.fragment.OrderNoEvaluateFragment;
import com.pelratix.huairen.ui.fragment.OrderNoGoodsFragment;
import com.pelratix.huairen.ui.fragment.OrderNoPayFragment;
import com.pelratix.huairen.ui.fragment.OrderRefulseFragment;
import com.pelratix.huairen.ui.fragment.TravelBaseFragment;
import com.pelratix.huairen.ui.interfaces.BackHandledInterface;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
/**
 * 我的订单的分类界面
 */
public class OwnerOrderManagerActivity extends BaseActivity implements
		View.OnClickListener, BackHandledInterface {
	/**
	 * Tab indices that also index isAdd; scrollIndicator multiplies the bar width by the index, so
	 * index 3 puts the bar three widths from the left edge.
	 */
	public static final int ORDERS_ALL = 0, ORDERS_NOPAY = 1,
			ORDERS_NOSHOUHUO = 2, ORDERS_NOCONSUME = 3, ORDERS_NOSAY = 4,
			ORDERS_RESULSE = 5;
	/** 需要滑动的按钮的数量 */
	private int m_NumItem = 6;
	/** 当前已选中的按钮的序号 */
	private int curIndex = -1;
	private View m_ViewSelectItem;
	private LinearLayout m_Liner_ParentConten;
	/* 标题及返回按钮 */
	private TextView m_Txt_TitleName;
	ImageView m_ImgView_Back;
	/* 用户切换的fragment的map */
	private HashMap<String, SoftReference<Fragment>> hashFragments = new HashMap<String, SoftReference<Fragment>>();

	private TextView m_Txt_OrderAll, m_Txt_OrderNopay, m_Txt_OrderNoGoods,
			m_TXT_OrderNoconsume, m_Txt_OrderNoEvaluate, m_Txt_OrderRefulse;

	private FragmentTransaction fragTransaction;
	private FragmentManager fragmentManager;
	/**
	 * One flag per tab index, set to true once that tab's fragment has been added, so later clicks
	 * show the existing fragment instead of adding a second copy.
	 */
	private boolean[] isAdd = { false, false, false, false, false, false, };
	private OrderAllFragment allFragment;
	private OrderNoPayFragment orderNoPayFragment;
	private OrderNoGoodsFragment orderNoGoodsFragment;
	private OrderNoEvaluateFragment orderNoEvaluateFragment;
	private OrderNoConsumeFragment orderNoConsumeFragment;
	private OrderRefulseFragment orderRefulseFragment;
	/**
	 * Set by setSelectedFragment; onBackPressed offers the back key to this fragment first.
	 */
	private TravelBaseFragment travelBaseFragment;

	@Override
	public void setSelectedFragment(Object obj) {
		if (obj instanceof TravelBaseFragment) {
			travelBaseFragment = (TravelBaseFragment) obj;
		}
	}

	@Override
	public void onBackPressed() {
		// A null fragment, or one whose onBackPressed returns false, lets normal back handling
		// finish the activity; a true return means the fragment consumed the key.
		if (travelBaseFragment == null || !travelBaseFragment.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.owner_order);
		initView();
		initData();
		registerListener();
		initLine();
		// Must be assigned before performClick below, because the click runs switchFrame, which
		// begins transactions on this manager.
		fragmentManager = this.getSupportFragmentManager();
		if (arg0 != null) {
			// Fragments restored by the framework are not tracked here, so they are removed
			// before the first tab is opened again.
			FragmentTransaction restored = fragmentManager.beginTransaction();
			// The lookup finds the restored fragments because showFrame tags each one with
			// getClass().toString(), which equals the toString() of these Class objects.
			Class<?>[] tabs = {OrderAllFragment.class, OrderNoPayFragment.class,
					OrderNoGoodsFragment.class, OrderNoConsumeFragment.class,
					OrderNoEvaluateFragment.class, OrderRefulseFragment.class};
			for (Class<?> tab : tabs) {
				Fragment old = fragmentManager.findFragmentByTag(tab.toString());
				if (old != null) {
					restored.remove(old);
				}
			}
			restored.commit();
		}
		// Simulates a tap on the all-orders tab, so the indicator, the first fragment and the
		// button states are set through the same path as a user click.
		m_Txt_OrderAll.performClick();
	}

	/**
	 * 滑动条的初始化,根据分辨率的变化获取控件的尺寸
	 */
	private void initLine() {
		// The bar is one sixth of the screen width; for example, a 1080 px screen gives a 180 px
		// bar.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		m_ViewSelectItem.getLayoutParams().width = width / m_NumItem;
		m_ViewSelectItem.requestLayout();
	}

	/**
	 * 滑动条的移动函数
	 * 
	 * @param position
	 *            当前被选中的按钮的序号
	 */
	protected void scrollIndicator(int position) {
		// The offset is the bar width times the tab index; with a 180 px bar, index 3 moves it to
		// 540 px.
		int width = m_ViewSelectItem.getLayoutParams().width;
		int translationX = width * position;
		ViewHelper.setTranslationX(m_ViewSelectItem, translationX);
	}

	@Override
	protected void initView() {
		this.m_Liner_ParentConten = (LinearLayout) findViewById(R.id.ll_title_root);
		this.m_ViewSelectItem = findViewById(R.id.selectTipLine);
		this.m_Txt_TitleName = (TextView) findViewById(R.id.title_tv_name);
		this.m_ImgView_Back = (ImageView) findViewById(R.id.title_back_iv);
		this.m_Txt_OrderAll = (TextView) findViewById(R.id.my_orders_all);
		this.m_Txt_OrderNopay = (TextView) findViewById(R.id.my_orders_nopay);
		this.m_TXT_OrderNoconsume = (TextView) findViewById(R.id.my_orders_noconsume);
		this.m_Txt_OrderNoEvaluate = (TextView) findViewById(R.id.my_orders_nosay);
		this.m_Txt_OrderRefulse = (TextView) findViewById(R.id.my_orders_refulse);
		this.m_Txt_OrderNoGoods = (TextView) findViewById(R.id.my_orders_noshouhuo);
	}

	@Override
	protected void registerListener() {
		this.m_ImgView_Back.setOnClickListener(this);
		this.m_Txt_OrderAll.setOnClickListener(this);
		this.m_Txt_OrderNopay.setOnClickListener(this);
		this.m_TXT_OrderNoconsume.setOnClickListener(this);
		this.m_Txt_OrderNoEvaluate.setOnClickListener(this);

		this.m_Txt_OrderRefulse.setOnClickListener(this);
		this.m_Txt_OrderNoGoods.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		this.m_Txt_TitleName.setText("我的订单");
	}

	/**
	 * Each call starts a fresh transaction, hides all recorded fragments, then adds or shows the
	 * chosen one; every branch calls showFrame once, and showFrame commits, so each call makes one
	 * commit.
	 */
	private void switchFrame(int index) {
		fragTransaction = fragmentManager.beginTransaction();
		hideFrames(fragTransaction);
		switch (index) {
		case ORDERS_ALL:
			if (isAdd[index] == true) {
				showFrame(fragTransaction, allFragment, true);
			} else {
				// On the first visit the fragment is created, added and registered in
				// hashFragments, so the hideFrames call at the start of the next switch will hide
				// it.
				allFragment = new OrderAllFragment();
				showFrame(fragTransaction, allFragment, false);
				hashFragments.put(allFragment.getClass().toString(),
						new SoftReference<Fragment>(allFragment));
				isAdd[index] = true;

			}
			break;
		case ORDERS_NOPAY:
			if (isAdd[index] == true) {
				showFrame(fragTransaction, orderNoPayFragment, true);
			} else {
				orderNoPayFragment = new OrderNoPayFragment();
				showFrame(fragTransaction, orderNoPayFragment, false);
				hashFragments.put(orderNoPayFragment.getClass().toString(),
						new SoftReference<Fragment>(orderNoPayFragment));
				isAdd[index] = true;

			}
			break;
		case ORDERS_NOSHOUHUO:
			if (isAdd[index] == true) {
				showFrame(fragTransaction, orderNoGoodsFragment, true);
			} else {
				orderNoGoodsFragment = new OrderNoGoodsFragment();
				showFrame(fragTransaction, orderNoGoodsFragment, false);
				hashFragments.put(orderNoGoodsFragment.getClass().toString(),
						new SoftReference<Fragment>(orderNoGoodsFragment));
				isAdd[index] = true;
			}
			break;
		case ORDERS_NOCONSUME:
			if (isAdd[index] == true) {
				showFrame(fragTransaction, orderNoConsumeFragment, true);
			} else {
				orderNoConsumeFragment = new OrderNoConsumeFragment();
				showFrame(fragTransaction, orderNoConsumeFragment, false);

				hashFragments.put(orderNoConsumeFragment.getClass().toString(),
						new SoftReference<Fragment>(orderNoConsumeFragment));
				isAdd[index] = true;

			}
			break;
		case ORDERS_NOSAY:
			if (isAdd[index] == true) {
				showFrame(fragTransaction, orderNoEvaluateFragment, true);
			} else {
				orderNoEvaluateFragment = new OrderNoEvaluateFragment();
				showFrame(fragTransaction, orderNoEvaluateFragment, false);

				hashFragments.put(
						orderNoEvaluateFragment.getClass().toString(),
						new SoftReference<Fragment>(orderNoEvaluateFragment));
				isAdd[index] = true;

			}
			break;
		case ORDERS_RESULSE:
			if (isAdd[index] == true) {
				showFrame(fragTransaction, orderRefulseFragment, true);
			} else {
				orderRefulseFragment = new OrderRefulseFragment();
				showFrame(fragTransaction, orderRefulseFragment, false);

				hashFragments.put(orderRefulseFragment.getClass().toString(),
						new SoftReference<Fragment>(orderRefulseFragment));
				isAdd[index] = true;

			}
			break;

		// Any index outside 0..5, such as the -1 from curIndex, falls back to the all-orders tab
		// and uses isAdd[0].
		default:
			if (isAdd[0] == true) {

				showFrame(fragTransaction, allFragment, true);
			} else {
				allFragment = new OrderAllFragment();
				showFrame(fragTransaction, allFragment, false);

				hashFragments.put(allFragment.getClass().toString(),
						new SoftReference<Fragment>(allFragment));
				isAdd[0] = true;

			}
			break;
		}
	}

	/**
	 * isAdd here is the parameter, not the field: false adds the fragment into my_orders_body
	 * tagged by its class string, and true only makes an already added fragment visible.
	 */
	private void showFrame(FragmentTransaction fragTrans, Fragment fragment,
			boolean isAdd) {
		if (isAdd == false) {
			fragTrans.add(R.id.my_orders_body, fragment, fragment.getClass().toString());
		} else {
			fragTrans.show(fragment);
		}
		fragTrans.commit();
	}

	/**
	 * 切换时用于隐藏已存在的Fragment
	 * 
	 * @param transaction
	 *            事务对象
	 */
	private void hideFrames(FragmentTransaction transaction) {
		// Every registered fragment is hidden, including the one about to be shown; the later show
		// in the same transaction makes that one visible again.
		for (Map.Entry<String, SoftReference<Fragment>> softReference : hashFragments
				.entrySet()) {
			SoftReference<Fragment> fragSoftReference = softReference.getValue();
			if (fragSoftReference != null) {
				transaction.hide(fragSoftReference.get());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No operations are added to this transaction; the tab change is done in switchFrame's own
		// transaction.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		int id = v.getId();
		switch (id) {
		case R.id.title_back_iv:
			this.finish();
			break;
		case R.id.my_orders_all:
			this.scrollIndicator(ORDERS_ALL);
			switchFrame(ORDERS_ALL);
			break;
		case R.id.my_orders_nopay:
			this.scrollIndicator(ORDERS_NOPAY);
			switchFrame(ORDERS_NOPAY);
			break;
		case R.id.my_orders_noshouhuo:
			this.scrollIndicator(ORDERS_NOSHOUHUO);
			switchFrame(ORDERS_NOSHOUHUO);
			break;
		case R.id.my_orders_noconsume:
			this.scrollIndicator(ORDERS_NOCONSUME);
			switchFrame(ORDERS_NOCONSUME);
			break;
		case R.id.my_orders_nosay:
			this.scrollIndicator(ORDERS_NOSAY);
			switchFrame(ORDERS_NOSAY);
			break;
		case R.id.my_orders_refulse:
			this.scrollIndicator(ORDERS_RESULSE);
			switchFrame(ORDERS_RESULSE);
			break;

		// Any other clicked id moves the bar to the first tab and goes through switchFrame's
		// default case.
		default:
			this.scrollIndicator(ORDERS_ALL);
			switchFrame(curIndex);
			break;
		}
		// 切换分类按钮的状态
		switchSelector(id);
		transaction.commit();
	}

	/**
	 * 
	 * 功能描述：切换按钮的状态
	 * 
	 * @param id
	 *            当前被点击的按钮的id
	 */

	private void switchSelector(int id) {
		// The clicked child is disabled and every other child of the tab row is enabled, so the
		// disabled state marks the current tab.
		for (int i = 0; i < m_Liner_ParentConten.getChildCount(); i++) {
			View child = m_Liner_ParentConten.getChildAt(i);
			if (child.getId() == id) {
				child.setEnabled(false);
			} else {
				child.setEnabled(true);
			}
		}
	}

}
