package com.obnolix.zhongchou.activity;

/**
 * Asks for the reminders (fans, messages, followed projects, circle news) every 2 minutes while
 * the four-tab main screen polls; onDestroy and logout stop it at the next round.
 */
class PollingThread extends Thread {
	final TabsMainActivity activity;

	PollingThread(TabsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.polling) {
			activity.refreshRemindInfo();
			try {
				Thread.sleep(120000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
