/*
 * Callbacks that report the result of an upload: a ReturnResultBean on success, or a message on
 * failure.
 */
package com.valririx.eantongapp.thirdfragment.present;

import com.valririx.eantongapp.thirdfragment.model.ReturnResultBean;

public interface BtnIpresent {

	void loadDataSuccess(ReturnResultBean bean);
	void loadDataFailue(String Message);
}
