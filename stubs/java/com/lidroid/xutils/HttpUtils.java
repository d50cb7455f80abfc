// Replacement for xUtils 2 (not served by any registry): HTTP client over java.net.HttpURLConnection with callbacks on the main thread, written from this app's callers.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

	/** 默认超时15秒 */
	private static final int DEFAULT_TIMEOUT = 15 * 1000;

	/** 所有请求共用的后台线程 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private int connectTimeout = DEFAULT_TIMEOUT;
	private int soTimeout = DEFAULT_TIMEOUT;

	public HttpUtils() {
	}

	/** 本实现不做缓存，过期时间无需保存 */
	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		// The expiry is dropped here, whereas xUtils 2 keeps it and caches GET answers for that
		// long.
		return this;
	}

	/** 本实现不做缓存，过期时间无需保存 */
	public static void configDefaultHttpCacheExpiry(long defaultExpiry) {
	}

	/** 连接超时（毫秒） */
	public HttpUtils configTimeout(int timeout) {
		this.connectTimeout = timeout;
		return this;
	}

	/** 读取超时（毫秒） */
	public HttpUtils configSoTimeout(int timeout) {
		this.soTimeout = timeout;
		return this;
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	/** 结果为UTF-8文本 */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, params, connectTimeout, soTimeout,
				null, false, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}

	/**
	 * 下载到target（自动建立上级目录），结果为该文件。
	 * autoResume：文件已存在时续传；autoRename（按服务器文件名改名）本实现不做，调用处都传false。
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null,
				connectTimeout, soTimeout, new File(target), autoResume, callBack);
		EXECUTOR.execute(handler);
		return handler;
	}
}
