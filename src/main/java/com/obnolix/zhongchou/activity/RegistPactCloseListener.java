/*
 * Closes RegistPactActivity when its view is clicked.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class RegistPactCloseListener implements View.OnClickListener {
    final RegistPactActivity activity;

    RegistPactCloseListener(RegistPactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
