package com.valririx.eantongapp.activity.model;

import java.util.List;

/**
 * Callbacks a login view implements: show or hide progress, take the raw login response or an
 * error message, and list API location names.
 */
public interface LoginModelView {

	public void showProgress();

	public void hideProgress();

	public void ShowData(String jsonObjectString);

	public void ShowError(String errorMsg);

	public void ShowApiNameList(List<String> ApiLocationList);
}
