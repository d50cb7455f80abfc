/*
 * Holds one entry of the list kept by YhRightPartInventoryListBean: a Level3ID with its
 * Level3Name, and a Listid with its ListName, all stored as strings. The accessors only store and
 * return references, and no field is checked or derived.
 */
package com.valririx.eantongapp.thirdfragment.model;

public class YhRightPartInventoryItemListBean {

	private String Level3ID;
	private String Level3Name;
	private String ListName;
	private String Listid;
	
	public String getLevel3ID() {
		return Level3ID;
	}
	
	public void setLevel3ID(String level3id) {
		Level3ID = level3id;
	}
	
	public String getLevel3Name() {
		return Level3Name;
	}
	
	public void setLevel3Name(String level3Name) {
		Level3Name = level3Name;
	}
	
	public String getListName() {
		return ListName;
	}
	
	public void setListName(String listName) {
		ListName = listName;
	}
	
	public String getListid() {
		return Listid;
	}
	
	public void setListid(String listid) {
		Listid = listid;
	}
	
	
	
}
