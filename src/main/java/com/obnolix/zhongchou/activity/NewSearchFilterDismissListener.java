/*
 * When a filter popup closes, sets the arrow icon at this listener's column index back to
 * show_arrow; the index must be within arrowImages.
 */
package com.obnolix.zhongchou.activity;

import android.widget.PopupWindow;

import com.obnolix.zhongchou.R;

class NewSearchFilterDismissListener implements PopupWindow.OnDismissListener {
    final NewSearchActivity activity;
    private final int index;

    NewSearchFilterDismissListener(NewSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onDismiss() {
        activity.arrowImages[index].setImageResource(R.drawable.show_arrow);
    }
}
