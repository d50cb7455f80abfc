/*
 * Holds one checklist category, with every field stored as a String, including level and
 * orderindex. pid refers to the parent's id and firstlevel_id to the top-level category's id.
 * Parent links are therefore expressed by matching ids across entries, not by nesting. The fields
 * mirror DangerLevel_Table one for one, without the database annotations.
 */
package com.valririx.eantongapp.bean;

/**
 * 隐患排查清单分类(GetHDCLevel)
 */
public class DangerLevel_Bean {
	private String id;// id
	private String name;// 分类名称
	private String level;// 分类级别
	private String pid;// 上级id
	private String descs;// 描述
	/**
	 * As text, any ordering on this compares strings: "10" sorts before "9".
	 */
	private String orderindex;// 排序
	private String ent_id;// 实体id
	private String CreateUserID;// 创建人id
	private String CreateTime;// 创建时间
	private String firstlevel_id;// 所属一级分类id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getDescs() {
		return descs;
	}

	public void setDescs(String descs) {
		this.descs = descs;
	}

	public String getOrderindex() {
		return orderindex;
	}

	public void setOrderindex(String orderindex) {
		this.orderindex = orderindex;
	}

	public String getEnt_id() {
		return ent_id;
	}

	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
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

	public String getFirstlevel_id() {
		return firstlevel_id;
	}

	public void setFirstlevel_id(String firstlevel_id) {
		this.firstlevel_id = firstlevel_id;
	}
}
