package com.valririx.eantongapp.activity.model;

import android.widget.LinearLayout;

import java.util.List;

/**
 * Callbacks a news view implements: show and hide progress, receive the loaded news list, and show
 * an error in a given layout.
 */
public interface NewsModelView {
	public void ShowProgress();

	public void HideProgree();

	public void ShowNewsList(List<HomeNewsBean> listdata);

	public void ShowNewsError(LinearLayout commonifHomeLl);
}
