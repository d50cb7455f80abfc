/*
 * Callbacks a loader uses to hand back results, with one success method per query. The paged list
 * also carries its page number, and the right-part list carries position and level_id. Failures
 * and empty results both go through loadDataFailueAndNull with an int code.
 */
package com.valririx.eantongapp.thirdfragment.present;

import com.valririx.eantongapp.thirdfragment.model.YhCheckRecordListBean;
import com.valririx.eantongapp.thirdfragment.model.YhEnterprisePersonListBean;
import com.valririx.eantongapp.thirdfragment.model.YhLeftPartInventoryListBean;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;
import com.valririx.eantongapp.thirdfragment.model.YhRightPartInventoryListBean;

import java.util.List;

public interface TIPresent {

	void loadDataSuccess(List<YhListBean> list,int page);
	void loadEnterprisePersonListSuccess(List<YhEnterprisePersonListBean> Data);
	void loadCheckRecordListSuccess(List<YhCheckRecordListBean> Data);
	void loadLeftPartInventoryListSuccess(List<YhLeftPartInventoryListBean> Data);
	void loadRightPartInventoryListSuccess(List<YhRightPartInventoryListBean> Data,int position,String level_id);
	void loadDataFailueAndNull(int code);
}
