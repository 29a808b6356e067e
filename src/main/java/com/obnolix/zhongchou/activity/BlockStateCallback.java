/*
 * Finishes a block or unblock request: on success it dismisses the loading dialog, updates the
 * prevented flag and button text, and sends a data broadcast.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.util.List;

class BlockStateCallback extends ApiCallback<List<String>> {
    final SendPrivateMessageActivity activity;

    BlockStateCallback(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> result, boolean fromCache) {
        LoadingDialogUtil.dismissLoadingSafely();

        // The response list is not read; the new state comes from negating the old one, so each
        // success must match exactly one toggle request.
        activity.prevented = !activity.prevented;
        activity.updatePreventText();

        AppUtils.sendDownDataBroadcast(activity, true);
    }
}
