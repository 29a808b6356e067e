package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drives press-to-record on the record button. Pressing starts recording and releasing or
 * cancelling stops it. The isRecordCancelled flag tells AmplitudeUpdater's polling loop whether to
 * keep running.
 */
class RecordTouchListener implements View.OnTouchListener {
    final InitiateProjectsMoreActivity activity;

    RecordTouchListener(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The flag is cleared before recording starts, so the amplitude loop sees an
                // active recording from its first check.
                activity.isRecordCancelled = false;
                activity.startRecording();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                activity.stopRecording();
                // The flag is set after the recorder stops, which ends the amplitude polling loop
                // on its next pass.
                activity.isRecordCancelled = true;
                break;
            }
        }
        // Returning false lets the view's own touch handling still run after this listener.
        return false;
    }
}
