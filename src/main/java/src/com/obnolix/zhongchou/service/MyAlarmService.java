package com.obnolix.zhongchou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obnolix.zhongchou.util.AlarmHelper;
import com.obnolix.zhongchou.util.PrefUtil;

public class MyAlarmService extends Service {
	private String recallState;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		recallState = PrefUtil.getValue(MyAlarmService.this, "config", "recall");

		if (recallState.equals("0")) {

			AlarmHelper.setAlarm(MyAlarmService.this, 8L * 24 * 60 * 60 * 1000,
					"");
			this.stopSelf();
		} else if (recallState.equals("1")) {

			AlarmHelper.setAlarm(MyAlarmService.this, 15L * 24 * 60 * 60 * 1000,
					"");
			this.stopSelf();
		} else {
			this.stopSelf();
		}

	}

}
