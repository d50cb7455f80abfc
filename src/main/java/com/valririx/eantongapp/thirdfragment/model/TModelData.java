/*
 * Sends the GET requests that feed the list screens and hands the parsed results to the
 * TMainPresent given at construction. Each method builds a URL from PublicUrl.GetApi plus a
 * CheckList endpoint and starts its parameters from XHttpUtils.CreateRequest(uid). It adds uid and
 * any endpoint-specific query values, turns off response caching and sends the request
 * asynchronously. A non-empty body is parsed as a JSON array of the matching bean and passed to
 * the matching load…Success method. An empty body or a transport failure goes to
 * loadDataFailueAndNull: code 0 only for an empty page list, and 1 in every other case.
 */
package com.valririx.eantongapp.thirdfragment.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.thirdfragment.present.TMainPresent;
import com.valririx.eantongapp.utils.XHttpUtils;

public class TModelData {
	/**
	 * Receives every result; callbacks arrive after the calling method has already returned.
	 */
	TMainPresent tMainPresent;

	public TModelData(TMainPresent tMainPresent) {
		super();
		this.tMainPresent = tMainPresent;
	}
	/**
	 * Fetches one page of records; page and iswaittodo are sent as text, so page 2 with iswaittodo
	 * 1 becomes nowpage=2&iswaittodo=1. The page is passed back with the result so the receiver
	 * knows which page it got.
	 */
	public void getDate(Context context, final String uid, final int page, final int iswaittodo) {
		String url = PublicUrl.GetApi(context) +"CheckList/GetRecordListByRecordID";
		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 stops a repeated GET to the same URL from being answered from the
		// response cache, so each call fetches fresh data.
		http.configCurrentHttpCacheExpiry(0);
		RequestParams for_params = XHttpUtils.CreateRequest(uid);
		// The uid goes both into CreateRequest and into the query string as "uid".
		for_params.addQueryStringParameter("uid", uid);
		for_params.addQueryStringParameter("nowpage", String.valueOf(page));
		for_params.addQueryStringParameter("iswaittodo", String.valueOf(iswaittodo));
		http.send(HttpRequest.HttpMethod.GET, url, for_params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						tMainPresent.loadDataFailueAndNull(1);//请求失败
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Only an exactly empty body counts as empty; a body of "[]" parses to an
						// empty list and still reaches loadDataSuccess.
						if (!responseInfo.result.equals("")) {
							tMainPresent.loadDataSuccess(JSON.parseArray(
									responseInfo.result, YhListBean.class),page);
						} else {
							// Code 0 marks an empty reply, distinct from the transport failure's
							// 1; the other methods use 1 for both.
							tMainPresent.loadDataFailueAndNull(0);//返回内容为空
						}
					}
				});
	}
		
	/**
	 * Same request pattern with only uid as a parameter; the result is a list of
	 * YhEnterprisePersonListBean.
	 */
	public void getEnterprisePersonList(Context context, final String uid) {
		String url = PublicUrl.GetApi(context) +"CheckList/GetUserListByUID";
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams for_params = XHttpUtils.CreateRequest(uid);
		for_params.addQueryStringParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.GET, url, for_params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Prints the exception to standard output before reporting code 1.
						System.out.println(error);
						tMainPresent.loadDataFailueAndNull(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (!responseInfo.result.equals("")) {
							tMainPresent.loadEnterprisePersonListSuccess(JSON.parseArray(
									responseInfo.result, YhEnterprisePersonListBean.class));
						} else {
							tMainPresent.loadDataFailueAndNull(1);
						}
					}
				});
	}

	/**
	 * Same pattern against GetGeneralListByUID, yielding YhCheckRecordListBean rows.
	 */
	public void getCheckRecordList(Context context, final String uid){
		String url = PublicUrl.GetApi(context) +"CheckList/GetGeneralListByUID";
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams for_params = XHttpUtils.CreateRequest(uid);
		for_params.addQueryStringParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.GET, url, for_params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						tMainPresent.loadDataFailueAndNull(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (!responseInfo.result.equals("")) {
							tMainPresent.loadCheckRecordListSuccess(JSON.parseArray(
									responseInfo.result, YhCheckRecordListBean.class));
						} else {
							tMainPresent.loadDataFailueAndNull(1);
						}
					}
				});
	}

	/**
	 * Same pattern against GetLevelIDTwoByComID, yielding YhLeftPartInventoryListBean rows.
	 */
	public void getLeftPartInventoryList(Context context, final String uid){
		String url = PublicUrl.GetApi(context) +"CheckList/GetLevelIDTwoByComID";
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams for_params = XHttpUtils.CreateRequest(uid);
		for_params.addQueryStringParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.GET, url, for_params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						tMainPresent.loadDataFailueAndNull(1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (!responseInfo.result.equals("")) {
							tMainPresent.loadLeftPartInventoryListSuccess(JSON.parseArray(
									responseInfo.result, YhLeftPartInventoryListBean.class));
						} else {
							tMainPresent.loadDataFailueAndNull(1);
						}
					}
				});
	}

	/**
	 * Only level_id is sent, as LevelID_Two; position is never sent and is passed back with
	 * level_id. Several of these requests can be in flight at once, so the receiver uses the pair
	 * to tell which request each list answers.
	 */
	public void getRightPartInventoryList(Context context, final String uid, final int position, final String level_id){
		String url = PublicUrl.GetApi(context) +"CheckList/GetListNameLstBySecondLevel";
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		RequestParams for_params = XHttpUtils.CreateRequest(uid);
		for_params.addQueryStringParameter("uid", uid);
		for_params.addQueryStringParameter("LevelID_Two",level_id);
		http.send(HttpRequest.HttpMethod.GET, url, for_params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						tMainPresent.loadDataFailueAndNull(1);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (!responseInfo.result.equals("")) {
							tMainPresent.loadRightPartInventoryListSuccess(JSON.parseArray(
									responseInfo.result, YhRightPartInventoryListBean.class), position, level_id);
						} else {
							tMainPresent.loadDataFailueAndNull(1);
						}
					}
				});
	}
}
