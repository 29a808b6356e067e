/*
 * Handles swipe-list gestures on the custom tag screen. A delete removes the tag from the
 * activity's list, refreshes the adapter and saves the shortened list. A tap opens topic
 * publishing for that tag.
 */
package com.obnolix.zhongchou.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.obnolix.zhongchou.view.SwipeTouchListener;

class CustomTagActionListener implements SwipeTouchListener.SwipeCallback {
    final SquareCustomTagActivity activity;

    CustomTagActionListener(SquareCustomTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeLeft(int position) {
        Toast.makeText(activity, "Action_2", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDelete(int position) {
        // The list is changed before notifyDataSetChanged so the adapter redraws from the updated
        // list; saveTags then stores that same list.
        activity.tags.remove(position);
        activity.tagAdapter.notifyDataSetChanged();
        activity.saveTags(activity.tags);
        Toast.makeText(activity, "删除 ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {

    }

    @Override
    public void onItemClick(int position) {
        // A tap is ignored when there is no list or the position is past its end.
        if (activity.tags != null && position < activity.tags.size()) {
            activity.openPublishTopic(activity.tags.get(position));
        }
    }
}
