/*
 * Holds one check summary: a time plus checked and hazard counts, all as strings that callers must
 * parse for arithmetic. Unset fields stay null.
 */
package com.valririx.eantongapp.bean;

public class CheckNoteBean {
	private String ShowTime;// 检查时间
	private String CheckCount;// 检测个数
	private String YHCount;// 隐患个数

	public String getShowTime() {
		return ShowTime;
	}

	public void setShowTime(String showTime) {
		ShowTime = showTime;
	}

	public String getCheckCount() {
		return CheckCount;
	}

	public void setCheckCount(String checkCount) {
		CheckCount = checkCount;
	}

	public String getYHCount() {
		return YHCount;
	}

	public void setYHCount(String yHCount) {
		YHCount = yHCount;
	}

}
