package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles the upload of a reward's images. It collects the returned image IDs into the activity's
 * imageIds in server order, then saves the reward. A failure only closes the loading dialog after
 * the base handling.
 */
class ReturnImagesCallback extends ApiCallback<ArrayList<ImageItem>> {
    final InitiateProjectsReturnSettingDetailActivity activity;

    ReturnImagesCallback(InitiateProjectsReturnSettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ImageItem> images, boolean isCache) {
        LoadingDialogUtil.dismissLoadingSafely();
        // A null result stops here without saving. An empty list still clears imageIds and calls
        // saveReturn.
        if (images != null) {
            if (activity.imageIds == null)
                activity.imageIds = new ArrayList();
            // The list is cleared first, so IDs from an earlier upload do not mix with this one.
            activity.imageIds.clear();
            Iterator iterator = images.iterator();
            do {
                if (!iterator.hasNext()) {
                    // saveReturn runs only after every ID has been added, so it always sees the
                    // complete list.
                    activity.saveReturn();
                    return;
                }
                ImageItem imageItem = (ImageItem) iterator.next();
                activity.imageIds.add(imageItem.getImageID());
            } while (true);
        }
    }

    @Override
    public void onFailure(String str, String strCanceled, Context context) {
        super.onFailure(str, strCanceled, context);
        // The loading dialog is closed on failure too, so it does not stay on screen after the
        // base class reports the error.
        LoadingDialogUtil.dismissLoadingSafely();
    }
}
