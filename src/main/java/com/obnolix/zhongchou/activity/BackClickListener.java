/*
 * Click handler that closes whichever activity it was given, used as a generic back action.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final android.app.Activity activity;

    BackClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
