/*
 * Data holder for one check-record row parsed from the GetGeneralListByUID reply: check and record
 * ids, inspector, creation time, content and an integer state.
 */
package com.valririx.eantongapp.thirdfragment.model;

public class YhCheckRecordListBean {

	private String CheckID;
	private String RecordID;
	private String CheckMan;
	private String CreateTime;
	private String Content;
	/**
	 * An int, so it reads as 0 when the reply omits it.
	 */
	private int State;
	
	public String getCheckMan() {
		return CheckMan;
	}
	public void setCheckMan(String checkMan) {
		CheckMan = checkMan;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getRecordID() {
		return RecordID;
	}
	public void setRecordID(String recordID) {
		RecordID = recordID;
	}
	public String getCheckID() {
		return CheckID;
	}
	public void setCheckID(String checkID) {
		CheckID = checkID;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}
}
