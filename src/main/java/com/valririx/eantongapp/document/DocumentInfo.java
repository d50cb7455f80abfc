/*
 * Downloads a user-manual PDF and hands it to an installed PDF viewer. initView reads the intent
 * extras: "did" 1 or 2 selects one of two fixed addresses, and a non-empty "path" extra is
 * downloaded as well. Each download goes through a new DoMainPresent. When the file arrives,
 * ShowFile keeps it in TempFile and starts a viewer, or shows a toast if none can open PDFs.
 * Leaving by the title button or the back key deletes TempFile.
 */
package com.valririx.eantongapp.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.utils.AppManager;

import java.io.File;
import java.util.List;

/*
 * 下载手册文件并交给外部阅读软件打开
 */
@SuppressLint({ "WrongCall", "ShowToast" })
public class DocumentInfo extends BaseActivity implements DoModelView,
		OnPageChangeListener {

	PDFView mView; // PDF

	File TempFile; // 下载到本地的临时文件

	// Used when did is 1; qiyepath below is used when did is 2.
	String zhengfupath = "http://files.hazardcheck.example/resource/20160802天津市隐患排查治理用户手册-政府端.pdf";

	String qiyepath = "http://files.hazardcheck.example/resource/20160802天津市隐患排查治理用户手册-企业端.pdf";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiy_document_info);
		AppManager.getAppManager().addActivity(this); // 添加Activity到Activit栈中
		ShowTitle(); // 显示title的内容信息
		initView();
	}

	/**
	 * 页面初始化
	 */
	public void initView() {
		// The intent must carry extras; DocumentActivity puts both "did" and "name" in its bundle.
		int did = getIntent().getExtras().getInt("did");

		mView = (PDFView) findViewById(R.id.pdfview);

		String path = "";

		if (did == 1) {
			path = zhengfupath;
		}
		if (did == 2) {
			path = qiyepath;
		}

		// Any other did, including the default 0 when the key is absent, starts no download from
		// the fixed addresses.
		if (did == 1 || did == 2) {
			download(path);
		}

		// This check is independent of did, so an intent with did 1 and a path starts two
		// downloads. TempFile then ends up holding whichever download finishes last.
		String url = getIntent().getExtras().getString("path");
		if (url != null && !url.equals("")) {
			download(url);
		}
	}

	/**
	 * 显示Title的信息
	 */
	public void ShowTitle() {
		// The title text comes from the "name" extra set by the launching screen.
		String name = getIntent().getExtras().getString("name");
		View view = findViewById(R.id.documentinfo_title);
		ShowTitle(view, name, true);

		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removes the downloaded copy before finishing; only the most recently received
				// file is tracked.
				if (TempFile != null && TempFile.exists()) {
					TempFile.delete();
				}
				AppManager.getAppManager().finishActivity(DocumentInfo.this);
			}
		});
	}

	@Override
	public void ShowProgress() {
		ShowProgressbar();
	}

	@Override
	public void HideProgress() {
		HideProgressbar();
	}

	@Override
	public void DataList(List<DoBean> lists) {
	}

	@Override
	public void showFailAndNullInfo(String type) {
	}

	@Override
	public void ShowFile(File file) {
		// Kept in a field so both back handlers can delete the file later.
		TempFile = file;

		// The intent is built twice; both calls give the same VIEW intent for this file.
		if (isIntentAvailable(this, getPdfFileIntent(file))) {
			startActivity(getPdfFileIntent(file));
		} else {
			Toast.makeText(this, "请安装阅读软件", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载到本地sdcard进行阅读
	 * 
	 * @param path
	 */
	public void download(String path) {
		DoMainPresent present = new DoMainPresent(this);
		present.DownLoadPdf(path);
	}

	@Override
	public void onPageChanged(int currentPage, int totalPages) {
	}

	// True when at least one activity on the device answers the intent.
	private boolean isIntentAvailable(Context context, Intent intent) {
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		return list.size() > 0;
	}

	/**
	 * 用PDF类型来打开本地文件
	 * 
	 * @param file
	 * @return
	 */
	public static Intent getPdfFileIntent(File file) {
		Intent intent = null;
		try {
			intent = new Intent("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A file Uri pointing at the downloaded copy, typed as application/pdf so only PDF
			// handlers match.
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, "application/pdf");
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return intent;
	}

	// 覆写方法，点击手机上的返回按钮处理事情
	@Override
	public void onBackPressed() {
		// super finishes the activity first; the downloaded file is deleted afterwards either way.
		super.onBackPressed();
		if (TempFile != null && TempFile.exists()) {
			TempFile.delete();
		}
	}
}
