package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * The delete mark on a reward image: removes that image (the mark's parent in imgContainer).
 */
class ReturnImageDeleteListener implements View.OnClickListener {
    final InitiateProjectsReturnSettingDetailActivity activity;

    ReturnImageDeleteListener(InitiateProjectsReturnSettingDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.photoIndex = activity.imgContainer.indexOfChild((View) view.getParent());
        activity.removeImage();
    }
}
