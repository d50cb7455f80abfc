/*
 * Declares the screen callbacks for the checklist view: showing and hiding progress, two list
 * displays for category counts and checklist items, and success or failure messages.
 */
package com.valririx.eantongapp.secondfragment.model;

import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;

import java.util.List;

/**
 * 本地数据库操作界面
 *  处理进度光标
 *  显示列表内容界面
 *  显示显示否成功界面
 *  错误提示界面
 */

public interface ModelView {

	public void ShowProgress();
	public void HideProgress(); 
	public void showData(List<DangerLevelBean> data);  
	public void showItemData(List<SplashBean> data);  
	public void ShowSuccessInfo(); 
	public void ShowFailInfo(String error);
}
