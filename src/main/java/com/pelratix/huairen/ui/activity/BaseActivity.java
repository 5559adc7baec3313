/*
 * Abstract base for the app's activities: it removes the title bar, registers each activity with
 * ApplicationData for exitActivity and reports pause and resume to MobclickAgent. Subclasses
 * supply initData, initView and registerListener, which this class never calls. Shared helpers
 * refresh an XListView after removing duplicates, navigate by a model's resource type through one
 * reused Bundle, show and hide the progress dialog and toggle count badges.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.ComHomeBaseModen;
import com.pelratix.huairen.moden.ComHomeExtendModen;
import com.pelratix.huairen.ui.adapter.BaseResultAdapter;
import com.pelratix.huairen.ui.manager.MyDialogManager;
import com.pelratix.huairen.ui.scroview.PullToRefreshScrollView;
import com.pelratix.huairen.utils.SharePreferenceManager;
import com.pelratix.huairen.utils.Tools;

import java.util.List;

import me.maxwin.view.XListView;

/**
 * 基础类activity
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	List list1;
	/**
	 * 数据缓存
	 */
	protected SharePreferenceManager mShareInstacen = null;
	/**
	 * 传递数据
	 */
	private Bundle mBundle = new Bundle();
	public PullToRefreshScrollView mPullToView; // 上拉下拉控件
	protected abstract void initData();

	protected abstract void initView();

	protected abstract void registerListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, so subclasses should call super.onCreate before setting
		// their layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (mShareInstacen == null) {
			mShareInstacen = new SharePreferenceManager();
		}
		// Depends on ApplicationData.onCreate having set globalContext.
		ApplicationData.globalContext.addActivityMaps(this);
	}

	@Override
	public void onClick(View v) {
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	//列表更新
	public void updateXlistUI(final XListView mXlistView, List list, BaseResultAdapter<?> mAdapter, final boolean isMore, final boolean isShow) {
		// 去除重复项后通知数据更新
		if (list != null && list.size() >= 0 && mAdapter != null) {
			// Removes later duplicates in place, walking j downward so a removal cannot shift an
			// index still to be checked. For [a,b,a,c,b], i=0 removes index 2 to give [a,b,c,b],
			// and i=1 removes index 3 to give [a,b,c]. The caller's list is changed.
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = list.size() - 1; j > i; j--) {
					if (list.get(j).equals(list.get(i))) {
						list.remove(j);
					}
				}
			}
			mAdapter.setItemsAndUpdate(list);
		}
		// Handler() binds to the calling thread's Looper, so this must be called on the main
		// thread; the footer changes run after the current message.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				// 加载完成关闭刷新
				mXlistView.stopRefresh();
				mXlistView.stopLoadMore();
				mXlistView.setRefreshTime("刚刚");
				mXlistView.setShowFooterView(true);
				// With no more pages, the footer shows the end text, or is hidden entirely when
				// isShow is true.
				if (!isMore) {
					mXlistView.setFootTextId(R.string.xlistview_footer_hint_end);
					if (isShow) {
						mXlistView.setShowFooterView(false);
					}
				}
				mXlistView.setPullLoadEnable(isMore);
			}
		});
	}
	
	/**
	 *  根据类型跳转activity
	 */
	public void intentActivityFromType(ComHomeBaseModen moden) {
		if (moden != null) {
			List<ComHomeExtendModen> list = moden.getFunResourceExtends();
			// An extension entry takes precedence over the resource type; only the first entry's
			// setValue is used.
			if (list != null && list.size() > 0) {
				mBundle.clear();
				ComHomeExtendModen time = list.get(0);
				isGoToActivity("spot_bundle_name", time .getSetValue(), HomeSceneAreaListActivity.class, mBundle);
			} else {
				String type = Tools.getSubString(moden.getResourceType(), ".");
				if (!TextUtils.isEmpty(type)) {
					// parseInt throws NumberFormatException if the extracted part is not numeric;
					// codes other than the four below do nothing.
					int myType = Integer.parseInt(type);
					switch (myType) {
					case 1000: // web页面
						mBundle.clear();
						isGoToActivity("htmlUrl", moden.getUrl(), HuoDongCatagaryActivity.class, mBundle);
						break;
					case 2003: //酒店
						mBundle.clear();
						isGoToActivity("partyId", moden.getResourceId(), HotelDetailsActivity.class, mBundle);
						break;
					case 2001:// 特色景区
						mBundle.clear();
						isGoToActivity("product_id", moden.getResourceId(), SceneAreaDetailsActivity.class, mBundle);
						break;
					case 2004: //特色活动必去
						mBundle.clear();
						isGoToActivity("product_id", moden.getResourceId(), TravelCatagaryDetailsActivity.class, mBundle);
						break;
					}
				}
			}
		}
	}

	public void goToActivity(Class<?> cls, Bundle bundle) {
		Tools.intentClass(this, cls, bundle);
	}

	public void isGoToActivity(String key, String resourceID, Class<?> targetActivity, Bundle bundle) {
		// An empty id shows a toast instead of navigating; callers clear the shared mBundle first
		// so earlier keys do not carry over.
		if (!TextUtils.isEmpty(resourceID)) {
			bundle.putString(key, resourceID);
			goToActivity(targetActivity, bundle);
		} else {
			Tools.showToast("暂无详情，敬请期待！", false);
		}
	}

	/**
	 * 显示dialog
	 */
	public void showDialog() {
		MyDialogManager.getManagerInstance().showDialog(this);
	}

	/**
	 * 隐藏dialog
	 */
	public void hideDialog() {
		MyDialogManager.getManagerInstance().hideDialog();
		// Also ends any pull-to-refresh in progress, so callers need only this one call.
		if (mPullToView != null) {
			mPullToView.onRefreshComplete();
		}
	}

	/**
	 * 数量为空或为0时不显示
	 */
	public void isShowView(TextView textView, String count) {
		// Hidden when count is empty or its part before "." is "0".
		textView.setVisibility(Tools.isEmpty(count) || "0".equals(Tools.getSubString(count, "."))
				? View.GONE : View.VISIBLE);
	}
}
