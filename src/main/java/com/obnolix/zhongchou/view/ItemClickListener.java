package com.obnolix.zhongchou.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps on list items. While touch is enabled or a swipe is under way, a tap only closes an
 * open item. Otherwise the tap is reported.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final SwipeTouchListener owner;

	ItemClickListener(SwipeTouchListener swipeTouchListener) {
		this.owner = swipeTouchListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (owner.touchEnabled || owner.swipeDistance != 0) {
			if (this.owner.pendingItem != null && this.owner.lastItem != this.owner.pendingItem) {
				// hide only if something is already opened
				this.owner.dismissItem(this.owner.pendingItem);
				// Both references are cleared so that a later tap does not dismiss the same item
				// again.
				this.owner.pendingItem = null;
				this.owner.lastItem = null;
			}
		} else {
			// Not swiping: report the tap on the current item
			this.owner.dismissCallback.onItemClick(this.owner.currentPosition);
		}
	}
}
