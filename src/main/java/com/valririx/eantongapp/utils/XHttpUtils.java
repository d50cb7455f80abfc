/*
 * Builds xUtils request parameters with a JSON content type and a fixed User-Agent. CreateRequest
 * also adds a Basic Authorization header built by GetHeaderString from the uid and the current
 * time. CreateNoUidRequest leaves that header out.
 */
package com.valririx.eantongapp.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XHttpUtils {

	public static RequestParams CreateRequest(String uid) {
		RequestParams params = new RequestParams();
		params.setContentType("application/json");
		params.addHeader("User-Agent", "tjyhpc");
		params.addHeader("Authorization", GetHeaderString(uid));
		return params;
	}
	public static RequestParams CreateNoUidRequest() {
		RequestParams params = new RequestParams();
		params.setContentType("application/json");
		params.addHeader("User-Agent", "tjyhpc");
		return params;
	}

	@SuppressLint("SimpleDateFormat")
	public static String GetHeaderString(String uid) {
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		SimpleDateFormat formateDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String timeString = formateDateFormat.format(date);
		String linesString = uid + "&" + timeString;
		String str = null;
		try {
			String encoded = Base64.encodeToString(linesString.getBytes("utf-8"), Base64.NO_WRAP);
			str = "Basic " + encoded;
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run, and if it did the method would return null.
			e.printStackTrace();
		}

		return str;

	}
}
