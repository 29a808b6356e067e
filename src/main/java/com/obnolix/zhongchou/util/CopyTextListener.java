/*
 * Click handler for a copy button in a popup: on click it puts the given text on the system
 * clipboard as plain text, closes the popup and shows a confirmation through the activity.
 */
package com.obnolix.zhongchou.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.obnolix.zhongchou.BaseActivity;

class CopyTextListener implements View.OnClickListener {
    private final String text;
    private final BaseActivity activity;
    private final PopupWindow popupWindow;

    CopyTextListener(String text, BaseActivity baseActivity, PopupWindow popupWindow) {
        this.text = text;
        activity = baseActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Null or empty text leaves the popup open and only shows a notice, and nothing is written
        // to the clipboard.
        if (TextUtils.isEmpty(text)) {
            activity.showMessage("没有文字内容");
        } else {
            ClipboardManager clipboardManager  = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("copytext", text));
            popupWindow.dismiss();
            activity.showMessage("已复制到剪切板");
        }
    }
}
