/*
 * Background thread that fetches reminders every two minutes while the main screen's inForeground
 * flag stays true.
 */
package com.obnolix.zhongchou.activity;

class RefreshThread extends Thread {
	final NewTabsMainActivity activity;
	
	RefreshThread(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The flag is read once per cycle, so the thread can sleep up to two more minutes after it
		// is cleared.
		while (activity.inForeground) {
			try {
				activity.fetchRemind();
				Thread.sleep(120000L);
			} catch (Exception ioe) {
			}
		}
	}
}
