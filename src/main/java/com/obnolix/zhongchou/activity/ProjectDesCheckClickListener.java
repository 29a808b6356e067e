/*
 * Logs the "check326" analytics event and then asks the project description screen to confirm
 * leaving.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ProjectDesCheckClickListener implements android.view.View.OnClickListener {
    final ProjectDesActivity activity;

    ProjectDesCheckClickListener(ProjectDesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity, "check326");
        activity.confirmExit();
    }
}
