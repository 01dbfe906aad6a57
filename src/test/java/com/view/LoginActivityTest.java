/*
 * Tests LoginActivity, RegActivity and ResetActivity against the Loop server. A log-on answered
 * S1001 opens MainActivity, finishes the screen and stores the flag and the user in DBHelper
 * tables. E1000, E1001, E1002 and S1005 each give their own toast and open nothing. S1002 raises a
 * dialog whose positive button posts a web page to the WeChat timeline through WXAPIFactory, which
 * records each request. Every test calls Loop.answer before the screen sends anything, because
 * that call sets the server address the app uses.
 */
package com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Looper;
import android.widget.EditText;

import com.db.DBHelper;
import com.example.showm.MainActivity;
import com.example.showm.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.AES;
import com.util.ContactUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Builds a new screen on each call, fills in the name and password, clicks doexit and idles
	 * the main looper, so that work the click posts back, such as toasts, runs before the caller
	 * asserts.
	 */
	private LoginActivity logOn(String name, String pwd) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.mobile)).setText(name);
		((EditText) a.findViewById(R.id.pwd)).setText(pwd);
		a.findViewById(R.id.doexit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void logOnStoresUserAndOpensMain() throws Exception {
		Loop.answer("{\"errcode\":\"S1001\"}");
		LoginActivity a = logOn("13800000001", "123456");
		assertEquals("/logon", Loop.path);
		// The password is sent AES-encrypted under the same key string the test uses, followed by
		// an ieme field whose value is not checked; Loop.form serves as the failure message.
		assertTrue(Loop.form, Loop.form.startsWith("userid=13800000001&psd=" + AES.encrypt("123456", "YOUR_AES_KEY") + "&ieme="));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		// After a log-on the lflag row carries flag 1, and the uservo row holds the user with the
		// same psd as ContactUtil.user.
		assertEquals("1", DBHelper.query(a, "lflag", "1").get(0).getAsString("flag"));
		ContentValues user = DBHelper.query(a, "uservo", null).get(0);
		assertEquals("13800000001", user.getAsString("userid"));
		assertEquals(ContactUtil.user.getPsd(), user.getAsString("psd"));
	}

	@Test
	public void emptyFieldsAndRefusalsToast() throws Exception {
		// An empty name and an empty password each give their own toast.
		logOn("", "1");
		assertEquals("登陆名不能为空", ShadowToast.getTextOfLatestToast());
		logOn("1", "");
		assertEquals("口令不能为空", ShadowToast.getTextOfLatestToast());
		String[][] answers = { { "E1000", "没有该用户" }, { "E1001", "用户名口令错误！" },
				{ "E1002", "手机被更换，请用原手机登陆或者联系管理员重新绑定！" }, { "S1005", "该使用期限已到！请续费" } };
		// Each refusal code maps to its own toast and starts no activity.
		for (String[] answer : answers) {
			Loop.answer("{\"errcode\":\"" + answer[0] + "\"}");
			LoginActivity a = logOn("1", "1");
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(a).getNextStartedActivity());
		}
		// Points the app at loopback port 1, where nothing is expected to listen, so the call
		// fails and the network toast shows. The property stays set until the next Loop.answer.
		System.setProperty("showm.server", "http://127.0.0.1:1");
		logOn("1", "1");
		assertEquals("系统网络不通,请稍后重试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void activationSharesToTimeline() throws Exception {
		Loop.answer("{\"errcode\":\"S1002\"}");
		logOn("1", "1");
		// S1002 sets activeflg to -1 and shows an alert dialog.
		assertEquals("-1", ContactUtil.activeflg);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// sentRequests is static and kept across tests, so the request from this click is the last
		// one in it.
		SendMessageToWX.Req req = WXAPIFactory.sentRequests.get(WXAPIFactory.sentRequests.size() - 1);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://q.showcase.example/v-U705246YQ7KT", req.message.mediaObject.webpageUrl);
		assertTrue(req.message.thumb != null);
	}

	@Test
	public void registerAndResetSendToServer() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.reg_btn).performClick();
		// reg_btn and forget open the register screen and the reset screen.
		assertEquals(RegActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		login.findViewById(R.id.forget).performClick();
		assertEquals(ResetActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		Loop.answer("{\"errcode\":\"S1001\",\"msg\":\"注册成功\"}");
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.mobile)).setText("13900000000");
		((EditText) reg.findViewById(R.id.pwd)).setText("abc");
		reg.findViewById(R.id.send).performClick();
		assertEquals("/reg", Loop.path);
		assertTrue(Loop.form.startsWith("userid=13900000000&psd=" + AES.encrypt("abc", "YOUR_AES_KEY")));
		// A successful registration shows the server's msg and closes the screen.
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.isFinishing());

		Loop.answer("{\"errcode\":\"E1002\",\"msg\":\"请用绑定的手机\"}");
		ResetActivity reset = Robolectric.buildActivity(ResetActivity.class).setup().get();
		((EditText) reset.findViewById(R.id.mobile)).setText("13900000000");
		((EditText) reset.findViewById(R.id.pwd)).setText("new");
		reset.findViewById(R.id.send).performClick();
		assertEquals("/reset", Loop.path);
		// Reset also sends ieme; an E1002 answer shows the server's msg and leaves the screen
		// open.
		assertTrue(Loop.form.startsWith("userid=13900000000&psd=" + AES.encrypt("new", "YOUR_AES_KEY") + "&ieme="));
		assertEquals("请用绑定的手机", ShadowToast.getTextOfLatestToast());
		assertTrue(!reset.isFinishing());
	}
}
