/*
 * Finishes FriendDynamicActivity when its back control is clicked.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class FriendDynamicBackListener implements View.OnClickListener {
	
	final FriendDynamicActivity activity;
	
	FriendDynamicBackListener(FriendDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
