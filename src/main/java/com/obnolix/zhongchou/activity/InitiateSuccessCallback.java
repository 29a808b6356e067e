package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.DraftManager;
import com.obnolix.zhongchou.vo.InitiateProjectSuccessVo;

/**
 * Finishes the project submission flow after the server accepts it. It opens the success screen
 * with the cover, title, summary and share URL. It then broadcasts that a project was initiated
 * and deletes the local draft the project came from.
 */
class InitiateSuccessCallback extends ApiCallback<InitiateProjectSuccessVo> {
    final InitiateProjectsPreViewActivity activity;

    InitiateSuccessCallback(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InitiateProjectSuccessVo vo, boolean isCache) {
        Intent intent = new Intent(activity, InitiateProjectsSuccessActivity.class);
        // The success screen gets both the local cover path and the uploaded URL that
        // CoverUploadCallback stored in draftKey. This lets it show the image without downloading
        // it again.
        intent.putExtra("localurl", activity.coverFile.getAbsolutePath());
        intent.putExtra("neturl", activity.draftKey);
        intent.putExtra("title", activity.projectVo.getTitle());
        intent.putExtra("summary", activity.projectVo.getSummary());
        intent.putExtra("shareurl", vo.getShareUrl());
        activity.startActivity(intent);
        // The broadcast carries the action plus a "type" extra, so any receiver registered for
        // this action can refresh after a new project.
        Intent intentBroadCast = new Intent("com.zhongchou.initiateprojects");
        Bundle bundle = new Bundle();
        bundle.putString("type", "InitiateProjects");
        intentBroadCast.putExtras(bundle);
        activity.sendBroadcast(intentBroadCast);
        // The draft is removed only after the success screen has started, and it is found by the
        // key kept under "savedraftkey" in draftData.
        String savedKey = (String) activity.draftData.get("savedraftkey");
        DraftManager.getInstance().removeDraft(activity, savedKey);
    }

    @Override
    public void onFailure(String str, String strCanceled, Context context) {
        // Failure handling is left entirely to the ApiCallback base class.
        super.onFailure(str, strCanceled, context);
    }
}
