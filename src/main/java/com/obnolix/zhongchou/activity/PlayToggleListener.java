package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * Starts or stops voice playback, depending on whether the player is playing at the moment of the
 * click.
 */
class PlayToggleListener implements View.OnClickListener {
    final InitiateProjectsMoreActivity activity;

    PlayToggleListener(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.player.isPlaying())
            activity.onPlaybackStopped();
        else
            activity.startPlayback();
    }
}
