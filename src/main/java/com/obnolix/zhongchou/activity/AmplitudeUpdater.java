/*
 * Polls the recorder's peak amplitude twice a second while recording is not cancelled. Each level
 * is posted to the main thread as an AmplitudeBarUpdater. RecordTouchListener sets
 * isRecordCancelled, which ends the loop.
 */
package com.obnolix.zhongchou.activity;

class AmplitudeUpdater implements Runnable {
    final InitiateProjectsMoreActivity activity;

    AmplitudeUpdater(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (!activity.isRecordCancelled) {
            // Scale the recorder amplitude to the 7 strength bars
            int amplitude = 7 * activity.recorder.getMaxAmplitude() / 32768;
            // Views may only be changed on the UI thread, so the bar update is handed to the main
            // handler instead of running on this polling thread.
            InitiateProjectsMoreActivity.getMainHandler().post(new AmplitudeBarUpdater(this, amplitude));
            try {
                Thread.sleep(500);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
