/*
 * Dialog listener for PublishFragment that hides the fragment's progress dialog when the dialog is
 * dismissed and ignores cancels.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.view.blur.BaseDialog;

class BottomDialogListener implements BaseDialog.DialogListener {

    final PublishFragment fragment;

    BottomDialogListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {
        fragment.hideProgress();
    }
}
