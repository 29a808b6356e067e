package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Opens the image viewer for a reward's picture list. It passes the position of the tapped image
 * and the whole list, and expects a result with request code 3.
 */
class ReturnImageClickListener implements View.OnClickListener {
    final InitiateProjectsReturnSettingActivity activity;
    private final ArrayList images;
    private final LinearLayout layout;

    ReturnImageClickListener(InitiateProjectsReturnSettingActivity activity, LinearLayout layout, ArrayList images) {
        this.activity = activity;
        this.layout = layout;
        this.images = images;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, ImageActivity.class);
        // The index is that of the clicked view's parent within layout. So each image must sit
        // inside a wrapper that is a direct child of layout.
        intent.putExtra("index", this.layout.indexOfChild((View) view.getParent()));
        intent.putExtra("list", this.images);
        activity.startActivityForResult(intent, 3);
    }
}
