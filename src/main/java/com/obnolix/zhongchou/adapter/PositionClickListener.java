/*
 * Forwards a tap to the detail adapter's square preview, moving the stored position down by one.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

    private final int position;
    final TopicDetailAdapter adapter;

    PositionClickListener(TopicDetailAdapter topicDetailAdapter, int position) {
        adapter = topicDetailAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position 3 opens preview index 2, and position 0 passes -1.
        this.adapter.openSquarePreview(this.position - 1);
    }
}
