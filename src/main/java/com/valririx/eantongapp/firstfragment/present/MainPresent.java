/*
 * Sits between the home-screen view and ModelData: calls from the view are forwarded to ModelData,
 * and ModelData's callbacks become view updates. The constructor attaches the view before creating
 * ModelData, so the model's handler is built on the constructing thread. During the table download
 * chain, progress is shown only when tag 1 starts and is hidden when tag 3 completes or any step
 * fails.
 */
package com.valririx.eantongapp.firstfragment.present;

import android.content.Context;

import com.valririx.eantongapp.firstfragment.model.FirstPageBean;
import com.valririx.eantongapp.firstfragment.model.ModelData;
import com.valririx.eantongapp.firstfragment.model.ModelView;

public class MainPresent  implements Ipresent,ViewPresent<ModelView> {
    private ModelView mView;
    private ModelData mData;

    public MainPresent(ModelView mVIew) {
        attachView(mVIew);
        // Passing this lets ModelData report its results back through the Ipresent callbacks.
        mData=new ModelData(this);
    }

    @Override
    public void attachView(ModelView mView) {
        this.mView = mView;
    }

    @Override
    public void dettachView() {
        mView = null;
    }

    @Override
    public void loadDataSuccess(FirstPageBean firstPageBean) {
        mView.ShowWeiCount(firstPageBean);

    }

    @Override
    public void GetIsRemindAppSuccess(String listStaus) {
        mView.returnGetIsRemindApp(listStaus);
    }

    @Override
    public void loadDataFailue() {

    }
    public void LoadData(Context mContext,String uid){
        mData.LoadData(mContext,uid);
    }

    public void GetIsRemindApp(Context mContext,String uid){
        mData.GetIsRemindApp(mContext,uid);
    }

    /**
     * 下载数据后的回调，tag==1下载分类完成了，接着开启下载清单  tag==2 下载清单完成 tag==3下载清单结构
     * @param tag
     */
    @Override
    public void DownloadData(int tag) {
        // Tags 1 and 2 go to the view unchanged. Tag 3 is the last step, so progress is hidden
        // first. Other tags do nothing.
        switch (tag){
            case 1:
                mView.DownloadOrder(tag);
                break;
            case 2:
                mView.DownloadOrder(tag);
                break;
            case 3:
                mView.HideProgress();
                mView.DownloadOrder(tag);
                break;
        }
    }

    /**
     * 下载或者解析数据时失败的回调函数
     * @param tag tag==0 网络错误  ｔａｇ==１　没有个人清单传值为空　tag==3　下载完成
     */
    @Override
    public void FailedOrNull(int tag) {
        mView.HideProgress();
        // Tag 2 has no case, so an empty checklist response only hides the progress indicator.
        switch (tag){
            case 0:
                mView.DownloadFailed("网络异常，获取清单列表失败");
                break;
            case 1:
                mView.DownloadFailed("未设置个人清单列表");
                break;
            case 3:
                mView.DownloadFailed("个人清单列表同步成功");
                break;
        }

    }

    /**
     * 开始下载数据
     */
    public void DownloadData(Context mContext, String Path_Type, int tag) {
        // Only the first step shows progress, so one indicator covers the whole chain until it is
        // hidden.
        if (tag==1)mView.ShowProgress();
        mData.DownloadTableData(mContext,Path_Type,tag);
    }
}
