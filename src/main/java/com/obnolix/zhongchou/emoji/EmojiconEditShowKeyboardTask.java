/*
 * Shows the soft keyboard for an EmojiconEdit, using that view's context to look up the
 * InputMethodManager. EmojiconEdit.showKeyboard posts it 500 ms after requesting focus.
 */
package com.obnolix.zhongchou.emoji;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class EmojiconEditShowKeyboardTask implements Runnable {
    final EmojiconEdit edit;

    EmojiconEditShowKeyboardTask(EmojiconEdit edit) {
        this.edit = edit;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)
                edit.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }
}
