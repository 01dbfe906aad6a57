/*
 * Tests MainActivity and the template, detail, history and web page screens under Robolectric. The
 * SmsInfo, CardInfo and DBHelper stores and the contact provider are seeded first. The screens
 * read and write the static lists in ContantUtil, so several tests clear those lists before
 * building a screen. sms and card build entities that EntperActivityTest also uses, and pickCard
 * chooses from the card popup that the template screens show.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.db.CardInfo;
import com.db.DBHelper;
import com.db.SmsInfo;
import com.entity.Card;
import com.entity.Person;
import com.entity.Sms;
import com.example.showm.MainActivity;
import com.example.showm.R;
import com.util.ContactUtil;
import com.util.ContantUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();

	static Sms sms(String id, String title, String cont) {
		Sms sms = new Sms();
		sms.setId(id);
		sms.setTitle(title);
		sms.setCont(cont);
		return sms;
	}

	static Card card(String id, String name) {
		Card card = new Card();
		card.setId(id);
		card.setCardname(name);
		return card;
	}

	private String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void mainFillsListsAndOpensScreens() {
		// Seeds a template, a card and contact 7, then ties contact 7 to group g1; on setup,
		// MainActivity fills smsmlist, entlist and smslist from these.
		SmsInfo.addSMS(sms("g1", "问候", "你好[收件人]"), app);
		CardInfo.saveCard(card("C1", "产品"), app);
		FakeContacts.put(new Object[] { "7", "张三", "13800000007" });
		ContactUtil.updataCotact("7", app, "g1");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity m = main.get();
		assertEquals("问候", ((Sms) ContantUtil.smsmlist.get(0)).getTitle());
		assertEquals("C1", ((Card) ContantUtil.entlist.get(0)).getId());
		Person p = (Person) ContantUtil.smslist.get(0);
		// smslist holds a Person built from the provider row plus its group.
		assertEquals("张三 13800000007 g1", p.getCname() + " " + p.getCphone() + " " + p.getGroupid());

		ListView list = m.findViewById(R.id.smsmlist);
		ContantUtil.smsmlist.add(sms("g2", "新的", ""));
		// Pausing and resuming refreshes the adapter from the static list, and getItem returns the
		// title.
		main.pause().resume();
		assertEquals("新的", list.getAdapter().getItem(1));
		// Clicking template 0 opens the edit screen with that template's id, title and content as
		// extras.
		shadowOf(list).performItemClick(0);
		Intent it = shadowOf(m).getNextStartedActivity();
		assertEquals(ESMSMActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("g1 问候 你好[收件人]", it.getStringExtra("id") + " " + it.getStringExtra("title") + " " + it.getStringExtra("cont"));
		// The two arrays run in parallel: the button at index i opens the screen at index i.
		int[] buttons = { R.id.tocon, R.id.toent, R.id.tonew, R.id.toinfo };
		Class<?>[] screens = { ConListActivity.class, EntperActivity.class, NewSMSMActivity.class, InfoSetActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			m.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void detailsAreKeptAsOneRecord() {
		// Saves details twice. Reopening shows the second set and localh holds one row, so a save
		// replaces the record rather than adding one.
		for (String name : new String[] { "王五", "赵六" }) {
			InfoSetActivity a = Robolectric.buildActivity(InfoSetActivity.class).setup().get();
			((EditText) a.findViewById(R.id.xm)).setText(name);
			((EditText) a.findViewById(R.id.address)).setText("北京");
			((EditText) a.findViewById(R.id.email)).setText("a@b.cn");
			((EditText) a.findViewById(R.id.mobile)).setText("139");
			a.findViewById(R.id.doexit).performClick();
		}
		InfoSetActivity a = Robolectric.buildActivity(InfoSetActivity.class).setup().get();
		assertEquals("赵六 北京 a@b.cn 139", text(a, R.id.xm) + " " + text(a, R.id.address) + " " + text(a, R.id.email) + " " + text(a, R.id.mobile));
		assertEquals(1, DBHelper.query(a, "localh", null).size());
		a.findViewById(R.id.backmenu).performClick();
		assertTrue(a.isFinishing());
	}

	//picks the first card in the popup that SelModel shows
	private void pickCard() {
		ListView cards = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		cards.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newTemplateTakesTokensAndCardAndIsStored() {
		// C9 becomes the only card on offer and the template list starts empty, so the new
		// template is entry 0.
		ContantUtil.entlist.clear();
		ContantUtil.entlist.add(card("C9", "产品"));
		ContantUtil.smsmlist.clear();
		NewSMSMActivity a = Robolectric.buildActivity(NewSMSMActivity.class).setup().get();
		EditText cont = a.findViewById(R.id.cont);
		cont.setText("AB");
		// The cursor sits between A and B. Each click inserts its token at the cursor and moves
		// the cursor past it, so the tokens land in click order. For example, after the first
		// click the text reads A[收件人]B.
		cont.setSelection(1);
		for (int id : new int[] { R.id.checkbox02, R.id.checkbox05, R.id.checkbox06, R.id.checkbox04, R.id.checkbox03, R.id.selemp }) {
			a.findViewById(id).performClick();
		}
		pickCard();
		// selemp and the popup pick add the card as a [card:id] token.
		assertEquals("A[收件人][我的地址][我的名称][我的手机][我的邮箱][card:C9]B", cont.getText().toString());
		((EditText) a.findViewById(R.id.title)).setText("开场");
		a.findViewById(R.id.addsms).performClick();
		assertEquals("新增模板成功！", ShadowToast.getTextOfLatestToast());
		Sms stored = (Sms) SmsInfo.getSMSList(a).get(0);
		assertEquals("开场", stored.getTitle());
		assertEquals(cont.getText().toString(), stored.getCont());
		// The new template also goes into the static list, with the stored id.
		assertEquals(stored.getId(), ((Sms) ContantUtil.smsmlist.get(0)).getId());
	}

	@Test
	public void editTemplateUpdatesStoreAndList() {
		ContantUtil.entlist.clear();
		ContantUtil.entlist.add(card("C9", "产品"));
		ContantUtil.smsmlist.clear();
		ContantUtil.smsmlist.add(sms("g1", "问候", "你好"));
		SmsInfo.addSMS(sms("g1", "问候", "你好"), app);
		Intent it = new Intent(app, ESMSMActivity.class).putExtra("id", "g1").putExtra("title", "问候").putExtra("cont", "你好");
		ESMSMActivity a = Robolectric.buildActivity(ESMSMActivity.class, it).setup().get();
		EditText cont = a.findViewById(R.id.cont);
		// With the cursor at 0, the tokens go before the old text.
		cont.setSelection(0);
		for (int id : new int[] { R.id.sj, R.id.address, R.id.myname, R.id.mobile, R.id.dyx, R.id.addmemb }) {
			a.findViewById(id).performClick();
		}
		pickCard();
		a.findViewById(R.id.addmsgm).performClick();
		String edited = "[收件人][我的地址][我的名称][我的手机][我的邮箱][card:C9]你好";
		assertEquals("修改模板成功！", ShadowToast.getTextOfLatestToast());
		// Saving again after another template has been stored keeps the edit on g1 and leaves one
		// entry in the list, so saving updates g1 rather than adding a template.
		SmsInfo.addSMS(sms("g2", "其他", ""), app);
		a.findViewById(R.id.addmsgm).performClick();
		assertEquals(edited, ((Sms) SmsInfo.getSMSList(a).get(0)).getCont());
		assertEquals(edited, ((Sms) ContantUtil.smsmlist.get(0)).getCont());
		assertEquals(1, ContantUtil.smsmlist.size());
	}

	@Test
	public void historyShowsExtrasAndWebPageLoadsUrl() {
		Intent it = new Intent(app, EHisActivity.class).putExtra("cname", "张三").putExtra("phone", "138")
				.putExtra("curtime", "2026-12-16").putExtra("cont", "你好");
		// Both buttons finish the screen; each round builds a new one because the first is
		// finished.
		for (int button : new int[] { R.id.goback, R.id.bqueding }) {
			EHisActivity a = Robolectric.buildActivity(EHisActivity.class, it).setup().get();
			assertEquals("张三 138 2026-12-16 你好", text(a, R.id.cname) + " " + text(a, R.id.cphone) + " " + text(a, R.id.curtime) + " " + text(a, R.id.cont));
			a.findViewById(button).performClick();
			assertTrue(a.isFinishing());
		}
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(app, WebViewActivity.class).putExtra("url", "http://www.showcase.example/v-C1")).setup().get();
		// The web screen loads its url extra.
		assertEquals("http://www.showcase.example/v-C1", shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
