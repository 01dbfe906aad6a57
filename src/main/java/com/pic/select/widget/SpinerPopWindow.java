/*
 * Popup window showing a white, focusable ListView of strings. refreshData loads new items into
 * the inner adapter and scrolls to the selected one. A tap closes the window and then reports the
 * position to the listener set with setItemListener. The caller shows the window through the
 * inherited PopupWindow methods.
 */
package com.pic.select.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉选择的弹出窗口：点中一项后关闭，并把序号交给 IOnItemSelectListener。
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
	private AbstractSpinerAdapter<String> mAdapter;
	private ListView mListView;

	public SpinerPopWindow(Context context) {
		super(context);
		mAdapter = new AbstractSpinerAdapter<String>() {
			@Override
			public View getView(int pos, View convertView, ViewGroup parent) {
				// Reuses a recycled row when the list offers one; every call resets the text, so a
				// recycled row never keeps an old label.
				TextView tv = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
				// These values are pixels, not dp, so the rows look smaller on denser screens.
				tv.setPadding(20, 20, 20, 20);
				tv.setText(getItem(pos));
				return tv;
			}
		};
		mListView = new ListView(context);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable together with a background drawable lets the window take key events and close
		// on a touch outside it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	//换成新的列表，并滚到选中的一项
	public void refreshData(List<String> list, int selIndex) {
		mAdapter.refreshData(list);
		// selIndex is a position in the new list; it should be set after the data so the list
		// scrolls within the new items.
		mListView.setSelection(selIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The window closes before the callback, so the listener already sees it dismissed and can
		// open another popup.
		dismiss();
		// With no listener set, a tap only closes the window.
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
