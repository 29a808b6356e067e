/*
 * Posted by ContactsLoadThread once contacts are read: with no contacts it closes the loading
 * dialog, otherwise it has the activity request all friends.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.LoadingDialogUtil;

class ContactsLoadedRunnable implements Runnable {

	final ContactsLoadThread outer;

	ContactsLoadedRunnable(ContactsLoadThread outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		if (this.outer.outer.allFriends.size() <= 0) {
			LoadingDialogUtil.dismissLoadingSafely();
		} else {
			this.outer.outer.requestAllFriends();
		}	
	}
	
}
