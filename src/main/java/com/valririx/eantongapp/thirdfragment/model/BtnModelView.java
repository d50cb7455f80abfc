/*
 * Callbacks a screen implements to receive an upload's progress, result and failure.
 */
package com.valririx.eantongapp.thirdfragment.model;

public interface BtnModelView {
	void showList(ReturnResultBean bean);
	void ShowProgress();
	void HideProgress();
	void showFailInfo(String msg);
}
