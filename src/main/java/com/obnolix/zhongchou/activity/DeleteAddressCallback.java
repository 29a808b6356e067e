/*
 * Finishes the address editor after a delete request. A non-null result returns RESULT_OK, closes
 * the screen, broadcasts a "com.zhongchou.deleteAddress" intent with type "DeleteAddress" and
 * shows a success toast. A failure is reported through the base callback before the loading dialog
 * is closed.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.util.List;

class DeleteAddressCallback extends ApiCallback<List<String>> {

	final EditSupporterAddress outer;

	DeleteAddressCallback(EditSupporterAddress outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onSuccess(List<String> result, boolean processed) {
        // A null result does nothing here but close the loading dialog.
        LoadingDialogUtil.dismissLoadingSafely();
        if (result != null) {
            // The result intent is null, so the caller gets only the RESULT_OK code, and the
            // deletion is announced separately by the broadcast below.
            this.outer.setResult(Activity.RESULT_OK, null);
            this.outer.finish();
            Intent intent = new Intent("com.zhongchou.deleteAddress");
            Bundle bundle = new Bundle();
            bundle.putString("type", "DeleteAddress");
            intent.putExtras(bundle);
            this.outer.sendBroadcast(intent);
            Toast.makeText(this.outer,
                    this.outer.getString(R.string.dele_success),
                    Toast.LENGTH_SHORT).show();
        }
    }
	
	@Override
	public void onFailure(String errorCode, String errorString, Context context) {
		super.onFailure(errorCode, errorString, context);
		LoadingDialogUtil.dismissLoadingSafely();
	}
	
}
