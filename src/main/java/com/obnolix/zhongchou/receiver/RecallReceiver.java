/*
 * Fires a recall alarm for users who have not opened the app. It compares the time since the
 * stored "recalltime" with the alarm's interval. If the app was used within that interval, the
 * alarm is rescheduled. Otherwise it closes and logs out a running app and then posts a
 * notification whose text matches the 7, 8 or 15 day interval.
 */
package com.obnolix.zhongchou.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SplashActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetworkUtil;
import com.obnolix.zhongchou.util.RecallAlarm;

/**
 * 唤回时间广播信息处理
 */
public class RecallReceiver extends BroadcastReceiver {

    /**
     * interval, message and title are instance fields set in onReceive and read by the helper
     * methods during the same broadcast.
     */
    private long interval;
    private String message;
    private String title;
    private final int delayMillis = 1000;

    @SuppressWarnings({"deprecation"})
    @Override
    public void onReceive(Context context, Intent intent) {
        // The interval comes from the "type" extra and defaults to seven days.
        interval = intent.getLongExtra("type",
                AlarmManager.INTERVAL_DAY * 7);// 获取设置唤回时间

        long time = AppUtils.getLong2(context, "config", "recalltime");
        long isTime = System.currentTimeMillis() - time;// 上次开启时间和当前时间的时差
        // Example: with a 7-day interval and the app opened 2 days ago, scheduleRecall receives 2
        // days plus 1000 ms and the 7-day interval.
        if (isTime < interval) {// 用户使用了应用
            RecallAlarm.scheduleRecall(context, isTime + delayMillis, interval);
        } else {
            notifyRecall(context);
        }
    }

    private void notifyRecall(Context context) {
        // Unless the state is 0, open screens get the close broadcast and the user is logged out
        // before the reminder appears.
        if (NetworkUtil.getAppState(context) != 0) {
            context.sendBroadcast(new Intent("com.zhongchou.close"));

            AppUtils.sendLogoutBroadcast(context);
        }

        // Only exact 7, 8 or 15 day intervals set the texts; any other interval leaves title and
        // message as they were.
        if (interval == AlarmManager.INTERVAL_DAY * 7) {
            title = context.getString(R.string.seventhday_word_title);

            message = context.getString(R.string.seventhday_word);

        } else if (interval == AlarmManager.INTERVAL_DAY * 8) {
            title = context.getString(R.string.fifteenthday_word_title);
            message = context.getString(R.string.fifteenthday_word);

        } else if (interval == AlarmManager.INTERVAL_DAY * 15) {
            title = context.getString(R.string.thirtiethday_word_title);
            message = context.getString(R.string.thirtiethday_word);

        }

        showNotification(context, message, title, interval);

    }

    private void showNotification(Context context, String msg, String title,
                                  long type) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.ic_launcher,
                context.getString(R.string.system),
                System.currentTimeMillis());
        Intent intent = new Intent(context, SplashActivity.class);
        // Request code 0 with flags 0 points every recall notification at the same SplashActivity
        // launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, 0);
        notification.setLatestEventInfo(context, title, msg, pendingIntent);
        // The interval in milliseconds is the notification id. For example, 7 days is 604800000,
        // which fits in an int, so each interval keeps its own notification slot.
        manager.notify((int) type, notification);

    }
}
