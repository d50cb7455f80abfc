/*
 * Holds one photo entry, pairing a local file path with a web URL, plus an owner id, a creation
 * time and a type code. It is filled either through the seven-argument constructor or through the
 * empty one followed by setters.
 */
package com.valririx.eantongapp.bean;

public class DangerCheck_Photo_Bean {
	private String PicID;// 照片id
	private String ID;// 检查id(包含检查记录表id 和检查表id)
	private int TypeID;// 照片类型(1 是检查表 2 是隐患 3 是登陆验证 )
	private String LocalPicPath;// 本地照片路径
	private String WebPicUrl;// 网络照片路径
	private String CreateUserID;// 创建人id
	private String CreateTime;// 创建时间

	public DangerCheck_Photo_Bean(String picID, String iD, int typeID,
			String localPicPath, String webPicUrl, String createUserID,
			String createTime) {
		PicID = picID;
		ID = iD;
		TypeID = typeID;
		LocalPicPath = localPicPath;
		WebPicUrl = webPicUrl;
		CreateUserID = createUserID;
		CreateTime = createTime;
	}

	/**
	 * Needed because the full constructor suppresses the implicit one. An instance made here has
	 * TypeID 0, which matches none of the listed type codes until setTypeID runs.
	 */
	public DangerCheck_Photo_Bean() {
	}

	public String getPicID() {
		return PicID;
	}

	public void setPicID(String picID) {
		PicID = picID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public int getTypeID() {
		return TypeID;
	}

	public void setTypeID(int typeID) {
		TypeID = typeID;
	}

	public String getLocalPicPath() {
		return LocalPicPath;
	}

	public void setLocalPicPath(String localPicPath) {
		LocalPicPath = localPicPath;
	}

	public String getWebPicUrl() {
		return WebPicUrl;
	}

	public void setWebPicUrl(String webPicUrl) {
		WebPicUrl = webPicUrl;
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

}
