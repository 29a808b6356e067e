/*
 * Reacts to connectivity broadcasts by checking Wi-Fi and mobile state, and when either one is
 * connected sends two app-internal "com.zhongchou.message" broadcasts whose "type" extras are
 * HaveNet and then UPData. Otherwise no broadcast is sent.
 */
package com.obnolix.zhongchou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络广播监听器
 */
public class IsNetReceiver extends BroadcastReceiver {// 继承BroadcastReceiver

    /**
     * Values for the "type" extra; every connected case sends both of them, HaveNet first.
     */
    public static String haveNetType = "HaveNet";
    public static String upDataType = "UPData";
    private Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi and mobile info are read. getNetworkInfo returns null when the device has no such network
        // type, and then nothing is sent.
        NetworkInfo netWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// 获取WIFI连接的信息

        if (netWorkInfo != null) {
            NetworkInfo.State nowWifi = netWorkInfo.getState();// 获取现在WIFI的连接信息

            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;// 获取移动网络连接的状态

            // Mobile connected while Wi-Fi is not, e.g. Wi-Fi DISCONNECTED and mobile CONNECTED,
            // takes this branch. A device with no mobile info has gprs null, skips to the Wi-Fi
            // check, and still reports when Wi-Fi connects.
            if (nowWifi != null && gprs != null && NetworkInfo.State.CONNECTED != nowWifi && NetworkInfo.State.CONNECTED == gprs) {
                sendTypeBroadcast(context, haveNetType);
                sendTypeBroadcast(context, upDataType);
            } else if (nowWifi != null && NetworkInfo.State.CONNECTED == nowWifi) {
                sendTypeBroadcast(context, haveNetType);
                sendTypeBroadcast(context, upDataType);
            }
        }

    }

    /**
     * The intent field is replaced on each call, so it only ever holds the most recently sent
     * broadcast.
     */
    private void sendTypeBroadcast(Context context, String type) {
        intent = new Intent("com.zhongchou.message");
        intent.putExtra("type", type);
        context.sendBroadcast(intent);
    }

}
