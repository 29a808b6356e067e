/*
 * Opens ImageActivity on a tapped photo, passing its photo index and the whole photo file list,
 * and starts it for a result with request code 3.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

class NewDynamicImageClickListener implements View.OnClickListener {
    final NewDynamicActivity activity;

    NewDynamicImageClickListener(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = activity.photoGrid.indexOfChild((View) v.getTag());
        Intent intent = new Intent(activity, ImageActivity.class);
        // Each photo takes two grid children, so child index 4 becomes photo index 2.
        intent.putExtra("index", index >> 1);
        intent.putExtra("list", activity.photoFiles);

        activity.startActivityForResult(intent, 3);
    }
}
