package com.obnolix.zhongchou.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obnolix.zhongchou.R;

/**
 * A changed account on the password tab empties the password field, which belonged to the account
 * typed before.
 */
class LoginNumberTextWatcher implements TextWatcher {
    final LoginNumberActivity activity;

    LoginNumberTextWatcher(LoginNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditText passwordInput = (EditText) activity.findViewById(R.id.loginnumber_password);
        if (passwordInput.length() > 0) {
            passwordInput.setText("");
        }
    }
}
