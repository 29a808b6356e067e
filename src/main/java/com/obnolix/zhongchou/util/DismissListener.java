/*
 * Forwards the card dialog's dismissal, however the dialog was closed, to the optional listener
 * given to showCardWithListener.
 */
package com.obnolix.zhongchou.util;

import android.content.DialogInterface;
import android.view.View;

class DismissListener implements DialogInterface.OnDismissListener {

    final ShareCardDialog card;
    private final View.OnClickListener listener;
    
    DismissListener(ShareCardDialog card, View.OnClickListener listener) {
        this.card = card;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            // The listener receives a null View, so it must not use its argument.
            listener.onClick(null);
        }
    }

}
