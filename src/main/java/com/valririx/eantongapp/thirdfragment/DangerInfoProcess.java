/*
 * Shows the details and processing steps of one record whose id arrives in the intent extra "id",
 * and routes the step list's buttons to follow-up screens. onCreate reads uid and requests the
 * detail with getYhInfo. Its parsed response reaches the handler as message 1, which fills the
 * text views and thumbnails and then requests the step list through getFlowList. A step list
 * triggers GetDeptList, whose result sets IsInCharge and IsSafetyDept before RecycleAdapter is
 * built from departments, steps, flags and the detail bean. onResume shows a dialog and requests
 * the steps too, and message 0 ends loading with a failure toast.
 */
package com.valririx.eantongapp.thirdfragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.thirdfragment.model.DeptListBean;
import com.valririx.eantongapp.thirdfragment.model.FlowListBean;
import com.valririx.eantongapp.thirdfragment.model.YhInfoBean;
import com.valririx.eantongapp.utils.BitmapUtil;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class DangerInfoProcess extends BaseActivity implements RecycleAdapter.OnItemClickerListener {
    
    /**
     * Container to which one thumbnail per picture of the detail is appended.
     */
    private LinearLayout selected_image_layout;
    private TextView yh_level, yh_location, yh_desc, yh_man, yh_date, yh_yiju, yh_zerenrenText, ResponsibleResultsText, unqualified_cause;
    private ProgressDialog dialog;
    TextView dm_info_level, dm_info_type, yhNumber;
    String uid, yhid;
    RecyclerView recycleView;
    RecycleAdapter adapter;
    YhInfoBean bean;
    /**
     * Set to 1 when any department carries the matching flag, otherwise 0, and passed to
     * RecycleAdapter.
     */
    private int IsSafetyDept = 0, IsInCharge = 0;
    /**
     * Handles results on the main thread, where views may be changed: what 1 carries a parsed
     * YhInfoBean and any other value means failure.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // Kept in the field so GetDeptInfo can pass the same bean to RecycleAdapter later.
                bean = (YhInfoBean)msg.obj;
                List<YhInfoBean.Model> picLst = bean.PicLst;
                // Each picture gets a fixed 200 by 150 view with 5-pixel side margins, and
                // ImageLoader fills it from the URL.
                for (final YhInfoBean.Model model : picLst) {
                    ImageView iView = new ImageView(DangerInfoProcess.this);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(200, 150);
                    param.setMargins(5, 0, 5, 0);
                    iView.setScaleType(ImageView.ScaleType.FIT_XY);
                    iView.offsetLeftAndRight(10);
                    iView.setLayoutParams(param);
                    // Final so the click listener can open this picture's URL in Photo_Activity.
                    final String picUrl = model.getPicUrl();
                    iView.setLayoutParams(param);
                    ImageLoader.getInstance().displayImage(picUrl, iView, BitmapUtil.SetOptions());
                    selected_image_layout.addView(iView);
                    iView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(DangerInfoProcess.this, Photo_Activity.class);
                            intent.putExtra("filepath", picUrl);
                            startActivity(intent);
                        }
                    });
                }
                yh_yiju.setText(bean.getCheck_according());
                yhNumber.setText(bean.getYhNum());
                dm_info_type.setText(bean.getLevelID_Two());
                yh_man.setText(bean.getYhMan());
                yh_date.setText(bean.getYhTime());
                yh_desc.setText(bean.getYhDesc());
                yh_zerenrenText.setText(bean.getResponsibilityPerson());
                ResponsibleResultsText.setText(bean.getResponsibleResults());
                unqualified_cause.setText(bean.getUnqualifiedCause());
                yh_location.setText(bean.getComName());
                // Closes the loading dialog created by initDate, since the detail is now on
                // screen.
                if (dialog != null) dialog.dismiss();
                String prriod = bean.getPeriod();
                // Period codes "0" to "3" each pick their own label; any other value, e.g. "4",
                // falls to the default label.
                switch(prriod) {
                case "0":
                    yh_level.setText("日");
                    break;
                case "1":
                    yh_level.setText("月");
                    break;
                case "2":
                    yh_level.setText("季");
                    break;
                case "3": 
                    yh_level.setText("半年");
                    break; 
                default:
                    yh_level.setText("年");
                    break;    
                }
                String yhLevel = bean.getYhLevel(); 
                // Only "0" gets the first label; every other value shows the second.
                switch (yhLevel) {
                case "0": 
                    dm_info_level.setText("一般隐患");
                    break;

                default:
                    dm_info_level.setText("重大隐患");
                    break;
                }
                String yhType = bean.getYhType();
                // The type text is appended to yh_level after the period label, so that view shows
                // both, e.g. period "1" and type "1" give the period label followed by the type
                // text.
                switch(yhType) {
                case "0":
                    yh_level.append(" 立即整改");
                    break;

                case "1":
                    yh_level.append(" 限期整改 ");
                    break;

                default:
                    yh_level.append(" 停产停业整顿");
                    break;
                }
                //根据隐患ID查询流程
                String path = PublicUrl.GetApi(DangerInfoProcess.this) + "CheckList/GetFlowListByRecordID" + "?recordID=" + yhid;
                // The step list is requested only after the detail is bound, with the record id
                // placed directly in the URL query.
                getFlowList(path);
                break;
            default:
                // Message 0 comes from the failure paths of getYhInfo, getFlowList and GetDeptList
                // and from an empty step-list body.
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
                break;
            }
        };
    };
    List<FlowListBean> list = new ArrayList<FlowListBean>();

    /**
     * Not cancelable, so it stays up while data loads; each resume replaces the field with a new
     * dialog.
     */
    private void initDate() {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载数据请稍等。。。");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void titleBar() {
        View view = findViewById(R.id.dm_info_title);
        ShowTitle(view, "隐患流程", true);
        // The title's person_setting icon is reused as a back button that finishes the activity.
        ImageView iv = (ImageView)view.findViewById(R.id.person_setting);
        iv.setImageResource(R.drawable.return_button);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dangerinfo_process);
        // Read before getBundle because getYhInfo builds its request parameters from uid.
        uid = getSharedPreferences("config", MODE_PRIVATE).getString("uid", "");
        // The detail request starts before initView finds the views; this works because the
        // handler runs its message on the main thread only after onCreate returns.
        getBundle();
        initView();
        titleBar();
    }

    public void getBundle() {
        Intent intent = getIntent();
        // Requires extras containing "id", as DMNoModifyFragment supplies.
        yhid = intent.getExtras().getString("id");
        String url = PublicUrl.GetApi(this) + "CheckList/GetYHDetailByYHID";
        getYhInfo(url);
    }

    public void initView() {
        yhNumber = (TextView)findViewById(R.id.dm_info_num);
        dm_info_type = (TextView)findViewById(R.id.dm_info_type);
        selected_image_layout = (LinearLayout)findViewById(R.id.selected_image_layout);
        dm_info_level = (TextView)findViewById(R.id.dm_info_level);
        yh_level = (TextView)findViewById(R.id.yh_level);
        yh_location = (TextView)findViewById(R.id.dm_info_place);
        yh_desc = (TextView)findViewById(R.id.yh_desc);
        yh_zerenrenText = (TextView)findViewById(R.id.yh_zerenrenText);
        ResponsibleResultsText = (TextView)findViewById(R.id.ResponsibleResultsText);
        unqualified_cause = (TextView)findViewById(R.id.unqualified_cause);
        yh_man = (TextView)findViewById(R.id.yh_man);
        yh_date = (TextView)findViewById(R.id.yh_date);
        yh_yiju = (TextView)findViewById(R.id.yh_yiju);
        recycleView = (RecyclerView)findViewById(R.id.recycleView);
    }

    public void displayRecycleView(List<FlowListBean> lists) {
        Context context = DangerInfoProcess.this;
        // Reads uid again from preferences so the department request uses the currently saved
        // value.
        uid = getSharedPreferences("config", MODE_PRIVATE).getString("uid", "");
        GetDeptList(context, uid, lists);
    }

    private void GetDeptList(Context context, String uid, final List<FlowListBean> lists) {
        String path = PublicUrl.GetApi(context) + "CheckList/GetDeptListByUID";
        HttpUtils http = new HttpUtils();
        // Expiry 0 so departments are fetched fresh on every load.
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = XHttpUtils.CreateRequest(uid);
        params.addQueryStringParameter("uid", uid);
        http.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                List<DeptListBean> DeptLists = null;
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    // A null or empty body leaves DeptLists null, which GetDeptInfo treats as no
                    // departments.
                    DeptLists = JSON.parseArray(responseInfo.result, DeptListBean.class);
                }
                GetDeptInfo(DeptLists, lists);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Flags are reset to 0 so the adapter is still built from the steps, then message
                // 0 shows the failure toast.
                IsInCharge = 0;
                IsSafetyDept = 0;
                GetDeptInfo(null, lists);
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void GetDeptInfo(List<DeptListBean> deptlists, List<FlowListBean> lists) {
        // Flags are only raised here, never lowered, e.g. departments with (InCharge 0, Safety 1)
        // and (InCharge 1, Safety 0) set both flags to 1, and a 1 from an earlier load stays until
        // onFailure resets it.
        if (deptlists != null && !deptlists.equals(null)) {
            for (int i = 0; i < deptlists.size(); i++) {
                if (deptlists.get(i).getIsInCharge()==1) {
                    IsInCharge = 1;
                }
                if (deptlists.get(i).getIsSafetyDept()==1) {
                    IsSafetyDept = 1;
                }
            }
        }
         // A new layout manager and adapter are installed on every load, replacing the previous
         // ones.
         FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
         recycleView.setLayoutManager(manager);
         adapter = new RecycleAdapter(this,deptlists,lists,IsInCharge,IsSafetyDept,bean);
         recycleView.setHasFixedSize(true);
         recycleView.setAdapter(adapter);
         recycleView.setNestedScrollingEnabled(false);
         // Registers this activity so the adapter's buttons reach selectButton.
         adapter.setOnClickerListener(this);
    }

    @Override
    public void selectButton(String tag) {
        Intent intent = new Intent();
        if (tag.equals("notice")) {
            intent.setClass(this, NoticeBookActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tag",1);
            bundle.putString("recordID", yhid);
            intent.putExtras(bundle);
            startActivity(intent);
            
        }else if(tag.equals("close")) {
            intent.setClass(this, TurnDownYh.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "隐患关闭");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if (tag.equals("choose")) {
            intent.setClass(this, ChooseModifyMan.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tag",1);
            bundle.putString("recordID", yhid);
            intent.putExtras(bundle);
            startActivity(intent);
        } 
        else if(tag.equals("return")){
            intent.setClass(this,TurnDownYh.class);
            Bundle bundle = new Bundle();
            bundle.putString("tag", "隐患驳回");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if(tag.equals("modify")){
            intent.setClass(this, ModifyActivity.class);
            startActivity(intent);
        }
        else if(tag.equals("in")){
            intent.setClass(this,DeftInCorrect.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 0);
            bundle.putString("recordID", yhid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if(tag.equals("out")){
            intent.setClass(this,DeftInCorrect.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tag", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public void getYhInfo(String url) {
        HttpUtils http = new HttpUtils();
        // The detail uses an expiry of 1000, while the step and department requests use 0.
        http.configCurrentHttpCacheExpiry(1000);
        RequestParams params = XHttpUtils.CreateRequest(uid);
        // The record id is sent as query parameter yhid, whereas getFlowList carries it in the URL
        // itself.
        params.addQueryStringParameter("yhid", yhid);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null && !responseInfo.result.equals("")) 
                {
                    // Parsed on the callback and handed to the handler as message 1 with the bean
                    // in obj; a null or empty body sends no message.
                    YhInfoBean bean = JSON.parseObject(responseInfo.result, YhInfoBean.class);
                    Message msg = new Message();
                    msg .what = 1;
                    msg .obj = bean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println(error + msg);
                handler.sendEmptyMessage(0);
            }
        });
    }

    public void getFlowList(String url) {
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        RequestParams params = XHttpUtils.CreateRequest(uid);
        http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    // A non-empty body is parsed and passed on to fetch departments; the dialog is
                    // dismissed right after that request starts, not when it ends.
                    List<FlowListBean> lists = JSON.parseArray(responseInfo.result, FlowListBean.class);
                    displayRecycleView(lists);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    // An empty body is treated as a failure.
                    handler.sendEmptyMessage(0);
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                handler.sendEmptyMessage(0);
            }
        });
    }
    
    
    @Override
    protected void onResume() {
     
        super.onResume();
        // Runs after onCreate has set yhid, so at start both this request and the one from the
        // handler load the steps.
        initDate();
        String path = PublicUrl.GetApi(DangerInfoProcess.this)+"CheckList/GetFlowListByRecordID"+"?recordID="+yhid;
        getFlowList(path);
        
    }
}
