/*
 * Starts adding an image to a project description. It logs an analytics event, then either opens
 * the photo popup or shows a toast when the image limit is reached.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;

class AddImageClickListener implements android.view.View.OnClickListener {
    final ProjectDesActivity activity;

    AddImageClickListener(ProjectDesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "initproj_add_img");
        // At most nine images are allowed. With nine or more already selected, only the toast
        // appears.
        if (activity.selectedFiles.size() < 9) {
            ImageUtil.showPhotoPopup(activity, activity.addDesRoot, activity.tempFile);
            // The keyboard is hidden so it doesn't cover the popup.
            activity.descriptionEdit.hideKeyboard();
        } else {
            activity.showToast(R.string.more_nine);
        }
    }
}
