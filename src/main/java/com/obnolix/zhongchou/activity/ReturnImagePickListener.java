/*
 * Opens the image viewer from the reward detail editor. It first hides the keyboard and records
 * which image slot was tapped.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

class ReturnImagePickListener implements View.OnClickListener {
    final InitiateProjectsReturnSettingDetailActivity activity;

    ReturnImagePickListener(InitiateProjectsReturnSettingDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.contentEdit.hideKeyboard();
        // photoIndex is saved on the activity so that the result for request code 3 can be applied
        // to the same slot. It is the position of the tapped view's parent in imgContainer.
        activity.photoIndex = activity.imgContainer.indexOfChild((View) view.getParent());
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("index", activity.imgContainer.indexOfChild((View) view.getParent()));
        intent.putExtra("list", activity.imageFiles);
        activity.startActivityForResult(intent, 3);
    }
}
