/*
 * Removes one photo from the new-post screen: drops its file from photoFiles, deletes the file
 * from storage and removes its views from the grid.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import java.io.File;

class NewDynamicImageRemoveListener implements View.OnClickListener {
    final NewDynamicActivity activity;

    NewDynamicImageRemoveListener(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If six or more photos were listed before this removal, the grid is made visible through
        // setPhotoGridVisible.
        if (activity.photoFiles.size() >= 6) {
            activity.setPhotoGridVisible(View.VISIBLE);
        }
        // 每张图片在布局中占两个子视图
        int index = activity.photoGrid.indexOfChild((View) v.getTag());
        File file = activity.photoFiles.remove(index >> 1);
        file.delete();
        // The index must be the first child of the pair: child 4 removes children 4 and 5 along
        // with photo 2.
        activity.photoGrid.removeViews(index, 2);
    }
}
