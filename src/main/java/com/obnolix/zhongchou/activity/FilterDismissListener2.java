/*
 * Resets a filter tab's arrow icon when its popup closes, so the arrow doesn't stay in the open
 * state.
 */
package com.obnolix.zhongchou.activity;

import android.widget.PopupWindow;

import com.obnolix.zhongchou.R;

class FilterDismissListener2 implements PopupWindow.OnDismissListener {
    final ProjectListActivity activity;
    /**
     * Index of the tab whose arrowViews entry is reset.
     */
    private final int position;

    FilterDismissListener2(ProjectListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onDismiss() {
        activity.arrowViews[position].setImageResource(R.drawable.show_arrow);
    }
}
