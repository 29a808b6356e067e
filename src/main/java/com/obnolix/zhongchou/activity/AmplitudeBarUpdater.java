/*
 * Shows a level meter as a row of seven bar views: the first `amplitude` bars become visible and
 * the rest invisible. It is built and posted to the main thread by AmplitudeUpdater.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AmplitudeBarUpdater implements Runnable {
    final AmplitudeUpdater task;
    private final int amplitude;

    AmplitudeBarUpdater(AmplitudeUpdater task, int amplitude) {
        this.task = task;
        this.amplitude = amplitude;
    }

    public void run() {
        // The loop assumes voiceStrengthViews holds at least seven views. For example, amplitude 3
        // shows indices 0 to 2 and hides 3 to 6.
        for (int i = 0; i < 7; i++) {
            if (i < amplitude) {
                task.activity.voiceStrengthViews[i].setVisibility(View.VISIBLE);
            } else {
                task.activity.voiceStrengthViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }
}
