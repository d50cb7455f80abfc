/*
 * Carries the home-page hidden-danger figures for five categories, each as a count plus a show
 * flag, all stored as strings. DangerCheck_Index_Fragment.ShowWeiCount adds a row for a category
 * only when its flag equals "1". It shows that row's count with "条" appended, unless the count is
 * empty.
 */
package com.valririx.eantongapp.firstfragment.model;

public class FirstPageBean {
	/**
	 * Counts are shown as given and never parsed as numbers, so any text is accepted; an empty
	 * string leaves the row's count text as the layout defines it.
	 */
	private String DeptConfirmCount;
	private String DeptExamingCount;
	private String ModifyingCount;
	private String SafeCheckCount;
	private String SafeExamingCount;
	
	/**
	 * Each flag must be non-null by the time ShowWeiCount runs, since it calls equals on it; only
	 * "1" shows the row, and "0" or any other text hides it.
	 */
	private String DeptConfirmIsShow;
	private String DeptExamingIsShow;
	private String ModifyingIsShow;
	private String SafeCheckIsShow;
	private String SafeExamingIsShow;
	
	public String getDeptConfirmCount() {
		return DeptConfirmCount;
	}
	public void setDeptConfirmCount(String deptConfirmCount) {
		DeptConfirmCount = deptConfirmCount;
	}
	public String getDeptExamingCount() {
		return DeptExamingCount;
	}
	public void setDeptExamingCount(String deptExamingCount) {
		DeptExamingCount = deptExamingCount;
	}
	public String getModifyingCount() {
		return ModifyingCount;
	}
	public void setModifyingCount(String modifyingCount) {
		ModifyingCount = modifyingCount;
	}
	public String getSafeCheckCount() {
		return SafeCheckCount;
	}
	public void setSafeCheckCount(String safeCheckCount) {
		SafeCheckCount = safeCheckCount;
	}
	public String getSafeExamingCount() {
		return SafeExamingCount;
	}
	public void setSafeExamingCount(String safeExamingCount) {
		SafeExamingCount = safeExamingCount;
	}
	public String getDeptConfirmIsShow() {
		return DeptConfirmIsShow;
	}
	public void setDeptConfirmIsShow(String deptConfirmIsShow) {
		DeptConfirmIsShow = deptConfirmIsShow;
	}
	public String getDeptExamingIsShow() {
		return DeptExamingIsShow;
	}
	public void setDeptExamingIsShow(String deptExamingIsShow) {
		DeptExamingIsShow = deptExamingIsShow;
	}
	public String getModifyingIsShow() {
		return ModifyingIsShow;
	}
	public void setModifyingIsShow(String modifyingIsShow) {
		ModifyingIsShow = modifyingIsShow;
	}
	public String getSafeCheckIsShow() {
		return SafeCheckIsShow;
	}
	public void setSafeCheckIsShow(String safeCheckIsShow) {
		SafeCheckIsShow = safeCheckIsShow;
	}
	public String getSafeExamingIsShow() {
		return SafeExamingIsShow;
	}
	public void setSafeExamingIsShow(String safeExamingIsShow) {
		SafeExamingIsShow = safeExamingIsShow;
	}

}
