package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;

/**
 * Watches the custom pay amount field. Text starting with "0" is wiped, empty text selects option
 * 0, and any other text is parsed into supportAmount and selects option 3.
 */
class PayAmountWatcher implements TextWatcher {
    final InitiatePayActivity activity;

    PayAmountWatcher(InitiatePayActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int cnt, int after) {
        Logger.logDebug("InitiatePayActivity", s.toString());
    }

    public void onTextChanged(CharSequence s, int start, int before, int cnt) {
        if (s.toString().startsWith("0")) {
            // Clearing the field fires this watcher again with empty text, which then selects
            // option 0.
            activity.customMoneyInput.setText("");
        } else if (AppUtils.isEmptyOrNull(s.toString())) {
            activity.selectAmount(0);
        } else {
            // For example "50" sets supportAmount to 50 and switches the selection to index 3.
            activity.supportAmount = Integer.parseInt(s.toString());
            activity.selectAmount(3);
        }

    }

    public void afterTextChanged(Editable editable) {
    }
}
