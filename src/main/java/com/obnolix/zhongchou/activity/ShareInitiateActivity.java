/*
 * Shown after a project is initiated. It displays the cover image and title and offers five share
 * targets plus a complete button. Every share first records analytics and, when a project id is
 * present, a server share log with a per-target tag. It then builds, on first use only, one
 * ShareDialog configured with the link, title, description and a compressed cover. The complete
 * button broadcasts a go_publish intent and finishes the activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ShareDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements ResponseCallback so it can receive shareLog results; both callbacks are empty, so
 * those results are ignored.
 */
public class ShareInitiateActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

    private View friendLayout;// 朋友圈
    private View weChatLayout;// 微信好友
    private View qqLayout;// qq好友
    private View qqZoneLayout;// qq空间
    private View sinaLayout;// 新浪微博
    private View completeButton;
    private TextView descText;

    private ImageView iconView;

    private String coverPath;// 封面图地址
    private String shareTitle, shareDesc;// 分享内容
    private String shareUrl;
    private String extraText = "";
    private TextView titleView;
    private String projectId;

    private ShareDialog shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
        Intent intent = getIntent();
        // The extra key is spelled "converPath" and must match what the sender puts in.
        coverPath = intent.getStringExtra("converPath");
        shareUrl = intent.getStringExtra("shareUrl");
        shareTitle = intent.getStringExtra("title");
        shareDesc = intent.getStringExtra("desc");
        projectId = intent.getStringExtra("projectID");

        // The content view and extras are set before super.onCreate; views are looked up
        // afterwards in doSetupViews.
        super.onCreate(savedInstanceState);
        doSetupViews();
    }

    private void doSetupViews() {
        View backButton = findViewById(R.id.back);
        // The title bar's back button is hidden on this screen.
        backButton.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getResources().getString(R.string.how_initiate));
        friendLayout = findViewById(R.id.friend_layout);
        weChatLayout = findViewById(R.id.we_chat_layout);
        qqLayout = findViewById(R.id.qq_layout);
        qqZoneLayout = findViewById(R.id.qq_zone);
        sinaLayout = findViewById(R.id.sina_layout);
        completeButton = findViewById(R.id.complete);

        iconView = (ImageView) findViewById(R.id.icon);
        descText = (TextView) findViewById(R.id.project_describle);

        // The cover is decoded straight from the file path given in the intent.
        BitmapDrawable db = new BitmapDrawable(coverPath);
        iconView.setImageDrawable(db);
        descText.setText(shareTitle);

        bindClicks();
    }

    protected void bindClicks() {
        friendLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qqZoneLayout.setOnClickListener(this);
        weChatLayout.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_layout:// 分享到微信朋友圈
                shareWeChatFriends();
                break;
            case R.id.qq_zone:// 分享到qq空间
                shareQqZone();
                break;
            case R.id.sina_layout:// 分享到新浪微博
                shareSina();
                break;
            case R.id.we_chat_layout:// 分享到微信好友
                shareWeChat();
                break;
            case R.id.qq_layout:// 分享到qq好友
                shareQq();
                break;
            case R.id.complete:// 点击完成按钮，进行发布
                sendPublishBroadcast();
                break;
            default:
                break;
        }
    }

    private void shareSina() {
        // Type codes: 0 WeChat moments, 1 QQ zone, 2 Sina Weibo, 3 WeChat friend, 4 QQ friend;
        // trackShare maps them to tags.
        trackShare("sn", 2);
        prepareShare();
        shareHelper.shareSina();
    }

    /**
     * 点击完成按钮，进行发布
     */
    private void sendPublishBroadcast() {
        // The action and the single extra's key and value all use the same string; whoever
        // registered for that action reacts, and this screen then closes.
        Intent intent = new Intent("com.zhongchou.go_publish");
        Bundle mBundle = new Bundle();
        mBundle.putString("com.zhongchou.go_publish", "com.zhongchou.go_publish");
        intent.putExtras(mBundle);
        sendBroadcast(intent);
        finish();
    }

    private void shareWeChat() {
        trackShare("wx", 3);
        prepareShare();
        shareHelper.shareWechatFriend();
    }

    private void shareQq() {
        trackShare("qq", 4);
        prepareShare();
        shareHelper.shareQq();
    }

    private void shareQqZone() {
        trackShare("qqz", 1);
        prepareShare();
        shareHelper.shareQzone();
    }

    private void shareWeChatFriends() {
        trackShare("wxc", 0);
        prepareShare();
        shareHelper.shareWechatMoments();
    }

    private void prepareShare() {
        // The analytics event fires on every share, but the helper is built once. Later shares
        // reuse the first compressed image and configuration, so field changes made after the
        // first share are not picked up.
        MobclickAgent.onEvent(this, "share_more");

        if (shareHelper == null) {
            String imagePath = AppUtils.compressImageFile(coverPath, 100, 100, 200);
            shareHelper = new ShareDialog(this, true, completeButton, false);
            shareHelper.configureShare(shareUrl, shareTitle, shareDesc, imagePath, extraText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint apiEndpoint, Result result) {
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint apiEndpoint, ErrorResult errorResult) {
    }

    /**
     * Maps type 0..4 to tags "4-1".."4-5"; for example shareQq passes ("qq", 4), giving "4-5". Any
     * other type leaves the tag empty. Nothing is logged without a project id.
     */
    private void trackShare(String share, int shareType) {
        // 0 微信朋友圈 1 qq空间 2 新浪微博 3 微信好友 4 qq好友
        String tag = "";
        switch (shareType) {
            case 0:
                tag = "4-1";
                break;
            case 1:
                tag = "4-2";
                break;
            case 2:
                tag = "4-3";
                break;
            case 3:
                tag = "4-4";
                break;
            case 4:
                tag = "4-5";
                break;
            default:
                break;
        }
        if (!AppUtils.isEmptyOrNull(projectId)) {
            RequestFactory.shareLog(this, this, projectId, share, tag);
        }
    }
}
