/*
 * Adds pull-to-refresh around the ListView that must be its first child. It watches touches
 * without consuming them. A press made while the list is at its top records the Y position, and a
 * release more than 60 dp lower starts a refresh: the header appears and the listener runs on a
 * new thread. The refreshing flag blocks a second refresh until finishRefreshing hides the header
 * again on the UI thread.
 */
package flash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新：包住一个 ListView。列表在顶部时向下拉过一段距离再松开，就在后台线程里调用 onRefresh，
 * 刷新时显示表头，finishRefreshing 把表头收起。
 */
public class RefreshableView extends LinearLayout {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	private PullToRefreshListener mListener;
	private ListView listView;
	private TextView header;
	/**
	 * -1 means no pull is being tracked; touch Y values inside the view are never negative.
	 */
	private float yDown = -1;
	/**
	 * Set and cleared only on the UI thread, in the touch handler and in the posted runnable.
	 */
	private boolean refreshing;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list has to be read before the header is added at index 0, which moves the list to
		// child 1.
		listView = (ListView) getChildAt(0);
		header = new TextView(getContext());
		header.setText("正在刷新…");
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
		addView(header, 0);
	}

	/**
	 * id 区分用到下拉刷新的各个列表。
	 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
	}

	//在这里看每个触摸事件（行可点击时列表自己收不到按下），看完照常往下传
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			View first = listView.getChildAt(0);
			// An empty list counts as being at the top; otherwise the first item must be showing
			// and not scrolled above the top edge.
			boolean top = first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
			yDown = top ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			float distance = event.getY() - yDown;
			if (yDown >= 0 && !refreshing && mListener != null
					&& distance > 60 * getResources().getDisplayMetrics().density) {
				refreshing = true;
				header.setVisibility(View.VISIBLE);
				// onRefresh runs off the UI thread, so the listener must not touch views directly
				// and must call finishRefreshing when it is done.
				new Thread() {
					@Override
					public void run() {
						mListener.onRefresh();
					}
				}.start();
			}
			// Cleared on every release, so a later release without a valid press at the top cannot
			// start a refresh.
			yDown = -1;
			break;
		}
		// The event always continues to the children, so the list still scrolls and its rows still
		// take taps.
		return super.dispatchTouchEvent(event);
	}

	//刷新完成，可在后台线程调用
	public void finishRefreshing() {
		// Posting moves the flag and header changes onto the UI thread, whichever thread calls
		// this.
		post(new Runnable() {
			@Override
			public void run() {
				refreshing = false;
				header.setVisibility(View.GONE);
			}
		});
	}
}
