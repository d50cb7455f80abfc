/*
 * Connects the history screen to FModelData. LoadData opens the view's loading dialog and then
 * starts the request. The model reports back through loadDataSuccess or loadDataFailue, and both
 * close the dialog and push a list to the view. A failure is shown as an empty list, so the view
 * handles it the same way as an empty page.
 */
package com.valririx.eantongapp.fourthfragment.present;

import android.content.Context;

import com.valririx.eantongapp.fourthfragment.model.FModelData;
import com.valririx.eantongapp.fourthfragment.model.FModelView;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;

import java.util.ArrayList;
import java.util.List;

public class FMainPresent implements FIPresent<YhListBean> ,FViewpresent<FModelView>{

    private FModelView mView;
    private FModelData mData;
    /**
     * The view is attached before the model is built, and the model gets this presenter, so its
     * callbacks come back here.
     */
    public FMainPresent(FModelView myview) {
        attachView(myview);
        mData=new FModelData(this);
    }
    @Override
    public void attachView(FModelView modelView) {
        mView=modelView;
    }

    @Override
    public void dettachView() {
        mView=null;
    }
    @Override
    public void loadDataSuccess(List<YhListBean> list) {
        mView.hideDialog();
        mView.showData(list);
    }

    @Override
    public void loadDataFailue() {
        mView.hideDialog();
        mView.showData(new ArrayList<YhListBean>());
    }

    /**
     * The dialog is opened before the request starts so that either callback has one to close.
     */
    public void  LoadData(Context context,int Period,int nowpage){
        mView.showDialog();
        mData.getData(context,Period,nowpage);
    }

}
