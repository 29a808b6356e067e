// Stand-in for Baidu push's PushManager (com.baidu.android.pushservice; not served by any registry).
// There is no push server: startWork binds at once, handing the app's receiver (declared for the
// RECEIVE action) onBind with made-up but stable ids derived from the api key and the package.
// Tests and runs push a message with deliverMessage, or a notification tap with
// deliverNotificationClick; both reach the receiver through the broadcasts the SDK would send.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicLong;

public class PushManager {

	/** The (made-up, non-zero) bind error code this stand-in reports when the api key is missing. */
	public static final int ERROR_INVALID_API_KEY = 30602;

	private static final AtomicLong REQUEST_COUNT = new AtomicLong();

	private PushManager() {
	}

	/** loginType 0 is PushConstants.LOGIN_TYPE_API_KEY: the third argument is the api key. */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = broadcast(context, PushMessageReceiver.ACTION_RECEIVE);
		intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, String.valueOf(1000 + REQUEST_COUNT.incrementAndGet()));
		if (TextUtils.isEmpty(apiKey)) {
			intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, ERROR_INVALID_API_KEY);
		} else {
			String packageName = context.getPackageName();
			intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
			intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, String.valueOf(stableNumber(apiKey, 10000000L)));
			intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, String.valueOf(stableNumber(apiKey + "/" + packageName, 1000000000000000000L)));
			intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, String.valueOf(stableNumber(packageName + "/" + apiKey, 10000000000000000L)));
		}
		context.sendBroadcast(intent);
	}

	/** Delivers a pass-through message to the app's receiver (onMessage). */
	public static void deliverMessage(Context context, String message, String customContentString) {
		Intent intent = broadcast(context, PushMessageReceiver.ACTION_MESSAGE);
		intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
		intent.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContentString);
		context.sendBroadcast(intent);
	}

	/** Delivers the tap on a push notification to the app's receiver (onNotificationClicked). */
	public static void deliverNotificationClick(Context context, String title, String description,
			String customContentString) {
		Intent intent = broadcast(context, PushMessageReceiver.ACTION_NOTIFICATION_CLICK);
		intent.putExtra(PushMessageReceiver.EXTRA_TITLE, title);
		intent.putExtra(PushMessageReceiver.EXTRA_DESCRIPTION, description);
		intent.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, customContentString);
		context.sendBroadcast(intent);
	}

	private static Intent broadcast(Context context, String action) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		return intent;
	}

	/** A non-negative number below the bound, always the same for the same text. */
	private static long stableNumber(String text, long bound) {
		long hash = 1125899906842597L;
		for (int i = 0; i < text.length(); i++) {
			hash = 31 * hash + text.charAt(i);
		}
		return (hash & Long.MAX_VALUE) % bound;
	}
}
