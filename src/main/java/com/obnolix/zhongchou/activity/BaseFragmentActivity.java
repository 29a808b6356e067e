/*
 * onCreate registers the close receiver and pushes this screen onto ActivityStack, and onDestroy
 * undoes both, so subclasses must call super in each. app and application hold the same object.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.util.ActivityStack;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

/**
 * Base of the screens that host fragments: the application under the names the screens use,
 * a main-thread handler, the progress dialog, and closing on the "com.zhongchou.close"
 * broadcast.
 */
public class BaseFragmentActivity extends FragmentActivity {

	public MobileApplication app;
	public MobileApplication application;
	private Handler handler;

	/**
	 * Any broadcast that matches the filter finishes the screen, and the intent's contents are
	 * never read.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MobileApplication) getApplication();
		application = app;
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(closeReceiver, new IntentFilter("com.zhongchou.close"));
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(closeReceiver);
		ActivityStack.getInstance().popActivity(this);
		super.onDestroy();
	}

	public Handler getHandler() {
		// The handler is created on first use and bound to the calling thread's Looper, so the
		// first call must come from the main thread for posts to run there.
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	public void showProgressDialog() {
		LoadingDialogUtil.showLoading(this);
	}

	public void dismissProgressDialog() {
		LoadingDialogUtil.dismissLoading();
	}
}
