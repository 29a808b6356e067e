package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.PredataVo;
import com.obnolix.zhongchou.vo.UserInfo;

/**
 * Applies the project setup data loaded from the server to the recording and details activity. It
 * copies the user's profile fields and detail template into dataMap. It then works out the
 * project's end date from the server time and the deal length, and takes the server's bank info
 * unless the activity already has some.
 */
class PredataCallback extends ApiCallback<PredataVo> {
    final InitiateProjectsMoreActivity activity;

    PredataCallback(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PredataVo vo, boolean isCache) {
        UserInfo userInfo = vo.getUserInfo();
        if (userInfo != null) {
            activity.dataMap.put("url", userInfo.getHeaderUrl());
            activity.dataMap.put("mobile", userInfo.getMobile());
            activity.dataMap.put("name", userInfo.getName());
            activity.dataMap.put("introduction", userInfo.getIntroduction());
        }
        activity.dataMap.put("detailTemplate", vo.getDetailTemplate());
        // If the timestamp cannot be parsed, the exception is logged and startTimeSeconds keeps
        // its earlier value.
        try {
            activity.startTimeSeconds = Long.parseLong(vo.getTimestamp());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (TextUtils.isEmpty(activity.projectVo.getDealDays())) {
            // With no deal length chosen yet, the project defaults to 15 days.
            activity.projectVo.setDealDays("15");
        }
        // Each day adds 86400 seconds. A start of 1000 with 15 days gives 1000 + 1296000 = 1297000
        // as the end time.
        activity.formatEndDate(activity.startTimeSeconds + Integer.parseInt(activity.projectVo.getDealDays()) * 86400);
        activity.buildSummary();
        // Bank info already on the activity is kept, so only a missing value is filled from the
        // response.
        if (activity.bankInfo == null) {
            activity.bankInfo = vo.getBankInfo();
            if (activity.bankInfo != null) {
                activity.dataMap.put("bankinfo", activity.bankInfo);
                activity.projectVo.setBankID(activity.bankInfo.getBankID());
                activity.personInfoStateText.setText(activity.bankInfo.getUserName());
                activity.isPersonInfoSet = true;
                // Personal info counts as set only when bank ID, user name and mobile are all
                // non-empty.
                if (TextUtils.isEmpty(activity.bankInfo.getBankID()) || TextUtils.isEmpty(activity.bankInfo.getUserName()) || TextUtils.isEmpty(activity.bankInfo.getMobile()))
                    activity.isPersonInfoSet = false;
            }
        }
        // The time is marked set after every success, even if the timestamp failed to parse.
        activity.isTimeSet = true;
    }

    @Override
    public void onFailure(String errorMessage, String strCanceled, Context context) {
        // Failure handling is left to the ApiCallback base class.
        super.onFailure(errorMessage, strCanceled, context);
    }
}
