/*
 * Owns the SECURECARDREADER SQLite database and creates two tables in it. ONTIMEIRIS holds product
 * rows (code, token, name, active status). attendance holds the card fields of a Meeting. Each
 * public method opens the writable database itself, and some close it again before returning.
 * getAllFindDataWithoutsearch1 returns a cursor that is still open. Card rows go in through
 * addCARD, are read back positionally by getAllCrad, and are removed one at a time by deletecard
 * after UploadOfflineCardData has uploaded them.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Databasehelper extends SQLiteOpenHelper {
	/**
	 * Name and version passed to SQLiteOpenHelper; onUpgrade has an empty body, so a higher
	 * version alters no tables.
	 */
	public static final String DATABASE_NAME = "SECURECARDREADER";
	public static final int DATABASE_VERSION = 1;
	/*********** FIND TABLE ***********/

	public static final String ONTIME_LOCATION_TABLE = "ONTIMEIRIS";
	public static final String KEY_PRODUCTCODE = "KEY_PRODUCTCODE";
	public static final String KEY_PRODUCTTOKEN = "KEY_PRODUCTTOKEN";
	public static final String KEY_PRODUCTNAME = "KEY_PRODUCTNAME";
	public static final String KEY_ActiveStatus = "KEY_ActiveStatus";
	public static final String KEY_TIMESTAMP = "KEY_TIMESTAMP";
	private static final String KEY_ID = "id";
	/**
	 * Columns in order: _id (0), code (1), token (2), name (3), active status (4), and a timestamp
	 * (5) that defaults to the insert time; getAllProduct reads indexes 1 to 4 by this order.
	 */
	public final static String ontime_location_table = "create table if not exists "
			+ ONTIME_LOCATION_TABLE
			+ " ("
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ KEY_PRODUCTCODE
			+ " text,"
			+ KEY_PRODUCTTOKEN
			+ " text,"
			+ KEY_PRODUCTNAME
			+ " text,"
			+ KEY_ActiveStatus
			+ " text,"
			+ KEY_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP);";
	
	
	private static final String KEY_COMPNAME="KEY_COMPNAME";
	private static final String KEY_ADDRESS="KEY_ADDRESS";
	private static final String KEY_PINCODE="KEY_PINCODE";
	private static final String KEY_MOBILE="KEY_MOBILE";
	private static final String KEY_EMAIL="KEY_EMAIL";
	private static final String KEY_WEBSITE="KEY_WEBSITE";
	private static final String KEY_RAWDATA="KEY_RAWDATA";
	private static final String KEY_STR_REMARK ="remark";
	private static final String KEY_STR_APPROVAL_REMARK ="approval_remark";
	private static final String KEY_IMAGE_STR ="image_string";
	private static final String KEY_PRODUCTTOKENID="KEY_PRODUCTTOKENID";
	private static final String KEY_TOKENID="KEY_TOKENID";
	private static final String KEY_NETLONG="netlongitude";
	private static final String KEY_NETLOCATION="netaddress";
	private static final String Attendance = "attendance";
	/**
	 * Column order is id (0), then company, address, pin, mobile, email, website, raw data,
	 * remark, approval remark, image, product token, token (1 to 12), then netlongitude (13) and
	 * netaddress (14). getAllCrad reads only indexes 0 to 12.
	 */
	String ATT_TABLE = "CREATE TABLE " + Attendance + "(" + KEY_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"+KEY_COMPNAME+" text,"+KEY_ADDRESS+ " text,"+KEY_PINCODE+" text,"+KEY_MOBILE+" text,"+KEY_EMAIL+" text,"+KEY_WEBSITE+" text,"+KEY_RAWDATA+" text," +KEY_STR_REMARK+ " varchar(45),"+KEY_STR_APPROVAL_REMARK+" varchar(45),"+KEY_IMAGE_STR+" text,"+KEY_PRODUCTTOKENID+ " text, "+KEY_TOKENID+" text, "+KEY_NETLONG+" text,"+KEY_NETLOCATION+" text )";
	
	


	public Databasehelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is first created, which is why
	 * ATT_TABLE can omit "if not exists".
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ontime_location_table);
		db.execSQL(ATT_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A key missing from the map makes HashMap.get return null, which is stored as a NULL column.
	 */
	public void addProduct(HashMap<String, String> att) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PRODUCTCODE, att.get("Code")); 
		values.put(KEY_PRODUCTTOKEN, att.get("TokenId")); 
		values.put(KEY_PRODUCTNAME, att.get("Name")); 
		values.put(KEY_ActiveStatus, att.get("ActiveStatus")); 
		db.insert(ONTIME_LOCATION_TABLE, null, values);

		db.close(); 
	}
	/**
	 * The map keys match those read by addProduct, so a row round-trips; an empty table gives an
	 * empty list.
	 */
	public ArrayList<HashMap<String, String>> getAllProduct() {
		ArrayList<HashMap<String, String>> dataArrayList = new ArrayList<HashMap<String, String>>();

		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("Code", cursor.getString(1));
				data.put("TokenId", cursor.getString(2));
				data.put("Name", cursor.getString(3));
				data.put("ActiveStatus", cursor.getString(4));

				dataArrayList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return dataArrayList;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor getAllFindDataWithoutsearch1() {
		String selectQuery = "SELECT  * FROM " + ONTIME_LOCATION_TABLE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		return cursor;
	}

	public void insertdata_location(ContentValues cv) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.insert(ONTIME_LOCATION_TABLE, null, cv);
		Log.d("SQLITE DATA_SAVED", "LOCATION_INSERTED");
		db.close();

	}

	/**
	 * Static, so it is shared by every instance and overwritten by each rowscount_PRODUCT call.
	 */
	static long count = 0;

	public long rowscount_PRODUCT() {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = " select count (*) from " + ONTIME_LOCATION_TABLE;

		// simpleQueryForLong returns the single value of the one-row, one-column count result.
		SQLiteStatement statement = db.compileStatement(sql);
		count = statement.simpleQueryForLong();
		db.close();
		return count;
	}

	/**
	 * Copies every Meeting field except strKeyId; the id column is assigned by AUTOINCREMENT.
	 */
	public void addCARD(Meeting att)

	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_COMPNAME, att.strCompanyName); 
		values.put(KEY_ADDRESS, att.strAddress); 
		values.put(KEY_PINCODE, att.strPinCode); 
		values.put(KEY_MOBILE, att.strMobile);

		values.put(KEY_EMAIL, att.strEmail);
		values.put(KEY_WEBSITE, att.strWebsite); 
		values.put(KEY_RAWDATA, att.strRawdata);
		values.put(KEY_STR_REMARK, att.strRemarks); 
		values.put(KEY_STR_APPROVAL_REMARK, att.strAppoveRemarks); 
		values.put(KEY_IMAGE_STR, att.strImage); 
		values.put(KEY_PRODUCTTOKENID, att.strProductToken); 
		values.put(KEY_TOKENID, att.strToken); 
		values.put(KEY_NETLONG, att.strLong); 
		values.put(KEY_NETLOCATION, att.strLocation); 

		// insert returns the new row id, or -1 on failure, and the line below prints it.
		long l=db.insert(Attendance, null, values);
		System.out.println("Insert Succesfully "+l);
		db.close();
	}
	/**
	 * Builds one Meeting per attendance row by column index. strLong and strLocation are not read,
	 * so they keep their empty-string defaults.
	 */
	public List<Meeting> getAllCrad() {
		List<Meeting> meet = new ArrayList<Meeting>();
		String selectQuery = "SELECT  * FROM " + Attendance;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				Meeting contact = new Meeting();

				contact.strKeyId = cursor.getInt(0);
				contact.strCompanyName = cursor.getString(1);
				contact.strAddress = cursor.getString(2);
				contact.strPinCode = cursor.getString(3);
				
				contact.strMobile = cursor.getString(4);
				contact.strEmail = cursor.getString(5);
				
				contact.strWebsite = cursor.getString(6);
				contact.strRawdata = cursor.getString(7);
				
				contact.strRemarks = cursor.getString(8);
				contact.strAppoveRemarks = cursor.getString(9);
				contact.strImage = cursor.getString(10);
				
				contact.strProductToken=cursor.getString(11);
				contact.strToken=cursor.getString(12);
				
				meet.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return meet;
	}
	/**
	 * The id is bound as a "?" argument; an id with no matching row deletes nothing.
	 */
	public void deletecard(String id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(Attendance,KEY_ID + " = ?", new String[]{String.valueOf(id)});
		db.close();
		
		
	}

}
