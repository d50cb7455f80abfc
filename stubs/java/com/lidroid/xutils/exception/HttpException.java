// Replacement for xUtils 2 (not served by any registry): HTTP failure handed to RequestCallBack.onFailure, written from this app's callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	/** 服务器返回非2xx状态码 */
	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	/** 网络或读写错误 */
	public HttpException(Throwable throwable) {
		super(throwable);
		this.exceptionCode = 0;
	}

	/** HTTP状态码，网络错误时为0 */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
