/*
 * Describes one manual or help-video entry: an int id, a display name, a cover picUrl and a
 * vedioUrl. DoucementAdapter reads name and picUrl for each grid cell.
 */
package com.valririx.eantongapp.document;

/*
 * 使用手册/帮助视频
 */
public class DoBean {

	private int id;

	private String name; // 名称

	private String picUrl; // 封面图片

	private String vedioUrl; // 视频地址

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}
}
