/*
 * Callbacks through which the login data layer returns JSON data, an error message or a list of
 * API names.
 */
package com.valririx.eantongapp.activity.present;

import java.util.List;

public interface ILoginPresenter {
    void getDataSuccess(String JsonData);
    void getDataFailue(String errorInfo);
    void GetApiList(List<String> ApiNames);

}
