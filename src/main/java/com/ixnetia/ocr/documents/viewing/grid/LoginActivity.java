/*
 * Login screen. A click checks that both fields are non-empty and that a network is available,
 * then stores the input in strUserName and strPass before starting LoadLoginData_all, which reads
 * those fields. The task sends UserName, Password and UserType "0" to "api/LogIn" through
 * Util.getPostdata. On a JSON reply it saves Role, TokenId, Name and screen "1" to the "LoginData"
 * preferences, opens DocumentGridActivity and finishes. SpleshScreen reads that screen flag on
 * later launches.
 */
package com.ixnetia.ocr.documents.viewing.grid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.secureye.ocr.R;
import com.secureye.ocr.documents.viewing.grid.DocumentGridActivity;
import com.secureye.ocr.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	private EditText edUserName,edPass;
	private Button btnLogin;
	private String strUserName,strPass;
	private SharedPreferences pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		bindView();
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only empty input is rejected; whitespace-only text passes.
				if (edUserName.getText().toString().equalsIgnoreCase("")
						|| edPass.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(LoginActivity.this,
							"please enter username and password",
							Toast.LENGTH_SHORT).show();
				}
				else {
					strUserName = edUserName.getText().toString();
					strPass = edPass.getText().toString();
					try {
						if (!Util.isNetworkAvailable(getApplicationContext())) {
							Toast.makeText(
									getApplicationContext(),
									"You don't have internet connection.",
									Toast.LENGTH_SHORT).show();
						} else {
							new LoadLoginData_all().execute();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		
	}

	private void bindView() {
		edUserName = findViewById(R.id.edUserName);
		edPass = findViewById(R.id.edPass);
		btnLogin = findViewById(R.id.btnLogin);
	}
	
	
	private ProgressDialog pDialog;

	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
	 * the dialog cannot be dismissed by the user while the request runs.
	 */
	public class LoadLoginData_all extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(LoginActivity.this);
			pDialog.setMessage("Authenticating...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String url = "api/LogIn";
			String results = null;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("UserName", strUserName);
				jsonObject.put("Password", strPass);
				jsonObject.put("UserType", "0");
					// A JSONException while building the body leaves results null, which
					// onPostExecute treats as a failed login.
					results = Util.getPostdata(jsonObject, url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return results;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (pDialog != null) {
					pDialog.dismiss();
				}
			} catch (Exception e) {
			}

			// A null reply and the literal text "null" both count as failure. A reply that is not
			// valid JSON throws below and is only logged, so the screen stays with no message.
			if (result != null && !result.equalsIgnoreCase("null")) {
				
			    
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject != null) {
						pref = getSharedPreferences("LoginData", MODE_PRIVATE);
						SharedPreferences.Editor editor = pref.edit();
						// Each key is read in its own try, so a missing key is skipped while the
						// others are still saved.
						try {
							editor.putString("role", jsonObject.getString("Role"));
						} catch (Exception e) {
						}
						try {
							editor.putString("tokenId", jsonObject.getString("TokenId"));
						} catch (Exception e) {
						}
						try {
							editor.putString("name", jsonObject.getString("Name"));
						} catch (Exception e) {
						}
						editor.putString("screen", "1");
						// commit writes synchronously, so the flag is stored before the next
						// activity starts.
						editor.commit();
						Intent i = new Intent(LoginActivity.this,DocumentGridActivity.class);
						startActivity(i);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(LoginActivity.this,"Invalid username or password",Toast.LENGTH_SHORT).show();
			}
		}

	}

}
