/*
 * Sits between a login view and a LoginModelData. RequestData and RequestApi pass requests to the
 * data object, which answers through the ILoginPresenter callbacks, and those push results onto
 * the attached view. A view must stay attached while a request is in flight, because each callback
 * uses mView and dettachView sets it to null.
 */
package com.valririx.eantongapp.activity.present;

import android.content.Context;

import com.valririx.eantongapp.activity.model.LoginModelData;
import com.valririx.eantongapp.activity.model.LoginModelView;

import java.util.List;

public class LoginMainPresenter implements ILoginPresenter,LoginViewPresenter<LoginModelView> {
    private LoginModelData mData;
    private LoginModelView mView;



    public LoginMainPresenter(LoginModelView view) {
        attachView(view);
        // The data object gets this presenter as its callback target, so it is built after
        // attachView and the view is already set when a reply arrives.
        mData = new LoginModelData(this);
    }

    @Override
    public void attachView(LoginModelView view) {
        mView = view;
    }

    @Override
    public void dettachView() {
        mView = null;
    }

    @Override
    public void getDataSuccess(String JsonData) {
        mView.ShowData(JsonData);
        mView.hideProgress();
    }

    @Override
    public void getDataFailue(String errorInfo) {
        mView.ShowError(errorInfo);
        mView.hideProgress();
    }

    // 申请数据
    public void RequestData(Context context ,String yhm , String pwd){
        // The progress indicator shown here is hidden again by getDataSuccess or getDataFailue,
        // whichever the data object calls.
        mView.showProgress();
        mData.LoadData(context ,yhm, pwd);
    }
    public void RequestApi(Context context){
        // No progress is shown for this request; its result comes back through GetApiList.
        mData.GetAreaLocation(context);
    }

    @Override
    public void GetApiList(List<String> ApiName) {
        mView.ShowApiNameList(ApiName);
    }
}
