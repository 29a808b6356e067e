/*
 * A click on this listener's view finishes the UserCredits screen.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class UserCreditsCloseListener implements View.OnClickListener {
	final UserCredits activity;

	UserCreditsCloseListener(UserCredits activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
