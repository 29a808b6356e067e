package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * The back button of the payee screen: reports which fields were edited and closes it without
 * saving.
 */
class PositiveClickListener implements View.OnClickListener {
    final BankActivity activity;

    PositiveClickListener(BankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportEdits();
        activity.finish();
    }
}
