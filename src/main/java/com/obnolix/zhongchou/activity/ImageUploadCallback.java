/*
 * Handles the detail-image upload from ProjectDesActivity. On success it stores the summary given
 * at construction and the uploaded images' ids on the project. It saves the file and description
 * lists into the draft, returns RESULT_OK and closes the screen. On failure the screen stays open.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;

class ImageUploadCallback extends ApiCallback<ArrayList<ImageItem>> {
    final ProjectDesActivity activity;
    /**
     * The summary is taken when the upload starts and is applied only on success.
     */
    private final String summary;

    ImageUploadCallback(ProjectDesActivity activity, String summary) {
        this.activity = activity;
        this.summary = summary;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        super.onFailure(errorCode, errorMessage, context);
        // The base handler runs first, then the loading dialog is dismissed, and the screen stays
        // open.
        LoadingDialogUtil.dismissLoadingSafely();
    }

    @Override
    public void onSuccess(ArrayList<ImageItem> images, boolean fromNet) {
        LoadingDialogUtil.dismissLoadingSafely();
        // The summary is set even when the image list is null.
        activity.project.setSummary(summary);
        if (images != null) {
            ArrayList<String> imageIds = new ArrayList<String>();
            ImageItem image;
            // Each image's id is added in the loop's update step, so ids keep the upload order.
            // Three images give three ids in the same order.
            for (Iterator iterator = images.iterator(); iterator.hasNext(); imageIds.add(image.getImageID())) {
                image = (ImageItem) iterator.next();
            }

            activity.project.setDetailImageIDs(imageIds);
            // These are the same "filelist" and "deslist" keys that EditImagesClickListener uses
            // for its extras.
            activity.draftMap.put("filelist", activity.selectedFiles);
            activity.draftMap.put("deslist", activity.descriptionList);
        }
        // RESULT_OK is returned on every success, including a null list.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
