/*
 * Click handler that uploads the selected contacts and then leaves edit mode, in that order, on
 * the contacts screen.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ContactsResetClickListener implements View.OnClickListener {
	final ContactsActivity outer;
	
	ContactsResetClickListener(ContactsActivity outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		this.outer.uploadSelectedContacts();
    	this.outer.exitEditMode();
	}

}
