/*
 * Shows the installed app's version name, read from PackageManager, in the verson_name text view
 * after a "当前版本：" label.
 */
package com.valririx.eantongapp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;

public class VersonNameActivity extends BaseActivity{
	private TextView versonName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_versonname);
		versonName = (TextView)findViewById(R.id.verson_name);
		versonName.setText("当前版本："+GetVerson());
	}
	
	public String GetVerson() {
		// Stays null if the package lookup throws, and that null is what GetVerson returns.
		String versionName = null;
		int versionCode = 0;
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode; // 版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
