package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.MobileApplication;

/**
 * Whether the app runs and is in front, which the receivers ask before they decide between a
 * screen and a notification: 0 not running, 1 in the foreground, 2 in the background.
 */
public class NetworkUtil {

	/** MobileApplication registers this once, so its counts of screens follow every screen. */
	public static final Application.ActivityLifecycleCallbacks LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			count(activity).createdActivities++;
		}

		@Override
		public void onActivityStarted(Activity activity) {
			count(activity).startedActivities++;
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			count(activity).startedActivities--;
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			count(activity).createdActivities--;
		}
	};

	private static MobileApplication count(Activity activity) {
		return (MobileApplication) activity.getApplication();
	}

	public static int getAppState(Context context) {
		MobileApplication app = (MobileApplication) context.getApplicationContext();
		if (app.createdActivities <= 0) {
			return 0;
		}
		return app.startedActivities > 0 ? 1 : 2;
	}

	/** Brings the task's top screen back to the front. */
	public static void bringToFront(Context context) {
		Activity top = ActivityStack.getInstance().getCurrentActivity();
		if (top != null) {
			Intent intent = new Intent(context, top.getClass());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
		}
	}
}
