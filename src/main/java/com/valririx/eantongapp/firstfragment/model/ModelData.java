/*
 * Fetches home-screen data from the server and copies three downloaded lists into the local
 * database, reporting every outcome to a MainPresent. LoadData and GetIsRemindApp each send one
 * GET and pass the parsed or raw body to the presenter. DownloadTableData fetches one list per
 * call, chosen by tag, and saves its rows on a worker thread. It then posts the tag, or 0 if a
 * save fails, to the handler, which runs the presenter callback on the thread that created this
 * object. DownloadTableData reads uid from the config preferences, while the other two requests
 * take it as a parameter.
 */
package com.valririx.eantongapp.firstfragment.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valririx.eantongapp.bean.DangerCheckList_Bean;
import com.valririx.eantongapp.bean.DangerLevel_Bean;
import com.valririx.eantongapp.bean.Dangercheck_Check_Bean;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerLevel_Table;
import com.valririx.eantongapp.createtable.DangerListSetting_Table;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.firstfragment.present.MainPresent;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.utils.XHttpUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModelData {

    /**
     * Set once in the constructor; every result and failure in this class is reported through it.
     */
    MainPresent mainPresent;

    public ModelData(MainPresent mainPresent) {
        this.mainPresent = mainPresent;
    }

    /**
     * Requests the home-page summary for uid. A non-empty body is parsed into a FirstPageBean and
     * passed to loadDataSuccess, while a null or empty body or a transport error goes to
     * loadDataFailue.
     */
    public void LoadData(Context mContext, final String uid) {
        String path = PublicUrl.GetApi(mContext)+"CheckList/GetDataForAppIndex";
        HttpUtils http = new HttpUtils();
        // A cache expiry of zero stops a repeated GET from being answered out of the HttpUtils
        // response cache, so each call reaches the server.
        http.configCurrentHttpCacheExpiry(0);

        RequestParams requestParams = XHttpUtils.CreateRequest(uid);

        requestParams.addQueryStringParameter("uid",uid);
        http.send(HttpRequest.HttpMethod.GET, path,requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println(responseInfo.result);
                        if (responseInfo.result!=null&&!responseInfo.result.equals("")) {
                           // The JSON object's fields are mapped onto FirstPageBean by name.
                           FirstPageBean bean= JSON.parseObject(responseInfo.result,FirstPageBean.class);
                            mainPresent.loadDataSuccess(bean);
                        }else{
                            mainPresent.loadDataFailue();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        mainPresent.loadDataFailue();
                    }

                });

    }

    /**
     * Asks the server for the remind status of uid and passes the raw response text to
     * GetIsRemindAppSuccess without parsing it. An empty body or a transport error goes to
     * loadDataFailue, the same failure path LoadData uses.
     */
    public void  GetIsRemindApp(Context mContext,String uid){

        String url=PublicUrl.GetApi(mContext)+"Eat_HideDangerCheck/GetIsRemindApp";
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);

        final RequestParams params = XHttpUtils.CreateRequest(uid);

        params.addQueryStringParameter("uid",uid);
        http.send(HttpRequest.HttpMethod.GET,url,params,new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (!responseInfo.result.equals("")) {
                            String listStaus=responseInfo.result;
                            mainPresent.GetIsRemindAppSuccess(listStaus);
                        }else{
                            mainPresent.loadDataFailue();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        System.out.println(e);
                        mainPresent.loadDataFailue();
                    }
                }
        );
    }

    /**
     * 下载清单列表的数据 tag==1下载分类  2 下载清单 3下载清单结构
     */
    public void DownloadTableData(final Context mContext, String path, final int tag) {

        // uid comes from the private "config" preferences and falls back to an empty string if it
        // was never stored.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        final String uid=sharedPreferences.getString("uid","");
        // The shared DbUtils instance from MyApplication, declared final so the worker task below
        // can write through it.
        final DbUtils dbUtils = MyApplication.getDaocofig();

        HttpUtils utils=new HttpUtils();
        utils.configCurrentHttpCacheExpiry(0);
        RequestParams params= XHttpUtils.CreateRequest(uid);
        params.addQueryStringParameter("uid",uid);
        // path is the full URL chosen by the caller. tag selects the bean type the body is parsed
        // as and the table that receives the rows: 1 goes to DangerLevel_Table, 2 to
        // DangerListSetting_Table and 3 to DangerCheck_Table.
        utils.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // The report is 0 whatever the tag, so a failed tag 2 request shows the same
                // network-error message as a failed tag 1 request.
                mainPresent.FailedOrNull(0);//返回0表示网络或者其他原因导致的获取失败
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String str_result = responseInfo.result;
                // An empty body reports the tag itself. Tag 1 shows the no-personal-list message,
                // tag 3 shows the sync-success message, and tag 2 has no case in FailedOrNull, so
                // it only hides the progress indicator.
                if (str_result==null|| "".equals(str_result)) {
                    mainPresent.FailedOrNull(tag);
                }else {

                    // A new pool is created per response and each branch submits one task. JSON
                    // parsing therefore runs here on the callback thread, while the database
                    // writes run on a pool thread.
                    ExecutorService executorService = Executors.newFixedThreadPool(3);
                    // A tag other than 1, 2 or 3 submits nothing, so no handler message and no
                    // presenter callback follow.
                    switch (tag) {

                        case 1:
                            // The body is parsed before the task is submitted, so the worker only
                            // copies fields and saves.
                            final List<DangerLevel_Bean> danger_list = JSON.parseArray(str_result, DangerLevel_Bean.class);
                            executorService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    for (DangerLevel_Bean dangerLevel_bean : danger_list) {
                                        // Each bean is copied field by field, including its server
                                        // id, into a new table entity before it is saved.
                                        DangerLevel_Table  dangerLevel_table=new DangerLevel_Table();
                                        dangerLevel_table.setName(dangerLevel_bean.getName());
                                        dangerLevel_table.setLevel(dangerLevel_bean.getLevel());
                                        dangerLevel_table.setPid(dangerLevel_bean.getPid());
                                        dangerLevel_table.setDescs(dangerLevel_bean.getDescs());
                                        dangerLevel_table.setOrderindex(dangerLevel_bean.getOrderindex());
                                        dangerLevel_table.setEnt_id(dangerLevel_bean.getEnt_id());
                                        dangerLevel_table.setCreateUserID(dangerLevel_bean.getCreateUserID());
                                        dangerLevel_table.setCreateTime(dangerLevel_bean.getCreateTime());
                                        dangerLevel_table.setId(dangerLevel_bean.getId());
                                        dangerLevel_table.setFirstlevel_id(dangerLevel_bean.getFirstlevel_id());
                                        try {
                                            // Rows are saved one at a time with no enclosing
                                            // transaction, so rows written before a failed save
                                            // stay in the table.
                                            dbUtils.save(dangerLevel_table);
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                            // Through the handler, 0 becomes FailedOrNull(0),
                                            // which shows the same message as a network error.
                                            handler.sendEmptyMessage(0);//保存失败，不再报告下载完成
                                            return;
                                        }
                                    }
                                    // This is reached only after every row has been saved. The
                                    // handler turns tag 1 into DownloadData(1) on its own thread.
                                    handler.sendEmptyMessage(tag);//下载分类完成后再开启下载清单线程
                                }
                            });

                            break;
                        case 2:

                            // Checklist rows follow the same parse, copy, save and post flow as
                            // tag 1.
                            final List<DangerCheckList_Bean> dangerlist = JSON.parseArray(str_result, DangerCheckList_Bean.class);
                            executorService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    for (DangerCheckList_Bean dangerCheckList_bean : dangerlist) {
                                        DangerListSetting_Table dangerListSetting_table = new DangerListSetting_Table();
                                        dangerListSetting_table.setId(dangerCheckList_bean.getId());
                                        dangerListSetting_table.setChecklist_category_id_one(dangerCheckList_bean.getChecklist_category_id_one());
                                        dangerListSetting_table.setChecklist_category_id_two(dangerCheckList_bean.getChecklist_category_id_two());
                                        dangerListSetting_table.setChecklist_category_id_three(dangerCheckList_bean.getChecklist_category_id_three());
                                        dangerListSetting_table.setChecklist_category_content_id(dangerCheckList_bean.getChecklist_category_content_id());
                                        dangerListSetting_table.setCheck_content(dangerCheckList_bean.getCheck_content());
                                        dangerListSetting_table.setUnqualifiedCause(dangerCheckList_bean.getUnqualifiedCause());
                                        dangerListSetting_table.setCheck_according(dangerCheckList_bean.getCheck_according());
                                        dangerListSetting_table.setCheck_according_origin(dangerCheckList_bean.getCheck_according_origin());
                                        dangerListSetting_table.setCheck_period_unit(dangerCheckList_bean.getCheck_period_unit());
                                        dangerListSetting_table.setCheck_period_value(dangerCheckList_bean.getCheck_period_value());
                                        dangerListSetting_table.setRisk_rank(dangerCheckList_bean.getRisk_rank());
                                        dangerListSetting_table.setOrderindex(dangerCheckList_bean.getOrderindex());
                                        dangerListSetting_table.setStatus(dangerCheckList_bean.getStatus());
                                        dangerListSetting_table.setVersion(dangerCheckList_bean.getVersion());
                                        dangerListSetting_table.setDescs(dangerCheckList_bean.getDescs());
                                        dangerListSetting_table.setEnt_id(dangerCheckList_bean.getEnt_id());
                                        dangerListSetting_table.setCreateUserID(dangerCheckList_bean.getCreateUserID());
                                        dangerListSetting_table.setCreateTime(dangerCheckList_bean.getCreateTime());
                                        // Every checklist row stored here gets local status 3, the
                                        // same value the tag 3 branch gives to check rows.
                                        dangerListSetting_table.setLocalStatus(3);
                                        dangerListSetting_table.setCreateTime(dangerCheckList_bean.getCreateTime());
                                        try {
                                            dbUtils.save(dangerListSetting_table);
                                        } catch (DbException e) {
                                            e.printStackTrace();
                                            handler.sendEmptyMessage(0);
                                            return;
                                        }

                                    }
                                    // An empty JSON array is a non-empty body, so it lands here:
                                    // the loop is skipped and the tag is posted at once.
                                    handler.sendEmptyMessage(tag);
                                }
                            });

                            break;
                        case 3:


                            // Check records follow the same parse, copy, save and post pattern,
                            // each stored with local status 3.
                            final List<Dangercheck_Check_Bean> list = JSON.parseArray(str_result, Dangercheck_Check_Bean.class);
                            executorService.submit(new Runnable() {
                                                       @Override
                                                       public void run() {

                                                           for (Dangercheck_Check_Bean dangercheck_Check_Bean:list){

                                                               DangerCheck_Table  Check_Table=new DangerCheck_Table();
                                                               Check_Table.setCheckID(dangercheck_Check_Bean.getCheckID());
                                                               Check_Table.setCategoryContentID(dangercheck_Check_Bean.getCategoryContentID());
                                                               Check_Table.setState(dangercheck_Check_Bean.getState());
                                                               Check_Table.setCheckTime(dangercheck_Check_Bean.getCheckTime());
                                                               Check_Table.setLocalStatus(3);
                                                               Check_Table.setSource(dangercheck_Check_Bean.getSource());
                                                               Check_Table.setVersion(dangercheck_Check_Bean.getVersion());
                                                               Check_Table.setCreateUserID(dangercheck_Check_Bean.getCreateUserID());
                                                               Check_Table.setCreateTime(dangercheck_Check_Bean.getCreateTime());
                                                               Check_Table.setCheckUID(dangercheck_Check_Bean.getCheckUID());
                                                               Check_Table.setCheckMan(dangercheck_Check_Bean.getCheckMan());
                                                               try {
                                                           dbUtils.save(Check_Table);
                                                       } catch (DbException e) {
                                                           e.printStackTrace();
                                                           handler.sendEmptyMessage(0);
                                                           return;
                                                       }

                                                           }
                                                           // When tag 3 arrives, the presenter hides progress
                                                           // before passing the tag to the view.
                                                           handler.sendEmptyMessage(tag);
                                                       }
                                                   });
                            break;
                    }
                    // shutdown does not cancel the submitted task; it lets the pool's thread end
                    // once that task finishes.
                    executorService.shutdown();//任务已提交，执行完后释放线程

                }
            }

        });

    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that builds this
     * ModelData, so messages posted from the worker run on that thread. The constructing thread
     * must therefore have a Looper.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the worker's result: 0 is a failed save and 1 to 3 is a completed
            // table. Any other value is ignored.
            switch (msg.what) {
                case 0:
                    mainPresent.FailedOrNull(0);
                    break;
                case 1:
                    mainPresent.DownloadData(1);
                    break;
                case 2:
                    mainPresent.DownloadData(2);
                    break;
                case 3:
                    mainPresent.DownloadData(3);
                    break;

            }
        }
    };

}
