/*
 * Reuses the paged order list of OrdersNoPayFragment for status 3, with its own layout and
 * NoXiaoFeiAdapter; the empty watchCancel means no cancel callback is registered.
 */
package com.pelratix.huairen.ui.fragment;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.MyOrderBean;
import com.pelratix.huairen.ui.adapter.BaseResultAdapter;
import com.pelratix.huairen.ui.adapter.NoXiaoFeiAdapter;

/**
 * 待消费订单(status 3), 每页10条: 与待付款订单同样加载, 不监听取消
 */
public class OrdersNoConsumeFragment extends OrdersNoPayFragment {

	@Override
	protected int layoutId() {
		return R.layout.oders_consume;
	}

	@Override
	protected BaseResultAdapter<MyOrderBean> newAdapter() {
		return new NoXiaoFeiAdapter(getActivity());
	}

	@Override
	protected int status() {
		return 3;
	}

	@Override
	protected void watchCancel() {
	}
}
