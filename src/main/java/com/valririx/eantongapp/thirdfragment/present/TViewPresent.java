/*
 * Generic contract for binding a presenter to a view of type V and releasing it.
 */
package com.valririx.eantongapp.thirdfragment.present;

public interface TViewPresent<V> {

	void attachView(V view);
	void dettachView();
}
