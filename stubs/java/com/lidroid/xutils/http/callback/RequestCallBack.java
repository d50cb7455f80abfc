// Replacement for xUtils 2 (not served by any registry): callback of HttpUtils, run on the main thread, written from this app's callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Has no onCancelled, which xUtils' RequestCallBack provides.
 */
public abstract class RequestCallBack<T> {

	/** 请求开始 */
	public void onStart() {
	}

	/** 读取进度：total为总长度（未知时为-1），current为已读长度 */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
