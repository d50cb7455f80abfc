/*
 * Plain bean for one check record: its time, the checker and two counts, all kept as strings and
 * set through the constructor or the setters.
 */
package com.valririx.eantongapp.firstfragment.model;

public class CheckNoteBean {
	private String CheckTime;
	private String countA;
	private String countB;
	private String CheckMan;

	public String getCheckTime() {
		return CheckTime;
	}

	public void setCheckTime(String checkTime) {
		CheckTime = checkTime;
	}

	public String getCountA() {
		return countA;
	}

	public void setCountA(String countA) {
		this.countA = countA;
	}

	public String getCountB() {
		return countB;
	}

	public CheckNoteBean() {
	}

	/**
	 * Arguments map one-to-one onto the fields, with no validation.
	 */
	public CheckNoteBean(String checkTime, String countA, String countB,
			String checkMan) {
		super();
		CheckTime = checkTime;
		this.countA = countA;
		this.countB = countB;
		CheckMan = checkMan;
	}

	public void setCountB(String countB) {
		this.countB = countB;
	}

	public String getCheckMan() {
		return CheckMan;
	}

	public void setCheckMan(String checkMan) {
		CheckMan = checkMan;
	}
}
