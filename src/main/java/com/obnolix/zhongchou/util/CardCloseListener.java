/*
 * Handles the card's close button: it records an analytics event and dismisses the shared dialog,
 * which in turn fires the DismissListener registered on that dialog.
 */
package com.obnolix.zhongchou.util;

import android.view.View;

import com.obnolix.zhongchou.BaseActivity;
import com.umeng.analytics.MobclickAgent;

class CardCloseListener implements View.OnClickListener {

    final ShareCardDialog card;
    private final BaseActivity activity;
    
    CardCloseListener(ShareCardDialog card, BaseActivity activity) {
        this.card = card;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "check3244");
        card.dialog.dismiss();
    }
    
}
