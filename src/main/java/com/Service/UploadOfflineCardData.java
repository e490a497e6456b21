/*
 * Uploads every card row saved in the local attendance table and removes each row the server
 * accepts. onHandleIntent opens a Databasehelper and calls uploadcard. uploadcard loads all rows
 * through getAllCrad, turns each row into a JSON body for "api/RawDataAPI", and passes it to
 * Util.getPostdata. It deletes the row through deletecard only when the reply's ErrorMessage
 * starts with "Record". Any other outcome leaves the row in place, so a later run sends it again.
 */
package com.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.db.Databasehelper;
import com.db.Meeting;
import com.secureye.ocr.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadOfflineCardData extends IntentService {
	private String URL;
	private String conStr;
	Context context;
	Databasehelper db;
	/**
	 * Id of the row being uploaded; att_idd holds its string form for deletecard.
	 */
	int  uniqe;
	String att_idd;
	List<Meeting> cardlist;

	/**
	 * The system creates services declared in the manifest through a public no-argument
	 * constructor.
	 */
	public UploadOfflineCardData() {
		super("Empty Constructor");

	}
	public UploadOfflineCardData(String name) {
		super(name);
	}

	/**
	 * IntentService calls this on its worker thread, so the database reads and uploads run off the
	 * main thread; the Intent's extras are not read.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		context = this;

		db = new Databasehelper(context);
		uploadcard();

	}

private void uploadcard() {
		cardlist = db.getAllCrad();

		if (cardlist.size() > 0) {
			for (int i = 0; i < cardlist.size(); i++) {
				uniqe = cardlist.get(i).strKeyId;
				att_idd = String.valueOf(uniqe);
				
				String companyName = cardlist.get(i).strCompanyName;
				String address =  cardlist.get(i).strAddress;
				String  pin_code=cardlist.get(i).strPinCode;
				
				String   mob = cardlist.get(i).strMobile;
				String   email= cardlist.get(i).strEmail;
				
				String   website= cardlist.get(i).strWebsite;
				String   rawdata=cardlist.get(i).strRawdata;
				
				String   remarks = cardlist.get(i).strRemarks;
				String   strAppoveRemarks= cardlist.get(i).strAppoveRemarks;
				String   image=  cardlist.get(i).strImage;
				
				String   productToken=  cardlist.get(i).strProductToken;
				String   token= cardlist.get(i).strToken;
				
				String url = "api/RawDataAPI";
				String results = null;
				JSONObject jsonObject = new JSONObject();
				try {
					// A stored NULL image becomes an empty string, because URLEncoder.encode
					// throws on null.
					if (image == null) {
						image = "";
					}

					jsonObject.put("TokenId", token);
					jsonObject.put("CategoryToken", productToken);
					// URL-encoding turns '+', '/' and '=' into "%2B", "%2F" and "%3D" before the
					// data-URI prefix is added below.
					image = URLEncoder.encode(image, "UTF-8");
					jsonObject.put("CompanyName", companyName.toString());
					jsonObject.put("Name", " ");
					jsonObject.put("Address", address.toString());
					jsonObject.put("Pin", pin_code);
					jsonObject.put("ContactNo", mob.toString());
					jsonObject.put("Designation", " ");
					jsonObject.put("Email", email.toString());
					jsonObject.put("FaxNo", "");
					jsonObject.put("WebSite",website.toString());
					jsonObject.put("IsActive", "true");
					jsonObject.put("ImageUrl", "data:image/jpeg;base64," +image);
					jsonObject.put("Field1", rawdata);
					jsonObject.put("Field2", remarks);

					// If building the body throws, this call is skipped and results stays null.
					results = Util.getPostdata(jsonObject, url);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				try {
					// With no reply the row is kept for a later run.
					if (results == null) {
						continue;
					}
					JSONObject response = new JSONObject(results);
					if (jsonObject != null) {
						
						String Message=response.getString("ErrorMessage");
						// getString throws when ErrorMessage is absent; the catch below then keeps
						// the row.
						if(Message.startsWith("Record"))
						{
							db.deletecard(att_idd);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}
	
}
