/*
 * Holds one modification entry: its id, a RecordID, who made it and their uid, an int state,
 * description, time, limit flag, local status, creator and source. Either build it fully through
 * the twelve-argument constructor, or create it empty and fill it with setters. No method checks
 * or derives any value. With the empty constructor the three int fields start at 0 and the strings
 * start null.
 */
package com.valririx.eantongapp.bean;

public class DangerCheck_Motify_Bean {
	private String ModifyID;
	private String RecordID;
	private String ModifyMan;
	private int ModifyState;
	private String ModifyDesc;
	private String ModifyUID;
	private String ModifyTime;
	private int Islimited;
	private int LocalStatus;
	private String CreateUserID;
	private String CreateTime;
	private String Source;

	/**
	 * Arguments are positional and assigned one-to-one in field declaration order, with modifyMan
	 * third. Swapping two adjacent String arguments still compiles but stores the values in the
	 * wrong fields.
	 */
	public DangerCheck_Motify_Bean(String modifyID, String recordID,
			String modifyMan, int modifyState, String modifyDesc,
			String modifyUID, String modifyTime, int islimited,
			int localStatus, String createUserID, String createTime,
			String source) {
		ModifyID = modifyID;
		RecordID = recordID;
		ModifyMan = modifyMan;
		ModifyState = modifyState;
		ModifyDesc = modifyDesc;
		ModifyUID = modifyUID;
		ModifyTime = modifyTime;
		Islimited = islimited;
		LocalStatus = localStatus;
		CreateUserID = createUserID;
		CreateTime = createTime;
		Source = source;
	}

	public String getModifyMan() {
		return ModifyMan;
	}

	public void setModifyMan(String modifyMan) {
		ModifyMan = modifyMan;
	}

	/**
	 * Declaring the full constructor removes Java's implicit no-arg one, so this empty constructor
	 * is what allows building an instance and setting its fields one by one.
	 */
	public DangerCheck_Motify_Bean() {

	}

	public String getModifyID() {
		return ModifyID;
	}

	public void setModifyID(String modifyID) {
		ModifyID = modifyID;
	}

	public String getRecordID() {
		return RecordID;
	}

	public void setRecordID(String recordID) {
		RecordID = recordID;
	}

	public int getModifyState() {
		return ModifyState;
	}

	public void setModifyState(int modifyState) {
		ModifyState = modifyState;
	}

	public String getModifyDesc() {
		return ModifyDesc;
	}

	public void setModifyDesc(String modifyDesc) {
		ModifyDesc = modifyDesc;
	}

	public String getModifyUID() {
		return ModifyUID;
	}

	public void setModifyUID(String modifyUID) {
		ModifyUID = modifyUID;
	}

	public String getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}

	public int getIslimited() {
		return Islimited;
	}

	public void setIslimited(int islimited) {
		Islimited = islimited;
	}

	public int getLocalStatus() {
		return LocalStatus;
	}

	public void setLocalStatus(int localStatus) {
		LocalStatus = localStatus;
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

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		Source = source;
	}

}
