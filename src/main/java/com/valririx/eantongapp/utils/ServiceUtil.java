/*
 * Schedules and cancels a repeating alarm that starts the upload service; both paths build the
 * PendingIntent the same way, so cancel matches the alarm that invokeTimerPOIService set.
 */
package com.valririx.eantongapp.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.valririx.eantongapp.myapplication.MyApplication;

/*
 * 定时上传服务：用AlarmManager定时启动上传服务
 */
public class ServiceUtil {

	/**
	 * 启动定时器，每隔BROADCAST_ELAPSED_TIME_DELAY毫秒启动一次上传服务
	 */
	public static void invokeTimerPOIService(Context context) {
		MyApplication application = (MyApplication) context.getApplicationContext();
		int delay = application.getBROADCAST_ELAPSED_TIME_DELAY();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Counts from boot and wakes the device; the first start comes one delay from now, then
		// one every delay. From API 19 repeating alarms may arrive inexactly.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + delay, delay, getPOIPendingIntent(context));
	}

	/**
	 * 取消定时器
	 */
	public static void cancleAlarmManager(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(getPOIPendingIntent(context));
	}

	/**
	 * 启动上传服务的PendingIntent，启动和取消用同一个
	 */
	private static PendingIntent getPOIPendingIntent(Context context) {
		Intent intent = new Intent();
		intent.setClassName(context, Constants.POI_SERVICE);
		intent.setAction(Constants.POI_SERVICE_ACTION);
		// The same request code, class and action make every call resolve to one PendingIntent,
		// which is what lets cancel find it.
		return PendingIntent.getService(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
