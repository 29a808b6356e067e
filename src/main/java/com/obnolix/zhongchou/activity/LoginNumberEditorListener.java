package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

/**
 * The keyboard's done (or enter) key on the password field logs in as the login button does:
 * account and password must both be filled, and no login may be under way for a binding.
 */
class LoginNumberEditorListener implements TextView.OnEditorActionListener {
    final LoginNumberActivity activity;

    LoginNumberEditorListener(LoginNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_GO && !enter) {
            return false;
        }
        String userName = ((EditText) activity.findViewById(R.id.loginnumber_phones)).getText().toString().trim();
        String psw = v.getText().toString().trim();
        if (activity.validateInput(userName, psw) && !activity.isBindingAccount) {
            activity.numberLogin();
        }
        return true;
    }
}
