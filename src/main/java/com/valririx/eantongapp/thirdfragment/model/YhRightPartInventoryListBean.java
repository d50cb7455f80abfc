/*
 * Pairs a BeiZhu string with a list of YhRightPartInventoryItemListBean entries. The getter
 * returns the stored list itself, so changes the caller makes to it also change this bean.
 */
package com.valririx.eantongapp.thirdfragment.model;

import java.util.List;

public class YhRightPartInventoryListBean {
	
	private String BeiZhu;
	private List<YhRightPartInventoryItemListBean> ConfigListLst;
	
	public String getBeiZhu() {
		return BeiZhu;
	}
	
	public void setBeiZhu(String beiZhu) {
		BeiZhu = beiZhu;
	}
	
	public List<YhRightPartInventoryItemListBean> getConfigListLst() {
		return ConfigListLst;
	}
	
	public void setConfigListLst(List<YhRightPartInventoryItemListBean> configListLst) {
		ConfigListLst = configListLst;
	}

	
	/**
	 * The list is printed through its own toString. A null list prints as null, and the items,
	 * which do not override toString, print as class name and hash.
	 */
	@Override
	public String toString() {
		return "YhRightPartInventoryListBean [BeiZhu=" + BeiZhu
				+ ", ConfigListLst=" + ConfigListLst + "]";
	}
	
	
}
