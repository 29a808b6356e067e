/*
 * Forwards a tap on an update row's "more" link to the adapter's
 * DetailActionListener.onUpdateMoreClick, and does nothing while no listener is set.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class UpdateMoreClickListener implements View.OnClickListener{

	final ProjectFriendAdapter adapter;

	UpdateMoreClickListener(ProjectFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(this.adapter.listener!=null){
			this.adapter.listener.onUpdateMoreClick();
		}
	}


}
