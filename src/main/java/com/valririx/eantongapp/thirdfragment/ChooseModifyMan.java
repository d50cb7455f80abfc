/*
 * Lets the user pick the person who will fix a hazard record. A department spinner and a person
 * list are filled from the server, and the chosen person is either submitted into the record's
 * flow or handed back to the caller. onCreate reads the extras and starts the first department and
 * person requests, then builds the views. Every network result comes back through the handler,
 * which fills the spinner (what 3), refreshes the person list (what 4), reports a submission
 * result (what 1) or shows a network error for anything else. The list field is shared by the
 * person requests and the list adapter, and the fields id and name hold the current pick until the
 * department changes.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.valririx.eantongapp.thirdfragment.model.ChooseDeftBean;
import com.valririx.eantongapp.thirdfragment.model.FlowUploadLisBean;
import com.valririx.eantongapp.thirdfragment.model.ReturnResultBean;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 选择隐患整改人员
 * tag == 1 时直接提交流程，否则将所选结果返回
 */
public class ChooseModifyMan extends BaseActivity {


    /**
     * Value and text of the person tapped in the list; null means no person is picked, and then
     * the confirm button only shows a prompt.
     */
    String id;
    String name;
    TextView mView;
    Button btndeft;
    /**
     * Read from the intent extras; 1 makes the confirm button submit the flow, and any other value
     * returns the pick to the caller.
     */
    int tag;

    private Spinner mSpinner;
    private String flowid;
    List<ChooseDeftBean> list = new ArrayList<>();
    ListView listView;
    ChooseDeftAdapter adapter;
    private ProgressDialog dialog;
    String uid, recordID;
    /**
     * Runs on the main thread and is where the progress dialog is dismissed after loads and
     * submissions.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    // Message 1 carries the parsed server reply from postPhoto; a flag of 1 means
                    // the assignment was accepted and closes the screen, otherwise the screen
                    // stays open and shows the server's message.
                    ReturnResultBean bean = (ReturnResultBean) msg.obj;
                    if (bean.getFlag() == 1) {
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(getApplicationContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Message 3 carries a department list; a null or empty list hides the spinner
                    // because there is nothing to choose.
                    List<ChooseDeftBean> lists = (List<ChooseDeftBean>) msg.obj;
                    if (lists == null || lists.size() <= 0) {
                        mSpinner.setVisibility(View.GONE);
                    } else {
                        mSpinner.setVisibility(View.VISIBLE);
                        // Both arrays are one longer than the list so that index 0 can hold a
                        // placeholder; for departments A and B, arr is [placeholder, A, B] and
                        // DeftId is [placeholder, idA, idB], so spinner position 2 maps to idB.
                        String[] arr = new String[lists.size() + 1];
                        final String[] DeftId = new String[lists.size() + 1];
                        arr[0] = "--请选择--";
                        DeftId[0] = "请选择";
                        for (int i = 0; i < lists.size(); i++) {
                            String text = lists.get(i).getText();
                            String value = lists.get(i).getValue();
                            arr[i + 1] = text;
                            DeftId[i + 1] = value;
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChooseModifyMan.this, android.R.layout.simple_spinner_dropdown_item, arr);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpinner.setAdapter(adapter);
                        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                                // Position 0 is the placeholder and starts no request; a spinner
                                // also reports its initial selection, which is position 0 here.
                                if (position != 0) {

                                    // Picking a department reloads the spinner from the department
                                    // endpoint with this id as pid, through another message 3, and
                                    // loads that department's people into the list.
                                    String id = DeftId[position];
                                    //选中部门
                                    getDeftBySelectItem(id);
                                    //显示人员
                                    getDeptPerson(id);
                                }
                            }


                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }


                    break;
                case 4:
                    // Message 4 follows each successful person request; by then the list field has
                    // already been refilled.
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                    break;
                // Message 2, sent by a failed or unparsable submission, lands here.
                default:
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(), "网络异常，请重新上传", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_modify_man);
        // The starting intent must carry extras; tag is 0 when that extra is absent.
        tag = getIntent().getExtras().getInt("tag");
        recordID = getIntent().getExtras().getString("recordID");
        // Shows the loading dialog and fires the first department and person requests; their
        // results arrive asynchronously through the callbacks.
        getParams_2();
        initView();
        display();
        titleBar();
    }

    /**
     * Shows a spinner dialog that cannot be cancelled; tag 0 uses the submitting text and any
     * other value the loading text. The parameter hides the field tag.
     */
    private void initDate(int tag) {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (tag == 0) {
            dialog.setMessage("正在提交,请稍等");
        } else {
            dialog.setMessage("正在获取数据,请稍等");
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    public void getParams_2() {
        // uid is sent with every request, and flowid names the flow that postPhoto advances;
        // missing keys give empty strings.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        sp.getString("DeptID", "");
        uid = sp.getString("uid", "");
        flowid = sp.getString("processid", "");
        initDate(1);
        getDeft(recordID);
        getDeptData(recordID);
    }

    public void titleBar() {
        String title;
        title = "选择隐患整改人员";
        View view = findViewById(R.id.choose_man_title_bar);
        ShowTitle(view, title, true);
        ImageView imageView = (ImageView) view.findViewById(R.id.person_setting);
        imageView.setImageResource(R.drawable.return_button);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Initial person list, filtered by the current user and the record rather than by a
     * department.
     */
    public void getDeptData(String recordID) {
        String path = PublicUrl.GetApi(this) + "CheckList/GetUserListDropDownList";
        getDeptDataMan(path, uid,recordID);
    }

    /**
     * Same endpoint as getDeptData, but filtered by department id only.
     */
    public void getDeptPerson(String DeptID) {
        String path = PublicUrl.GetApi(this) + "CheckList/GetUserListDropDownList";
        getMan(path, DeptID);
    }

    public void getDeft(String RecordID) {
        String path = PublicUrl.GetApi(this) + "CheckList/GetDepartmentListDropDownList";
        getDeftApi(path,RecordID);
    }

    /**
     * Same endpoint as getDeft, with the selected department passed as pid, giving the entries
     * under that department.
     */
    private void getDeftBySelectItem(String pid) {
        String path = PublicUrl.GetApi(this) + "CheckList/GetDepartmentListDropDownList";
        getDeftBySelectItemApi(path, pid, recordID);
    }

    public void initView() {
        mSpinner = (Spinner) findViewById(R.id.choose_man_spinner);
        listView = (ListView) findViewById(R.id.listView);
        btndeft = (Button) findViewById(R.id.bumen_commite);
        btndeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A person must be tapped first; id is cleared whenever a new department's people
                // load or that load fails.
                if(id==null){
                    Toast.makeText(getApplicationContext(),"请选择部门",Toast.LENGTH_SHORT).show();
                }else{
                    if(tag==1){
                        // Argument 0 here only selects the submitting text; the handler dismisses
                        // the dialog when the reply arrives.
                        initDate(0);
                        postPhoto();
                    }else{
                        // Returns the person's value and text under the keys id and name.
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        });
    }

    public void display() {
        adapter = new ChooseDeftAdapter(this, list, 1);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The pick is stored as the row's value and text; getMan clears it when the list
                // is replaced.
                adapter.setSelectedPos(position);
                ChooseModifyMan.this.id = list.get(position).getValue();
                ChooseModifyMan.this.name = list.get(position).getText();

            }
        });

    }

