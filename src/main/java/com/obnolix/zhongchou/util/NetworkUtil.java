package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Whether the app runs and is in front, which the receivers ask before they decide between a
 * screen and a notification: 0 not running, 1 in the foreground, 2 in the background.
 */
public class NetworkUtil {

	private static int createdActivities;
	private static int startedActivities;

	/** MobileApplication registers this once, so the counts follow every screen. */
	public static final Application.ActivityLifecycleCallbacks LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			createdActivities++;
		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedActivities++;
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedActivities--;
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			createdActivities--;
		}
	};

	public static int getAppState(Context context) {
		if (createdActivities <= 0) {
			return 0;
		}
		return startedActivities > 0 ? 1 : 2;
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
