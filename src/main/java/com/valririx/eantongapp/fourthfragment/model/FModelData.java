/*
 * Loads one page of the signed-in user's history records from the server and hands the result to
 * FMainPresent. getData reads the user id from the "config" preferences, builds a GET request with
 * that id, a period code and a page number, and sends it asynchronously. Success and failure both
 * end in a presenter callback, and that callback hides the loading dialog the presenter opened.
 */
package com.valririx.eantongapp.fourthfragment.model;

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
import com.valririx.eantongapp.fourthfragment.present.FMainPresent;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FModelData {

    FMainPresent fMainPresent;
    public FModelData(FMainPresent fMainPresent) {
        this.fMainPresent=fMainPresent;
    }

    public void getData(Context context,int Period,int nowpage) {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", "");

        HttpUtils httpUtils=new HttpUtils();
        String getDangerlispath= PublicUrl.GetApi(context)+"CheckList/GetHistoryRecordListByUID";

        // A cache expiry of zero keeps repeated GETs of the same page from being answered from the
        // library's cache, so each pull-up reaches the server; reads time out after 20000 ms.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configSoTimeout(20000);
        // If no uid was ever saved, the empty default is still sent here and as the query
        // parameter below.
        RequestParams requestParams= XHttpUtils.CreateRequest(uid);
        requestParams.addQueryStringParameter("uid",uid);
        requestParams.addQueryStringParameter("check_period_unit",String.valueOf(Period));
        requestParams.addQueryStringParameter("nowpage",String.valueOf(nowpage));
        httpUtils.send(HttpRequest.HttpMethod.GET, getDangerlispath, requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                fMainPresent.loadDataFailue();
            }


            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strJson=responseInfo.result;
                List<YhListBean> dataList=new ArrayList<YhListBean>();
                // An empty body yields an empty list rather than a parse call, so the presenter
                // always gets a non-null list; otherwise the body must be a JSON array that
                // fastjson maps onto YhListBean.
                if(!strJson.equals("")) {
                    dataList.addAll(JSON.parseArray(strJson, YhListBean.class));

                }
                fMainPresent.loadDataSuccess(dataList);
            }
        });
    }
}
