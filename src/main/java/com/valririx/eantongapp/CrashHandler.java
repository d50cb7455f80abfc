/*
 * Logs any uncaught exception through LogUtils with the thread name and the package name, then
 * passes it on to whatever handler was the process default before init ran. getInstance lazily
 * creates the one shared instance. init must be called before a crash for anything to be caught,
 * and the stored context is used only for the log text.
 */
package com.valririx.eantongapp;

import android.content.Context;

import com.valririx.eantongapp.utils.LogUtils;

/*
 * 全局异常捕获：程序崩溃时记录异常信息，再交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	private static CrashHandler instance;

	// 系统默认的异常处理器
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 注册为当前的默认异常处理器
	 */
	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// 重复注册时不要把自己当成默认处理器
		if (handler != this) {
			mDefaultHandler = handler;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtils.e(TAG, "程序异常退出，线程：" + thread.getName() + "，包名："
				+ (mContext == null ? "" : mContext.getPackageName()), ex);
		// When there was no earlier default handler, logging is the only thing that happens.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
