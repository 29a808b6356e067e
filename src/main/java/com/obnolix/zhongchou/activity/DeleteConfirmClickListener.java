/*
 * OK-button handler for the delete prompt, which makes the contacts activity delete its address
 * book.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {

	final DeleteContactsClickListener outer;
	
	DeleteConfirmClickListener(DeleteContactsClickListener outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		this.outer.outer.deleteAddressBook();
	}
	
}
