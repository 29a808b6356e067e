package com.obnolix.zhongchou.activity;

import android.media.MediaPlayer;

import com.obnolix.zhongchou.R;

/**
 * When voice playback on the preview screen ends, sets the preview play button back to the play
 * image.
 */
class PreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final InitiateProjectsPreViewActivity activity;

    PreviewCompletionListener(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        activity. playButton.setBackgroundResource(
                R.drawable.play);
    }
}
