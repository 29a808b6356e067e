/*
 * Applies a choice in one of the three filter popups of the search screen. A new choice rebuilds
 * all request keys from the stored selections and reloads projects from the first page. Labels are
 * refreshed and the popup is closed in every case.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class NewSearchFilterItemClickListener implements AdapterView.OnItemClickListener {
    final NewSearchActivity activity;
    private final int column;
    private final PopupWindow popupWindow;

    NewSearchFilterItemClickListener(NewSearchActivity activity, int column,
                                     PopupWindow popupWindow) {
        this.activity = activity;
        this.column = column;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the option that is already selected skips the reload, but still refreshes
        // labels and closes the popup.
        if (activity.selectedFilterIndexes[column] != position) {
            activity.selectedFilterIndexes[column] = position;
            // Columns 0, 1 and 2 map by index into classifyValues, sortValues and processValues;
            // for example, selections {2,0,1} take classifyValues[2], sortValues[0] and
            // processValues[1].
            activity.categoryId = activity.classifyValues.get(activity.selectedFilterIndexes[0]);
            // In isJinglian mode column 1 sets stageKey instead of sortKey, and the other key
            // keeps its old value.
            if (activity.isJinglian) {
                activity.stageKey=activity.sortValues.get(activity.selectedFilterIndexes[1]);
            }
            else {
                activity.sortKey = activity.sortValues.get(activity.selectedFilterIndexes[1]);
            }
            activity.processKey = activity.processValues.get(activity.selectedFilterIndexes[2]);
            // Any filter change restarts paging at page "0".
            activity.page = "0";
            activity.requestProjects(activity.page);
        }
        activity.refreshFilterLabels();
        popupWindow.dismiss();
    }
}
