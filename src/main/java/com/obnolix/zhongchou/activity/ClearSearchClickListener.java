/*
 * Clear-button listener that sets the activity's search field to an empty string. Any change
 * listener on that field then sees the change.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final MessToAddrBookActivity activity;

    ClearSearchClickListener(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
