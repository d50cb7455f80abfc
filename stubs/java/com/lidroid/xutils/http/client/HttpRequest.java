// Replacement for xUtils 2 (not served by any registry): holder of the HttpMethod enum, written from this app's callers.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** 请求方式 */
	public enum HttpMethod {
		GET, POST
	}
}
