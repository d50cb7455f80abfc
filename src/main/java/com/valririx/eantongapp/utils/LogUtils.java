/*
 * Wraps android.util.Log so that all messages share the single tag "LogUtils" and read as
 * tag-->msg. LOGGER is a compile-time switch, and setting it false silences all six methods.
 */
package com.valririx.eantongapp.utils;

import android.util.Log;

public class LogUtils {

	private static final boolean LOGGER = true;
	private static final String TAG = "LogUtils";

	public static void v(String tag,String msg) {
		if (LOGGER) {
			Log.v(TAG, tag+"-->"+msg);
		}
	}

	public static void d(String tag,String msg) {
		if (LOGGER) {
			Log.d(TAG, tag+"-->"+msg);
		}
	}

	public static void i(String tag,String msg) {
		if (LOGGER) {
			Log.i(TAG, tag+"-->"+msg);
		}
	}

	public static void w(String tag,String msg) {
		if (LOGGER) {
			Log.w(TAG, tag+"-->"+msg);
		}
	}

	public static void e(String tag,String msg) {
		if (LOGGER) {
			Log.e(TAG, tag+"-->"+msg);
		}
	}

	public static void e(String tag,String msg, Throwable tr) {
		if (LOGGER) {
			Log.e(TAG, tag+"-->"+msg, tr);
		}
	}
}
