/*
 * Keeps the preset amount checkboxes and the shown total in step with the custom amount field.
 */
package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SupportAmountWatcher implements TextWatcher {
    final SelflessSupportActivity activity;

    SupportAmountWatcher(SelflessSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        String content = s.toString();
        int length = s.length();
        // Typing any amount unchecks the 10, 20 and 50 yuan presets and shows the total for the
        // typed text.
        if (length > 0) {
            activity.tenYuanCheck.setChecked(false);

            activity.twentyYuanCheck.setChecked(false);
            activity.fiftyYuanCheck.setChecked(false);

            activity.showTotalMoney(content);
        } else {
            activity.tenYuanCheck.setChecked(true);
            activity.moneyAmount = "10";
            activity.showTotalMoney(activity.moneyAmount);
        }
    }
}
