/*
 * Base list adapter holding a context and an item list. It answers count, item and ID from that
 * list and leaves getView to subclasses.
 */
package com.pelratix.huairen.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类: 保存上下文与数据列表, 子类只需实现 getView.
 */
public abstract class BaseResultAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mItems = new ArrayList<T>();

	public BaseResultAdapter(Context context) {
		mContext = context;
	}

	// 替换数据并刷新列表
	public void setItemsAndUpdate(List<T> items) {
		// A null list becomes an empty one, so getCount never dereferences null. A non-null list
		// is kept by reference, not copied.
		mItems = items == null ? new ArrayList<T>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is just the position, so IDs are not stable across data changes.
		return position;
	}
}
