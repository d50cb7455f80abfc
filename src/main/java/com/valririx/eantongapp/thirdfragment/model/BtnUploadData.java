/*
 * Posts a JSON string as a UTF-8 body to the CheckList/PostOperationInFlow endpoint and reports
 * back to the BtnMainPresent given at construction. Request parameters start from
 * XHttpUtils.CreateRequest with the uid stored in "config" preferences. The reply text is parsed
 * into a ReturnResultBean and passed to loadDataSuccess, or the raw text goes to loadDataFailue
 * when parsing gives null. Transport errors also go to loadDataFailue with the library's message.
 */
package com.valririx.eantongapp.thirdfragment.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.thirdfragment.present.BtnMainPresent;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class BtnUploadData {
	BtnMainPresent btnMainPresent;

	public BtnUploadData(BtnMainPresent btnMainPresent) {
		super();
		this.btnMainPresent = btnMainPresent;
	}
	public void postPhoto(Context context,String jsonStr){
		SharedPreferences sp= context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		String uid= sp.getString("uid", "");
		String url = PublicUrl.GetApi(context) +"CheckList/PostOperationInFlow";
		HttpUtils httpUtils = new HttpUtils();
		// Socket timeout of 30000 ms, i.e. 30 seconds without data before the request fails.
		httpUtils.configSoTimeout(30000);
		RequestParams for_params = XHttpUtils.CreateRequest(uid);
		try {
			// UTF-8 is a charset every Java runtime supports, so the catch is not expected to run.
			for_params.setBodyEntity(new StringEntity(jsonStr,"utf-8"));
		} catch (UnsupportedEncodingException e) {
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, for_params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						btnMainPresent.loadDataFailue(msg);
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						String result= responseInfo.result;
						ReturnResultBean bean =JSON.parseObject(result, ReturnResultBean.class);
						// A null parse result, as for an empty body, is reported as a failure
						// carrying the raw response text.
						if (bean == null) {
							btnMainPresent.loadDataFailue(result);
							return;
						}
						btnMainPresent.loadDataSuccess(bean);
					}
				});
	}
}
