/*
 * Reads every card from the local database and shows each one's company name as a text cell in the
 * grid, in the order getAllCrad returns them. When a network connection is up it then starts
 * UploadOfflineCardData. The list is built once in onCreate, so cards saved later only appear when
 * the activity is created again.
 */
package com.secureye.ocr.documents.viewing.grid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.Service.UploadOfflineCardData;
import com.db.Databasehelper;
import com.db.Meeting;
import com.secureye.ocr.R;
import com.secureye.ocr.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DocumentGridActivity extends Activity {
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_grid);

		gridView = findViewById(R.id.gridView);
		List<String> companies = new ArrayList<String>();
		for (Meeting card : new Databasehelper(this).getAllCrad()) {
			companies.add(card.strCompanyName);
		}
		gridView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, companies));

		// With no connection no upload is requested here, and saved cards stay in the database
		// until a later onCreate finds the network up.
		if (Util.isNetworkAvailable(getApplicationContext())) {
			startService(new Intent(this, UploadOfflineCardData.class));
		}
	}
}
