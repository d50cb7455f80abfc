/*
 * Callbacks that report a loaded list or a failed load for totals.
 */
package com.valririx.eantongapp.activity.present;

import java.util.List;

public interface TotalIPresent<T> {
    void LoadSuccessData(List<T> list);
    void LoadErrorData();
}
