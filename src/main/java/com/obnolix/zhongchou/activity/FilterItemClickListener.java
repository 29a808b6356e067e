/*
 * Applies a choice from one filter column's popup. Column 0 also changes the title; a changed
 * choice stores the index, updates the column label and reloads the first page; and the popup
 * always closes.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final FindListActivity outer;
	private final int column;
	private final PopupWindow popup;

	FilterItemClickListener(FindListActivity outer, int column, PopupWindow popup) {
        super();
        this.outer = outer;
        this.column = column;
        this.popup = popup;
    }

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.column == 0) {
            this.outer.titleText.setText(this.outer.classifyNames.get(position));
        }
        // Picking the item that is already selected skips the reload and only closes the popup.
        if (this.outer.selectedIndexes[this.column] != position) {
            this.outer.selectedIndexes[this.column] = position;
            this.outer.labels[this.column].setText(this.outer.getOptions(this.column).get(position));
            this.outer.loadFirstPage();
        }
        this.popup.dismiss();
    }
	
}
