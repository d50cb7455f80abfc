/*
 * Lists the check records for the uid passed in the intent extras. It acts as the TModelView for a
 * TMainPresent, which loads the records and hands them back through these callbacks. Only the
 * progress, error and check-record callbacks do any work here. Tapping a record opens
 * DangerInfoProcess or RecordInfoProcess, chosen by the record's state.
 */
package com.valririx.eantongapp.thirdfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.adapter.CheckRecordListAdapter;
import com.valririx.eantongapp.thirdfragment.model.TModelView;
import com.valririx.eantongapp.thirdfragment.model.YhCheckRecordListBean;
import com.valririx.eantongapp.thirdfragment.model.YhEnterprisePersonListBean;
import com.valririx.eantongapp.thirdfragment.model.YhLeftPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;
import com.valririx.eantongapp.thirdfragment.model.YhRightPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.present.TMainPresent;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailsActivity extends BaseActivity implements TModelView, AdapterView.OnItemClickListener{

    private Activity mActivity;
    private CheckRecordListAdapter adapter;
    private ListView recordListView;
    /**
     * The same list instance is given to the adapter. It is changed in place, so
     * notifyDataSetChanged is enough to refresh the view.
     */
    private List<YhCheckRecordListBean> recordList = new ArrayList<YhCheckRecordListBean>();
    private ProgressDialog dialog;
    private View list_nodata;
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorddetails_list);

        mActivity=this;
        // uid must be read before getDataList uses it. initView must run before the data arrives,
        // since showCheckRecordList touches recordListView and adapter.
        getBundle();
        initView();
        titleBar();
        getDataList();
    }
    private void getBundle() {
        uid=getIntent().getExtras().getString("uid");
    }
    private void getDataList() {
        // The activity passes itself to the presenter as the view that receives results.
        TMainPresent mainPresent=new TMainPresent(this);
        mainPresent.LoadCheckRecordList(mActivity,uid);
    }

    private void titleBar() {
        View view=findViewById(R.id.record_title_bar);
        ShowTitle(view, "排查记录", true);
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
    private void initView() {
        list_nodata=findViewById(R.id.list_nodata);
        //初始化记录列表
        recordListView=(ListView) findViewById(R.id.recordList);
        adapter=new CheckRecordListAdapter(mActivity,recordList);
        recordListView.setAdapter(adapter);
        recordListView.setDivider(null);
        recordListView.setOnItemClickListener(this);
    }
    @Override
    public void ShowProgress() {
        // Creates and shows a dialog only when none exists yet. Once one has been created, later
        // calls do nothing.
        if (dialog == null || dialog.equals("null"))
        {
            dialog = new ProgressDialog(mActivity);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("数据正在加载请稍等。。。");
            dialog.show();
        }
    }
    @Override
    public void HideProgress() {
        dialog.dismiss();
    }
    @Override
    public void showErrorMessage(String message) {
        // Empties the shown rows. list_nodata keeps whatever visibility it had.
        recordList.clear();
        adapter.notifyDataSetChanged();
    }
    @Override
    public void showList(List<YhListBean> yhListBean, int page) {

    }
    @Override
    public void showCheckRecordList(List<YhCheckRecordListBean> checkRecordListBean) {
        // An empty result shows the no-data view and hides the list. Any other size does the
        // reverse.
        if(checkRecordListBean.size()==0)
        {
            list_nodata.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
        }else {
            list_nodata.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
        }
        // Clearing and then adding replaces the contents, so repeated loads do not stack records.
        if(recordList.size()>0)
        {
            recordList.clear();
        }
        recordList.addAll(checkRecordListBean);
        if(adapter!=null)
        {
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void showEnterprisePersonList(List<YhEnterprisePersonListBean> yhEnterprisePersonListBean) {

    }
    @Override
    public void showLeftPartInventoryList(List<YhLeftPartInventoryListBean> yhLeftPartInventoryListBean) {

    }
    @Override
    public void showRightPartInventoryList(List<YhRightPartInventoryListBean> yhRightPartInventoryListBean, int position, String level_id) {

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A record whose state is anything other than 1, for example 0, opens DangerInfoProcess
        // with its RecordID. State 1 opens RecordInfoProcess with its CheckID. Both are passed
        // under the key "id".
        if(recordList.get(position).getState()!=1)
        {
            //当该记录有问题的时候跳转到问题处理界面
            //获取点击的id给下个界面传递
            String RecordID=recordList.get(position).getRecordID();
            Intent intent = new Intent();
            intent.setClass(mActivity, DangerInfoProcess.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", RecordID);
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            String CheckID = recordList.get(position).getCheckID();
            Intent intent = new Intent();
            intent.setClass(mActivity, RecordInfoProcess.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", CheckID);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}
