/*
 * Holder for one card's fields, all strings defaulting to "". strKeyId carries the attendance row
 * id that getAllCrad fills and deletecard uses.
 */
package com.db;

public class Meeting {
	

	public String strCompanyName = "";
	public String strAddress = "";
	public String strPinCode = "";
	public String  strMobile = "";
	public String strEmail = "";
	public String strWebsite = "";
	public String strRawdata = "";
	public String strRemarks = "";
	public String strAppoveRemarks = "";
	public String strImage = "";
	public String strProductToken = "";
	public String strToken = "";
	public String strLong = "";
	public String strLocation = "";
	public int strKeyId;
}
