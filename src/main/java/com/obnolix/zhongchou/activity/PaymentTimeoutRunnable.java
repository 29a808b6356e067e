/*
 * Posted by the payment timeout task so the loading dialog is dismissed on the activity's handler
 * rather than on the timer's thread.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.LoadingDialogUtil;

class PaymentTimeoutRunnable implements Runnable {

	final PaymentTimeoutTask outer;

	PaymentTimeoutRunnable(PaymentTimeoutTask outer) {
        super();
        this.outer = outer;
    }

	@Override
	public void run() {
        LoadingDialogUtil.dismissLoadingSafely();
	}
	
}
