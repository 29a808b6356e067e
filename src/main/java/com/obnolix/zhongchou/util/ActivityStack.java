/*
 * Keeps a process-wide stack of open activities so code can find the topmost one or finish them in
 * bulk. getInstance lazily creates the singleton and the shared static stack, so it must run
 * before any other method touches the stack. Pushing adds to the top and popActivity removes one
 * activity. finishAllActivities works from the top down through getCurrentActivity and
 * popActivity, and finishActivity removes matches by class in one pass.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;

import com.obnolix.zhongchou.activity.MainTabsActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

	private static Stack<Activity> activityStack;
	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
			if (null == activityStack) {
				activityStack = new Stack<Activity>();
			}
		}
		return instance;
	}

	public Activity getCurrentActivity() {
		Activity activity = null;
		try {
			// lastElement throws on an empty stack; the catch turns that into a null result.
			activity = activityStack.lastElement();
		} catch (Exception e) {
		}
		return activity;
	}

	public void popActivity(Activity activity) {
		if (activity != null) {
			Logger.logInfo(
					new StringBuilder("popActivity-->").append(
							activity.getClass().getSimpleName()).toString(),
					new Object[0]);
			activityStack.remove(activity);
		}
	}

	public void pushActivity(Activity activity) {
		if ((activity instanceof MainTabsActivity)) {
			// Clearing first leaves the tab screen as the only activity held.
			finishAllActivities();
		}
		activityStack.add(activity);
		Object[] logArgs = new Object[0];
		Logger.logInfo(
				(new StringBuilder("pushActivity-->"))
						.append(activity.getClass().getSimpleName()).toString(),
				logArgs);
	}

	public void finishAllActivities() {
		while (!activityStack.isEmpty()) {
			Activity activity = getCurrentActivity();
			if (activity == null) {
				break;
			}
			activity.finish();
			popActivity(activity);
		}
	}

	public void finishActivity(Class<?> activityClass) {
		try {
			Iterator<Activity> iterator = activityStack.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					return;
				}
				Activity activity = iterator.next();
				if (activity.getClass().equals(activityClass)) {
					activity.finish();
					iterator.remove();
				}
			}
		} catch (Exception e) {
		}
	}
}
