/*
 * Exercises the card and product tables of Databasehelper on a fresh Robolectric application, so
 * each test starts from an empty database. The card test writes one card with every text field set
 * and one with only a company name. It reads both back in insertion order and deletes the first by
 * its generated key. The product test inserts through addProduct's map and through
 * insertdata_location's raw ContentValues, then checks that the row count, the map listing and the
 * cursor agree.
 */
package com.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card and product stores. */
@RunWith(RobolectricTestRunner.class)
public class DatabasehelperTest {
	/**
	 * JUnit makes a new instance for each test, so this initializer gives each test a helper on
	 * that test's application.
	 */
	private final Databasehelper db = new Databasehelper(RuntimeEnvironment.getApplication());

	@Test
	public void cardsAreSavedListedInOrderAndDeleted() {
		Meeting card = new Meeting();
		// Twelve distinct values, one per field, so a column swapped on save or read shows up as a
		// mismatch at its index.
		String[] values = { "Acme Ltd", "1 Main St", "411001", "98200", "a@acme.test", "acme.test",
				"raw text", "met at fair", "ok", "aW1n", "cat-1", "tok-1" };
		card.strCompanyName = values[0];
		card.strAddress = values[1];
		card.strPinCode = values[2];
		card.strMobile = values[3];
		card.strEmail = values[4];
		card.strWebsite = values[5];
		card.strRawdata = values[6];
		card.strRemarks = values[7];
		card.strAppoveRemarks = values[8];
		card.strImage = values[9];
		card.strProductToken = values[10];
		card.strToken = values[11];
		db.addCARD(card);
		Meeting second = new Meeting();
		second.strCompanyName = "Globex";
		db.addCARD(second);

		List<Meeting> cards = db.getAllCrad();
		assertEquals(2, cards.size());
		Meeting read = cards.get(0);
		// Built in the same order as the assignments above, so got[i] pairs with values[i].
		String[] got = { read.strCompanyName, read.strAddress, read.strPinCode, read.strMobile, read.strEmail,
				read.strWebsite, read.strRawdata, read.strRemarks, read.strAppoveRemarks, read.strImage,
				read.strProductToken, read.strToken };
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], got[i]);
		}
		assertEquals("Globex", cards.get(1).strCompanyName);

		// strKeyId is filled in when the card is read back; deletecard takes the key as a string.
		db.deletecard(String.valueOf(read.strKeyId));
		cards = db.getAllCrad();
		assertEquals(1, cards.size());
		assertEquals("Globex", cards.get(0).strCompanyName);
	}

	@Test
	public void productsAreStoredListedAndCounted() {
		HashMap<String, String> product = new HashMap<String, String>();
		product.put("Code", "P1");
		product.put("TokenId", "tok-p1");
		product.put("Name", "Pumps");
		product.put("ActiveStatus", "true");
		db.addProduct(product);
		ContentValues cv = new ContentValues();
		cv.put(Databasehelper.KEY_PRODUCTCODE, "P2");
		cv.put(Databasehelper.KEY_PRODUCTNAME, "Valves");
		// Only code and name are given. The listing must still return this row, with its name
		// under the "Name" key.
		db.insertdata_location(cv);

		assertEquals(2, db.rowscount_PRODUCT());
		List<HashMap<String, String>> products = db.getAllProduct();
		// The map read back equals the one inserted, so all four keys round-trip as strings,
		// ActiveStatus included as text.
		assertEquals(product, products.get(0));
		assertEquals("Valves", products.get(1).get("Name"));

		Cursor cursor = db.getAllFindDataWithoutsearch1();
		assertEquals(2, cursor.getCount());
		cursor.moveToLast();
		// The second row inserted into an empty table gets _id 2.
		assertEquals(2, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		assertEquals("P2", cursor.getString(cursor.getColumnIndexOrThrow(Databasehelper.KEY_PRODUCTCODE)));
		cursor.close();
	}
}
