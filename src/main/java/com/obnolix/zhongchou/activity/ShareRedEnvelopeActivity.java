/*
 * Shows a red-envelope share prompt. Its container scales in on start. The share button opens a
 * bottom popup with WeChat friend and WeChat moments targets. Each target loads the envelope image
 * asynchronously and hands it to a listener for sharing. Close and back both play a scale-out
 * animation instead of leaving at once, and the real back handling is reached through
 * onHideAnimationEnd.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ShareHelper;
import com.obnolix.zhongchou.vo.OrderDetialHongBao;

/**
 * 分享红包的页面
 */
public class ShareRedEnvelopeActivity extends BaseActivity {
    View container;
    ImageView closeButton;

    private PopupWindow sharePopup;
    private OrderDetialHongBao hongBao;

    /**
     * Gives code outside the class a way to run the base back handling that onBackPressed
     * overrides.
     */
    static void onHideAnimationEnd(ShareRedEnvelopeActivity activity) {
        activity.super$onBackPressed();
    }

    public static void start(Activity activity, OrderDetialHongBao hongBao) {
        Intent intent = new Intent(activity, ShareRedEnvelopeActivity.class);
        // The envelope travels as a serializable extra and is read back under the same key in
        // onCreate.
        intent.putExtra("extra_hong_bao", hongBao);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hongBao is read only in click handling, so loading it after super.onCreate is early
        // enough.
        this.hongBao = (OrderDetialHongBao) getIntent().getSerializableExtra("extra_hong_bao");
    }

    @Override
    protected void setLayout() {
        super.setLayout();
        setContentView(R.layout.activity_share_red_envelope);
    }

    @Override
    protected void initViews() {
        super.initViews();
        container = findViewById(R.id.container);
        closeButton = (ImageView) findViewById(R.id.close_iv);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        animation.setAnimationListener(new ShareInAnimationListener(this));// 分享动画
        container.startAnimation(animation);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        findViewById(R.id.share_btn).setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                showSharePopup();
                break;
            case R.id.close_iv:
                onBackPressed();
                break;
            case R.id.share_to_wx_layout:
                shareHongBao(hongBao, false);// false表示微信好友
                break;
            case R.id.share_to_wx_friends_layout:
                shareHongBao(hongBao, true);// true表示微信朋友圈
                break;
            default:
                break;
        }
    }

    ShareHelper shareHelper;

    private void showSharePopup() {
        // The popup is built once and reused. The transparent background together with focusable
        // and outside-touchable lets a tap outside dismiss it.
        if (sharePopup == null) {
            View weChatView = LayoutInflater.from(this).inflate(R.layout.layout_share_red_envelope, null);
            View shareToWechat = weChatView.findViewById(R.id.share_to_wx_layout);
            shareToWechat.setOnClickListener(this);
            View shareToWechatFriends = weChatView.findViewById(R.id.share_to_wx_friends_layout);
            shareToWechatFriends.setOnClickListener(this);
            sharePopup = new PopupWindow(weChatView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setAnimationStyle(R.style.bottom_up_down_style);
            ColorDrawable dw = new ColorDrawable(0);
            sharePopup.setBackgroundDrawable(dw);
            sharePopup.setFocusable(true);
            sharePopup.setOutsideTouchable(true);
        }
        sharePopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves immediately; it starts the scale-out animation first.
        hideWithAnimation();
    }

    private void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_out);
        animation.setAnimationListener(new ShareAnimationListener(this));
        container.startAnimation(animation);
    }

    /**
     * Does nothing when there is no envelope. Otherwise it prepares the helper and loads the
     * envelope image asynchronously; the listener carries isFriends to pick moments or a single
     * friend.
     */
    private void shareHongBao(OrderDetialHongBao hongBao, boolean isFriends) {
        if (hongBao != null) {
            prepareShareHelper(hongBao);
            if (hongBao != null) {
                ImageLoader.getInstance().loadImage(this.hongBao.getImg(), new ShareImageLoadingListener(this, isFriends));
            }
        }
    }

    /**
     * 每一个分享出去的红包的内容都是一样的，都是hongBao的内容
     */
    private void prepareShareHelper(OrderDetialHongBao hongBao) {
        // Built once from the first envelope shared; later calls reuse its URL, title and
        // description.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this, hongBao.getUrl(), hongBao.getTitle(), hongBao.getDesc());

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this activity consumes no touch events of its own.
        return false;
    }

    /**
     * Private wrapper so the static helper can reach super.onBackPressed, which the override would
     * otherwise hide.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }
}
