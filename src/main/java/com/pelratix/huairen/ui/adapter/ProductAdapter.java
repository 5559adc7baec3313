/*
 * Lists one shop's cart products with a checkbox each, keeping a parallel boolean select list by
 * position. A click updates that list and sets the shop's own flag in the owning StoreAdapter to
 * whether every product is checked. It then redraws the shops and asks StoreAdapter to update the
 * cart.
 */
package com.pelratix.huairen.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.pelratix.huairen.R;
import com.pelratix.huairen.moden.Product;
import com.pelratix.huairen.ui.activity.ApplicationData;
import com.pelratix.huairen.utils.Tools;

/**
 * 购物车中一个店铺的商品列表, select 为各商品的选择状态.
 */
public class ProductAdapter extends BaseResultAdapter<Product> {

	private StoreAdapter mStoreAdapter;
	/**
	 * Must stay the same length as mItems. It is filled once in the constructor, so items added to
	 * the list later have no entry.
	 */
	private List<Boolean> select = new ArrayList<Boolean>();

	/**
	 * storePosition 是店铺在购物车数据中的位置; 删除店铺后下标会变, 所以选择时按本adapter在
	 * StoreAdapter.pAdapterList 中的位置找店铺.
	 */
	public ProductAdapter(Context context, List<Product> list, StoreAdapter storeAdapter, int storePosition) {
		super(context);
		mItems = list;
		mStoreAdapter = storeAdapter;
		// Every product starts unchecked; three products give [false, false, false].
		for (int i = 0; i < list.size(); i++) {
			select.add(false);
		}
	}

	public List<Boolean> getSelect() {
		return select;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.product_item, null);
		}
		CheckBox isselected = (CheckBox) convertView.findViewById(R.id.isselected);
		// Set from select before the listener is attached, so a recycled checkbox shows this row's
		// state.
		isselected.setChecked(select.get(position));
		// A new listener is attached on each bind, so it captures the current position even for
		// recycled rows.
		isselected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 店铺的商品全选中时店铺也选中
				select.set(position, ((CheckBox) v).isChecked());
				int store = mStoreAdapter.getPAdapterList().indexOf(ProductAdapter.this);
				// !contains(false) is true only when every entry is true: [true, false] gives
				// false and [true, true] gives true. An empty list also gives true.
				mStoreAdapter.getSelect().set(store, !select.contains(false));
				mStoreAdapter.notifyDataSetChanged();
				mStoreAdapter.updateCart();
			}
		});
		Product product = mItems.get(position);
		NetworkImageView img_product = (NetworkImageView) convertView.findViewById(R.id.img_product);
		// Without an image URL a local placeholder is shown, so recycled rows do not keep the
		// previous product's picture.
		if (!Tools.isEmpty(product.getImg())) {
			ApplicationData.globalContext.setImageView(img_product, product.getImg());
		} else {
			img_product.setImageResource(R.drawable.banner2);
		}
		((TextView) convertView.findViewById(R.id.shoping_tv_title)).setText(product.getName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + product.getPrice());
		((TextView) convertView.findViewById(R.id.tv_quantity)).setText("x" + product.getQuantity());
		return convertView;
	}
}
