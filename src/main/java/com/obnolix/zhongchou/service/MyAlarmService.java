/*
 * Runs once per start, reads the "recall" value from the "config" store, and schedules a recall
 * through RecallAlarm with a period that depends on it. It then stops itself on every path, so
 * each start does this one-shot work and nothing more. Binding is not supported, because onBind
 * returns null.
 */
package com.obnolix.zhongchou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.RecallAlarm;

public class MyAlarmService extends Service {
	private String recallState;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		recallState = AppUtils.getStringOrZero(MyAlarmService.this, "config", "recall");

		if (recallState.equals("0")) {

			// "0" gives 8 days, or 691,200,000 ms, passed for both arguments.
			RecallAlarm.scheduleRecall(MyAlarmService.this, 8L * 24 * 60 * 60 * 1000,
					8L * 24 * 60 * 60 * 1000);
			this.stopSelf();
		} else if (recallState.equals("1")) {

			// "1" gives 15 days, or 1,296,000,000 ms, passed for both arguments.
			RecallAlarm.scheduleRecall(MyAlarmService.this, 15L * 24 * 60 * 60 * 1000,
					15L * 24 * 60 * 60 * 1000);
			this.stopSelf();
		} else {
			// Any other value schedules nothing.
			this.stopSelf();
		}

	}

}
