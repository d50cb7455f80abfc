/*
 * Guides the user through an update: checkUpdateInfo shows a dialog whose update button calls
 * downloadApk, which shows a horizontal progress dialog and downloads the package from apkUrl to
 * external storage; on success installApk hands the file to the system installer. progressDialog
 * is created in downloadApk and dismissed by the download callbacks.
 */
package com.valririx.eantongapp.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 软件更新：提示更新，下载安装包并安装
 */
public class UpdateManger {
    private Context mContext;
    // 安装包的下载地址
    private String apkUrl;
    // 下载进度框
    private ProgressDialog progressDialog;

    public UpdateManger(Context context, String apkUrl) {
        this.mContext = context;
        this.apkUrl = apkUrl;
    }

    /**
     * 弹出更新提示
     * @param netType 1 WiFi，其它为移动网络
     * @param ismust  "1" 表示必须更新，不能以后再说
     */
    public void checkUpdateInfo(int netType, String ismust) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        String message = "有最新的软件包，请及时更新。";
        // Any value other than 1, including 0 for no network, adds the mobile data warning.
        if (netType != 1) {
            message = message + "\n当前不是WiFi网络，下载将使用手机流量。";
        }
        builder.setMessage(message);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadApk();
            }
        });
        // Calling equals on the literal keeps a null ismust from throwing; null counts as
        // optional.
        if ("1".equals(ismust)) {
            // 必须更新：不能取消
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.create().show();
    }

    /**
     * 下载安装包到SD卡，显示下载进度
     */
    private void downloadApk() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("软件版本更新");
        progressDialog.setMessage("正在下载安装包。。。");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();

        String savePath = Environment.getExternalStorageDirectory() + "/SafeAssisdentAPK";
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name keeps the URL's last slash: a URL ending in "/app/v2.apk" gives
        // ".../SafeAssisdentAPK/v2.apk". A URL with no slash makes lastIndexOf return -1 and
        // substring throw.
        String saveFileName = savePath + apkUrl.substring(apkUrl.lastIndexOf('/'));

        HttpUtils http = new HttpUtils();
        // An expiry of 0 means no cached response is reused for this request.
        http.configCurrentHttpCacheExpiry(0);
        // The two false flags turn off resuming a partial file and renaming it from the response,
        // so each download starts over at saveFileName.
        http.download(apkUrl, saveFileName, false, false, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // total is not positive when the length is unknown, and the bar then stays put;
                // 3,000,000 of 12,000,000 bytes gives 25.
                if (total > 0) {
                    progressDialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                progressDialog.dismiss();
                installApk(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progressDialog.dismiss();
                Toast.makeText(mContext, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 安装下载好的安装包
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when mContext is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
}
