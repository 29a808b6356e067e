/*
 * Handles the alert's go-to-main action: logs an analytics event, then either shows a toast while
 * a loading dialog is active, or opens the main tabs screen with the alert's content, value and
 * message id, sends a broadcast with a fixed action and finishes the alert.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

class AlertGoMainClickListener implements
        View.OnClickListener {
    final AlertActivity alertActivity;
    private final String content;
    private final String myValue;
    private final String msgId;

    AlertGoMainClickListener(AlertActivity alertActivity,
                             String content, String myValue,
                             String msgId) {
        this.alertActivity = alertActivity;
        this.content = content;
        this.myValue = myValue;
        this.msgId = msgId;
    }

    public void onClick(View view) {
        MobclickAgent.onEvent(this.alertActivity, "check3265");
        // While a loading dialog is up, only a toast is shown and the alert stays open.
        if (LoadingDialogUtil.isLoading()) {
            Toast.makeText(this.alertActivity.context, R.string.aler_info, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this.alertActivity.context, MainTabsActivity.class);
            intent.putExtra("content", this.content);
            intent.putExtra("myvalue", this.myValue);
            intent.putExtra("msgid", this.msgId);
            // FLAG_ACTIVITY_NEW_TASK lets the start work from alertActivity.context even if that
            // context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.alertActivity.context.startActivity(intent);
            this.alertActivity.context.sendBroadcast(new Intent("com.zhongchou.close"));
            this.alertActivity.finish();
        }
    }
}
