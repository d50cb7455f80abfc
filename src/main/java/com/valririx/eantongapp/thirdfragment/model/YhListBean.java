/*
 * Holds three strings for one list row: a RecordID, a FlowStatusStr status text and a fail-cause
 * text. Each is null until its setter runs. TMainPresent passes lists of these to the view
 * together with a page number.
 */
package com.valririx.eantongapp.thirdfragment.model;

public class YhListBean {

	private String RecordID;
	private String FlowStatusStr;
	private String check_result_fail_cause;

	public String getRecordID() {
		return RecordID;
	}

	public void setRecordID(String recordID) {
		RecordID = recordID;
	}

	public String getFlowStatusStr() {
		return FlowStatusStr;
	}

	public void setFlowStatusStr(String flowStatusStr) {
		FlowStatusStr = flowStatusStr;
	}

	public String getCheck_result_fail_cause() {
		return check_result_fail_cause;
	}

	public void setCheck_result_fail_cause(String check_result_fail_cause) {
		this.check_result_fail_cause = check_result_fail_cause;
	}
}
