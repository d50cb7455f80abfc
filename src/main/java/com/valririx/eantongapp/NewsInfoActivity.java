/*
 * Detail screen for one news item. It reads the integer "id" extra, fetches the item from the news
 * API with xUtils, and renders the item's HTML content in a WebView. The title bar's back icon
 * finishes the activity through AppManager, and failed requests or unparseable responses show a
 * retry toast.
 */
package com.valririx.eantongapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.activity.model.HomeNewsBean;
import com.valririx.eantongapp.utils.AppManager;
import com.valririx.eantongapp.utils.XHttpUtils;

public class NewsInfoActivity extends BaseActivity {
    WebView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_news_info);
        AppManager.getAppManager().addActivity(this);
        titleBar();
        initView();
    }

    public void titleBar() {
        String title = "工作动态";
        View view = findViewById(R.id.news_info_title);
        ShowTitle(view, title, true);
        // The title bar's person_setting icon is given the return image and made visible, then
        // acts as the back button.
        ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
        iv.setImageResource(R.drawable.return_button);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(NewsInfoActivity.this);
            }

        });

    }
    public void initView() {
        content = (WebView) findViewById(R.id.news_info_content);
        WebSettings webSettings = content.getSettings();
        //设置图片可以进行缩放
        webSettings.setBuiltInZoomControls(true);
        // Combined with built-in zoom, this lets wide article HTML start zoomed out to fit the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        Bundle bundle = getIntent().getExtras();
        // A missing "id" key reads as 0, and that 0 is sent as the request id.
        int id = bundle.getInt("id");
        getData(id);
    }

    public void getData(int id) {
        String url = "http://api.newsportal.example/api/GatewayNews/GetInfoDetailByID";
        HttpUtils httpUtils = new HttpUtils();
        // Starts from XHttpUtils' shared base parameters and adds the item id as a query
        // parameter.
        RequestParams params = XHttpUtils.CreateNoUidRequest();
        params.addQueryStringParameter("id", String.valueOf(id));
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String message) {
                System.out.println(message);
                Toast.makeText(NewsInfoActivity.this, "数据请求失败，请重新请求", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String item = responseInfo.result;
                // An empty body is ignored, so the WebView stays blank with no message.
                if (!item.equals("")) {
                    //使用alibaba 进行JSon解析
                    try {
                        HomeNewsBean news = JSON.parseObject(item,HomeNewsBean.class);
                        // The HTML is loaded with a null base URL as UTF-8 text/html, so relative
                        // links in it have no base to resolve against.
                        content.loadDataWithBaseURL(null, news.getContent(), "text/html", "utf-8", null);
                    } catch (JSONException e) {
                        // Only JSON parsing failures are caught here.
                        Toast.makeText(NewsInfoActivity.this, "数据请求失败，请重新请求", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
