/*
 * Button listener for the playback error dialog built by YoukuVideoCallback. It stops the player
 * and leaves the screen.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener{
	final YoukuVideoCallback owner;
	
	ErrorDialogClickListener(YoukuVideoCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The view is reset before finish so playback state is cleared before the activity closes.
		this.owner.activity.videoView.reset();
		this.owner.activity.finish();
	}
}
