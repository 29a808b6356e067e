/*
 * One click listener is shared by the card's three platform icons, which it tells apart by
 * reference. It flips the selection flag and icon of the tapped platform and logs one analytics
 * event per platform. SINA and TENCENT can only be switched on once the application reports them
 * authorized. Otherwise the tap starts OAuth and leaves selection to UserInfoListener. The weixin
 * icon toggles with no authorization step.
 */
package com.obnolix.zhongchou.util;

import android.view.View;
import android.widget.ImageView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class PlatformToggleListener implements View.OnClickListener {

    final ShareCardDialog card;
    private final BaseActivity activity;
    /**
     * The weixin icon is held here because ShareCardDialog keeps no field for it.
     */
    private final ImageView weixinView;
    
    PlatformToggleListener(ShareCardDialog card, BaseActivity activity, ImageView weixinView) {
        this.card = card;
        this.activity = activity;
        this.weixinView = weixinView;
    }

    @Override
    public void onClick(View v) {
        if (v == card.sinaView) {
            MobclickAgent.onEvent(activity, "check3245");
            if (card.sinaSelected) {
                card.sinaSelected = false;
                card.sinaView.setImageResource(R.drawable.share_to_sina_no);
            } else {
                boolean authorized = ((MobileApplication) activity.getApplication())
                        .isSinaAuthorized();
                // When the platform is not authorized, the flag stays false here. AuthListener and
                // UserInfoListener set the flag and the icon later, if authorization and the info
                // fetch both succeed.
                if (!authorized) {
                    card.authorizePlatform(activity, SHARE_MEDIA.SINA);
                } else {
                    card.sinaSelected = true;
                    card.sinaView.setImageResource(R.drawable.share_to_sina_yes);
                }
            }
        } else if (v == card.tencentView) {
            MobclickAgent.onEvent(activity, "check3246");
            if (card.tencentSelected) {
                card.tencentSelected = false;
                card.tencentView.setImageResource(R.drawable.share_to_tencent_no);
            } else {
                boolean authorized = ((MobileApplication) activity.getApplication())
                        .isTencentAuthorized();
                if (!authorized) {
                    card.authorizePlatform(activity, SHARE_MEDIA.TENCENT);
                } else {
                    card.tencentSelected = true;
                    card.tencentView.setImageResource(R.drawable.share_to_tencent_yes);
                }
            }
        } else if (v == weixinView) {
            MobclickAgent.onEvent(activity, "check3247");
            // Example: an unselected icon becomes selected and shows the yes image, and a second
            // tap restores the no image.
            card.weixinSelected = !card.weixinSelected;
            weixinView.setImageResource(card.weixinSelected ? R.drawable.share_to_weixin_yes
                    : R.drawable.share_to_weixin_no);
        }
    }
    
}
