/*
 * Fetches top news items with an HTTP GET and reports them to NewsMainPresenter. A network
 * failure, an empty body or a JSONException each lead to LoadErrorData, and a parsed array goes to
 * LoadSuccessData.
 */
package com.valririx.eantongapp.activity.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.activity.present.NewsMainPresenter;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页资讯model
*/
public class NewsModelData {
	NewsMainPresenter mainPresenter;

	public NewsModelData(NewsMainPresenter newsMainPresenter) {
		mainPresenter = newsMainPresenter;
	}

	public void GetData() {
		final String url = "http://api.example/api/GatewayNews/GetInfoLstTop";
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0);
		// Read timeout of 20000 ms, that is 20 seconds.
		utils.configSoTimeout(20000);
		RequestParams params = XHttpUtils.CreateNoUidRequest();
		// count=10 is added on top of whatever parameters CreateNoUidRequest already holds.
		params.addQueryStringParameter("count", "10");
		utils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				mainPresenter.LoadErrorData();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<HomeNewsBean> list = new ArrayList<>();
				String strJson = responseInfo.result;
				// An empty body is reported as an error, not as an empty list.
				if (!strJson.equals("")) {
					try {
						// The body must be a JSON array whose objects map onto HomeNewsBean.
						list.addAll(JSON.parseArray(strJson, HomeNewsBean.class));
						mainPresenter.LoadSuccessData(list);
					} catch (JSONException e) {
						mainPresenter.LoadErrorData();
					}
				} else {
					mainPresenter.LoadErrorData();
				}
			}
		});
	}
}
