/*
 * Learns the soft keyboard height from root layout resizes and stores it with
 * AppUtils.setSoftHeight. It also makes the message list scroll to its end.
 */
package com.obnolix.zhongchou.activity;

import android.widget.ListView;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.widget.ResizeLayout;

class KeyboardResizeListener2 implements ResizeLayout.OnResizeListener {
    final SendPrivateMessageActivity activity;

    KeyboardResizeListener2(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (!activity.emojiShown && w == oldw) {
            // the layout shrank by the soft keyboard's height
            int heightDiff = activity.fullHeight - h;
            // Only a drop larger than gridWidth counts as a keyboard; e.g. fullHeight 1800 and h
            // 1000 give 800. Resizes while the emoji panel shows, or that change the width, are
            // ignored.
            if (heightDiff > activity.gridWidth) {
                activity.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                // The height is stored only when it differs from panelHeight, so repeated equal
                // resizes do not write it again.
                if (activity.panelHeight != heightDiff) {
                    activity.panelHeight = heightDiff;
                    AppUtils.setSoftHeight(activity.context, activity.panelHeight);
                }
            }
        }
    }
}
