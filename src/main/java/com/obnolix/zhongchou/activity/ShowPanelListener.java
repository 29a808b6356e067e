package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * Switches the recording area to its microphone state: shows the record button and microphone
 * layout, and hides the record button layout and the text layout.
 */
class ShowPanelListener implements View.OnClickListener {
    final InitiateProjectsMoreActivity activity;

    ShowPanelListener(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.recordButton.setVisibility(View.VISIBLE);
        activity.recordButtonLayout.setVisibility(View.GONE);
        activity.microphoneLayout.setVisibility(View.VISIBLE);
        activity.recordTextLayout.setVisibility(View.GONE);
    }
}
