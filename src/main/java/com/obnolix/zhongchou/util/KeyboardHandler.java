/*
 * Handler that calls LoadingDialogUtil.showKeyboard for every message it receives, whatever the
 * message holds.
 */
package com.obnolix.zhongchou.util;

import android.os.Handler;
import android.os.Message;

class KeyboardHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LoadingDialogUtil.showKeyboard();
    }
}
