/*
 * Callbacks the model layer uses to report results to the presenter: risk-level lists,
 * second-level item info, tagged upload outcomes per stage, and storage credentials.
 */
package com.valririx.eantongapp.secondfragment.present;

import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.secondfragment.model.OssBean;

import java.util.List;

public interface Ipresent {
	//获取体系风险等级列表
    void loadDataSuccess(List<DangerLevelBean> datalist);
    void loadDataFailue();
    //获取二级风险基本信息及数量
    void  loadItemDataSuccess(List<SplashBean> list);
    //上传表数据
    void UploadDataSuccess(List<Object> list,int tag);
    void UploadDataFail(int tag);
    //获取授权
    void GetStsSuccess(OssBean Ossbean);
}
