/*
 * Shows a personal-card dialog, lets the user pick target platforms, and shares an image of the
 * card to them. A single shared instance holds the current dialog, icon views and selection flags,
 * which the package's listener classes read and change directly. Control runs from
 * showCardWithListener through the icon taps, with possible OAuth via authorizePlatform and
 * loadPlatformInfo. It then reaches the share button, which calls shareCard and dismisses the
 * dialog, and DismissListener notifies the caller. Each show replaces the previous dialog and
 * views.
 */
package com.obnolix.zhongchou.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;

public class ShareCardDialog {
    /**
     * Created on the first getInstance call and reused afterwards, so one card's state lingers
     * until the next showCardWithListener resets it.
     */
    private static ShareCardDialog instance = null;
    private ShareCardDialog() {}
    
    public static ShareCardDialog getInstance() {
        if (instance == null) {
            instance = new ShareCardDialog();
        }
        return instance;
    }
    
    private final String shareUrl = "http://app.crowdfund.example/";
    /**
     * The dialog, the three flags and the two views are package-private because the listener
     * classes act on them.
     */
    Dialog dialog;
    boolean sinaSelected;
    boolean tencentSelected;
    boolean weixinSelected;
    /**
     * Kept so that shareCard can put the displayed name into the weixin text.
     */
    private String userName;
    
    ImageView sinaView;
    ImageView tencentView;
    
    public void showCard(BaseActivity context) {
        showCardWithListener(context, null);
    }
    
    public void showCardWithListener(BaseActivity context, final View.OnClickListener dismissListener) {
        // share_view is the region that shareCard later renders into the shared bitmap.
        View card = View.inflate(context, R.layout.add_friends_sina_card, null);
        final View view = card.findViewById(R.id.share_view);

        dialog = new AlertDialog.Builder(context).setCancelable(true).create();
        ImageView img = (ImageView) card.findViewById(R.id.sina_card_img);
        img.setDrawingCacheEnabled(true);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The header image URL comes from the "config" preferences. The default head image shows
        // while loading and on failure, with disk caching, and RGB_565 halves the memory per pixel
        // compared with ARGB_8888.
        imageLoader
                .displayImage(
                        AppUtils.getStringOrZero(context, "config",
                                "headerUrl"), img,
                        new DisplayImageOptions.Builder()
                                .showImageOnLoading(
                                        R.drawable.ulogin_default_headimg)
                                .showImageOnFail(
                                        R.drawable.ulogin_default_headimg)
                                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                                .build());
        sinaView = (ImageView) card.findViewById(R.id.sina_card_sina);
        tencentView = (ImageView) card.findViewById(R.id.sina_card_tencent);
        ImageView weixinView = (ImageView) card.findViewById(R.id.sina_card_weixin);
        
        MobileApplication app = (MobileApplication) context.getApplication();
        // The initial selection mirrors authorization: an authorized platform starts selected and
        // any other starts unselected. The weixin icon always starts unselected.
        if (app.isSinaAuthorized()) {
            sinaView.setImageResource(R.drawable.share_to_sina_yes);
            sinaSelected = true;
        } else {
            sinaView.setImageResource(R.drawable.share_to_sina_no);
            sinaSelected = false;
        }
        
        if (app.isTencentAuthorized()) {
            tencentView.setImageResource(R.drawable.share_to_tencent_yes);
            tencentSelected = true;
        } else {
            tencentView.setImageResource(R.drawable.share_to_tencent_no);
            tencentSelected = false;
        }
        
        weixinView.setImageResource(R.drawable.share_to_weixin_no);
        weixinSelected = false;
        
        TextView textView = (TextView) card.findViewById(R.id.sina_card_name);
        userName = ((MobileApplication) context.getApplication()).getUserName();
        // Falls back to the stored "config" name when the application has none.
        if (TextUtils.isEmpty(userName)) {
            userName = AppUtils.getStringOrZero(context, "config", "name");
        }
        textView.setText(userName);
        
        card.findViewById(R.id.sina_card_share_button).setOnClickListener(
                new ShareButtonClickListener(this, context, view));
        card.findViewById(R.id.sina_card_close).setOnClickListener(
                new CardCloseListener(this, context));
        
        // A null dismissListener is allowed, and DismissListener then does nothing.
        dialog.setOnDismissListener(new DismissListener(this, dismissListener));
        dialog.show();
        // The card is attached after show(), 330 dp wide (converted to pixels) and as tall as its
        // content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                AppUtils.dipToPx(context, 330.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.addContentView(card, layoutParams);
        
        PlatformToggleListener listener = new PlatformToggleListener(this, context, weixinView);
        sinaView.setOnClickListener(listener);
        tencentView.setOnClickListener(listener);
        weixinView.setOnClickListener(listener);
    }

    void shareCard(BaseActivity context, View view) {
        // The bitmap takes the view's current size, so the view must already be laid out, because
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String shareText = context.getString(R.string.share_zhongchou_dream_content);
        new ShareHelper(context, shareUrl, context.getString(R.string.share_personal_card),
                shareText).setSocialService(context.socialService);
        // Each selected platform gets its own content object carrying the same bitmap and text.
        // That object is set on the activity's social service just before the direct share.
        if (sinaSelected) {
            SinaShareContent sina = new SinaShareContent();
            sina.setShareImage(new UMImage(context, bitmap));
            sina.setShareContent(shareText);
            context.socialService.setShareMedia(sina);
            context.socialService.directShare(context, SHARE_MEDIA.SINA, null);
        }
        if (tencentSelected) {
            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.setShareImage(new UMImage(context, bitmap));
            tencent.setShareContent(shareText);
            context.socialService.setShareMedia(tencent);
            context.socialService.directShare(context, SHARE_MEDIA.TENCENT, null);
        }
        if (weixinSelected) {
            String content = context.getString(R.string.share_qq_content);
            // Every occurrence of NAME in the template is replaced with the card's user name.
            content = content.replace("NAME", userName);
            ShareHelper helper = new ShareHelper(context, shareUrl, "", content);
            helper.setSocialService(context.socialService);
            helper.shareToWeixin(0, null, true, ShareHelper.TYPE_TEXT);
        }
    }
    
    void authorizePlatform(BaseActivity context, SHARE_MEDIA platform) {
        // Starts OAuth for the platform. AuthListener continues with loadPlatformInfo only when
        // the result is non-null.
        context.socialService.doOauthVerify(context, platform,
                new AuthListener(this, context, platform));
    }
    
    final void loadPlatformInfo(BaseActivity context, SHARE_MEDIA platform) {
        // Fetches the platform's user info. UserInfoListener then selects the platform and records
        // it as authorized.
        context.socialService.getPlatformInfo(context, platform,
                new UserInfoListener(this, platform, context));
    }
}
