package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;

/**
 * Abandons the project being set up. It clears the saved user config, marks the activity as
 * allowed to finish, then closes it with an exit animation.
 */
class GiveUpListener implements View.OnClickListener {
    final InitiateProjectsForActivity activity;
    GiveUpListener(InitiateProjectsForActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.userConfig.clear();
        activity.canFinish = true;
        activity.finish();
        // This call comes right after finish(), so the exit animation replaces the default
        // transition. An enter animation of 0 means no animation for the screen below.
        activity.overridePendingTransition(0, R.anim.activity_finish_anim);
    }
}
