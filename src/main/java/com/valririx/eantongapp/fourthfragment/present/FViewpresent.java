/*
 * Lets a presenter hold an FModelView and later release it.
 */
package com.valririx.eantongapp.fourthfragment.present;

import com.valririx.eantongapp.fourthfragment.model.FModelView;

public interface FViewpresent<V> {
    public void attachView(FModelView modelView);
    public void dettachView();
}
