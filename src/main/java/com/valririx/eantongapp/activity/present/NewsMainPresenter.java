/*
 * Connects a news view to a NewsModelData. GetData shows progress and starts the load, and the
 * data object answers through LoadSuccessData or LoadErrorData. Both of these hide the progress
 * indicator, and only a success also hands the list to the view.
 */
package com.valririx.eantongapp.activity.present;

import com.valririx.eantongapp.activity.model.HomeNewsBean;
import com.valririx.eantongapp.activity.model.NewsModelData;
import com.valririx.eantongapp.activity.model.NewsModelView;

import java.util.List;

public class NewsMainPresenter implements NewsIPresenter<HomeNewsBean> ,NewsViewPresenter<NewsModelView> {
    NewsModelView mView;
    NewsModelData mData;
    public NewsMainPresenter(NewsModelView views){
        attachView(views);
        // Built after attachView, so mView is already set before the data object can call back.
        mData =   new NewsModelData(this);

    }
    @Override
    public void attachView(NewsModelView view) {
        mView=view;
    }

    @Override
    public void dettachView() {
        mView =null;
    }

    @Override
    public void LoadSuccessData(List<HomeNewsBean> list) {
        mView.HideProgree();
        mView.ShowNewsList(list);
    }

    @Override
    public void LoadErrorData() {
        mView.HideProgree();
    }

    public void GetData(){
        mView.ShowProgress();
        mData.GetData();
    }

}
