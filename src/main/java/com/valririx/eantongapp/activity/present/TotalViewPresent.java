/*
 * Attach and detach hooks that bind a presenter to a totals view.
 */
package com.valririx.eantongapp.activity.present;

import com.valririx.eantongapp.activity.model.TotalModelView;

public interface TotalViewPresent<V> {
    void attachView(TotalModelView view);
    void dettachView();
}
