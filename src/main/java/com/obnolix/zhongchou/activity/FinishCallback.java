/*
 * Closes the selfless support screen by calling finish once the order pay handler reports
 * completion.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.OrderPayHandler;

class FinishCallback implements OrderPayHandler.PayCallback {
    final SelflessSupportActivity activity;

    FinishCallback(SelflessSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.finish();
    }
}
