/*
 * Attach and detach hooks that bind a presenter to a login view.
 */
package com.valririx.eantongapp.activity.present;

import com.valririx.eantongapp.activity.model.LoginModelView;

public interface LoginViewPresenter<V> {
    void attachView(LoginModelView v);
    void dettachView();
}
