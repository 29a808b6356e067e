/*
 * OK handler of the logout confirmation: with no value under "baiduUserId" in the "Config"
 * preferences it clears local data at once, otherwise it calls logoutOnServer, which clears after
 * the server answers.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;

class LogoutClickListener implements View.OnClickListener {

    final MoreFragment fragment;

    LogoutClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String regUserId = AppUtils.getString2(fragment.activity, "Config", "baiduUserId");
        if (regUserId == null) {
            fragment.clearLocalData();
        } else {
            fragment.logoutOnServer();
        }
    }
}
