package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The bank row of the payee screen: picks one of the banks in a list dialog.
 */
class LoginClickListener implements View.OnClickListener {
    final BankActivity activity;

    LoginClickListener(BankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setItems(BankActivity.bankNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.selectedBank = which;
                activity.bankSelectView.setText(BankActivity.bankNames[which]);
            }
        }).show();
    }
}
