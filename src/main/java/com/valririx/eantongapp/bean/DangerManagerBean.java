package com.valririx.eantongapp.bean;

public class DangerManagerBean {
	public String name;// 作业场景名

	public String id;// 作业场景id

	/**
	 * The same level scale as DangerLevelBean.beizhu, and also stored as text.
	 */
	public String beizhu;// 作业场景 1级别（重大），2级别（较大），3级别（一般）4 （低）

	public String desc;// 作业场景描述

	public String location;// 作业场景位置
}
