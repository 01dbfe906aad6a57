/*
 * Popup for choosing a card, listing the names in ContantUtil.entlist as they were when it was
 * constructed. A tap sends the row position as the what of an empty message to the handler, then
 * calls itemsOnClick with the tapped row view. The window stays open until the caller calls
 * dismiss. Only these two methods expose the inner PopupWindow.
 */
package com.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.entity.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择名片的弹出窗口，列出 ContantUtil.entlist。选中后把名片的序号发给 handler，再调用 itemsOnClick。
 * 只露出 showAtLocation(View…) 和 dismiss，界面传入的 findViewById 结果才不会与 PopupWindow 的其他重载混淆。
 */
public class SelModel {
	private PopupWindow window;

	public SelModel(Activity context, final View.OnClickListener itemsOnClick, final Handler handler) {
		List<String> names = new ArrayList<String>();
		// The names are a snapshot taken now; cards added later appear only in a new SelModel.
		for (Object card : ContantUtil.entlist) {
			names.add(((Card) card).getCardname());
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position equals the card's index in entlist at construction. The message is
				// handled later on the handler's looper, so itemsOnClick runs before the handler
				// sees it.
				handler.sendEmptyMessage(position);
				itemsOnClick.onClick(view);
			}
		});
		// Full width and focusable; together with the background, this lets a touch outside close
		// the window.
		window = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
