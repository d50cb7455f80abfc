/*
 * Data holder for one person parsed from the GetUserListByUID reply, with a UID and a real name,
 * both null until set.
 */
package com.valririx.eantongapp.thirdfragment.model;

public class YhEnterprisePersonListBean {
	private String UID;
	private String RealName;
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	
}
