/*
 * Shows the splash layout, then after SPLASH_TIME_OUT (100 ms) opens DocumentGridActivity if the
 * "LoginData" preference "screen" is "1", otherwise LoginActivity. It then finishes itself so that
 * Back does not return here.
 */
package com.ixnetia.ocr.documents.viewing.grid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.secureye.ocr.R;
import com.secureye.ocr.documents.viewing.grid.DocumentGridActivity;

public class SpleshScreen extends Activity {
	private static int SPLASH_TIME_OUT = 100;
	Intent i;
	
	private SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		new Handler().postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */
			@Override
			public void run() {
				
						pref = getSharedPreferences("LoginData", MODE_PRIVATE);
						// The default "0" sends a launch with no stored login to LoginActivity.
						if(pref.getString("screen", "0").equalsIgnoreCase("1"))
							i = new Intent(SpleshScreen.this,DocumentGridActivity.class);
						else
							i = new Intent(SpleshScreen.this,LoginActivity.class);
						startActivity(i);

						// close this activity
						finish();
			}
		}, SPLASH_TIME_OUT);
	}

}
