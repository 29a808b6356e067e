/*
 * Handles a tap on the agree button of one friend-request row. It logs an analytics event, shows
 * the loading dialog and posts the friend's user ID to the accept-friend endpoint.
 * AgreeResponseCallback receives the result and reaches the adapter through this listener's
 * adapter field.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The type Agree click listener.
 */
class AgreeClickListener implements View.OnClickListener {
    /**
     * The Friend.
     */
    private final FriendVo friend;
    /**
     * The Adapter.
     */
    final RequestAddFriendAdapter adapter;

    /**
     * Instantiates a new Agree click listener.
     *
     * @param adapter the adapter
     * @param friend  the friend
     */
    AgreeClickListener(RequestAddFriendAdapter adapter, FriendVo friend) {
        this.adapter = adapter;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.activity, "agree_add");
        // AgreeResponseCallback dismisses this dialog in both onSuccess and onFailure.
        LoadingDialogUtil.showLoading(adapter.activity);
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/acceptfriend";
        requestVo.context = adapter.activity;
        requestVo.requestDataMap = new HashMap<>();
        // The ID comes from the FriendVo this row was bound to when getView created the listener,
        // not from the row's current item.
        requestVo.requestDataMap.put("userID", friend.getUserID());
        requestVo.obj = null;
        // 成功后将好友的添加状态更新为1并缓存列表
        NetRequest.submitTask(requestVo, new AgreeResponseCallback(this, friend), "post");
    }
}
