/*
 * Responds to a click by showing a fixed "show more" toast on the host fragment's activity and
 * loads no further data.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;

import com.obnolix.zhongchou.util.ToastUtil;

class ShowMoreClickListener implements View.OnClickListener {
    final FriendFragment host;

    ShowMoreClickListener(FriendFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(host.activity, "show more");
    }
}
