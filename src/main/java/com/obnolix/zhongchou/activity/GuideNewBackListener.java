/*
 * Finishes GuideNewActivity when its back control is clicked.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class GuideNewBackListener implements View.OnClickListener {
	
	final GuideNewActivity activity;
	
	GuideNewBackListener(GuideNewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
