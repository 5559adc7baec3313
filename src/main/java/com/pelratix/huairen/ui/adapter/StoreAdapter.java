/*
 * Drives the shopping-cart store list, where each store row holds a checkbox and a nested product
 * list. The checkbox states in select and the product adapters in pAdapterList are both read by
 * store index. Ticking a store sets every product flag of that store to the same value, redraws
 * its product list, then has the host activity update the select-all box and the total.
 */
package com.pelratix.huairen.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.Store;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;

/**
 * 购物车店铺列表: 店铺选择状态 select 与商品adapter pAdapterList 都按店铺下标对应.
 */
public class StoreAdapter extends BaseResultAdapter<Store> {

	public List<ProductAdapter> pAdapterList = new ArrayList<ProductAdapter>();
	private List<Boolean> select = new ArrayList<Boolean>();

	public StoreAdapter(Context context, List<Store> list) {
		super(context);
		mItems = list;
	}

	public List<Boolean> getSelect() {
		return select;
	}

	public ProductAdapter getPAdapter(int position) {
		return pAdapterList.get(position);
	}

	public List<ProductAdapter> getPAdapterList() {
		return pAdapterList;
	}

	// 选择变化后: 店铺全选中时勾上全选框, 并重算总金额
	void updateCart() {
		// The cast requires the adapter to be built with a ShoppingBusCatagoryActivity as its
		// context.
		ShoppingBusCatagoryActivity activity = (ShoppingBusCatagoryActivity) mContext;
		// Select-all is ticked only when no store is false: [true, true] ticks it, [true, false]
		// clears it, and an empty list ticks it.
		activity.checkAll(!select.contains(false));
		activity.updateAmount();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.store_item, null);
		}
		CheckBox cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
		// select and pAdapterList are read at the row index, so both need an entry for every store
		// before the list is drawn.
		cb_select.setChecked(select.get(position));
		cb_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选中店铺即选中其全部商品
				boolean checked = ((CheckBox) v).isChecked();
				select.set(position, checked);
				List<Boolean> pSelect = getPAdapter(position).getSelect();
				for (int i = 0; i < pSelect.size(); i++) {
					pSelect.set(i, checked);
				}
				getPAdapter(position).notifyDataSetChanged();
				updateCart();
			}
		});
		((TextView) convertView.findViewById(R.id.tv_content)).setText(mItems.get(position).getShopName());
		((ListView) convertView.findViewById(R.id.lv_product)).setAdapter(getPAdapter(position));
		return convertView;
	}
}
