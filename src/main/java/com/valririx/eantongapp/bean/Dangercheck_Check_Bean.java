/*
 * Holds one check result for a checklist content item: who checked it and when, its state, local
 * status, source, version, creator and ids. Instances come either from the eleven-argument
 * constructor or from the empty one plus setters, and no method validates or derives any value.
 */
package com.valririx.eantongapp.bean;

public class Dangercheck_Check_Bean {

	private String CheckMan;
	private String CategoryContentID;
	private int State;
	private String CheckTime;
	private int LocalStatus;
	private int Source;
	private int Version;
	private String CreateUserID;
	private String CreateTime;
	private String CheckUID;
	private String CheckID;

	public String getCheckMan() {
		return CheckMan;
	}

	public void setCheckMan(String checkMan) {
		CheckMan = checkMan;
	}

	/**
	 * Argument order differs from field order: categoryContentID and state come before checkMan.
	 * Several adjacent parameters share a type, such as createUserID, createTime, checkUID and
	 * checkID, so a swap among them compiles and stores values in the wrong fields.
	 */
	public Dangercheck_Check_Bean(String categoryContentID, int state,
			String checkMan, String checkTime, int localStatus, int source,
			int version, String createUserID, String createTime,
			String checkUID, String checkID) {
		CategoryContentID = categoryContentID;
		State = state;
		CheckMan = checkMan;
		CheckTime = checkTime;
		LocalStatus = localStatus;
		Source = source;
		Version = version;
		CreateUserID = createUserID;
		CreateTime = createTime;
		CheckUID = checkUID;
		CheckID = checkID;
	}

	/**
	 * The empty constructor is kept because the full one removes Java's implicit default;
	 * instances made here start with their int fields at 0.
	 */
	public Dangercheck_Check_Bean() {

	}

	public String getCategoryContentID() {
		return CategoryContentID;
	}

	public void setCategoryContentID(String categoryContentID) {
		CategoryContentID = categoryContentID;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getCheckTime() {
		return CheckTime;
	}

	public void setCheckTime(String checkTime) {
		CheckTime = checkTime;
	}

	public int getLocalStatus() {
		return LocalStatus;
	}

	public void setLocalStatus(int localStatus) {
		LocalStatus = localStatus;
	}

	public int getSource() {
		return Source;
	}

	public void setSource(int source) {
		Source = source;
	}

	public int getVersion() {
		return Version;
	}

	public void setVersion(int version) {
		Version = version;
	}

	public String getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(String createUserID) {
		CreateUserID = createUserID;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCheckUID() {
		return CheckUID;
	}

	public void setCheckUID(String checkUID) {
		CheckUID = checkUID;
	}

	public String getCheckID() {
		return CheckID;
	}

	public void setCheckID(String checkID) {
		CheckID = checkID;
	}

}
