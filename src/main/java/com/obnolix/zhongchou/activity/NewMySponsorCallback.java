/*
 * Shows the publish-success toast when the sponsor request succeeds; failures go to the
 * ApiCallback base class handling.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ToastUtil;

class NewMySponsorCallback extends ApiCallback<Object> {
    final NewMySponsorActivity activity;

    NewMySponsorCallback(NewMySponsorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response, boolean isCached) {
        ToastUtil.showToastRes(activity, R.string.publish_state_success);
    }
}
