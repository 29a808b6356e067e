/*
 * Opens the detail page of the tapped topic in the user's own square list, and records the topic's
 * index for later removal.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.util.AppUtils;

class SquareMineItemClickListener implements AdapterView.OnItemClickListener {
    final SquareMineActivity activity;

    SquareMineItemClickListener(SquareMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of topicItems, e.g. position 1 is index 0; removePosition is
        // set even when the topic ID is empty.
        activity.removePosition = position - 1;

        String topicId = activity.topicItems.get(position - 1).getId();
        if (!AppUtils.isEmptyOrNull(topicId)) {
            activity.openTopicDetail(topicId);
        }
    }
}
