/*
 * View contract for the standards screens: progress, tagged list results, messages, and detail
 * display.
 */
package com.valririx.eantongapp.standrules;

import java.util.List;

public interface SRModelView {
	void ShowProgress();
	void HideProgress();
	void DataList(List<StandardRulesBean> mlist,int tag);
	void showFailAndNullInfo(String info);
	void ShowSRContent(StandardRulesBean Sbean);
}
