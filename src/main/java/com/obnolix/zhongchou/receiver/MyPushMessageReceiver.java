/*
 * Handles Baidu push callbacks. On binding it stores the channel and user ids in the "Config"
 * preferences and sets the bind flag. Pass-through messages are parsed from JSON into a title,
 * description and custom type. When NetworkUtil.getAppState returns 1, the type picks an alert
 * page or an in-app broadcast. In any other state, a custom notification is posted whose click
 * sends an "isNotify" broadcast carrying the same extras that NotifyReceiver reads. Tag and
 * notification-click callbacks only log their arguments.
 */
package com.obnolix.zhongchou.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AlertActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetworkUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * push消息处理receiver。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = MyPushMessageReceiver.class
            .getSimpleName();

    /**
     * 绑定请求的结果回调，保存channel id和user id。
     *
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值，0 - 成功
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        // Logs every bind result, including failed ones, so that the error code can be seen.
        Logger.logInfo("push binded:", responseString);

        // The ids are saved whatever errorCode is, so a failed bind can overwrite stored ids with
        // its own values. Only the bind flag depends on success.
        AppUtils.putStringPref(context, "Config", "channelId", channelId);
        AppUtils.putStringPref(context, "Config", "baiduUserId", userId);
        // 绑定成功，设置已绑定flag
        if (errorCode == 0) {
            AppUtils.setBindFlag(context, true);
        }

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        Logger.logInfo("收到推送消息:", message);
        // msgid defaults to an empty string, unlike the other fields, which stay null when they
        // are absent.
        String msgid = "";
        String content = null;// 推送的详细内容
        String myvalue = null;// 更加推送的内容做出的不同动作
        String text = null;// 推送的消息内容
        String title = null;// 推送的消息标题

        if (message != null && message.length() > 0) {
            try {
                // title, description, custom_content and its type are required, and getString
                // throws on a missing key. The first missing key aborts parsing, so the fields
                // after it stay null; for example, a message without "description" leaves text,
                // myvalue and content null.
                JSONObject json = new JSONObject(message);
                title = json.getString("title");
                text = json.getString("description");
                JSONObject json1 = json.getJSONObject("custom_content");
                myvalue = json1.getString("type");

                // content and msgid are optional and are read only when present.
                if (json1.has("content")) {
                    content = json1.getString("content");
                }
                if (json1.has("msgid")) {
                    msgid = json1.getString("msgid");
                }

            } catch (Exception e) {
                // A parse failure is only printed, and the method goes on with whatever fields
                // were set before the failure.
                e.printStackTrace();
            }
        }

        // Any state other than 1 falls through to the notification branch below.
        if (NetworkUtil.getAppState(context) == 1) {

            // Types 1, 2, 6, 7, 9 and 11 open AlertActivity. A null myvalue matches no type here,
            // so an unparsed message does nothing in this branch.
            if (TextUtils.equals("1", myvalue) || TextUtils.equals("2", myvalue) || TextUtils.equals("6", myvalue) || TextUtils.equals("7", myvalue) || TextUtils.equals("9", myvalue) || TextUtils.equals("11", myvalue)) {// 跳转的页面
                // Skipped while the application reports an alert already shown, so that a second
                // push does not stack another dialog.
                if (!((MobileApplication) context.getApplicationContext()).isAlertShown()) {
                    Intent intent = new Intent();
                    intent.setClass(context, AlertActivity.class);// 推送弹出的对话框选项类
                    intent.putExtra("content", content);
                    intent.putExtra("myvalue", myvalue);
                    intent.putExtra("text", text);
                    intent.putExtra("title", title);
                    intent.putExtra("msgid", msgid);
                    // NEW_TASK is required because the activity is started from a receiver context
                    // rather than from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (TextUtils.equals("3", myvalue)) {
                // Types 3 and 8 both send the new-message broadcast, with 2 and 3 as their
                // arguments.
                AppUtils.sendNewMessageBroadcast(context,2);
            } else if (TextUtils.equals("4", myvalue)) {

            } else if (TextUtils.equals("5", myvalue)) {
                // Type 5 forwards the content string to the new-friend broadcast.
                AppUtils.sendNewFriendBroadcast(context, content);

            } else if (TextUtils.equals("8", myvalue)) {
                AppUtils.sendNewMessageBroadcast(context,3);
            }
        } else {
            // Type 4 posts nothing. A null myvalue is not "4", so a message that failed to parse
            // still gets a notification, possibly with a null title.
            if (!TextUtils.equals("4", myvalue)) {
                // The click target is a broadcast on "com.zhongchou.message" with type "isNotify",
                // which NotifyReceiver checks before acting.
                Intent intent = new Intent("com.zhongchou.message");
                Bundle bundle = new Bundle();
                bundle.putString("type", "isNotify");
                bundle.putString("myvalue", myvalue);
                bundle.putString("content", content);
                bundle.putString("msgid", msgid);
                intent.putExtras(bundle);
                Notification notification = new Notification();
                // The custom layout shows the launcher icon, the title and the description text.
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification);
                rv.setImageViewResource(R.id.notification_img, R.drawable.ic_launcher);
                rv.setTextViewText(R.id.notification_title, title);
                rv.setTextViewText(R.id.notification_content, text);
                notification.contentView = rv;
                // message.hashCode is both the request code and the notification id. Different
                // message texts therefore get separate notifications, while an identical text
                // replaces its earlier one, and FLAG_UPDATE_CURRENT refreshes its extras.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, message.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification.contentIntent = pendingIntent;
                // FLAG_AUTO_CANCEL removes the notification once it is tapped.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.icon = R.drawable.ic_launcher;
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(message.hashCode(), notification);
            }
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        // Only logs the click; the action for clicks on this receiver's own notifications is taken
        // in NotifyReceiver.
        Logger.logInfo(TAG, notifyString);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            设置成功的tag
     * @param failTags
     *            设置失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        // Logs only; failed tags are not retried.
        Logger.logInfo(TAG, responseString);

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param sucessTags
     *            成功删除的tag
     * @param failTags
     *            删除失败的tag
     * @param requestId
     *            请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        // Logs only, like onSetTags.
        Logger.logInfo(TAG, responseString);

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码
     * @param tags
     *            当前应用设置的所有tag。
     * @param requestId
     *            请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        // requestId is not included in this log line.
        Logger.logInfo(TAG, responseString);

    }

    /**
     * 解绑定的回调函数。
     *
     * @param context
     *            上下文
     * @param errorCode
     *            错误码。0表示解绑定成功
     * @param requestId
     *            请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        // Logged before the flag is cleared, so failed unbinds are also recorded.
        Logger.logInfo(TAG, responseString);

        // 解绑定成功，设置未绑定flag
        if (errorCode == 0) {
            // Only a successful unbind clears the flag; on failure it stays set from onBind.
            AppUtils.setBindFlag(context, false);
        }
    }

    /**
     * Left empty; the arrival of a notification triggers no action.
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString) {

    }
}
