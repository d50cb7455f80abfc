/*
 * Posts a content string to a URL with xUtils HttpUtils. It shows a short toast if the request
 * fails and does nothing on success.
 */
package com.valririx.eantongapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.utils.XHttpUtils;

/**
 * 现场检查 添加时候的网络连接
 *
 * @param <T>
 */
@SuppressLint("SimpleDateFormat")
public class DangerCheck_AddDate<T> {
    String uid;
    Context mContext;

    public DangerCheck_AddDate(Context context) {
        mContext = context;
    }

    /**
     * post 加载数据
     *
     * @param path
     * @param content
     * @return
     */
    public HttpUtils post(String path, String content, final int tag) {
        HttpUtils httpUtils = new HttpUtils();
        // An expiry of 0 means no cached response stays valid, so each send goes to the network.
        httpUtils.configDefaultHttpCacheExpiry(0);
        // The base parameters come from XHttpUtils.CreateRequest using the uid field; the content
        // is then added as the "Data" query parameter.
        RequestParams params = XHttpUtils.CreateRequest(uid);
        params.addQueryStringParameter("Data", content);
        // The send is asynchronous: the returned HttpUtils is the one that carries the request,
        // and its outcome arrives only through RequestBack.
        httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestBack());
        return httpUtils;
    }

    public void UploadData() {

    }

    class RequestBack extends RequestCallBack<String> {

        @Override
        public void onSuccess(ResponseInfo<String> arg0) {
        }

        @Override
        public void onFailure(HttpException arg0, String arg1) {
            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }


}
