package com.obnolix.zhongchou.activity;

/**
 * Updates the played-seconds display during playback by rescheduling itself on the main handler
 * every 100 ms. The activity's playedSeconds and voiceDuration are shared with updatePlayTimeText.
 */
class PlaybackProgressTask implements Runnable {
    final InitiateProjectsMoreActivity activity;

    PlaybackProgressTask(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Milliseconds are cut down to whole seconds, so 2350 ms reads as 2. The text is redrawn
        // only when a new second begins.
        int curTime = activity.player.getCurrentPosition() / 1000;
        if (curTime > activity.playedSeconds) {
            activity.playedSeconds = curTime;
            activity.updatePlayTimeText();
        }
        if (activity.playedSeconds < activity.voiceDuration)
            InitiateProjectsMoreActivity.getMainHandler().postDelayed(this, 100L);
        else {
            // The count is clamped to the full duration, so the display ends on the total length
            // and the task stops rescheduling itself.
            activity.playedSeconds = activity.voiceDuration;
            activity.updatePlayTimeText();
        }
    }
}
