/*
 * Connects a totals view to a TotalModelData. LoadData and GetData pass their arguments to the
 * data object, which returns DangerManagerBean lists through LoadSuccessData to the view's
 * GetList. No progress indicator is shown or hidden here.
 */
package com.valririx.eantongapp.activity.present;

import com.valririx.eantongapp.activity.model.TotalModelData;
import com.valririx.eantongapp.activity.model.TotalModelView;
import com.valririx.eantongapp.bean.DangerManagerBean;

import java.util.List;

public class TotalMainPresent implements TotalIPresent<DangerManagerBean>,TotalViewPresent<TotalModelView> {

    TotalModelView mView;
    TotalModelData mData;

    public TotalMainPresent(TotalModelView view){
        attachView(view);
        mData = new TotalModelData(this);
    }

    @Override
    public void attachView(TotalModelView view) {
        mView = view;
    }

    @Override
    public void dettachView() {
        mView =null;
    }

    @Override
    public void LoadSuccessData(List<DangerManagerBean> list) {
        mView.GetList(list);
    }

    @Override
    public void LoadErrorData() {

    }

    /**
     * state is passed unchanged to the data object's loadData.
     */
    public void LoadData(int state){
        mData.loadData(state);
    }
    /**
     * time and period are passed unchanged to the data object's getDate.
     */
    public void GetData(String time , int period){
        mData.getDate(time, period);
    }

}
