/*
 * Forwards a tap on the no-donation placeholder to the adapter's
 * DetailActionListener.onNoDonateClick, and does nothing while no listener is set.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class NoDonateClickListener implements View.OnClickListener{

	final ProjectFriendAdapter adapter;

	NoDonateClickListener(ProjectFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(this.adapter.listener!=null){
			this.adapter.listener.onNoDonateClick();
		}
	}

}
