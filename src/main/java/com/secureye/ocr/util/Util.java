/*
 * Network helpers: a connectivity check and a synchronous JSON POST to the backend whose address
 * BASE_URL holds. BASE_URL is public and mutable, and getPostdata reads it on every call, so tests
 * can point it at a loopback server after classes are loaded.
 */
package com.secureye.ocr.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Util {
	/** Base address of the backend; the api paths are added to it. */
	public static String BASE_URL = "http://localhost:8080/";

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and the null check turns
		// that into false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** POSTs the JSON to BASE_URL + path; returns the answer's body, or null when none came. */
	public static String getPostdata(JSONObject jsonObject, String path) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(jsonObject.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for HTTP error statuses. That lands in the catch and yields
			// null, the same as a failed connection.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// An empty body also gives null, so callers can't tell it from a failure. A JSON null
			// body comes back as the four-character string "null".
			return body.size() > 0 ? body.toString("UTF-8") : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on success and failure alike. conn is still null only if building the URL or
			// opening the connection threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
