/*
 * Handles the server reply to a contact upload started by AddContactsTask, reaching the activity
 * through the task's thread; success and failure both re-enable the import button so the user can
 * try again.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.util.List;

class AddContactsCallback extends ApiCallback<List<String>> {

    final AddContactsTask task;

    AddContactsCallback(AddContactsTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(List<String> data, boolean isFromCache) {
        LoadingDialogUtil.dismissLoadingSafely();
        // A null result still closes the dialog but shows no confirmation toast.
        if (data != null) {
            task.thread.activity.showToast(R.string.address_book_up);
        }
        task.thread.activity.importButton.setEnabled(true);
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        super.onFailure(code, message, context);
        task.thread.activity.importButton.setEnabled(true);
    }

}
