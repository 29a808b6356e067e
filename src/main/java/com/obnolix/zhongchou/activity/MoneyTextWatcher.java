package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;

import com.obnolix.zhongchou.R;

/**
 * Keeps the money field in the form "¥" followed by digits, capped at 100000000. Every setText
 * here fires this watcher again. The repeat call sees text that already starts with the sign and
 * only runs the zero and cap checks.
 */
class MoneyTextWatcher implements TextWatcher {
    final InitiateProjectsForActivity activity;
    MoneyTextWatcher(InitiateProjectsForActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // Keep the currency sign as the first character
        if (!str.startsWith("¥")){
            // If the sign sits at index 1, a character was typed before it. For example "5¥12"
            // drops its first character and becomes "¥12".
            int index = str.indexOf("¥");
            if (1==index){
                str = str.substring(1);
                activity.moneyEdit.setText(str);
            }else{
                // The sign was deleted, so it is put back in front. The cursor moves one place
                // right to stay after the same characters it followed before.
                int index1 = activity.moneyEdit.getSelectionStart();
                str = "¥"+str;
                activity.moneyEdit.setText(str);

                if (index1==0){
                    activity.moneyEdit.setSelection(1);
                }else{
                    activity.moneyEdit.setSelection(index1 + 1);
                }
            }
        }
        // A bare zero amount is reset to just the sign, so the amount cannot start with 0.
        if (str.equals("¥0")){
            activity.moneyEdit.setText("¥");
            activity.moneyEdit.setSelection(1);
        }
        try {
            // Text after the sign is capped at 100000000; setSelection(10) puts the cursor after
            // "¥" plus nine digits. A bare "¥" or non-digits make the parse throw, which is caught
            // and ignored.
            BigInteger out = new BigInteger(str.substring(1));
            if (out.compareTo(BigInteger.valueOf(100000000)) > 0) {
                activity.moneyEdit.setText("¥" + 100000000);
                activity.moneyEdit.setSelection(10);
                String msg = activity.getString(R.string.most_money);
                // The limit is put in place of the "MAX" placeholder in the string resource. For
                // example "¥123456789" is cut to "¥100000000" and this message is shown.
                msg = msg.replace("MAX", "100000000");
                activity.showMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
