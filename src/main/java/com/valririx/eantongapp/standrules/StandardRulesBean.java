/*
 * Plain data holder for one standard or regulation entry; BzfgAdapter reads its number and title.
 * Only sid is a public field without accessors; the date and URL stay unparsed strings.
 */
package com.valririx.eantongapp.standrules;

/*
 * 标准法律法规
 */
public class StandardRulesBean {

	public int sid; // 法规ID，加载更多时作为起始ID

	private String Title; // 标题

	private String StdNumber; // 标准号

	private String Summary; // 摘要

	private int State; // 状态：0 现行，其它 废止

	private String ExecuteDate; // 实施日期

	private String FileURL; // 原文地址

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStdNumber() {
		return StdNumber;
	}

	public void setStdNumber(String stdNumber) {
		StdNumber = stdNumber;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getExecuteDate() {
		return ExecuteDate;
	}

	public void setExecuteDate(String executeDate) {
		ExecuteDate = executeDate;
	}

	public String getFileURL() {
		return FileURL;
	}

	public void setFileURL(String fileURL) {
		FileURL = fileURL;
	}
}
