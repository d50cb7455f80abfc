/*
 * Carries four strings with plain getters and setters. Here ConfigListLst is a single String,
 * unlike the field of the same name in YhRightPartInventoryListBean, which holds a list of item
 * beans.
 */
package com.valririx.eantongapp.thirdfragment.model;

public class YhLeftPartInventoryListBean {
	
	private String BeiZhu;
	private String ConfigListLst;
	private String LevelID;
	private String name;
	
	public String getBeiZhu() {
		return BeiZhu;
	}
	
	public void setBeiZhu(String beiZhu) {
		BeiZhu = beiZhu;
	}
	
	public String getConfigListLst() {
		return ConfigListLst;
	}
	
	public void setConfigListLst(String configListLst) {
		ConfigListLst = configListLst;
	}
	
	public String getLevelID() {
		return LevelID;
	}
	
	public void setLevelID(String levelID) {
		LevelID = levelID;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	
}
