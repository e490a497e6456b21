/*
 * Checks where SpleshScreen sends the user. With fresh preferences it opens LoginActivity; with
 * screen "1" saved in LoginData it opens DocumentGridActivity. In both cases the splash finishes
 * itself.
 */
package com.ixnetia.ocr.documents.viewing.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.secureye.ocr.documents.viewing.grid.DocumentGridActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its launcher activity and goes on by the saved screen. */
@RunWith(RobolectricTestRunner.class)
public class SpleshScreenTest {

	private Intent launch() {
		SpleshScreen splash = Robolectric.buildActivity(SpleshScreen.class).setup().get();
		// Advances the main looper's clock by 100 ms, so anything the splash posted with a delay
		// up to that runs before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void freshPreferencesOpenLogin() {
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void savedScreenOpensGrid() {
		// commit writes synchronously, so the value is stored before the splash is built and reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginData", Context.MODE_PRIVATE)
				.edit().putString("screen", "1").commit();
		assertEquals(DocumentGridActivity.class.getName(), launch().getComponent().getClassName());
	}
}
