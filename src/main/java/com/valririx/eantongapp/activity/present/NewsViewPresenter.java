/*
 * Attach and detach hooks that bind a presenter to a news view.
 */
package com.valririx.eantongapp.activity.present;

import com.valririx.eantongapp.activity.model.NewsModelView;

public interface NewsViewPresenter<V> {
    void attachView(NewsModelView view);
    void dettachView();
}
