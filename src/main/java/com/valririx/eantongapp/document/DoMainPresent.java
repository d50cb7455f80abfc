/*
 * Sits between a manual screen and DoModelData. Requests go down to the data layer, and its
 * asynchronous network callbacks come back here to be turned into calls on the attached view.
 */
package com.valririx.eantongapp.document;

import java.io.File;
import java.util.List;

/*
 * 使用手册的controller，
 * View和Model相交互的地方
 * 
 */
public class DoMainPresent implements IDopresent, VDopresent<DoModelView> {

	DoModelView mView;

	DoModelData mData;

	public DoMainPresent(DoModelView view) {
		attachView(view);
		// The data layer gets this presenter as its callback target, so every result flows back
		// through the methods below.
		mData = new DoModelData(this);
	}

	@Override
	public void attachView(DoModelView view) {
		mView = view;
	}

	@Override
	public void dettachView() {
		mView = null;
	}

	@Override
	public void successData(List<DoBean> list) {
		mView.DataList(list);
	}

	/**
	 * Tag 0 means an empty response and tag 1 a failed request; any other value only hides the
	 * progress.
	 */
	@Override
	public void failData(int tag) {
		mView.HideProgress();
		switch (tag) {
		case 0:
			mView.showFailAndNullInfo("暂无数据");
			break;
		case 1:
			mView.showFailAndNullInfo("数据请求失败，请重新请求");
			break;
		}
	}

	public void GetData() {
		mData.GetData();
	}

	/**
	 * 下载PDF文件
	 * 
	 * @param path
	 */
	public void DownLoadPdf(String path) {
		mView.ShowProgress();
		mData.DownloadPDF(path);
	}

	@Override
	public void succeseFile(File file) {
		mView.HideProgress();
		mView.ShowFile(file);
	}

}
