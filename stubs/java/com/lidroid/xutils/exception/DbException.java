// Replacement for xUtils 2 (not served by any registry): database failure thrown by DbUtils, written from this app's callers.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
