/*
 * Holds one hazard record found during a check: who recorded it and when, its number, result code,
 * failure cause, rectification type, deadline and state, a deletion flag, remark, checking entity,
 * creator and a local-add marker. Build it through the sixteen-argument constructor, or through
 * the empty one plus setters. No method validates codes or keeps fields consistent, so a failure
 * cause can coexist with a passing result.
 */
package com.valririx.eantongapp.bean;

public class Dangercheck_Yh_Bean {
	
	private String recordMan;
	private String recordTime;
	
	private String RecordID;//隐患id
	private String CheckID;//检查项id
	private String recordNum;//隐患编号
	private int check_result;//隐患结果 (1 和 2 ：合格 3和4：不和合格 5：隐患  6：无隐藏) 
	private String check_result_fail_cause;//不合格原因（合格几乎选为空）
	private int rectification_type;//整改类型 (1限期整改 2停产整改 3立即整改)
	private String rectification_time;//整改期限
	private int rectifystate;//整改类型（0待整改 1 已整改）
	private int Islimited;//是否删除
	private String record_remark;//备注
	private String checkman_entid;//检查主体ID
	private String CreateUserID;//创建人id
	private String CreateTime;//创建时间
	private int LocalStatus;//标记是否是本地添加的

	/**
	 * Arguments map one-to-one onto fields in declaration order, starting with recordMan and
	 * recordTime. Long runs of String parameters, such as recordID, checkID and recordNum, mean a
	 * swapped pair still compiles.
	 */
	public Dangercheck_Yh_Bean(String recordMan, String recordTime,
			String recordID, String checkID, String recordNum,
			int check_result, String check_result_fail_cause,
			int rectification_type, String rectification_time,
			int rectifystate, int islimited, String record_remark,
			String checkman_entid, String createUserID, String createTime,
			int localStatus) {
		super();
		// Lowercase fields use this because the parameters shadow them. Capitalized ones like
		// RecordID are assigned bare, since their parameter differs in case.
		this.recordMan = recordMan;
		this.recordTime = recordTime;
		RecordID = recordID;
		CheckID = checkID;
		this.recordNum = recordNum;
		this.check_result = check_result;
		this.check_result_fail_cause = check_result_fail_cause;
		this.rectification_type = rectification_type;
		this.rectification_time = rectification_time;
		this.rectifystate = rectifystate;
		Islimited = islimited;
		this.record_remark = record_remark;
		this.checkman_entid = checkman_entid;
		CreateUserID = createUserID;
		CreateTime = createTime;
		LocalStatus = localStatus;
	}

	public String getRecordMan() {
		return recordMan;
	}

	public void setRecordMan(String recordMan) {
		this.recordMan = recordMan;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	/**
	 * Required alongside the full constructor, which removes the implicit default. A fresh
	 * instance has check_result and rectification_type at 0, outside their listed codes, while
	 * rectifystate at 0 already reads as the pending value in its own code list.
	 */
	public Dangercheck_Yh_Bean() {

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
	public String getRecordNum() {
		return recordNum;
	}
	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}
	public int getCheck_result() {
		return check_result;
	}
	/**
	 * Accepts any int; nothing here restricts the result to the listed codes 1 to 6.
	 */
	public void setCheck_result(int check_result) {
		this.check_result = check_result;
	}
	public String getCheck_result_fail_cause() {
		return check_result_fail_cause;
	}
	public void setCheck_result_fail_cause(String check_result_fail_cause) {
		this.check_result_fail_cause = check_result_fail_cause;
	}
	public int getRectification_type() {
		return rectification_type;
	}
	public void setRectification_type(int rectification_type) {
		this.rectification_type = rectification_type;
	}
	public String getRectification_time() {
		return rectification_time;
	}
	public void setRectification_time(String rectification_time) {
		this.rectification_time = rectification_time;
	}
	public int getRectifystate() {
		return rectifystate;
	}
	public void setRectifystate(int rectifystate) {
		this.rectifystate = rectifystate;
	}
	public int getIslimited() {
		return Islimited;
	}
	public void setIslimited(int islimited) {
		Islimited = islimited;
	}
	public String getRecord_remark() {
		return record_remark;
	}
	public void setRecord_remark(String record_remark) {
		this.record_remark = record_remark;
	}
	public String getCheckman_entid() {
		return checkman_entid;
	}
	public void setCheckman_entid(String checkman_entid) {
		this.checkman_entid = checkman_entid;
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
	public int getLocalStatus() {
		return LocalStatus;
	}
	/**
	 * Only stores whatever marker the caller passes; this class attaches no rule to its values.
	 */
	public void setLocalStatus(int localStatus) {
		LocalStatus = localStatus;
	}
	
}
