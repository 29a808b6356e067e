/*
 * Applies a choice from one filter group's popup list: records the position, updates the group
 * label and reloads products with the current keyword.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class FilterItemClickListener3 implements AdapterView.OnItemClickListener {

    final SearchActivity activity;
    /**
     * Selects which entry of selectedIndexes, labelViews and getFilterOptions this listener works
     * on.
     */
    private final int groupIndex;
    private final PopupWindow popupWindow;

    FilterItemClickListener3(SearchActivity activity, int groupIndex, PopupWindow popupWindow) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Picking the option already selected only closes the popup, avoiding a second request.
        if (activity.selectedIndexes[groupIndex] != position) {
            activity.selectedIndexes[groupIndex] = position;
            activity.labelViews[groupIndex].setText((CharSequence) activity.getFilterOptions(groupIndex).get(position));
            activity.requestProducts(activity.buildFilterUrl(0, activity.currentKeyword));
        }
        popupWindow.dismiss();
    }

}
