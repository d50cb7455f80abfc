/*
 * Callbacks that report a loaded news list or a failed load.
 */
package com.valririx.eantongapp.activity.present;

import java.util.List;

public interface NewsIPresenter<T> {
    void LoadSuccessData(List<T> list);
    void LoadErrorData();
}
