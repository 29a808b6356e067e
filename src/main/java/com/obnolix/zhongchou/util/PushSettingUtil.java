/*
 * Sends the user's push notification preferences to the user/setting endpoint as a version 2 POST
 * through NetRequest. uploadPushSetting posts four supplied 0/1 values and ignores the reply.
 * syncPushSetting has two modes. It either posts every category as accepted and mirrors that
 * locally on success, or posts the four values of a given PushSetting without saving anything
 * locally.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.vo.PushSetting;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

/**
 * 推送设置工具类：提交和保存推送设置
 */
public class PushSettingUtil {

    /**
     * 提交推送设置
     * 
     * @param context
     *            BaseActivity 当前上下文
     * @param pmString
     *            拒绝和同意:0/1 私信推送
     * @param friendString
     *            拒绝和同意:0/1 好友请求推送
     * @param feedString
     *            拒绝和同意:0/1 关注的朋友动态推送
     * @param projectString
     *            拒绝和同意:0/1 项目推送
     */
    public static void uploadPushSetting(BaseActivity context,
            String pmString, String friendString, String feedString,
            String projectString) {
        // 准备网络访问请求数据
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/setting";
        // The result type is Object.class because neither callback reads the reply body.
        requestVo.obj = Object.class;
        requestVo.version = "2";
        requestVo.context = context;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("pm", pmString);
        requestVo.requestDataMap.put("friend", friendString);
        requestVo.requestDataMap.put("feed", feedString);
        requestVo.requestDataMap.put("project", projectString);
        // Because the callback does nothing, a failed upload is dropped silently and nothing is
        // stored locally.
        NetRequest.submitTask(requestVo, new PushSettingNoopCallback(), "post");
    }

    /**
     * 同步本地和云端的推送设置
     * 
     * @param context
     *            Activity 当前的上下文对象
     * @param isAllow
     *            boolean 是否完全同意推送
     * @param noticeSettingDataAllow
     *            PushSetting 不完全同意推送时提交的推送设置
     * @param dbString
     *            String 本地保存推送设置时使用的键
     */
    public static void syncPushSetting(Activity context, boolean isAllow,
            PushSetting noticeSettingDataAllow, String dbString) {

        // 准备网络访问请求数据
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/setting";
        requestVo.obj = Object.class;
        requestVo.version = "2";
        requestVo.context = context;
        requestVo.requestDataMap = new HashMap<>();
        // The accept-all branch also sends an activity flag, which neither the partial branch nor
        // uploadPushSetting sends.
        if (isAllow) {
            requestVo.requestDataMap.put("pm", "1");
            requestVo.requestDataMap.put("friend", "1");
            requestVo.requestDataMap.put("feed", "1");
            requestVo.requestDataMap.put("project", "1");
            requestVo.requestDataMap.put("activity", "1");
        } else {
            // noticeSettingDataAllow must be non-null on this branch. It may be null when isAllow
            // is true, because it is then never read.
            requestVo.requestDataMap.put("pm",
                    noticeSettingDataAllow.getPm());
            requestVo.requestDataMap.put("friend",
                    noticeSettingDataAllow.getFriend());
            requestVo.requestDataMap.put("feed",
                    noticeSettingDataAllow.getFeed());
            requestVo.requestDataMap.put("project",
                    noticeSettingDataAllow.getProject());
        }
        // Passing isAllow as saveLocally means the local copy is written only in the accept-all
        // case, and only after the server succeeds.
        NetRequest.submitTask(requestVo, new PushSettingSaveCallback(isAllow,
                context, dbString), "post");
    }

}
