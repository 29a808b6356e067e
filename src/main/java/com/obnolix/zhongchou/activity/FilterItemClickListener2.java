/*
 * Handles a choice in one of ProjectListActivity's three filter popups: classify, sort and
 * process. It records the new index, rebuilds every filter value from selectedIndexes and requests
 * the project list again. It then updates the tab titles and closes the popup.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class FilterItemClickListener2 implements AdapterView.OnItemClickListener {
    final ProjectListActivity activity;
    private final int position;
    private final PopupWindow popupWindow;

    FilterItemClickListener2(ProjectListActivity activity, int position, PopupWindow popupWindow) {
        this.activity = activity;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Choosing the current item again skips the request, but the tabs are still refreshed and
        // the popup still closes.
        if (activity.selectedIndexes[position] != i) {
            activity.selectedIndexes[position] = i;
            // All three values are read again from selectedIndexes, so tabs that weren't touched
            // keep their earlier choices.
            activity.categoryId = activity.classifyValues.get(activity.selectedIndexes[0]);
            // The meaning of tab 1 depends on the mode. In reward mode it sets selectedSort,
            // otherwise selectedClassify. Example: tab 1, item 3 takes sortValues.get(3).
            if (activity.isReward) {
                activity.selectedSort = activity.sortValues.get(activity.selectedIndexes[1]);
                activity.selectedProcess = activity.filterValues.get(activity.selectedIndexes[2]);
            } else {
                activity.selectedClassify = activity.sortValues.get(activity.selectedIndexes[1]);
                activity.selectedProcess = activity.filterValues.get(activity.selectedIndexes[2]);
            }
            // The list is requested again from its start, with "0" and "10" as the last two
            // arguments.
            activity.requestProjects(activity.categoryId, activity.selectedClassify, activity.selectedSort, activity.selectedProcess, null, activity.dealKind, "0", "10");
        }
        activity.updateTitleAndTabs();
        popupWindow.dismiss();
    }
}
