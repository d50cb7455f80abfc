/*
 * Carries one checklist item: its content and basis, category ids, check period, risk rank,
 * status, version, owner ids and an unqualified cause. It is a plain get/set holder with no
 * constructor of its own, so instances come from Java's implicit no-arg constructor and are filled
 * through setters. No method validates or links the fields. Only check_period_unit and risk_rank
 * are ints and start at 0; every other field starts null until set.
 */
package com.valririx.eantongapp.bean;

public class DangerCheckList_Bean {
	private String CreateTime;
	private String CreateUserID;
	private String check_according;
	private String check_according_origin;
	private String check_content;
	/**
	 * The period is split in two: the unit is an int code while check_period_value stays text, so
	 * code that combines them must parse the value itself.
	 */
	private int check_period_unit;
	private String check_period_value;
	private String checklist_category_content_id;
	private String checklist_category_id_one;
	private String checklist_category_id_three;
	private String checklist_category_id_two;
	private String descs;
	private String ent_id;
	private String id;
	private String iscustom;
	private String orderindex;
	/**
	 * Held as an int, unlike most fields here, so an unset rank reads as 0 rather than null.
	 */
	private int risk_rank;
	private String status;
	private String version;
	private String UnqualifiedCause;// 不合格原因

	public String getCreateTime() {
		return CreateTime;
	}

	/**
	 * Capitalized fields such as CreateTime are assigned without this only because the parameter
	 * name differs in case. Renaming the parameter to match the field would turn the line into a
	 * self-assignment and leave the field unset.
	 */
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCreateUserID() {
		return CreateUserID;
	}

	public void setCreateUserID(String createUserID) {
		CreateUserID = createUserID;
	}

	public String getCheck_according() {
		return check_according;
	}

	/**
	 * Lowercase fields need the this qualifier because the parameter has exactly the field's name
	 * and shadows it.
	 */
	public void setCheck_according(String check_according) {
		this.check_according = check_according;
	}

	public String getCheck_according_origin() {
		return check_according_origin;
	}

	public void setCheck_according_origin(String check_according_origin) {
		this.check_according_origin = check_according_origin;
	}

	public String getCheck_content() {
		return check_content;
	}

	public void setCheck_content(String check_content) {
		this.check_content = check_content;
	}

	public int getCheck_period_unit() {
		return check_period_unit;
	}

	public void setCheck_period_unit(int check_period_unit) {
		this.check_period_unit = check_period_unit;
	}

	public String getCheck_period_value() {
		return check_period_value;
	}

	public void setCheck_period_value(String check_period_value) {
		this.check_period_value = check_period_value;
	}

	public String getChecklist_category_content_id() {
		return checklist_category_content_id;
	}

	public void setChecklist_category_content_id(
			String checklist_category_content_id) {
		this.checklist_category_content_id = checklist_category_content_id;
	}

	public String getChecklist_category_id_one() {
		return checklist_category_id_one;
	}

	public void setChecklist_category_id_one(String checklist_category_id_one) {
		this.checklist_category_id_one = checklist_category_id_one;
	}

	public String getChecklist_category_id_three() {
		return checklist_category_id_three;
	}

	public void setChecklist_category_id_three(
			String checklist_category_id_three) {
		this.checklist_category_id_three = checklist_category_id_three;
	}

	public String getChecklist_category_id_two() {
		return checklist_category_id_two;
	}

	public void setChecklist_category_id_two(String checklist_category_id_two) {
		this.checklist_category_id_two = checklist_category_id_two;
	}

	public String getDescs() {
		return descs;
	}

	public void setDescs(String descs) {
		this.descs = descs;
	}

	public String getEnt_id() {
		return ent_id;
	}

	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIscustom() {
		return iscustom;
	}

	public void setIscustom(String iscustom) {
		this.iscustom = iscustom;
	}

	public String getOrderindex() {
		return orderindex;
	}

	/**
	 * The order index is stored as text, and comparing two values as strings ranks "10" before
	 * "9", so parse it before ordering.
	 */
	public void setOrderindex(String orderindex) {
		this.orderindex = orderindex;
	}

	public int getRisk_rank() {
		return risk_rank;
	}

	public void setRisk_rank(int risk_rank) {
		this.risk_rank = risk_rank;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUnqualifiedCause() {
		return UnqualifiedCause;
	}

	/**
	 * Like CreateTime, this setter relies on the case difference between parameter and field.
	 */
	public void setUnqualifiedCause(String unqualifiedCause) {
		UnqualifiedCause = unqualifiedCause;
	}
}
