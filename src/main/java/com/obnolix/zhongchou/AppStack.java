package com.obnolix.zhongchou;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screens that are open, so that the app knows which one runs in the background.
 */
public class AppStack {

	private static AppStack instance;

	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static synchronized AppStack getInstance() {
		if (instance == null) {
			instance = new AppStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	public void push(Activity activity) {
		addActivity(activity);
	}
}
