/*
 * Runs a full-screen reply composer for a topic: it reads the topic and target user from the
 * launching Intent, takes text from the emoji input view and posts it as a comment through
 * RequestFactory. The activity is its own listener for resize, touch, send and API callbacks, so
 * control returns here after each step. The topic and user fields are filled before sending and
 * copied back into the result Intent on success. Closing always goes through onBackPressed, so
 * every exit plays the same slide-out animation.
 */
package com.obnolix.zhongchou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.LoadingDialogs;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.widget.EmojiView;
import com.obnolix.zhongchou.widget.EmojiView.EmojiSendListener;
import com.obnolix.zhongchou.widget.ResizeLayout;
import com.obnolix.zhongchou.widget.ResizeLayout.OnResizeListener;

/**
 * 回复Activity
 * 
 */
public class ReplyActivity extends BaseFragmentActivity implements OnTouchListener,
        ResponseCallback, EmojiSendListener, OnResizeListener {

    private ResizeLayout rootLayout;
    private EmojiView emojiView;
    private View markView;

    /**
     * Filled by readIntentExtras; sent with the comment and echoed back in the result Intent under
     * the same keys.
     */
    private String topicId;
    private String replyUserId;
    private String replyUserName;
    /**
     * Set only in onTextSend and read by sendReply and finishWithResult.
     */
    private String replyContent;
    private String replyFlag;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reply);
        initViews();
    }

    /**
     * Views must be found before readIntentExtras and applyHint, because applyHint writes into
     * emojiView using the values read from the extras.
     */
    private void initViews() {
        rootLayout = (ResizeLayout) findViewById(R.id.root);
        emojiView = (EmojiView) findViewById(R.id.emoji_view);
        markView = findViewById(R.id.mark_view);
        readIntentExtras();
        bindListeners();
        applyHint();
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            topicId = i.getStringExtra("topic_id");
            replyUserId = i.getStringExtra("reply_user_id_extra");
            replyUserName = i.getStringExtra("reply_user_name_extra");
            // The flag comes from the extra whose key is the literal "1".
            replyFlag = i.getStringExtra("1");
            Logger.logInfo("ReplyActivity", "mTopicId,mReplyUserId,mReplyUserName->" + topicId + ","
                    + replyUserId + "," + replyUserName);
        }
    }

    /**
     * Apply text hint
     */
    private void applyHint() {
        // Comparing the constant against the field keeps a missing flag (null) from throwing; the
        // hint then stays unset.
        if ("1".equals(replyFlag))
            emojiView.setHint("@" + replyUserName + ":");
    }

    private void bindListeners() {
        rootLayout.setOnResizeListener(this);
        markView.setOnTouchListener(this);
        emojiView.setEmojiViewListener(this);
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        Logger.logInfo("ReplyActivity", "h,oldh->" + h + "," + oldh);
        // A taller layout, such as 700 growing to 1200, closes the screen unless the growth came
        // from an emoji click; the flag is cleared afterwards so the next resize is judged on its
        // own.
        if (h > oldh && !emojiView.isEmojiClicked()) {
            emojiView.setVisibility(View.GONE);
            onBackPressed();
        }
        emojiView.setIsEmojiClick(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        switch (v.getId()) {
            case R.id.mark_view:
                onBackPressed();
                break;

            default:
                break;
        }
        // Returning false leaves the touch unconsumed, so the view still gets the event.
        return false;
    }

    @Override
    public void onTextSend(CharSequence emojiText) {
        // A null text shows the input notice; any non-null text is stored and sent behind a dialog
        // the user cannot cancel.
        if (emojiText == null) {
            ToastUtil.showToastRes(ReplyActivity.this, R.string.input_reply_content_notice);
        } else {
            replyContent = emojiText.toString();
            Logger.logInfo("ReplyActivity", "回复内容->" + replyContent);
            showProgress(R.string.wait_plase, false);
            sendReply();
        }
    }

    private void sendReply() {
        // The activity is passed in both positions, and the outcome comes back through onSuccess
        // or onError tagged ADD_COMMENT.
        RequestFactory.addComment(this, this, topicId, replyContent, replyUserId);
    }

    @Override
    public void onSuccess(ApiEndpoint action, Result resp) {
        switch (action) {
            case ADD_COMMENT:
                Logger.logInfo("ReplyActivity", "回复成功...");
                finishWithResult();
                break;

            default:
                break;
        }

    }

    @Override
    public void onError(ApiEndpoint action, ErrorResult errorResp) {
        switch (action) {
            case ADD_COMMENT:
                Logger.logInfo("ReplyActivity", "回复失败...");
                dismissProgressDialog();
                // StringBuilder.append turns a null message into the text "null" rather than
                // throwing.
                ToastUtil.showToast(this, new StringBuilder().append(errorResp.getMessage())
                        .toString());
                break;

            default:
                break;
        }

    }

    private void finishWithResult() {
        dismissProgressDialog();
        Intent i = new Intent();
        i.putExtra("topic_id", topicId);
        i.putExtra("content", replyContent);
        i.putExtra("reply_user_id_extra", replyUserId);
        i.putExtra("reply_user_name_extra", replyUserName);
        // The result has to be set before onBackPressed finishes the activity, or the caller would
        // not receive it.
        setResult(RESULT_OK, i);
        onBackPressed();
    }

    protected void showProgress(int id, boolean cancelable) {
        // The dialog is built once and reused, so the message id and cancelable value from the
        // first call apply to all later calls.
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.createLoadingDialog(this, id, cancelable);
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing transition uses push_top_out with no enter animation.
        overridePendingTransition(0, R.anim.push_top_out);
    }
}
