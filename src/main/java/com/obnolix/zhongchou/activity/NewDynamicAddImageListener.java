/*
 * Add-image handler for the new-post screen. It logs an event, shows the photo popup anchored on
 * the root layout with the activity's temp file, stores the current photo count in the app object
 * and hides the keyboard.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;

class NewDynamicAddImageListener implements View.OnClickListener {
    final NewDynamicActivity activity;

    NewDynamicAddImageListener(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context,"add_image");
        ImageUtil.showPhotoPopup(activity, activity.rootLayout, activity.tempFile);
        activity.app.setSelectedImageCount(activity.photoFiles.size());
        activity.topicContent.hideKeyboard();
    }
}
