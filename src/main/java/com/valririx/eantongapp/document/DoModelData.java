/*
 * Runs the manual screens' network work with xUtils HttpUtils: a GET for the manual list and a
 * download of a PDF to external storage. Each outcome is reported asynchronously to the owning
 * DoMainPresent through successData, failData or succeseFile.
 */
package com.valririx.eantongapp.document;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/*
 * 使用手册的数据层
 * 与网络联系
 * 
 */
public class DoModelData {

	DoMainPresent mPresent; // 结果回调的presenter

	public DoModelData(DoMainPresent present) {
		mPresent = present;
	}

	public void GetData() {
		String url = ""; // 需要请求的URL地址

		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 stops xUtils reusing an earlier response, so each call goes to the
		// server.
		http.configCurrentHttpCacheExpiry(0);
		// Socket and connection timeouts are both 20 seconds (20 * 1000 ms).
		http.configSoTimeout(20 * 1000);
		http.configTimeout(20 * 1000);

		RequestParams param = new RequestParams();

		http.send(HttpRequest.HttpMethod.GET, url, param, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				mPresent.failData(1);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// An empty body is reported as tag 0 (no data) rather than parsed. A non-empty
				// body must be a JSON array of DoBean.
				if (!result.equals("")) {
					mPresent.successData(JSON.parseArray(result, DoBean.class));
				} else {
					mPresent.failData(0);
				}
			}
		});
	}

	/**
	 * 下载PDF文件到本地
	 * 
	 * @param path
	 */
	public void DownloadPDF(String path) {
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);

		String Temp = Environment.getExternalStorageDirectory()
				+ "/SafeAssisdentPDF";
		String form = path.substring(path.lastIndexOf('/'), path.length());
		final String TempPath = Temp + form;

		// The folder is created before the download because the target file is written inside it.
		File file = new File(Temp);
		if (!file.exists()) {
			file.mkdirs();
		}

		// The two flags turn resume on and renaming off, so the saved file keeps the name taken
		// from the URL.
		http.download(path, TempPath, true, false,
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Download failures reuse tag 1, which also hides the progress shown by
						// DownLoadPdf.
						mPresent.failData(1);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						mPresent.succeseFile(responseInfo.result);
					}
				});
	}
}
