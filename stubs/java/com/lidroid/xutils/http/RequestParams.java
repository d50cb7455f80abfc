// Replacement for xUtils 2 (not served by any registry): query, form, body entity and headers of one request, written from this app's callers.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	// 以下内容由HttpHandler读取
	final List<String[]> headers = new ArrayList<String[]>();
	final List<String[]> queryStringParams = new ArrayList<String[]>();
	final List<String[]> bodyParams = new ArrayList<String[]>();
	HttpEntity bodyEntity;
	String contentType;

	public RequestParams() {
	}

	/** 设置Content-Type请求头 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	/** 加在URL后面的参数（UTF-8编码） */
	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	/** 表单参数（application/x-www-form-urlencoded，UTF-8） */
	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/**
	 * 请求体，优先于表单参数。
	 * 调用处都把 new StringEntity(str, "utf-8") 放在 catch (UnsupportedEncodingException) 里，
	 * 而 httpcore 4.4 的这个构造方法已不声明该异常，所以由这里声明，调用处才能编译。
	 */
	public void setBodyEntity(HttpEntity bodyEntity) throws UnsupportedEncodingException {
		this.bodyEntity = bodyEntity;
	}
}
