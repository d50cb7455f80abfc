/*
 * Fetches standards data over HTTP GET with caching turned off, parses the JSON array into
 * StandardRulesBean objects with fastjson, and reports to SRMainPresent. An empty body is reported
 * as failData(0), and transport or parse errors as failData(1).
 */
package com.valririx.eantongapp.standrules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.List;

public class SRModelData {
	SRMainPresent mPresent;

	public SRModelData(SRMainPresent present) {
		mPresent = present;
	}

	/**
	 * Loads one rule's details by sid. Only the first element of the returned array is passed on,
	 * and an empty array counts as no data. Socket and connect timeouts are 20 seconds here.
	 */
	public void GetData(int id) {
		String path = PublicUrl.StandRuleInfoPath;
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		utils.configSoTimeout(20000);
		utils.configTimeout(20000);
		RequestParams params = XHttpUtils.CreateNoUidRequest();
		params.addQueryStringParameter("sid", String.valueOf(id));
		utils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String arg1) {
				mPresent.failData(1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonData = responseInfo.result;
				if (!jsonData.equals("")) {
					try {
						List<StandardRulesBean> list = JSON.parseArray(jsonData,
								StandardRulesBean.class);
						if (list.isEmpty()) {
							mPresent.failData(0);
						} else {
							mPresent.successData(list.get(0));
						}
					} catch (JSONException e) {
						mPresent.failData(1);
					}
				} else {
					mPresent.failData(0);
				}
			}
		});

	}

	/**
	 * Loads a list from a path the caller built. The tag is returned unchanged, so the view can
	 * tell a fresh search (0) from a page append (1). An empty array is delivered as a normal
	 * success.
	 */
	public void GetData(String path,final int tag) {
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		RequestParams params = XHttpUtils.CreateNoUidRequest();
		utils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exception, String arg1) {
				mPresent.failData(1);
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonData = responseInfo.result;
				if (!jsonData.equals("")) {
					try {
						mPresent.successData(JSON.parseArray(jsonData,
								StandardRulesBean.class),tag);
					} catch (JSONException e) {
						mPresent.failData(1);
					}
				} else {
					mPresent.failData(0);
				}
			}
		});
		
	}
}
