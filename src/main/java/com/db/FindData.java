/*
 * Holds one product row's code, token, name and active flag as strings.
 */
package com.db;

public class FindData {
	public String strProductCode;
	public String strProductToken;
	public String strProductName;
	public String strProductActive;
}
