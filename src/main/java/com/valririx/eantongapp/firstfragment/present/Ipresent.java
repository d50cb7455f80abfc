/*
 * Callbacks the data layer calls on the presenter to report page data, remind status, download
 * steps and failures.
 */
package com.valririx.eantongapp.firstfragment.present;

import com.valririx.eantongapp.firstfragment.model.FirstPageBean;

public interface Ipresent {
    void loadDataSuccess(FirstPageBean firstPageBean);
    void GetIsRemindAppSuccess(String listStaus);
    void loadDataFailue();
    void DownloadData(int tag);
    void FailedOrNull(int tag);

}
