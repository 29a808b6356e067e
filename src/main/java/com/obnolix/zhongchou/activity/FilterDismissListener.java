/*
 * When a filter popup closes, resets the arrow icon of the filter column it belongs to, indexing
 * the activity's arrows array by that column.
 */
package com.obnolix.zhongchou.activity;

import android.widget.PopupWindow;

import com.obnolix.zhongchou.R;

class FilterDismissListener implements PopupWindow.OnDismissListener {

	final FindListActivity outer;
	private final int column;

	FilterDismissListener(FindListActivity outer, int column) {
        super();
        this.outer = outer;
        this.column = column;
    }

	@Override
    public void onDismiss() {
        this.outer.arrows[this.column].setImageResource(R.drawable.show_arrow);
    }

}
