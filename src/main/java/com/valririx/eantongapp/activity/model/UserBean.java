/*
 * Plain holder of user, company, department and role fields, each reached through a getter and
 * setter that do no checks.
 */
package com.valririx.eantongapp.activity.model;

public class UserBean {
	/**
	 * UID, DeptID and RelationID are identifiers kept as Strings, so comparisons must use equals.
	 */
	private String UID;
	private String ComName;
	/**
	 * LogoUrl is stored as given; its format is not checked.
	 */
	private String LogoUrl;
	private String DeptName;
	private String RealName;
	private String DeptID;
	private String Station;
	/**
	 * IsSafetyDept and IsInCharge are ints, not booleans; nothing here limits their values, and
	 * both start at 0.
	 */
	private int IsSafetyDept;
	private int IsInCharge;
	/**
	 * UserType and RoleID also start at 0 until a setter runs.
	 */
	private int UserType;
	private String RelationID;
	/**
	 * RoleID and RoleName are set separately; nothing keeps the number and its name in step.
	 */
	private int RoleID;
	private String RoleName;
	private String UserName;
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getRelationID() {
		return RelationID;
	}
	public void setRelationID(String relationID) {
		RelationID = relationID;
	}
	public int getRoleID() {
		return RoleID;
	}
	public void setRoleID(int roleID) {
		RoleID = roleID;
	}
	public String getRoleName() {
		return RoleName;
	}
	public void setRoleName(String roleName) {
		RoleName = roleName;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getComName() {
		return ComName;
	}
	public void setComName(String comName) {
		ComName = comName;
	}	
	
	public String getLogoUrl() {
		return LogoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}
	public String getStation() {
		return Station;
	}
	public void setStation(String station) {
		Station = station;
	}
	public String getDeptName() {
		return DeptName;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public String getDeptID() {
		return DeptID;
	}
	public void setDeptID(String deptID) {
		DeptID = deptID;
	}
	public int getIsSafetyDept() {
		return IsSafetyDept;
	}
	public void setIsSafetyDept(int isSafetyDept) {
		IsSafetyDept = isSafetyDept;
	}
	public int getIsInCharge() {
		return IsInCharge;
	}
	public void setIsInCharge(int isInCharge) {
		IsInCharge = isInCharge;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	
}
