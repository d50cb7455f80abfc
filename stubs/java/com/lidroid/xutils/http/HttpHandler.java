// Replacement for xUtils 2 (not served by any registry): one request run on a background thread over java.net.HttpURLConnection, results posted to the main looper; written from this app's callers.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Performs one HTTP request on the thread that calls run(). It appends form-encoded query
 * parameters and percent-encodes non-ASCII and whitespace characters in the URL, then sends
 * headers and any POST body from RequestParams. It then either streams the response into the
 * target file, resuming with a Range header when autoResume finds a partial file, or collects it
 * as a UTF-8 string. Callbacks are posted through a Handler on the main looper, so onStart,
 * throttled onLoading, and onSuccess or onFailure arrive on the main thread in posting order.
 */
public class HttpHandler<T> implements Runnable {

	/** onLoading的最小间隔（毫秒） */
	private static final long LOADING_RATE = 1000;

	private final HttpRequest.HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final int connectTimeout;
	private final int soTimeout;
	/** 下载目标文件，普通请求为null */
	private final File target;
	private final boolean autoResume;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params,
			int connectTimeout, int soTimeout, File target, boolean autoResume,
			RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.connectTimeout = connectTimeout;
		this.soTimeout = soTimeout;
		this.target = target;
		this.autoResume = autoResume;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encodeUrl(buildUrl())).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(soTimeout);
			conn.setRequestMethod(method.name());
			byte[] body = null;
			String bodyType = null;
			if (params != null) {
				for (String[] header : params.headers) {
					conn.addRequestProperty(header[0], header[1]);
				}
				if (method == HttpRequest.HttpMethod.POST) {
					if (params.bodyEntity != null) {
						ByteArrayOutputStream entityBytes = new ByteArrayOutputStream();
						params.bodyEntity.writeTo(entityBytes);
						body = entityBytes.toByteArray();
						if (params.bodyEntity.getContentType() != null) {
							bodyType = params.bodyEntity.getContentType().getValue();
						}
					} else if (!params.bodyParams.isEmpty()) {
						body = formEncode(params.bodyParams).getBytes(StandardCharsets.UTF_8);
						bodyType = "application/x-www-form-urlencoded; charset=UTF-8";
					}
				}
				if (params.contentType != null) {
					bodyType = params.contentType;
				}
			}
			if (bodyType != null) {
				conn.setRequestProperty("Content-Type", bodyType);
			}
			// 断点续传：已有部分文件时只请求剩下的部分
			long resumeFrom = 0;
			if (target != null && autoResume && target.exists() && target.length() > 0) {
				resumeFrom = target.length();
				conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
			}
			if (body != null) {
				conn.setDoOutput(true);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}

			int code = conn.getResponseCode();
			if (resumeFrom > 0 && code == 416) {
				// 文件已经下载完整
				success(target);
				return;
			}
			if (code < 200 || code >= 300) {
				String msg = readError(conn);
				if (msg == null || msg.length() == 0) {
					msg = conn.getResponseMessage();
				}
				failure(new HttpException(code, msg), msg);
				return;
			}

			long total = conn.getContentLengthLong();
			long current = 0;
			OutputStream out;
			if (target != null) {
				File parent = target.getAbsoluteFile().getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				boolean append = resumeFrom > 0 && code == 206;
				if (append) {
					current = resumeFrom;
					if (total >= 0) {
						total += resumeFrom;
					}
				}
				out = new FileOutputStream(target, append);
			} else {
				out = new ByteArrayOutputStream();
			}
			InputStream in = conn.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				long lastLoading = 0;
				long reported = -1;
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					current += len;
					long now = System.currentTimeMillis();
					if (now - lastLoading >= LOADING_RATE) {
						lastLoading = now;
						reported = current;
						loading(total, current);
					}
				}
				if (reported != current) {
					loading(total, current);
				}
			} finally {
				in.close();
				out.close();
			}
			if (target != null) {
				success(target);
			} else {
				success(new String(((ByteArrayOutputStream) out).toByteArray(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			failure(new HttpException(e), e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** URL加上查询参数 */
	private String buildUrl() throws IOException {
		if (params == null || params.queryStringParams.isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + formEncode(params.queryStringParams);
	}

	private static String formEncode(List<String[]> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String[] pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
					.append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
		}
		return sb.toString();
	}

	/** 非ASCII字符（如中文文件名）和空白按UTF-8转成%XX，已编码的部分不变 */
	private static String encodeUrl(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); ) {
			int cp = url.codePointAt(i);
			int next = i + Character.charCount(cp);
			if (cp <= 0x20 || cp >= 0x7f) {
				for (byte b : url.substring(i, next).getBytes(StandardCharsets.UTF_8)) {
					sb.append('%').append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
							.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
				}
			} else {
				sb.append((char) cp);
			}
			i = next;
		}
		return sb.toString();
	}

	private static String readError(HttpURLConnection conn) throws IOException {
		InputStream err = conn.getErrorStream();
		if (err == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = err.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			err.close();
		}
	}

	private void loading(final long total, final long current) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The third argument is always false here, whereas in xUtils it is true while
				// upload progress is being reported, which this stub never does.
				callBack.onLoading(total, current, false);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void success(Object result) {
		final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private void failure(final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
