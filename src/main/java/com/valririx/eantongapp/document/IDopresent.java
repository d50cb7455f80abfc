package com.valririx.eantongapp.document;

import java.io.File;
import java.util.List;

/**
 * Callbacks DoModelData uses to hand list data, failure tags and downloaded files to its
 * presenter.
 */
public interface IDopresent {

	void successData(List<DoBean> lists);

	void failData(int type);

	void succeseFile(File file);
}