    public void getDeftApi(String path,String recordID) {
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of zero keeps xUtils from serving a cached GET, so each call fetches
        // fresh data.
        httpUtils.configCurrentHttpCacheExpiry(0l);
        RequestParams params = XHttpUtils.CreateRequest(uid);
        params.addQueryStringParameter("uid", uid);
        params.addQueryStringParameter("recordID",recordID);
        httpUtils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println(msg);
                Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // An empty body sends no message, so the spinner stays as it was.
                if (!result.equals("")) {
                    List<ChooseDeftBean> lists = JSON.parseArray(result, ChooseDeftBean.class);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = lists;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void getDeftBySelectItemApi(String path, String pid, String recordID) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0l);
        RequestParams params = XHttpUtils.CreateRequest(uid);
        params.addQueryStringParameter("uid", uid);
        params.addQueryStringParameter("pid", pid);
        params.addQueryStringParameter("recordID",recordID);

        httpUtils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures here are only logged, and the spinner keeps its previous entries.
                System.out.println(msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!result.equals("")) {
                    List<ChooseDeftBean> lists = JSON.parseArray(result, ChooseDeftBean.class);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = lists;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public void getDeptDataMan(String path, String uid,String recordID) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0l);
        RequestParams params = XHttpUtils.CreateRequest(uid);

        params.addQueryStringParameter("uid", uid);
        params.addQueryStringParameter("recordID", recordID);


        httpUtils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                if (!result.equals("")) {
                    List<ChooseDeftBean> lists = JSON.parseArray(result, ChooseDeftBean.class);

                    // The list is cleared and refilled in place, so the field keeps referring to
                    // the object passed to the adapter in display().
                    list.clear();
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();

                }
                // Sent on both branches so that the handler dismisses the loading dialog and
                // redraws the list.
                handler.sendEmptyMessage(4);

            }
        });
    }

    public void getMan(String path, String pid) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0l);
        RequestParams params = XHttpUtils.CreateRequest(uid);
        // Only deptid and the common parameters from XHttpUtils are sent, so the result depends on
        // the department alone.
        params.addQueryStringParameter("deptid", pid);
        httpUtils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                list.clear();
                // A failed load also drops the current pick, so the confirm button asks for a
                // choice again.
                id = null;
                adapter.setSelectedPos(-1);
                Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                //换了部门，之前选中的人员作废
                id = null;
                // Clears the highlighted row to match the cleared id.
                adapter.setSelectedPos(-1);
                if (!result.equals("")) {
                    List<ChooseDeftBean> lists = JSON.parseArray(result, ChooseDeftBean.class);

                    list.clear();
                    list.addAll(lists);
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();

                }
                handler.sendEmptyMessage(4);

            }
        });
    }

    /**
     * Sends the chosen person as the assignee of the stored flow with status "1", posting the bean
     * as a UTF-8 JSON body. The reply goes through the handler as message 1, or as 2 when the
     * request fails or the body parses to null.
     */
    public void postPhoto() {
        String path = PublicUrl.GetApi(this)+"CheckList/PostOperationInFlow";
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = XHttpUtils.CreateRequest(uid);
        FlowUploadLisBean bean = new FlowUploadLisBean();
        bean.setOperationUID(uid);
        bean.setFlowID(flowid);
        bean.setStatus("1");
        bean.setAssignID(id);
        String jsonStr = JSON.toJSONString(bean);
        try {
            params.setBodyEntity(new StringEntity(jsonStr, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Message msgs = new Message();
                msgs.what = 2;
                handler.sendMessage(msgs);
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String result = response.result;
                ReturnResultBean bean = JSON.parseObject(result, ReturnResultBean.class);
                Message msgs = new Message();
                // A null bean is routed to the error branch, because case 1 reads its flag.
                msgs.what = bean == null ? 2 : 1;
                msgs.obj = bean;
                handler.sendMessage(msgs);
            }
        });

    }
}
