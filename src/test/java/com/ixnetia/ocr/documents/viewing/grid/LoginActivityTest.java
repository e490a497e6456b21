/*
 * Drives LoginActivity against a loopback CardServer by filling the two text fields and clicking
 * the login button. It then checks the latest toast, the LoginData preferences and the next
 * started activity. Before each test the server starts on a free port and BASE_URL is redirected
 * to it; after each test the server is stopped. The cases cover refusals that never reach the
 * network, a successful login by a user known to the server, and a wrong password.
 */
package com.ixnetia.ocr.documents.viewing.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.secureye.ocr.R;
import com.secureye.ocr.documents.viewing.grid.DocumentGridActivity;
import com.secureye.ocr.util.Util;

import backend.CardServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private CardServer server;
	private LoginActivity activity;

	@Before
	public void startServer() throws Exception {
		server = new CardServer(0);
		Util.BASE_URL = "http://127.0.0.1:" + server.start() + "/";
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void logIn(String user, String password) throws InterruptedException {
		((EditText) activity.findViewById(R.id.edUserName)).setText(user);
		((EditText) activity.findViewById(R.id.edPass)).setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
		// Polls while the latest dialog is still showing, for at most 500 rounds of 20 ms (about
		// 10 s of sleep). Idling the main looper each round lets posted work run, including
		// whatever dismisses the dialog. If no dialog was shown, the loop exits at once.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void refusesBeforeSending() throws Exception {
		logIn("", "demo123");
		assertEquals("please enter username and password", ShadowToast.getTextOfLatestToast());
		// No dialog means no request was started: the empty user name is refused locally.
		assertNull(ShadowDialog.getLatestDialog());

		// Clearing the active network info makes Util.isNetworkAvailable return false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		logIn("demo", "demo123");
		assertEquals("You don't have internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void shippedUserIsStoredAndOpensGrid() throws Exception {
		logIn("demo", "demo123");
		SharedPreferences pref = activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE);
		assertEquals("Admin", pref.getString("role", null));
		assertEquals("Demo User", pref.getString("name", null));
		// The server issues a random UUID string, 36 characters with hyphens, so only its length
		// can be checked.
		assertEquals(36, pref.getString("tokenId", "").length());
		// SpleshScreen reads screen "1" on the next launch to go straight to the grid.
		assertEquals("1", pref.getString("screen", null));
		assertEquals(DocumentGridActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		logIn("demo", "wrong");
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
		// A refused login saves no screen, so the next launch still opens the login page.
		assertNull(activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE).getString("screen", null));
	}
}
