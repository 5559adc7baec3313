/*
 * Base class for the app's fragments. It ties each fragment to its host's back-key handling,
 * reports page start and end to analytics, and provides shared helpers. On create it requires the
 * host to implement BackHandledInterface. It registers itself as the selected fragment on start
 * and whenever it is shown, so the host can route back presses to onBackPressed. updateXlistUI
 * removes duplicate rows, binds them to an adapter and sets an XListView's footer and load-more
 * state; intentActivityFromType picks a detail screen from an item's extends or resource type.
 */
package com.pelratix.huairen.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.moden.ComHomeExtendModen;
import com.pelratix.huairen.ui.activity.HomeSceneAreaListActivity;
import com.pelratix.huairen.ui.activity.HotelDetailsActivity;
import com.pelratix.huairen.ui.activity.HuoDongCatagaryActivity;
import com.pelratix.huairen.ui.activity.SceneAreaDetailsActivity;
import com.pelratix.huairen.ui.activity.TravelCatagaryDetailsActivity;
import com.pelratix.huairen.ui.adapter.BaseResultAdapter;
import com.pelratix.huairen.ui.interfaces.BackHandledInterface;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.utils.Tools;

import java.lang.reflect.Field;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 定义所有fragment 一种结构最为基类进行继承
 * 
 */
