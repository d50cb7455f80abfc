package com.valririx.eantongapp.bean;

import java.util.List;

public class SplashBean {
	public String id;//分类的ID

	public String name;//分类的名字
	
	public int state;//是否判断
	
	public int totalCount;//检查项总数
	
	public String standard;//检查项依据
	
	/**
	 * Children use this same type, so the tree can nest to any depth. An unset list is null, not
	 * empty.
	 */
	public List<SplashBean> list;//子集合
}
