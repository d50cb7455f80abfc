package com.valririx.eantongapp.document;

import java.io.File;
import java.util.List;

/**
 * Screen callbacks a manual presenter drives: progress, the fetched list, a downloaded file and a
 * failure message.
 */
public interface DoModelView {

	void ShowProgress();

	void HideProgress();

	void DataList(List<DoBean> lists);

	void ShowFile(File file);

	void showFailAndNullInfo(String type);

}
