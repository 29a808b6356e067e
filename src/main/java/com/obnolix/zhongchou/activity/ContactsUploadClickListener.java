/*
 * On click, logs one of two analytics events depending on whether contacts were already uploaded,
 * then has the activity read the address book either way.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ContactsUploadClickListener implements View.OnClickListener {

	final ContactsActivity outer;
	ContactsUploadClickListener(ContactsActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if(this.outer.uploaded){
			MobclickAgent.onEvent(this.outer, "check3215");
		}else {
			MobclickAgent.onEvent(this.outer, "upaddressbook");
		}
		this.outer.readAddressBook();
	}
	
}
