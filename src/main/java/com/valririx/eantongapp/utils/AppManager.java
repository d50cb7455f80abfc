/*
 * Keeps a static stack of activities that screens add themselves to. Any screen can then finish a
 * given activity, or every open activity of one class, and drop it from the stack.
 */
package com.valririx.eantongapp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/*
 * Activity栈管理
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈中
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		// The loop runs over a copy because finishActivity removes entries from the stack while it
		// runs.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}
}
