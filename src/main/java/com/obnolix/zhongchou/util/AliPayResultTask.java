/*
 * Carries an Alipay SDK result string back to the owning PayManager once it is posted to the main
 * thread.
 */
package com.obnolix.zhongchou.util;

class AliPayResultTask implements Runnable {
    final AliPayTask task;

    private final String result;

    AliPayResultTask(final AliPayTask task, final String result) {
        this.task = task;
        this.result = result;
    }

    public void run() {
        task.owner.handleAliResult(result);
    }
}
