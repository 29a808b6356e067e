/*
 * Timer task that, when it fires on the timer's thread, finishes the welfare splash screen and
 * logs an analytics event.
 */
package com.obnolix.zhongchou.activity;

import com.umeng.analytics.MobclickAgent;

import java.util.TimerTask;

class WelfareSplashTask extends TimerTask {
	final NoviceWelfareSplashActivity activity;
	
	WelfareSplashTask(
			NoviceWelfareSplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.finish();
		MobclickAgent.onEvent(activity, "index_welfare");
	}
}
