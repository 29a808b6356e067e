/*
 * Click handler for a MessageDialog's OK button: forwards the click to okListener when one is set,
 * then dismisses the dialog regardless.
 */
package com.obnolix.zhongchou.view;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    OkClickListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (dialog.okListener != null) {
            dialog.okListener.onClick(v);
        }
        dialog.dialog.dismiss();
    }
}
