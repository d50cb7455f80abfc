/*
 * Plain holder of a department id and two int flags with getters and setters; the flags are not
 * turned into booleans, and an unset flag reads as 0.
 */
package com.valririx.eantongapp.thirdfragment.model;

/**
 * 当前用户所在的部门：是否为部门负责人、是否为安全部门
 */
public class DeptListBean {

	private String DeptID;
	private int IsInCharge;
	private int IsSafetyDept;

	public String getDeptID() {
		return DeptID;
	}

	public void setDeptID(String deptID) {
		DeptID = deptID;
	}

	public int getIsInCharge() {
		return IsInCharge;
	}

	public void setIsInCharge(int isInCharge) {
		IsInCharge = isInCharge;
	}

	public int getIsSafetyDept() {
		return IsSafetyDept;
	}

	public void setIsSafetyDept(int isSafetyDept) {
		IsSafetyDept = isSafetyDept;
	}
}
