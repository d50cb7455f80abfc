/*
 * Operations the presenter calls on the screen to show page data, progress, download steps and
 * messages.
 */
package com.valririx.eantongapp.firstfragment.model;

public interface ModelView {
    void ShowWeiCount(FirstPageBean firstPageBean);
    void DownloadOrder(int tag);
    void DownloadFailed(String failed);
    void ShowProgress();
    void HideProgress();
    void returnGetIsRemindApp(String listStaus);

}
