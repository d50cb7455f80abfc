/*
 * Connects a BtnModelView to a BtnUploadData loader. uploadData shows progress and hands the JSON
 * string to postPhoto. The loader then calls loadDataSuccess or loadDataFailue, and each hides
 * progress and passes the result or the message on to the view. Both callbacks call mView
 * directly, so the view has to stay attached until the reply arrives.
 */
package com.valririx.eantongapp.thirdfragment.present;

import android.content.Context;

import com.valririx.eantongapp.thirdfragment.model.BtnModelView;
import com.valririx.eantongapp.thirdfragment.model.BtnUploadData;
import com.valririx.eantongapp.thirdfragment.model.ReturnResultBean;

public class BtnMainPresent implements BtnIpresent,TViewPresent<BtnModelView> {

	BtnModelView mView;
	BtnUploadData mData;
	
	public BtnMainPresent(BtnModelView view)
	{
		attachView(view);
		// The loader receives this presenter as its callback target, which links the two in both
		// directions.
		mData=new BtnUploadData(this);
	}
	
	
	@Override
	public void attachView(BtnModelView view) {
		mView=view;
	}

	@Override
	public void dettachView() {
		mView=null;
	}


	@Override
	public void loadDataSuccess(ReturnResultBean bean) {
		mView.HideProgress();
		mView.showList(bean);
	}


	@Override
	public void loadDataFailue(String msg) {
		mView.HideProgress();
		mView.showFailInfo(msg);
	}


	public void uploadData(Context contxt,String jsonString)
	{
		mView.ShowProgress();
		mData.postPhoto(contxt, jsonString);
	}

}
