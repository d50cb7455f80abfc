/*
 * Callbacks a list screen implements to receive paged records, person lists, check records and two
 * inventory lists, plus progress and error display.
 */
package com.valririx.eantongapp.thirdfragment.model;

import java.util.List;

public interface TModelView {
	/**
	 * page is the page number that was requested, echoed back by TModelData.getDate.
	 */
	void showList(List<YhListBean> list,int page);
	void ShowProgress();
	void HideProgress();
	void showErrorMessage(String message);
	void showEnterprisePersonList(List<YhEnterprisePersonListBean> list);
	void showCheckRecordList(List<YhCheckRecordListBean> list);
	void showLeftPartInventoryList(List<YhLeftPartInventoryListBean> list);
	/**
	 * position and level_id are the values the request was made with, passed back unchanged.
	 */
	void showRightPartInventoryList(List<YhRightPartInventoryListBean> list, int position, String level_id);
}
