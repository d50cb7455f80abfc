/*
 * Holds one record as plain string fields, each read and written through a getter and setter pair
 * with no checks or conversion. Values that look numeric or timed, such as YhNum and YhTime,
 * therefore stay as text, and every field is null until it is set. PicLst is the only field left
 * public with no accessor, so callers read and assign it directly. It holds instances of the inner
 * Model class, each of which carries a single PicUrl string. No field depends on another, so
 * setting one never changes the rest.
 */
package com.valririx.eantongapp.thirdfragment.model;

import java.util.List;

public class YhInfoBean {
	
	/**
	 * The fields start with a capital letter, so their lowercase setter parameters do not shadow
	 * them and the setters can assign without this.
	 */
	private String ComName;
    private String LevelID_Two;
    private String Period;
	private String YhDesc;
	private String UnqualifiedCause;
	private String YhID;
	private String YhLevel;
	private String YhMan;
	private String YhNum;
	private String YhTime;
	private String YhType;
    private String ResponsibilityPerson;
	private String ResponsibleResults;
	private String ResponsibleOpinion;
	private String check_according;

	/**
	 * Public and with no getter or setter; it stays null until assigned, so code that loops over
	 * the pictures has to handle null.
	 */
	public List<Model> PicLst;

	public String getComName() {
		return ComName;
	}

	public void setComName(String comName) {
		ComName = comName;
	}

    public String getLevelID_Two() {
        return LevelID_Two;
    }

    public void setLevelID_Two(String levelID_Two) {
        LevelID_Two = levelID_Two;
    }

    public String getPeriod() {
		return Period;
	}

	public void setPeriod(String period) {
		Period = period;
	}
	
	public String getYhDesc() {
		return YhDesc;
	}
	
	public void setYhDesc(String yhDesc) {
		YhDesc = yhDesc;
	}
	
	public String getUnqualifiedCause() {
		return UnqualifiedCause;
	}
	
	public void setUnqualifiedCause(String unqualifiedCause) {
		UnqualifiedCause = unqualifiedCause;
	}
	
	public String getYhID() {
		return YhID;
	}
	
	public void setYhID(String yhID) {
		YhID = yhID;
	}
	
	public String getYhLevel() {
		return YhLevel;
	}
	
	public void setYhLevel(String yhLevel) {
		YhLevel = yhLevel;
	}
	
	public String getYhMan() {
		return YhMan;
	}
	
	public void setYhMan(String yhMan) {
		YhMan = yhMan;
	}
	
	public String getYhNum() {
		return YhNum;
	}
	
	public void setYhNum(String yhNum) {
		YhNum = yhNum;
	}
	
	public String getYhTime() {
		return YhTime;
	}
	
	public void setYhTime(String yhTime) {
		YhTime = yhTime;
	}
	
	public String getYhType() {
		return YhType;
	}
	
	public void setYhType(String yhType) {
		YhType = yhType;
	}
	
	public String getResponsibilityPerson() {
		return ResponsibilityPerson;
	}
	
	public void setResponsibilityPerson(String responsibilityPerson) {
		ResponsibilityPerson = responsibilityPerson;
	}
	
	public String getResponsibleResults() {
		return ResponsibleResults;
	}
	
	public void setResponsibleResults(String responsibleResults) {
		ResponsibleResults = responsibleResults;
	}
	
	public String getResponsibleOpinion() {
		return ResponsibleOpinion;
	}
	
	public void setResponsibleOpinion(String responsibleOpinion) {
		ResponsibleOpinion = responsibleOpinion;
	}
	
	public String getCheck_according() {
		return check_according;
	}
	
	public void setCheck_according(String check_according) {
		this.check_according = check_according;
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing YhInfoBean instance, as in
	 * bean.new Model().
	 */
	public class Model{

		private String PicUrl;

		public String getPicUrl() {
			return PicUrl;
		}

		public void setPicUrl(String picUrl) {
			PicUrl = picUrl;
		}


	}
	
}
