/*
 * Callbacks from the standards data layer: lists, single records, failures.
 */
package com.valririx.eantongapp.standrules;

import java.util.List;

public interface ISRpresent {
	void successData(List<StandardRulesBean> mlist,int tag);
	void successData(StandardRulesBean bean);
	void failData(int tag);
}
