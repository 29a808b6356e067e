/*
 * Sends the delete request for one message row. It posts to "user/setmsgstatus" with version "2"
 * and hands the reply to a MessageDeleteCallback that holds the same position.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

class MessageDeleteListener implements View.OnClickListener {
    private final int position;
    final MessageAdapter adapter;
    
    MessageDeleteListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Taps that AppUtils.isRapidClick flags as too quick are ignored, so they open no loading
        // dialog and send no request.
        if (!AppUtils.isRapidClick()) {
            LoadingDialogUtil.showLoading(adapter.activity);
            RequestVo requestVo = new RequestVo();

            requestVo.requestUrl = "user/setmsgstatus";
            requestVo.version = "2";
            requestVo.requestDataMap = new HashMap<>();
            if (adapter.privateMode) {
                requestVo.requestDataMap.put("messageID", adapter.privateMessages.get(position).getMessageID());
            } else
                requestVo.requestDataMap.put("messageID", adapter.notifications.get(position).getMessageID());
            // The type field is "0" for a private message and "1" for a notification, and action
            // is the constant "0".
            if (adapter.privateMode)
                requestVo.requestDataMap.put("type", "0");
            else
                requestVo.requestDataMap.put("type", "1");
            requestVo.requestDataMap.put("action", "0");
            requestVo.obj = null;
            requestVo.context = adapter.activity;
            NetRequest.submitTask(requestVo, new MessageDeleteCallback(this, position), "post");
        }
    }
}
