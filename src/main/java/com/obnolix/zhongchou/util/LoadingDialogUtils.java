package com.obnolix.zhongchou.util;

import android.app.Activity;

/**
 * Ties the app's loading dialog (LoadingDialogUtil) to the screen that runs a multi-step upload:
 * init binds the screen, clear closes a loading dialog still showing and releases the screen.
 */
public class LoadingDialogUtils {

	private static Activity owner;

	/**
	 * Implemented by screens whose upload also carries the location fields (province and city)
	 * chosen while it runs.
	 */
	public interface LoadingDialogListener {
		void setExtraFields(String extraInfo, String extraTag);
	}

	public static void init(Activity activity) {
		owner = activity;
	}

	/** Does nothing when init was not called or clear already ran. */
	public static void clear() {
		if (owner != null) {
			LoadingDialogUtil.dismissLoadingSafely();
			owner = null;
		}
	}
}
