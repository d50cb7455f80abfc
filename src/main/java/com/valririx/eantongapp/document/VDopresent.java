package com.valririx.eantongapp.document;

/**
 * Binds and releases the presenter's DoModelView; DoMainPresent stores the given view or clears it
 * to null.
 */
public interface VDopresent<V> {

	void attachView(DoModelView t);

	void dettachView();
}
