/*
 * After a contacts upload succeeds, records the first upload in the "upload" preference and
 * switches the screen to show the contact list, then always requests all friends again. The state
 * lives on the contacts activity, reached through two outer links.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;

import java.util.List;

class UpdateCallback extends ApiCallback<List<String>> {
	final ContactsUploader outer;
	
    UpdateCallback(ContactsUploader outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onSuccess(List<String> result, boolean processed) {
    	if (!this.outer.activity.outer.uploaded) {
        	this.outer.activity.outer.uploaded = true;
        	this.outer.activity.outer.getSharedPreferences(this.outer.activity.outer.friendPrefsName, Context.MODE_PRIVATE).edit().putBoolean("upload", true).commit();
        	this.outer.activity.outer.funcTextView.setText(R.string.update);
        	this.outer.activity.outer.contactListView.setVisibility(View.VISIBLE);	
        	// The list's adapter is removed before requestAllFriends runs below.
        	this.outer.activity.outer.contactListView.setAdapter(null);
        	this.outer.activity.outer.noContactView.setVisibility(View.GONE);
    	}
    	this.outer.activity.outer.requestAllFriends();
    }
}
