/*
 * Mediates between a TModelView and a TModelData loader for five queries. Each Load method shows
 * progress on the view and then starts the matching TModelData call. The loader answers through
 * one of the TIPresent methods. Each of these hides progress first and then forwards the data to
 * the matching show method. Failures and empty results go through loadDataFailueAndNull, which
 * turns a code into a message. The view is held in mView between attachView and dettachView. Every
 * method calls it directly, so it must be attached both when a load starts and when its callback
 * runs.
 */
package com.valririx.eantongapp.thirdfragment.present;

import android.content.Context;

import com.valririx.eantongapp.thirdfragment.model.TModelData;
import com.valririx.eantongapp.thirdfragment.model.TModelView;
import com.valririx.eantongapp.thirdfragment.model.YhCheckRecordListBean;
import com.valririx.eantongapp.thirdfragment.model.YhEnterprisePersonListBean;
import com.valririx.eantongapp.thirdfragment.model.YhLeftPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;
import com.valririx.eantongapp.thirdfragment.model.YhRightPartInventoryListBean;

import java.util.List;

public class TMainPresent implements TIPresent ,TViewPresent<TModelView>{
	
	TModelView mView;
	TModelData mData;

	public TMainPresent(TModelView view){
		
		
		attachView(view);
		// TModelData receives this presenter as the target for its TIPresent callbacks.
		mData=new TModelData(this);
	}
	@Override
	public void attachView(TModelView view) {
		
		mView=view;
	}

	@Override
	public void dettachView() {
		
		mView=null;
	}
	/**
	 * Progress is shown before the request starts, so the matching HideProgress comes only from a
	 * later success or failure callback.
	 */
	public void Loaddata(Context context,String id,int CurrentPage,int ispect){
		
		mView.ShowProgress();
		mData.getDate(context, id, CurrentPage, ispect);
	}
	
	public void LoadEnterprisePersonList(Context context,String id){
		
		mView.ShowProgress();
		mData.getEnterprisePersonList(context, id);
	}
	
	public void LoadCheckRecordList(Context context,String id){
		
		mView.ShowProgress();
		mData.getCheckRecordList(context, id);
	}
	
	public void LoadLeftPartInventoryList(Context context,String id){
		
		mView.ShowProgress();
		mData.getLeftPartInventoryList(context, id);
	}
	
	/**
	 * position and level_id are passed to the loader along with id. The success callback forwards
	 * its own position and level_id to showRightPartInventoryList.
	 */
	public void LoadRightPartInventoryList(Context context,String id,int position,String level_id){
		
		mView.ShowProgress();
		mData.getRightPartInventoryList(context, id,position,level_id);
	}

	@Override
	public void loadDataSuccess(List<YhListBean> list,int page) {
		
		mView.HideProgress();
		mView.showList(list,page);
	}

	@Override
	public void loadEnterprisePersonListSuccess(
			List<YhEnterprisePersonListBean> Data) {
		
		mView.HideProgress();
		mView.showEnterprisePersonList(Data);
	}
	@Override
	public void loadCheckRecordListSuccess(List<YhCheckRecordListBean> Data) {
		
		mView.HideProgress();
		mView.showCheckRecordList(Data);
	}
	
	@Override
	public void loadLeftPartInventoryListSuccess(List<YhLeftPartInventoryListBean> Data) {
		
		mView.HideProgress();
		mView.showLeftPartInventoryList(Data);
	}
	
	@Override
	public void loadRightPartInventoryListSuccess(List<YhRightPartInventoryListBean> Data,int position,String level_id) {
		
		mView.HideProgress();
		mView.showRightPartInventoryList(Data,position,level_id);
	}
	
	@Override
	public void loadDataFailueAndNull(int code) {
		
		mView.HideProgress();
		// Code 0 shows a no-pending-data message. Any other code, for example -1 or 1, falls to
		// default and shows a data-load error message.
		switch (code) {
		case 0:
			mView.showErrorMessage("暂无待办数据");
			break;

		default:
			mView.showErrorMessage("数据加载异常");
			break;
		}
	}

}
