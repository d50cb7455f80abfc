/*
 * Presenter between the standards screens and SRModelData. Each request shows progress, and each
 * callback hides it before passing a list, a single rule or a failure message to the view.
 */
package com.valririx.eantongapp.standrules;

import java.util.List;

public class SRMainPresent implements ISRpresent, VDopresent<SRModelView> {
	SRModelView mView;
	SRModelData mData;

	public SRMainPresent(SRModelView mView) {
		attachView(mView);
		mData = new SRModelData(this);
	}

	@Override
	public void successData(List<StandardRulesBean> mlist,int tag) {
		mView.HideProgress();
		mView.DataList(mlist, tag);
	}
	@Override
	public void successData(StandardRulesBean bean) {
		mView.HideProgress();
		mView.ShowSRContent(bean);
	}
	@Override
	public void failData(int tag) {
		mView.HideProgress();
		// Tag 0 means the server returned no data. Tag 1 means the request or the parsing failed.
		switch (tag) {
		case 0:
			mView.showFailAndNullInfo("暂无数据");
			break;
		case 1:
			mView.showFailAndNullInfo("数据请求失败，请重新请求");
			break;
		}
	}

	@Override
	public void attachView(SRModelView mView) {
		this.mView = mView;
	}

	@Override
	public void dettachView() {
		mView = null;
	}
	public void GetCotent(int id){
		mView.ShowProgress();
		mData.GetData(id);	
	}
	public void GetData(String path,int tag) {
		mView.ShowProgress();
		mData.GetData(path,tag);
	}

}
