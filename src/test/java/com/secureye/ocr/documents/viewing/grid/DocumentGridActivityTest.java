/*
 * Saves two cards, creates the grid activity, and checks that its adapter lists their company
 * names in insertion order and that onCreate started the upload service. Robolectric only records
 * the service start and does not run it, so no server is needed. The check relies on Robolectric's
 * default connectivity reporting a connected network.
 */
package com.secureye.ocr.documents.viewing.grid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.Service.UploadOfflineCardData;
import com.db.Databasehelper;
import com.db.Meeting;
import com.secureye.ocr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid lists the saved cards and asks for their upload. */
@RunWith(RobolectricTestRunner.class)
public class DocumentGridActivityTest {

	@Test
	public void listsSavedCardsAndStartsUpload() {
		Databasehelper db = new Databasehelper(RuntimeEnvironment.getApplication());
		for (String company : new String[] { "Acme Ltd", "Globex" }) {
			Meeting card = new Meeting();
			card.strCompanyName = company;
			db.addCARD(card);
		}

		DocumentGridActivity activity = Robolectric.buildActivity(DocumentGridActivity.class).setup().get();

		GridView grid = activity.findViewById(R.id.gridView);
		// Two cards were saved into the empty test database, so the adapter must hold exactly two
		// names.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Acme Ltd", grid.getAdapter().getItem(0));
		assertEquals("Globex", grid.getAdapter().getItem(1));
		assertEquals(UploadOfflineCardData.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}
}
