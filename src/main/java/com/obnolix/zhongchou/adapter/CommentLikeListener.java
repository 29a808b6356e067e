/*
 * Likes a comment when tapped: a guest gets the login prompt, and a logged-in user triggers the
 * activity's likeComment only for a comment whose liked value is "0".
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ProductDetailComment;

class CommentLikeListener implements View.OnClickListener {

    CommentLikeListener(CommentAdapter adapter, ProductDetailComment commment) {
        this.adapter = adapter;
        comment = commment;
    }

    public void onClick(View v) {
        if (!((MobileApplication) adapter.activity.getApplication()).isLoggedIn()) {
            LoadingDialogUtil.showLoginRequiredDialog(adapter.activity, "tour");
        } else if ("0".equals(comment.getLiked())
                && !adapter.doClickLike) {
            // The flag is set before the request, so while it stays true, like taps on every row
            // of this adapter are ignored.
            adapter.doClickLike = true;
            adapter.activity.likeComment(comment.getTopicID(), v, comment);
        }
    }

    final CommentAdapter adapter;
    private final ProductDetailComment comment;
}
