/*
 * Schedules and cancels a one-shot broadcast to RecallReceiver through AlarmManager. The alarm
 * type is stored as an extra and also used as the PendingIntent request code.
 */
package com.obnolix.zhongchou.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.obnolix.zhongchou.receiver.RecallReceiver;

public class RecallAlarm {

    public static void scheduleRecall(Context context, long millis,long type) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RecallReceiver.class);
        intent.putExtra("type", type);
        PendingIntent sender = PendingIntent.getBroadcast(context, (int)type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME counts from boot and does not wake the device. Scheduling the same type
        // again replaces the earlier alarm, because the PendingIntents match.
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + millis, sender);

    }

    public static void cancelRecall(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RecallReceiver.class);
        // Request code 0 with no extras matches only an alarm scheduled with type 0, since extras
        // are not part of PendingIntent matching.
        PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sender);
    }
}
