/*
 * Builds an AsyncHttpClient with a 20-second timeout. request_type 1 adds the user agent plus
 * XHttpUtils' uid Authorization header, 2 adds only the user agent, and any other value adds
 * neither.
 */
package com.valririx.eantongapp.utils;

import com.loopj.android.http.AsyncHttpClient;

public class AsyncHttpTools {
	
	public static AsyncHttpClient getAsyncHttpClient(int request_type,String uid){
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(20000);
		switch (request_type) {
		case 1:
			client.setUserAgent("tjyhpc");
			client.addHeader("Authorization", XHttpUtils.GetHeaderString(uid));
			break;
		case 2:
			client.setUserAgent("tjyhpc");
			break;
		default:
			break;
		}
		
		return  client;
	}

}
