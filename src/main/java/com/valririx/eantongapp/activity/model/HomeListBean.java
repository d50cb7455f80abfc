/*
 * Holds a list of HomeNewsBean items plus a total page count; only the count has accessors, while
 * Value is a public field.
 */
package com.valririx.eantongapp.activity.model;

import java.util.List;

/**
 * 首页外显数据
*/
public class HomeListBean {

	private int TotalPage;
    public List<HomeNewsBean> Value;

    

	public int getTotalPage() {
		return TotalPage;
	}

	public void setTotalPage(int totalPage) {
		TotalPage = totalPage;
	}

}
