/*
 * Base screen that removes the window's own title so each layout's title_bar can take its place,
 * sets that bar's text, and shows or hides one shared loading dialog. Subclasses call
 * ShowProgressbar before a load and HideProgressbar after it.
 */
package com.valririx.eantongapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;

/*
 * 各页面的基类：页面自带标题栏（title_bar），加载时显示进度框
 */
public class BaseActivity extends Activity {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any content view is set, so subclasses call super.onCreate before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 设置标题栏的标题
	 */
	public void ShowTitle(View view, String title, boolean visible) {
		TextView tv = (TextView) view.findViewById(R.id.title_tv);
		tv.setText(title);
		tv.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void ShowProgressbar() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载，请稍等。。。");
		}
		progressDialog.show();
	}

	public void HideProgressbar() {
		// Calling this before any show, or a second time, does nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
