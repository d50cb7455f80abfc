// Replacement for xUtils 2 (not served by any registry): a successful response, written from this app's callers.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** 响应内容：String请求为UTF-8文本，下载为目标文件 */
	public final T result;

	/**
	 * Holds only the result; xUtils' ResponseInfo also carries the status code and headers.
	 */
	public ResponseInfo(T result) {
		this.result = result;
	}
}
