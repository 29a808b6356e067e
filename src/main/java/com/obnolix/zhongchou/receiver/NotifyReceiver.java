/*
 * Handles the broadcast sent when a push notification is tapped, and acts only when its "type"
 * extra is "isNotify". It records an analytics event for message, activity and friend-request
 * types. It then opens SplashActivity when NetworkUtil.getAppState returns 0. Otherwise it may
 * close current screens and open MainTabsActivity, and in every non-zero state it brings the app
 * to the front.
 */
package com.obnolix.zhongchou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.SplashActivity;
import com.obnolix.zhongchou.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 负责接收用户点击通知后的操作
 */
public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras is ignored.
        if (bundle != null) {
            String type = bundle.getString("type");
            String myvalue = bundle.getString("myvalue");
            String content = bundle.getString("content");
            String msgid = bundle.getString("msgid");
            String isNotify = "isNotify";
            // Any other type, such as the HaveNet or UPData values on the same action, is ignored.
            if (TextUtils.equals(isNotify, type)) {

                if (TextUtils.equals("3", myvalue)) {// 推送的消息
                    MobclickAgent.onEvent(context, "push_messages");
                }


                // Types 1 and 2 share one activity event.
                if (TextUtils.equals("1", myvalue)|| TextUtils.equals("2", myvalue) ) {// 活动

                    MobclickAgent.onEvent(context, "push_acticity");
                }

                if (TextUtils.equals("5", myvalue)) {// 好友申请

                    MobclickAgent.onEvent(context, "push_friendsappaly");
                }


                // 根据程序前后台状态处理通知
                if (NetworkUtil.getAppState(context) == 0) {
                    Intent launchIntent = new Intent();

                    launchIntent.setClass(context, SplashActivity.class);
                    launchIntent.putExtra("content", content);
                    launchIntent.putExtra("myvalue", myvalue);
                    launchIntent.putExtra("msgid",msgid);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } else {
                    // The close broadcast goes out before MainTabsActivity starts, so that
                    // existing screens listening for it can finish first.
                    if (((MobileApplication) context.getApplicationContext()).canOpenFromNotify()) {
                        context.sendBroadcast(new Intent("com.zhongchou.close"));

                        Intent launchIntent = new Intent();
                        launchIntent.setClass(context, MainTabsActivity.class);
                        launchIntent.putExtra("content", content);
                        launchIntent.putExtra("myvalue", myvalue);
                        launchIntent.putExtra("msgid",msgid);
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(launchIntent);
                    }
                    // Runs even when canOpenFromNotify is false, so the app still comes forward
                    // without the new screen being opened.
                    NetworkUtil.bringToFront(context);
                }
            }
        }
    }
}
