/*
 * Click handler that only leaves the contacts screen's edit mode, calling exitEditMode and nothing
 * else.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ContactsRefreshClickListener implements View.OnClickListener {
	final ContactsActivity outer;
	
	ContactsRefreshClickListener(ContactsActivity outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		this.outer.exitEditMode();
	}
	
}
