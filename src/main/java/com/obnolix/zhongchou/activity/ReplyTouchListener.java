/*
 * Watches touches on the product comment input. A touch press ends reply mode, so the input is for
 * a plain comment again, and may reset the input layout. The touch is never consumed.
 */
package com.obnolix.zhongchou.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.obnolix.zhongchou.R;

class ReplyTouchListener
        implements android.view.View.OnTouchListener {
    final ProductDetailsActivity activity;

    ReplyTouchListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This runs once per touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A pending reply target is dropped so the input starts a plain comment again
            if (!TextUtils.isEmpty(activity.replyHint)) {
                // The comment and topic ids are cleared together, so the next send doesn't go to
                // the old target.
                activity.commentId = "";
                activity.topicId = "";
                activity.replyHint = "";
                activity.topicEdit.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9...");
                activity.topicEdit.setText("");
                // The send icon and the clickable send area are restored for normal posting.
                activity.sendIcon.setImageResource(R.drawable.add_sendmessage);
                activity.sendLayout.setClickable(true);
            }
            // resetInputLayout is skipped while pendingCount is 2.
            if (activity.pendingCount != 2) {
                activity.resetInputLayout();
            }
        }
        // Returning false lets the edit text still take focus and place the cursor.
        return false;
    }
}
