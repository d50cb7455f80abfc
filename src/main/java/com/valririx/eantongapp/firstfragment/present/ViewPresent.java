/*
 * A contract for a presenter to attach and release its view.
 */
package com.valririx.eantongapp.firstfragment.present;

import com.valririx.eantongapp.firstfragment.model.ModelView;

public interface ViewPresent<V> {
    void attachView(ModelView mView);
    void dettachView();
}
