/*
 * Reads the phone contacts on a background thread into the activity's allFriends field, then posts
 * ContactsLoadedRunnable to the main handler to act on them.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.ContactsUtil;

class ContactsLoadThread extends Thread {

	final ContactsActivity outer;
	
	ContactsLoadThread(ContactsActivity outer) {
		super();
		this.outer = outer;
	}

	@Override
    public void run() {
        // 在后台线程读取通讯录，完成后交给主线程处理
		this.outer.allFriends = ContactsUtil.getContacts(this.outer);

        ContactsActivity.getMainHandler().post(new ContactsLoadedRunnable(this));
    }

}
