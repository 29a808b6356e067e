/*
 * Undoes the uploaded state of the contacts screen once the request succeeds: it closes the
 * loading dialog, clears the uploaded flag in memory and in the "upload" preference, relabels the
 * function text to upload, and hides the list and side bar in favour of the no-contact view.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class UploadDoneCallback extends ApiCallback<Object> {
	
	final ContactsActivity outer;

	UploadDoneCallback(ContactsActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onSuccess(Object result, boolean processed) {
        LoadingDialogUtil.dismissLoadingSafely();
        this.outer.uploaded = false;
        this.outer.getSharedPreferences(this.outer.friendPrefsName, 
                Context.MODE_PRIVATE).edit()
                .putBoolean("upload", false).commit();
        
        this.outer.funcTextView.setText(R.string.upload);
        this.outer.contactListView.setVisibility(View.GONE); 
        this.outer.sideBar.setVisibility(View.GONE); 
        this.outer.noContactView.setVisibility(View.VISIBLE);
    }
	
}
