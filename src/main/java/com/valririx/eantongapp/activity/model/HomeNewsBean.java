/*
 * Holds one news item: an int id plus title, addtime, picUrl and content strings, each with a
 * plain getter and setter. Lists of this type reach PortalActivity.ShowNewsList, which hands them
 * to NewsRecycleAdapter.
 */
package com.valririx.eantongapp.activity.model;

/**
 * 工作动态（新闻）
 */
public class HomeNewsBean {
	private int id;
	private String title;
	private String addtime;
	private String picUrl;
	private String content;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
