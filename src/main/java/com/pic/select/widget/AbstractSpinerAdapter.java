/*
 * Base adapter for a drop-down list. It holds the items, reports their count and the item at each
 * position, and uses the position as the id. refreshData swaps in a new list and tells the
 * attached view to redraw. Subclasses only supply getView, and IOnItemSelectListener carries a
 * picked position back to the caller.
 */
package com.pic.select.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择列表的适配器，子类只需给出每一项的视图。
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	private List<T> mObjects = new ArrayList<T>();

	public void refreshData(List<T> objects) {
		// The caller's list is kept by reference, so later changes to it appear at the next
		// redraw.
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Ids are positions, so they change whenever the list changes.
		return pos;
	}
}
