/*
 * Tests EntperActivity under Robolectric against the Loop server. A pull on the refreshable view
 * posts the user id to /entsign and fills the list from the JSON answer. An empty answer gives a
 * toast and one sample card. Clicking a row, its share icon or its delete icon opens a web page, a
 * share chooser or a confirm dialog. The adapter reads the static ContantUtil.entlist, and
 * Loop.answer must run before pull, because it is what points the app at a fresh server.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.db.CardInfo;
import com.entity.Card;
import com.entity.UserVo;
import com.example.showm.R;
import com.util.ContactUtil;
import com.util.ContantUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntperActivityTest {
	private EntperActivity a;
	private ListView list;

	@Before
	public void open() {
		// Cleared because the list is static and would keep cards from an earlier test, throwing
		// off every count below.
		ContantUtil.entlist.clear();
		UserVo user = new UserVo();
		user.setUserid("13800000001");
		// Set before the activity is built; the refresh form checked in pullAddsNewCardsOnce
		// carries this userid.
		ContactUtil.user = user;
		a = Robolectric.buildActivity(EntperActivity.class).setup().get();
		list = a.findViewById(R.id.lv_appmanger);
	}

	//pulls the list down from its top, lets go and waits until the refresh header is put back
	private void pull() throws Exception {
		ViewGroup refreshable = a.findViewById(R.id.refreshable_view);
		// Goes down at y 10, moves to y 800 after 30 ms and lifts at 50 ms, a 790-pixel drag; the
		// header check below shows that this starts a refresh.
		refreshable.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		refreshable.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 10, 800, 0));
		refreshable.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 800, 0));
		// Child 0 of the refreshable view is its header, and it must still be showing right after
		// the release, while the refresh runs.
		View header = refreshable.getChildAt(0);
		assertEquals(View.VISIBLE, header.getVisibility());
		// Polls at most 250 times at 20 ms, about 5 s of real time. Each round idles the main
		// looper so that work posted back to it runs. If the header is still shown after that, the
		// next assertion fails.
		for (int i = 0; i < 250 && header.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, header.getVisibility());
	}

	private String name(int position) {
		// entlist holds plain objects, hence the cast.
		return ((Card) ContantUtil.entlist.get(position)).getCardname();
	}

	@Test
	public void pullAddsNewCardsOnce() throws Exception {
		Loop.answer("{\"errcode\":\"S1001\",\"msg\":[{\"id\":\"A1\",\"name\":\"甲\"},{\"id\":\"B2\",\"name\":\"乙\"}]}");
		pull();
		assertEquals("/entsign", Loop.path);
		assertEquals("userid=13800000001", Loop.form);
		assertEquals(2, list.getAdapter().getCount());
		// Cards are also saved where CardInfo.getcardByID finds them by id.
		assertEquals("乙", CardInfo.getcardByID(a, "B2").getCardname());
		// The same two cards come back again and the count stays at 2, so ids that are already
		// listed are not added twice.
		pull();
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void noCardsGivesSample() throws Exception {
		Loop.answer("{\"errcode\":\"S1001\",\"msg\":[]}");
		pull();
		// An empty msg array gives a toast and puts one sample card in the list.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您还没有企业展示内容"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("秀米圈示例", name(0));
	}

	@Test
	public void rowOpensSharesAndDeletes() {
		// The cards go straight into the static list without the server, and the adapter reads
		// that list when asked for a row.
		ContantUtil.entlist.add(ScreensTest.card("A1", "甲"));
		ContantUtil.entlist.add(ScreensTest.card("B2", "乙"));
		// The row for position 1 is card B2; clicks on it and on its icons reach the activity's
		// handlers.
		View row = list.getAdapter().getView(1, null, list);
		row.performClick();
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The page address ends with the card id.
		assertEquals("http://www.showcase.example/v-B2", web.getStringExtra("url"));

		row.findViewById(R.id.mime_img_s).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Sharing wraps an ACTION_SEND intent in a chooser, and its text ends with the same
		// address.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.showcase.example/v-B2"));

		row.findViewById(R.id.mime_img_del).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling the first dialog keeps both cards.
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals(2, list.getAdapter().getCount());
		row.findViewById(R.id.mime_img_del).performClick();
		// Confirming removes the card at this row's position, B2, which leaves A1.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("甲", name(0));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// dialog still refers to the first one, the dialog that was cancelled.
		assertTrue(!dialog.isShowing());
		a.findViewById(R.id.backmenu).performClick();
		assertTrue(a.isFinishing());
	}
}
