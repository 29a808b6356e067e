/*
 * Runs after a comment is posted. It dismisses the loading dialog, clears the input, then reloads
 * the first comment page.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class CommentSentCallback extends ApiCallback<Object> {
    final ProductDetailsActivity activity;

    CommentSentCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, boolean fromNet) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.resetInputLayout();
        activity.topicEdit.setText("");
        // The flag is set before the reload is requested.
        activity.scrollToComments = true;
        // Loads 10 comments from offset 0, so the new comment's page replaces what was shown.
        activity.loadCommentsPage(activity.projectId, 10, 0);
    }
}
