/*
 * Sorts the active connection into a small int code, checking the connected state first, then
 * Wi-Fi, then the mobile subtype.
 */
package com.valririx.eantongapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/*
 * 网络状态
 */
public class CommonUtils {

	/**
	 * 获取当前网络类型：1 WiFi，2 2G移动网络，3 3G/4G移动网络，0 无网络
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return 2;
			// Every other mobile subtype, including unknown or newer ones, counts as 3.
			default:
				return 3;
			}
		}
		// Connected networks of other types, such as Ethernet, also give 0.
		return 0;
	}
}
