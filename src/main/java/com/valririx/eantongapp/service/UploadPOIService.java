/*
 * Alarm-started service that checks the local database for pending check records and, if any
 * exist, hands the upload to MainPresent with itself as the view. It implements the view only to
 * learn when the upload ends: the progress and data callbacks are empty, while success and failure
 * both stop the service. With nothing pending, or on a database error, it stops at once.
 */
package com.valririx.eantongapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.secondfragment.model.ModelView;
import com.valririx.eantongapp.secondfragment.present.MainPresent;

import java.util.List;

/**
 * 类描述：定时上传服务，由ServiceUtil用AlarmManager定时启动，
 * 上传本地未上传的排查记录、隐患记录和图片(同隐患排查页的上传按钮)
 */
public class UploadPOIService extends Service implements ModelView {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			DbUtils dbUtils = MyApplication.getDaocofig();
			// Rows whose LocalStatus is neither 3 nor 4 count as pending; the rows are used only
			// for this check.
			List<DangerCheck_Table> list = dbUtils.findAll(Selector.from(DangerCheck_Table.class).where("LocalStatus", "!=", 3)
					.and("LocalStatus", "!=", 4));
			//有未上传的数据才上传
			if (list != null && list.size() > 0) {
				MainPresent mainPresent = new MainPresent(this);
				mainPresent.UploadTableData(this);
				// The service stays running here and is stopped later by ShowSuccessInfo or
				// ShowFailInfo.
				return START_NOT_STICKY;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		stopSelf();
		// START_NOT_STICKY: a killed service is not restarted by the system; the next alarm starts
		// it again.
		return START_NOT_STICKY;
	}

	@Override
	public void ShowProgress() {
	}

	@Override
	public void HideProgress() {
	}

	@Override
	public void showData(List<DangerLevelBean> data) {
	}

	@Override
	public void showItemData(List<SplashBean> data) {
	}

	@Override
	public void ShowSuccessInfo() {
		stopSelf();
	}

	@Override
	public void ShowFailInfo(String error) {
		stopSelf();
	}
}
