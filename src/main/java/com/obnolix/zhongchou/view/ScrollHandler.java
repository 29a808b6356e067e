/*
 * Steps the container's offset by 6.5 px per message toward -containerHeight when state is 0, or
 * toward 0 when state is 1. At the limit it clamps, sets state 2 and sets position to 1 or 0. A
 * message in state 2 stops the timer. For example, a 650 px container takes 100 steps.
 */
package com.obnolix.zhongchou.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final ScrollViewContainer owner;

	ScrollHandler(ScrollViewContainer scrollViewContainer) {
		this.owner = scrollViewContainer;
	}

	@Override
	public void handleMessage(Message msg) {
		// 为了实现拖动动画
		if (this.owner.offset != 0.0f || owner.state == 2) {
			if (owner.state == 0) {
				// moving up
				owner.offset = owner.offset - 6.5f;
				if (owner.offset <= -owner.containerHeight) {
					owner.offset = -owner.containerHeight;
					owner.state = 2;
					owner.position = 1;
				}
			} else if (owner.state == 1) {
				// moving down
				owner.offset = owner.offset + 6.5f;
				if (owner.offset >= 0) {
					owner.offset = 0;
					owner.state = 2;
					owner.position = 0;
				}
			} else {
				owner.timer.stop();
			}
		}
		// Relayout runs on every message so the container redraws at the new offset.
		this.owner.requestLayout();
	}
}
