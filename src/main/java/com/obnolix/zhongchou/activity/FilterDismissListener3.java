/*
 * Resets the arrow icon of one filter group when that group's popup closes, whatever closed it.
 */
package com.obnolix.zhongchou.activity;

import android.widget.PopupWindow;

import com.obnolix.zhongchou.R;

class FilterDismissListener3 implements PopupWindow.OnDismissListener {

    final SearchActivity activity;
    /**
     * Index into the activity's arrowViews array for this group.
     */
    private final int groupIndex;

    FilterDismissListener3(SearchActivity activity, int groupIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onDismiss() {
        activity.arrowViews[groupIndex].setImageResource(R.drawable.show_arrow);
    }

}
