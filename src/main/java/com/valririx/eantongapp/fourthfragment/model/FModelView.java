/*
 * Lets the presenter show and hide a loading dialog and deliver the loaded rows.
 */
package com.valririx.eantongapp.fourthfragment.model;

import com.valririx.eantongapp.thirdfragment.model.YhListBean;

import java.util.List;

public interface FModelView {

    public void showData(List<YhListBean> list);
    public void showDialog();
    public void hideDialog();
}
