package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.ContactsUtil;

/**
 * Reads the phone's contacts off the main thread for the contacts screen's upload, then hands
 * them to ContactsUploader on the main thread.
 */
class ReadAddressBookThread extends Thread {

	final ContactsActivity outer;

	ReadAddressBookThread(ContactsActivity outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.allFriends = ContactsUtil.getContacts(this.outer);
		ContactsActivity.getMainHandler().post(new ContactsUploader(this));
	}
}
