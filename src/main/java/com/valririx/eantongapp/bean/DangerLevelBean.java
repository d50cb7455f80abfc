package com.valririx.eantongapp.bean;

public class DangerLevelBean {
	public int count;// 隐患条数

	/**
	 * The level is stored as text, so compare it with strings such as "1" rather than numbers.
	 */
	public String beizhu;// 隐患风险等级 1级别（重大），2级别（较大），3级别（一般）4 （低）

	public String name;// 隐患风险等级名字

	public String scennId;// 场景id
}
