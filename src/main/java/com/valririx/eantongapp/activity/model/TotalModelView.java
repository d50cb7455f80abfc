package com.valririx.eantongapp.activity.model;

import com.valririx.eantongapp.bean.DangerManagerBean;

import java.util.List;

/**
 * Single callback that receives a list of DangerManagerBean entries.
 */
public interface TotalModelView {
	public void GetList(List<DangerManagerBean> list);
}