public abstract class TravelBaseFragment extends Fragment implements
		View.OnClickListener {

	/** 当前Fragment的View对象 **/

	protected View mMainView;

	protected BackHandledInterface mBackHandledInterface;

	protected ImageView mNoNetworkImage;
	protected View mBody_layout;

	/** 刷新的View **/
	public PullToRefreshScrollView mPullToView;

	/**
	 * Analytics page name, "fragment N", built from the "num" argument in onCreate.
	 */
	private String mPageName;

	private int mNum;

	/**
	 * Reused for every navigation and cleared before each use, so keys from an earlier jump are
	 * not carried into the next.
	 */
	private Bundle mBundle = new Bundle();;

	/**
	 * Fragment主布局Layout中必须实现的控件id 0==>表内容区布局Layout id 1==>表提示无网络的 ImageView id
	 */
	protected void initViews() {
		// The layout must contain layout_body and iv_nonetwork; if the image is missing, setting
		// its click listener throws NullPointerException.
		if (mMainView != null) {
			mBody_layout = mMainView.findViewById(R.id.layout_body);
			mNoNetworkImage = (ImageView) mMainView
					.findViewById(R.id.iv_nonetwork);
			mNoNetworkImage.setOnClickListener(this);
		}
	};

	protected abstract void initDate();

	protected abstract void initDebugDate();

	@Override
	public void onClick(View v) {

	}

	protected abstract boolean hasCache();

	protected void refrshDate() {
	}

	protected void loadMoreDate() {
	}

	/**
	 * 让当前的要操作Back键得Fragment都必须要实现这个函数 如果有需要向Fragment回调Back键可以重写这个函数
	 * 
	 * @return 当且仅当这个Fragment捕获Back键后必须return true
	 */
	public abstract boolean onBackPressed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the number defaults to 1, giving the page name "fragment 1".
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;

		mPageName = String.format("fragment %d", mNum);
		// A host that does not implement BackHandledInterface fails here with ClassCastException,
		// so these fragments can only be hosted by such activities.
		if (getActivity() instanceof BackHandledInterface) {
			mBackHandledInterface = (BackHandledInterface) getActivity();
		} else {
			throw new ClassCastException(
					"Hosting Activity must implement BackHandledInterface");
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Re-registers on show, so that when fragments are toggled with hide and show, the host's
		// selected fragment is the visible one.
		if (!hidden && mBackHandledInterface != null) {
			mBackHandledInterface.setSelectedFragment(this);
			Tools.log("当前显示的碎片:" + this);
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onStart() {
		if (mBackHandledInterface != null) {
			mBackHandledInterface.setSelectedFragment(this);
		}
		super.onStart();
	}

	/**
	 * 绑定数据显示UI
	 * 
	 * @param xListView
	 *            XlistView控件
	 * @param list
	 *            需要绑定的数据
	 * @param adapter
	 *            数据适配器
	 * @param isMore
	 *            是否执行加载更多操作
	 * @param isShow
	 *            没有更多时是否隐藏底部View
	 */
	public void updateXlistUI(final XListView xListView, List list,
			BaseResultAdapter<?> adapter, final boolean isMore,
			final boolean isShow) {
		if (list != null && list.size() >= 0 && adapter != null) {

			// Removes later copies by equals and keeps each item's first position. The inner loop
			// runs from the end, so a removal only shifts items it has already checked. Example:
			// [A,B,A,C,B] loses the second A and the second B, leaving [A,B,C]. The caller's list
			// is edited in place.
			for (int i = 0; i < list.size() - 1; i++) {// 外循环是循环的次数

				for (int j = list.size() - 1; j > i; j--) { // 内循环是 外循环一次比较的次数

					if (list.get(j).equals(list.get(i))) {
						list.remove(j);
					}

				}

			}

			adapter.setItemsAndUpdate(list);
		}

		// The view changes are posted to this thread's looper, so they run after the current work,
		// including the adapter update above, has finished.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime("刚刚");
				// The footer is shown first and then hidden only when there is no more and isShow
				// is true; load-more is enabled exactly when isMore is true.
				xListView.setShowFooterView(true);
				if (!isMore) {
					xListView
							.setFootTextId(R.string.xlistview_footer_hint_end);
					if (isShow) {
						xListView.setShowFooterView(false);
					}
				}
				xListView.setPullLoadEnable(isMore);
			}
		});
	}

	/**
	 * 跳转
	 * 
	 * @param comHomeBaseModen
	 *            封装跳转数据的实体类
	 */
	public void intentActivityFromType(ComHomeBaseModen comHomeBaseModen) {
		if (comHomeBaseModen != null) {
			List<ComHomeExtendModen> extendList = comHomeBaseModen
					.getFunResourceExtends();
			// A non-empty extend list takes priority over the resource type; only the first
			// extend's value is used, and it opens the area list.
			if (extendList != null && extendList.size() > 0) {
				mBundle.clear();
				isGoToActivity("spot_bundle_name", extendList.get(0)
						.getSetValue(), HomeSceneAreaListActivity.class,
						mBundle);
			} else {
				// The string returned by Tools.getSubString is parsed as an int, so a non-numeric
				// result throws NumberFormatException; codes not listed below fall to default and
				// open nothing.
				String type = Tools.getSubString(
						comHomeBaseModen.getResourceType(), ".");
				if (!TextUtils.isEmpty(type)) {
					int typeInt = Integer.parseInt(type);
					switch (typeInt) {
					case 2001:
						mBundle.clear();
						isGoToActivity("product_id",
								comHomeBaseModen.getResourceId(),
								SceneAreaDetailsActivity.class, mBundle);
						break;
					case 2004:
						mBundle.clear();
						isGoToActivity("product_id",
								comHomeBaseModen.getResourceId(),
								TravelCatagaryDetailsActivity.class, mBundle);
						break;
					case 2003:
						mBundle.clear();
						isGoToActivity("partyId",
								comHomeBaseModen.getResourceId(),
								HotelDetailsActivity.class, mBundle);
						break;
					case 1000:
						mBundle.clear();
						isGoToActivity("htmlUrl",
								comHomeBaseModen.getUrl(),
								HuoDongCatagaryActivity.class, mBundle);
						break;

					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 跳转判断
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @param cls
	 *            跳转的类
	 * @param bundle
	 *            携带的数据
	 */
	public void isGoToActivity(String key, String value, Class<?> cls,
			Bundle bundle) {
		// A null or empty value shows a toast instead of navigating, and nothing is put in the
		// bundle.
		if (!TextUtils.isEmpty(value)) {
			bundle.putString(key, value);
			goToActivity(cls, bundle);
		} else {
			Tools.showToast("暂无详情，敬请期待！", false);
		}
	}

	/**
	 * 跳转
	 * 
	 * @param cls
	 *            跳转的类
	 * @param bundle
	 *            携带的数据
	 */
	public void goToActivity(Class<?> cls, Bundle bundle) {
		Tools.intentClass(getActivity(), cls, bundle);
	}

	/**
	 * 显示滚动框
	 */
	public void showDialog() {
		MyDialogManager.getManagerInstance().showDialog(getActivity());
	}

	/**
	 * 隐藏滚动框
	 */
	public void hideDialog() {
		MyDialogManager.getManagerInstance().hideDialog();
		// Also ends the pull animation of mPullToView when a subclass has set one.
		if (mPullToView != null) {
			mPullToView.onRefreshComplete();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Sets the support Fragment's private mChildFragmentManager to null by reflection
			// after detach; if that field is missing or cannot be accessed in the library in use,
			// detach throws RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
