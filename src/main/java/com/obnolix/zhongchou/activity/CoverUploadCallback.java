/*
 * Handles a successful cover image upload for the preview activity. It records the server image ID
 * and URL, keeps the local cover path, closes the loading dialog and shows a success message.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ImageItem;

import java.util.ArrayList;

class CoverUploadCallback extends ApiCallback<ArrayList<ImageItem>> {
    final InitiateProjectsPreViewActivity activity;

    CoverUploadCallback(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<ImageItem> images, boolean isCache) {
        // Only the first item of the result is read, so the list must hold at least one image.
        activity. projectVo.setImageID(images.get(0).getImageID());
        // draftKey keeps the server URL of the cover. InitiateSuccessCallback later passes it on
        // as "neturl".
        activity. draftKey = images.get(0).getImageUrl();
        activity. draftData.put("coverfilepath", activity.coverFile.getAbsolutePath());
        // The project's image URL is set to the local file path rather than the server URL, so the
        // preview can keep showing the local file.
        activity.projectVo.setImageUrl(activity.coverFile.getAbsolutePath());
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showMessage(R.string.up_cover_success);
    }
}
