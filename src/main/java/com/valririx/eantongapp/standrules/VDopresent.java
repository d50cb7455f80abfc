/*
 * Presenter contract for binding to and releasing an SRModelView.
 */
package com.valririx.eantongapp.standrules;

public interface VDopresent<V> {
	// 关联view
	void attachView(SRModelView v);

	// 取消关联view
	void dettachView();
}
