package com.obnolix.zhongchou.fragment;

/**
 * Keeps the withdrawal success prompt up for two seconds, then asks the fragment's handler to
 * close it and the screen (message 1).
 */
class DelayThread extends Thread {
	final WithdrawalFragment fragment;

	DelayThread(WithdrawalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000L);
		} catch (InterruptedException e) {
		}
		fragment.handler.sendEmptyMessage(1);
	}
}
