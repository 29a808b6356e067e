/*
 * Handles the card's share button. With no platform selected it only shows a toast and keeps the
 * dialog open; otherwise it shares an image of the card and then closes the dialog.
 */
package com.obnolix.zhongchou.util;

import android.view.View;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.umeng.analytics.MobclickAgent;

class ShareButtonClickListener implements View.OnClickListener {

    final ShareCardDialog card;
    private final BaseActivity activity;
    private final View shareView;
    
    ShareButtonClickListener(ShareCardDialog card, BaseActivity activity, View shareView) {
        this.card = card;
        this.activity = activity;
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "check3248");
        if (!card.sinaSelected && !card.tencentSelected && !card.weixinSelected) {
            activity.showToast(R.string.no_platform);
            return;
        }
        // Sharing runs before dismiss, so the card view is drawn while the dialog still shows it.
        card.shareCard(activity, shareView);
        card.dialog.dismiss();
    }
    
}
