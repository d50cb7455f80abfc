/*
 * Loads one check record's details from the server and shows them in five text views. onCreate
 * reads the uid, then getBundle reads the "id" extra and starts the GET request, and only after
 * that are the views bound and the title bar set up. The request callback never touches views
 * itself: it posts message 1 with the parsed bean, or message 0 on an empty body or failure, to a
 * Handler that fills the views or shows a toast. The loading dialog is created on the first
 * onResume and closed only by the handler.
 */
package com.valririx.eantongapp.thirdfragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.thirdfragment.model.CheckInfoBean;
import com.valririx.eantongapp.thirdfragment.model.FlowListBean;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RecordInfoProcess extends BaseActivity implements
        RecycleAdapter.OnItemClickerListener {
    RecycleAdapter adapter;
    /**
     * Record id from the launching intent, sent as the "checkID" query parameter.
     */
    String checkID;
    TextView dm_info_type;
    /**
     * Read from the "config" preferences; it is an empty string when no uid was saved.
     */
    String uid;
    /**
     * Stays null until the first onResume, and stays non-null afterwards so that onResume never
     * builds a second dialog.
     */
    private ProgressDialog dialog;
    private TextView yh_location;
    private TextView yh_desc;
    private TextView yh_man;
    private TextView yh_date;
    /**
     * Message contract: what 1 carries a CheckInfoBean in obj, and any other code is treated as a
     * failed load.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The cast holds because getCheckInfo only sends what 1 with a parsed
                    // CheckInfoBean as obj.
                    CheckInfoBean bean = (CheckInfoBean) msg.obj;
                    dm_info_type.setText(bean.getChecklist_category());
                    yh_man.setText(bean.getCheckMan());
                    yh_date.setText(bean.getCreateTime());
                    yh_desc.setText(bean.getCheck_according());
                    yh_location.setText(bean.getCheck_addr());
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;

                // Reached with what 0, sent both for an empty response body and for a network
                // failure.
                default:
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    List<FlowListBean> list = new ArrayList<>();

    /**
     * The dialog is not cancelable, so the user cannot close it; only a handler message dismisses
     * it.
     */
    private void initDate() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载数据请稍等。。。");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The return icon in the title bar simply finishes this activity.
     */
    public void titleBar() {
        View view = findViewById(R.id.dm_info_title);
        ShowTitle(view, "排查详情", true);
        ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
        iv.setImageResource(R.drawable.return_button);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The request starts in getBundle before initView binds the text views. The results only reach
     * the views through handler messages, which run after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordinfo_process);
        uid = getSharedPreferences("config", MODE_PRIVATE).getString("uid", "");
        getBundle();
        initView();
        titleBar();
    }

    /**
     * getExtras() must be non-null, so the launching intent has to carry an "id" extra.
     */
    public void getBundle() {
        checkID = getIntent().getExtras().getString("id");
        uid = getSharedPreferences("config", MODE_PRIVATE).getString("uid", "");
        getCheckInfo(uid, checkID);
    }

    public void initView() {
        dm_info_type = (TextView) findViewById(R.id.dm_info_type);
        yh_location = (TextView) findViewById(R.id.dm_info_place);
        yh_desc = (TextView) findViewById(R.id.yh_desc);
        yh_man = (TextView) findViewById(R.id.yh_man);
        yh_date = (TextView) findViewById(R.id.yh_date);
    }

    /**
     * 请求排查详情，解析后交给 handler 显示
     */
    private void getCheckInfo(String uid, String checkID) {
        String uri = PublicUrl.GetApi(RecordInfoProcess.this) + "CheckList/GetCheckDetailInfo";
        HttpUtils http = new HttpUtils();
        // A cache expiry of 0 stops xUtils from answering this GET from its cache, so each load
        // reflects the server.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = XHttpUtils.CreateRequest(uid);
        params.addQueryStringParameter("checkID", checkID);
        http.send(HttpRequest.HttpMethod.GET, uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null or empty body counts as a failure. For example "" sends message 0 and
                // shows the 获取失败 toast.
                if (responseInfo.result == null || responseInfo.result.equals("")) {
                    handler.sendEmptyMessage(0);
                } else {
                    // fastjson maps the body onto CheckInfoBean; its getters supply the five
                    // displayed fields.
                    CheckInfoBean bean = JSON.parseObject(responseInfo.result,
                            CheckInfoBean.class);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // The error is only printed to stdout; the user sees the same toast as for an
                // empty body.
                System.out.println(error + msg);
                handler.sendEmptyMessage(0);
            }
        });

    }

    /**
     * The adapter's button tags are ignored in this screen.
     */
    @Override
    public void selectButton(String tag) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 详情只在onCreate里请求一次，加载框也只显示一次，由其结果关闭
        if (dialog == null) {
            initDate();
        }
    }
}
