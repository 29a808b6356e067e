package com.obnolix.zhongchou.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts, from text or a string resource, at the default place or in the middle of the
 * screen.
 */
public class ToastUtil {

	public static void showToast(Context context, String text) {
		if (context == null || text == null) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToastRes(Context context, int resId) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showCenteredToast(Context context, String text) {
		if (context == null || text == null) {
			return;
		}
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showCenteredToastRes(Context context, int resId) {
		if (context == null) {
			return;
		}
		showCenteredToast(context, context.getString(resId));
	}
}
