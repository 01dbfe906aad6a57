/*
 * Prints, rather than asserts, what one log-on does: the server in use, the latest toast, any
 * alert dialog's title and message, and the next activity started. The user name and password come
 * from properties and default to empty, which gives the empty-name toast. showm.server, when set,
 * decides which server answers.
 */
package com.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.showm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric from its launcher screen, as a phone would, logs on with the
 * showm.user and showm.pwd properties and prints what the screen then shows. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void logOn() {
		// makeMainActivity gives an ACTION_MAIN intent with the launcher category for the login
		// screen in the app's package.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				Intent.makeMainActivity(new android.content.ComponentName("com.example.showm", LoginActivity.class.getName())))
				.setup().get();
		((EditText) login.findViewById(R.id.mobile)).setText(System.getProperty("showm.user", ""));
		((EditText) login.findViewById(R.id.pwd)).setText(System.getProperty("showm.pwd", ""));
		login.findViewById(R.id.doexit).performClick();
		// Idling runs the work the click posts back, so the toast, dialog and next activity are in
		// place before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("server: " + System.getProperty("showm.server", "(default)"));
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		// Only some answers raise a dialog, hence the null check.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
		}
		Intent next = shadowOf(login).getNextStartedActivity();
		System.out.println("opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
	}
}
