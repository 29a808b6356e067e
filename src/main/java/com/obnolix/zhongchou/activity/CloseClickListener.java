/*
 * Closes ProjectDesActivity and replaces the default exit transition with the finish animation.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;

class CloseClickListener
    implements android.view.View.OnClickListener
{
    final ProjectDesActivity activity;

    CloseClickListener(ProjectDesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
        // This is called right after finish so the custom exit animation applies. The 0 means no
        // enter animation for the screen that comes back.
        activity.overridePendingTransition(0, R.anim.activity_finish_anim);
    }
}
