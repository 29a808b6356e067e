/*
 * Fires on the timer's thread when the page-load timeout expires, posts the dialog dismissal to
 * the activity's handler, then cancels the timer so it runs once.
 */
package com.obnolix.zhongchou.activity;

import java.util.TimerTask;

class PaymentTimeoutTask extends TimerTask {
	
	final PaymentWebViewClient outer;

	PaymentTimeoutTask(PaymentWebViewClient outer) {
        super();
        this.outer = outer;
    }

	@Override
	public void run() {
        this.outer.outer.getHandler().post(new PaymentTimeoutRunnable(this));
        this.outer.outer.timeoutTimer.cancel();
        this.outer.outer.timeoutTimer.purge();
	}
	
}
