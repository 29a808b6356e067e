/*
 * Broadcast receiver that keeps the product details activity's like state in step with focus
 * broadcasts.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FocusStatusReceiver extends BroadcastReceiver {

	final ProductDetailsActivity activity;
	
	FocusStatusReceiver(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only extras whose type is "isFocus" are handled; an intent without extras or with
		// another type is ignored.
		if (bundle != null && "isFocus".equals(bundle.getString("type"))) {
			boolean isFocus = bundle.getBoolean("isFocus");
			String projectId = bundle.getString("ProjectID");
			
			if (projectId.equals(activity.projectId)) {
				// A true isFocus flag applies the hasFocus value through updateLikeState; a false
				// one cancels the like.
				if(isFocus) {
					activity.updateLikeState(bundle.getBoolean("hasFocus"));
				} else {
					activity.cancelLike();
				}
			}
		}
	}
	
}
