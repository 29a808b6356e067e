/*
 * Creates indeterminate loading dialogs in the CustomProgressDialog style, whose content is the
 * loadingdialog layout with a message in progress_word.
 */
package com.obnolix.zhongchou.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class LoadingDialogs {

    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog loadingDialog = createBaseDialog(context, false);
        // Overrides the base setting, so the back key cancels this dialog while touches outside it
        // still do not.
        loadingDialog.setCancelable(true);
        View view = View.inflate(context, R.layout.loadingdialog, null);

        TextView loadingTv = (TextView) view.findViewById(R.id.progress_word);
        loadingTv.setText(R.string.loading);

        // The view is set after show because the dialog installs its default layout on first show,
        // which would replace a view set earlier.
        loadingDialog.show();
        loadingDialog.setContentView(view);
        return loadingDialog;
    }

    public static ProgressDialog createLoadingDialog(Context context, int messageId, boolean cancelable) {
        final ProgressDialog loadingDialog = createBaseDialog(context, cancelable);
        View view = View.inflate(context, R.layout.loadingdialog, null);

        TextView loadingTv = (TextView) view.findViewById(R.id.progress_word);
        loadingTv.setText(messageId);

        loadingDialog.show();
        loadingDialog.setContentView(view);
        return loadingDialog;
    }

    private static ProgressDialog createBaseDialog(Context context, boolean cancelable) {
        ProgressDialog loadingDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setIndeterminate(true);
        // One flag controls both back-key and outside-touch cancelling.
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        return loadingDialog;
    }
}
