/*
 * Forwards a tap on the donors' "more" label to the adapter's DetailActionListener.initSocialSdk,
 * and does nothing while no listener is set.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class DonateMoreClickListener implements View.OnClickListener{

	final ProjectFriendAdapter adapter;

	DonateMoreClickListener(ProjectFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(this.adapter.listener!=null){
			this.adapter.listener.initSocialSdk();
		}
	}

}
