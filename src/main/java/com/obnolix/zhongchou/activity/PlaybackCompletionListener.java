package com.obnolix.zhongchou.activity;

import android.media.MediaPlayer;

import com.obnolix.zhongchou.R;

/**
 * When recorded voice playback ends, sets the recording screen's play button back to the play
 * image, so the next tap starts playback again.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final InitiateProjectsMoreActivity activity;

    PlaybackCompletionListener(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playRecordButton.setBackgroundResource(R.drawable.play);
    }
}
