/*
 * Checks that the upload service sends saved cards to a loopback CardServer and deletes only the
 * cards the server accepted. It logs in to get a token the server really issued. It saves three
 * cards, one of which carries a token that was never issued, and calls onHandleIntent directly. It
 * then stops the server and runs the service again to show that a failed connection deletes
 * nothing.
 */
package com.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.db.Databasehelper;
import com.db.Meeting;
import com.secureye.ocr.util.Util;

import backend.CardServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved cards go up to the backend stand-in and leave the phone once it keeps them. */
@RunWith(RobolectricTestRunner.class)
public class UploadOfflineCardDataTest {
	private CardServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void uploadsCardsWithIssuedTokenAndKeepsTheRest() throws Exception {
		// Port 0 lets the system pick a free port; start returns it, and BASE_URL is pointed there
		// so Util.getPostdata reaches this server.
		server = new CardServer(0);
		Util.BASE_URL = "http://127.0.0.1:" + server.start() + "/";
		JSONObject login = new JSONObject().put("UserName", "demo").put("Password", "demo123");
		String token = new JSONObject(Util.getPostdata(login, "api/LogIn")).getString("TokenId");

		Databasehelper db = new Databasehelper(RuntimeEnvironment.getApplication());
		// The middle card's token was never issued, so the server answers Invalid token and that
		// card must stay in the database.
		String[][] cards = { { "Acme Ltd", token }, { "Unknown Co", "not-issued" }, { "Globex", token } };
		for (String[] values : cards) {
			Meeting card = new Meeting();
			card.strCompanyName = values[0];
			card.strToken = values[1];
			db.addCARD(card);
		}

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadOfflineCardData.class);
		// Calling onHandleIntent directly runs the upload on the test thread, so its effects are
		// visible on the next line.
		Robolectric.buildIntentService(UploadOfflineCardData.class, intent).create().get().onHandleIntent(intent);

		// The server keeps bodies in arrival order, so uploads follow database order: Acme first,
		// then Globex.
		assertEquals(2, server.cards.size());
		assertTrue(server.cards.get(0).contains("Acme Ltd"));
		assertTrue(server.cards.get(1).contains("Globex"));
		assertEquals(1, db.getAllCrad().size());
		assertEquals("Unknown Co", db.getAllCrad().get(0).strCompanyName);

		// With the server down, every POST returns null, and the one remaining card must survive
		// this second run.
		server.stop();
		Robolectric.buildIntentService(UploadOfflineCardData.class, intent).create().get().onHandleIntent(intent);
		assertEquals(1, db.getAllCrad().size());
	}
}
