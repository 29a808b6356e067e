package com.obnolix.zhongchou.activity;

/**
 * Advances the preview screen's voice timer by polling the media player every 100 ms on the main
 * handler. The display is redrawn only when a whole second passes.
 */
class PreviewProgressTask implements Runnable {
    final InitiateProjectsPreViewActivity activity;

    PreviewProgressTask(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Milliseconds are cut down to whole seconds, so 999 ms still counts as 0.
        int curTime = activity.mediaPlayer.getCurrentPosition() / 1000;
        if (curTime > activity.playedSeconds) {
            activity.playedSeconds = curTime;
            activity.updateVoiceTime();
        }
        if (activity.playedSeconds < activity.voiceDuration)
            InitiateProjectsPreViewActivity.getMainHandler().postDelayed(this, 100L);
        else {
            // Clamped to the full duration so the last shown time is the total, and polling stops.
            activity.playedSeconds = activity.voiceDuration;
            activity.updateVoiceTime();
        }
    }
}
