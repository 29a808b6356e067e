/*
 * Send handler for the new-post screen. It logs an event and goes on only when there is non-blank
 * text or at least one photo; otherwise it shows a prompt toast.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.Toast;

import com.obnolix.zhongchou.R;
import com.umeng.analytics.MobclickAgent;

class NewDynamicSendListener implements View.OnClickListener {
    final NewDynamicActivity activity;

    NewDynamicSendListener(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //有文字或图片才可发送
        MobclickAgent.onEvent(activity.context,"send_new_dynamic");
        if (activity.topicContent.getText().toString().trim().length() > 0
                || activity.photoFiles.size() > 0) {
            submit();
        } else {
            Toast.makeText(activity, R.string.inputinfo_send, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With photos, sending starts with uploadImages; a text-only post skips the upload and passes
     * null as the image list to publishFeed.
     */
    private void submit() {
        if (activity.photoFiles.size() > 0) {
            activity.uploadImages();
        } else {
            activity.publishFeed(null);
        }
    }
}
