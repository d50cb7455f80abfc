/*
 * Contract for binding and clearing a presenter's view reference.
 */
package com.valririx.eantongapp.secondfragment.present;

import com.valririx.eantongapp.secondfragment.model.ModelView;

public interface ViewPresent<V> {
	void attachView(ModelView  mainView);
	void dettachView();
}
