/*
 * Click handler for a MessageDialog's cancel button: runs the caller's cancelListener if one is
 * set, then always dismisses the dialog, reading both through package-private fields.
 */
package com.obnolix.zhongchou.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    CancelClickListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.cancelListener != null) {
            dialog.cancelListener.onClick(v);
        }

        dialog.dialog.dismiss();
    }

}
