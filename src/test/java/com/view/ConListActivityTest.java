/*
 * Robolectric tests for the contact list screen. Setup adds two phone contacts and two templates,
 * g1 客户 and g2 同事, whose ids serve as group ids. The tests move a contact into a group through a
 * menu and reopen the screen to show the change was stored. They filter by group, by ungrouped and
 * by all, and take a contact and the stranger out of their groups. A last test drives the screen's
 * popups. Rows are read through the list adapter, and the tests expect a 陌生人 row ahead of the
 * contacts.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.db.DBHelper;
import com.db.MSInfo;
import com.db.SmsInfo;
import com.entity.MSVo;
import com.entity.Person;
import com.example.showm.MainActivity;
import com.example.showm.R;
import com.util.ContactUtil;
import com.util.ContantUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConListActivityTest {
	/**
	 * Application context used to write the stores directly, before any screen is opened.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private ConListActivity a;

	@Before
	public void contactsAndGroups() {
		// The ids 1 and 2 become the contact ids used as congroup keys, as the later congroup
		// lookup by "1" shows.
		FakeContacts.put(new Object[] { "1", "张三", "13800000011" }, new Object[] { "2", "李四", "13800000012" });
		SmsInfo.addSMS(ScreensTest.sms("g1", "客户", ""), app);
		SmsInfo.addSMS(ScreensTest.sms("g2", "同事", ""), app);
	}

	//opens the screen the way the app does, after MainActivity has read the stores
	private void open() {
		// MainActivity.onCreate clears and refills the shared ContantUtil lists, so each open()
		// sees the stores as they are now, including whatever the previous screen saved.
		Robolectric.buildActivity(MainActivity.class).setup();
		a = Robolectric.buildActivity(ConListActivity.class).setup().get();
	}

	private ListAdapter rows() {
		return ((ListView) a.findViewById(R.id.conlist)).getAdapter();
	}

	private View row(int position) {
		// A new row view is built each time, so any row has to be fetched again after an action to
		// see its new state.
		return rows().getView(position, null, (ListView) a.findViewById(R.id.conlist));
	}

	private String names() {
		String names = "";
		for (int i = 0; i < rows().getCount(); i++) {
			// Each name gets a trailing space that trim removes; an empty list gives "".
			names += ((TextView) row(i).findViewById(R.id.text_01)).getText() + " ";
		}
		return names.trim();
	}

	//presses a menu button and picks the item with this title
	private void pick(int button, String title) {
		a.findViewById(button).performClick();
		// The button is expected to show a PopupMenu, and the newest one is the one examined.
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu menu = popup.getMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(title)) {
				// Calls the menu's click listener directly, as a tap would; a title that is not in
				// the menu selects nothing.
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
			}
		}
	}

	@Test
	public void moveFilterAndTakeOutKeepsGroups() throws Exception {
		open();
		// The stranger comes first, then the contacts in provider order.
		assertEquals("陌生人 张三 李四", names());
		assertEquals("-1", ((Person) ContantUtil.smslist.get(0)).getGroupid());
		// Row 1 is 张三, because row 0 is the stranger.
		row(1).findViewById(R.id.checkBox1).performClick();
		pick(R.id.tojg, "客户");
		// The save reports its toast later, so this loop waits at most 250 × 20 ms = 5 s and idles
		// the main looper on each pass so posted work can run.
		for (int i = 0; i < 250 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// Reopening rebuilds everything from the database, so the checks below show the group was
		// stored and not only kept in memory.
		open();
		pick(R.id.btn1, "客户");
		assertEquals("客户", ((TextView) a.findViewById(R.id.tv_value)).getText().toString());
		assertEquals("张三", names());
		pick(R.id.btn1, "未分组");
		// 张三, now in 客户, leaves the ungrouped view, while the stranger and 李四 remain.
		assertEquals("陌生人 李四", names());
		pick(R.id.btn1, "客户");
		// Taking 张三 out while filtered to 客户 empties that view.
		row(0).findViewById(R.id.rmc).performClick();
		assertEquals("", names());
		// The congroup row stays, with an empty groupid, rather than being deleted.
		assertEquals("", DBHelper.query(a, "congroup", "1").get(0).getAsString("groupid"));
		pick(R.id.btn1, "未分组");
		// An empty groupid counts as ungrouped, so 张三 is back.
		assertEquals("陌生人 张三 李四", names());
		pick(R.id.btn1, "全部");
		// 全部 lists the stranger and both contacts.
		assertEquals(3, rows().getCount());
	}

	@Test
	public void strangerKeepsGroupFromMSInfo() {
		MSVo vo = new MSVo();
		vo.setId("11111");
		vo.setGroupid("g2");
		// MSInfo keeps a single row, and this stores g2 (同事) for it.
		MSInfo.saveCard(vo, app);
		open();
		pick(R.id.btn1, "同事");
		// Only the stranger belongs to g2.
		assertEquals("陌生人", names());
		row(0).findViewById(R.id.rmc).performClick();
		// Taking the stranger out writes an empty group through MSInfo instead of removing the
		// row, so getCard still returns a record.
		assertEquals("", MSInfo.getCard(app).getGroupid());
	}

	@Test
	public void ungroupedMatchesWholeGroupIds() {
		// Adds a third group whose id is a long string containing dashes.
		SmsInfo.addSMS(ScreensTest.sms("5f0e4c2a-1b7d-4e3a-9c1f-2d6b8a0e4f31", "朋友", ""), app);
		// "g" is a prefix of g1 and g2 but equals no group id, and the ungrouped view is still
		// expected to include 李四.
		ContactUtil.updataCotact("2", app, "g");
		open();
		pick(R.id.btn1, "未分组");
		assertEquals("陌生人 张三 李四", names());
	}

	@Test
	public void dropDownAndMenuPopups() {
		open();
		a.findViewById(R.id.imgbtn_dropdown).performClick();
		// The drop-down is expected to appear as the latest PopupWindow.
		PopupWindow spiner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(spiner.isShowing());
		((ListView) spiner.getContentView()).performItemClick(null, 3, 3);
		assertFalse(spiner.isShowing());
		assertEquals("同事", ((TextView) a.findViewById(R.id.tv_value)).getText().toString());

		a.findViewById(R.id.rm).performClick();
		// After this click the test expects a new popup window to be showing.
		PopupWindow rmenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(rmenu.isShowing());
		rmenu.getContentView().findViewById(R.id.tc).performClick();
		// After the click just before this check, the shadow ActivityManager is expected to report
		// the app's own package as the background package.
		assertEquals("com.example.showm", shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		a.findViewById(R.id.rm).performClick();
		// After the second click the same popup is expected to be closed.
		assertFalse(rmenu.isShowing());
	}
}
