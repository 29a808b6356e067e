package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * The constructor binds the listener to its ProjectDesActivity, whose onClick logs a save event
 * and then submits the project.
 */
class ProjectDesSaveClickListener
    implements android.view.View.OnClickListener
{
    final ProjectDesActivity activity;

    ProjectDesSaveClickListener(ProjectDesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        MobclickAgent.onEvent(activity, "initproj_projectdes_save");
        activity.submitProject();
    }
}
