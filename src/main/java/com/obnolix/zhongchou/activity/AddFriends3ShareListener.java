/*
 * Handles a click in AddFriends3Activity by logging an analytics event and starting OAuth for the
 * platform that the activity's platformType selects.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class AddFriends3ShareListener implements View.OnClickListener {
	
	final AddFriends3Activity activity;
	
	AddFriends3ShareListener(AddFriends3Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        // A platformType of 0 starts OAuth for SINA and 1 starts it for TENCENT, each with its own
        // event name; any other value makes the click do nothing.
        if (activity.platformType == 0) {
        	activity.logEvent("check3232");
        	activity.startOauth(SHARE_MEDIA.SINA);
        } else if (1 == activity.platformType) {
        	activity.logEvent("check3233");
        	activity.startOauth(SHARE_MEDIA.TENCENT);
        }
	}
	
}
