package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.VoiceVo;

/**
 * Handles a finished voice upload. It stores the voice ID on the project and the URL and usage
 * flag in dataMap, closes the record dialog and loading dialog, and shows the replay controls.
 */
class VoiceUploadCallback extends ApiCallback<VoiceVo> {
    final InitiateProjectsMoreActivity activity;

    VoiceUploadCallback(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VoiceVo vo, boolean isCache) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.projectVo.setVoiceID(vo.getVoiceID());
        activity.dataMap.put("voiceurl", vo.getVoiceUrl());
        // The useVoice flag marks in dataMap that the project now uses the recorded voice.
        activity.dataMap.put("useVoice", true);
        activity.showMessage("语音已上传");
        activity.recordDialog.dismiss();
        activity.moreTimePlayLayout.setVisibility(View.VISIBLE);
        // The player is prepared after the replay layout becomes visible, so playback can start
        // from the newly shown controls.
        activity.preparePlayer();
    }
}
