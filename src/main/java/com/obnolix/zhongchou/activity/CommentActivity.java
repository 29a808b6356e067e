/*
 * Shows a project's comments as a paged pull-to-refresh list and hosts a composer for new topics,
 * replies, emoji and photos. onCreate reads the project id, builds the views and requests the
 * first page; results come back through onSuccess and onError, which either append to allComments
 * or replace it. Sending goes through sendMessage, which chooses addComment for a reply or
 * sendTopic for a new topic. Photos from the camera or album are re-encoded into the cache
 * directory and uploaded by uploadImages. The emoji and photo panels are dialogs pinned to the
 * bottom at keyboard height, and the flags mIsShowEmoji and mIsShowPhotoPanel must change together
 * with each dialog's show and dismiss.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.image.Md5;
import com.obnolix.zhongchou.adapter.CommentAdapter;
import com.obnolix.zhongchou.adapter.EmojiGridAdapter;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.emoji.EmojiData;
import com.obnolix.zhongchou.emoji.EmojiconEditText;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.AddTopic;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.ProductDetailComment;
import com.obnolix.zhongchou.vo.ProductDetailCommentOwner;
import com.obnolix.zhongchou.vo.ProductDetailCommentReply;
import com.obnolix.zhongchou.vo.ProductDetailLauncher;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the callback for clicks, editor actions, API responses, pull-to-refresh and reaching the
 * list end, so one instance drives every flow on the screen.
 */
public class CommentActivity extends BaseFragmentActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, ResponseCallback, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    EmojiconEditText mEditTextContent;
    private Dialog mPhotoDialog;
    private Dialog mEmojiDialog;
    private MobileApplication mApplication;
    /**
     * Measured soft-keyboard height, used as the height of both panel dialogs and as the send
     * bar's lifted bottom margin, so a panel sits exactly where the keyboard was.
     */
    int mKeyBoardHeight;
    private PullToRefreshListView mListView;
    /**
     * When true, the next comment page replaces allComments instead of being appended; onRefresh
     * sets it and onLastItemVisible clears it.
     */
    private boolean mListRefresh = false;
    private View mPhotoView;
    private View mEmojiPanel;
    private TextView mTitleView;
    private View mBackButton;
    RelativeLayout rootLayout;
    private static final int TAKE_PHOTO = 1;
    private static final int SELECT_PHOTO = 2;
    /**
     * Fixed camera target temp.jpg in the image cache directory; each capture overwrites it before
     * it is re-encoded under a new name.
     */
    private File mImageFile;
    /**
     * Files for the next upload; each picker result clears it before refilling, so only the latest
     * selection is sent.
     */
    private ArrayList<File> uploadImageFiles;
    private File mImageCacheDirectory;
    private View mEmojiSend;
    private View mSendMessage;
    private View mAddEmoji;
    View mAddPhoto;
    private ArrayList<View> pageViews;
    private boolean mIsShowEmoji = false;
    private boolean mIsShowPhotoPanel = false;
    private boolean mSwitchFlag = false;
    private View mTopicLayout;
    private ImageView mEmojiFlag;
    private ViewPager mViewPager;
    private View mTopicCamera;
    private View mTopicAlbum;
    private String mProjectID;
    ImageView mPhotoImageView;
    // 评论
    CommentAdapter adapter;
    /**
     * Backing list shared with the adapter by reference, so changes here show only after
     * notifyDataSetChanged.
     */
    ArrayList<ProductDetailComment> allComments = new ArrayList<ProductDetailComment>();

    // 评论回复的时候
    String mTopicID = "";
    String mHint = "";
    String mCommentID = "";
    boolean mTopicIsimage = false;
    int mPosition;
    /**
     * True between setReplyTarget and sending; together with a non-blank mTopicID it routes text
     * to addComment instead of sendTopic.
     */
    boolean mReplyMode = false;
    private View.OnTouchListener mTouchListener = new CommentTouchListener(this);

    /**
     * Puts the project id under the "projectID" extra, which onCreate reads back; any other caller
     * must use the same key.
     */
    public static void launch(Activity from, String projectId) {
        Intent intent = new Intent(from, CommentActivity.class);
        intent.putExtra("projectID", projectId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        mApplication = (MobileApplication) getApplication();
        mProjectID = getIntent().getStringExtra("projectID");
        initViews();
        // Offset "0" requests the first page; later pages pass the number of comments already
        // loaded.
        loadComments("0");
    }

    private void loadComments(String start) {
        // Page size is fixed at "10", which must match the size check in onSuccess that decides
        // whether load-more stays enabled.
        RequestFactory.getProjectComments(this, this, mProjectID, "10", start);
    }

    private void initViews() {
        mKeyBoardHeight = AppUtils.getSoftHeight(this);
        mTitleView = (TextView) findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        mAddEmoji = findViewById(R.id.add_emoji);
        mAddPhoto = findViewById(R.id.add_photo);
        mPhotoImageView = (ImageView) findViewById(R.id.photo);
        mTopicLayout = findViewById(R.id.send_layout);
        mSendMessage = findViewById(R.id.sendmessage);
        mEditTextContent = (EmojiconEditText) findViewById(R.id.topic_edit);
        mEmojiFlag = (ImageView) findViewById(R.id.img_emoji);
        // Both panels are inflated detached and only attached when their dialog shows, so views
        // inside them can be found here before they are ever displayed.
        mEmojiPanel = View.inflate(this, R.layout.emoji, null);
        mEmojiSend = mEmojiPanel.findViewById(R.id.emoji_send);
        mViewPager = (ViewPager) mEmojiPanel.findViewById(R.id.emoji_pager);
        mPhotoView = View.inflate(this, R.layout.photo, null);
        mTopicAlbum = mPhotoView.findViewById(R.id.topic_album);
        mTopicCamera = mPhotoView.findViewById(R.id.topic_camera);
        // 评论
        mListView = (PullToRefreshListView) findViewById(R.id.comment_list_view);
        adapter = new CommentAdapter(this, allComments);
        mListView.setAdapter(adapter);

        mTitleView.setText(getString(R.string.comment0));

        bindListeners();
        initDialogs();
        initEmojiPanel();
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new CommentLayoutListener(this));

        mImageCacheDirectory = AppUtils
                .getImageCacheDirectory(CommentActivity.this);
        // The cache directory must be known before the camera path can be built, so this runs
        // after all views are bound.
        mImageFile = new File(mImageCacheDirectory, "temp.jpg");
        uploadImageFiles = new ArrayList<File>();
    }

    private void bindListeners() {
        // The list itself gets a separate touch listener that receives this activity.
        mListView.getRefreshableView().setOnTouchListener(new CommentDispatchTouchListener(this));
        mBackButton.setOnClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        mAddEmoji.setOnClickListener(this);
        mAddPhoto.setOnClickListener(this);

        mTopicAlbum.setOnClickListener(this);
        mTopicCamera.setOnClickListener(this);
        mEmojiSend.setOnClickListener(this);
        mSendMessage.setOnClickListener(this);
        mEditTextContent.setOnEditorActionListener(this);
        mEditTextContent.setOnFocusChangeListener(new EditFocusListener(this));
        mEditTextContent.setOnTouchListener(new EditTouchListener(this));
    }

    private void initDialogs() {
        mEmojiDialog = new AlertDialog.Builder(this).create();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the panel reach the activity, so the edit box
        // and buttons stay usable while a panel is open.
        mEmojiDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Clearing FLAG_DIM_BEHIND keeps the comment list undimmed, so the panel looks like a
        // keyboard rather than a modal.
        mEmojiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mEmojiDialog.getWindow().setWindowAnimations(R.anim.no_anim);

        mPhotoDialog = new AlertDialog.Builder(this).create();
        mPhotoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        mPhotoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPhotoDialog.getWindow().setWindowAnimations(R.anim.no_anim);
    }

    private void initEmojiPanel() {
        pageViews = new ArrayList<View>();
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(this.pageViews);
        mViewPager.setAdapter(vpAdapter);
        // Builds six emoji pages, one GridView per entry of EmojiData.pages; the count must not
        // exceed that array's length.
        for (int i = 0; i < 6; i++) {

            GridView gridView = (GridView) View.inflate(this,
                    R.layout.emoji_grid, null);
            pageViews.add(gridView);
            gridView.setAdapter(new EmojiGridAdapter(this, EmojiData.pages[i]));
            // Each grid is tagged with its page index, and every grid gets its own
            // EmojiItemClickListener bound to this activity.
            gridView.setTag(Integer.valueOf(i));
            gridView.setOnItemClickListener(new EmojiItemClickListener(this));
        }
        vpAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endPoint, Result result) {
        switch (endPoint) {
            case PROJECT_COMMENT_LIST:
                ArrayList<ProductDetailComment> commentList = (ArrayList<ProductDetailComment>) result
                        .getData();
                if (commentList != null) {
                    if (mListRefresh) {
                        allComments.clear();
                    }
                    // A page shorter than the requested 10 means the end was reached, so load-more
                    // is turned off; a full page of exactly 10 keeps it on, even if nothing is
                    // left.
                    if (commentList.size() < 10) {
                        mListView.setLoadMoreEnabled(false);
                    } else {
                        mListView.setLoadMoreEnabled(true);
                    }
                    allComments.addAll(commentList);
                    mListView.onRefreshComplete();
                    // Restores pull-from-start after onLastItemVisible set the mode to DISABLED
                    // during a load-more request.
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endPoint, ErrorResult error) {
        switch (endPoint) {
            case PROJECT_COMMENT_LIST:
                // On failure the list still finishes refreshing and gets back its pull mode, so
                // the user can retry; allComments is left as it was.
                mListView.onRefreshComplete();
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                ToastUtil.showToast(application, error.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * 喜欢评论
     * 
     * @param topicID
     * @param likeView
     * @param comment
     */
    public void likeComment(String topicID, final View likeView,
            ProductDetailComment comment) {
        MobclickAgent.onEvent(this, "comment_like");
        RequestVo vo = new RequestVo();
        vo.requestUrl = "comment/like";
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("projectID", mProjectID);
        vo.requestDataMap.put("topicID", topicID);
        vo.context = this;
        vo.version = "2";
        vo.obj = ProductDetailComment.class;
        // The loading dialog is shown here and left to LikeCallback, which also receives the liked
        // view and comment.
        LoadingDialogUtil.showLoading(this);
        NetRequest.submitTask(vo, new LikeCallback(this, likeView, comment),
                "post");
    }

    /**
     * 回复评论
     * 
     * @param topicID
     * @param commentID
     * @param name
     * @param position
     */
    public void setReplyTarget(String topicID, String commentID, String name,
            int position) {
        mPosition = position;
        mTopicID = topicID;
        mCommentID = commentID;
        // Clears any draft and stores the "reply to name" prefix in mHint; the hint set on the
        // field itself stays generic.
        mEditTextContent.setHint("请输入内容");
        mEditTextContent.setText("");
        mHint = "回复" + name + ":";
        mEditTextContent.showKeyboard();
        mTopicLayout.setVisibility(View.VISIBLE);
        // Replies are text only: the photo button is greyed and made unclickable until
        // restoreInput makes it clickable again.
        mPhotoImageView.setImageResource(R.drawable.add_sendmessage_grey);
        mAddPhoto.setClickable(false);
        mReplyMode = true;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_emoji:
                toggleEmoji();
                break;
            case R.id.add_photo:
                togglePhoto();
                break;
            case R.id.topic_edit:
                hidePanels();
                resetSendLayout();
                mEditTextContent.showKeyboard();
                break;

            case R.id.emoji_send:
            case R.id.sendmessage:
                // Buttons pass null images, so only typed text is sent from here.
                sendMessage(null);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.topic_album:
                openAlbum();
                break;
            case R.id.topic_camera:
                takePhoto();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action sends the message and always reports it as handled.
        return sendMessage(null);
    }

    private void openAlbum() {
        // Without a login, album, camera and send all show a loading dialog with the text "tour"
        // and make no request.
        if (!mApplication.isLogin()) {
            LoadingDialogUtil.showLoadingWithText(this, "tour");
        } else {
            // Select mode 0 is set on the application before ImageSelectorActivity starts.
            mApplication.setSelectMode(0);
            Intent intent = new Intent(CommentActivity.this,
                    ImageSelectorActivity.class);
            startActivityForResult(intent, SELECT_PHOTO);
        }
    }

    private void takePhoto() {
        if (!mApplication.isLogin()) {
            LoadingDialogUtil.showLoadingWithText(this, "tour");
        } else {
            ImageUtil.startCamera(this, mImageFile);
        }
    }

    /**
     * Switching away from emoji hides it first. If the photo panel is already showing, a second
     * tap leaves it open rather than closing it.
     */
    private void togglePhoto() {
        if (mIsShowEmoji) {
            mSwitchFlag = true;
            hideEmoji();
        }
        if (!mIsShowPhotoPanel) {
            mSwitchFlag = true;
            showPhotoPanel();
        }
    }

    private void showPhotoPanel() {
        hideEmoji();
        mIsShowPhotoPanel = true;
        showPanelDialog(mPhotoDialog);
        mPhotoDialog.getWindow().setContentView(mPhotoView);
        ViewGroup.LayoutParams photoParams = mPhotoView.getLayoutParams();
        // Forces the photo panel to the keyboard height so it matches the dialog window sized in
        // showPanelDialog.
        if (mKeyBoardHeight != photoParams.height) {
            photoParams.height = mKeyBoardHeight;
        }
    }

    private void toggleEmoji() {
        // Closing emoji drops the send bar back down and brings the keyboard back, so the input
        // area never stays empty.
        if (mIsShowEmoji) {
            mSwitchFlag = true;
            hideEmoji();
            resetSendLayout();
            mEditTextContent.showKeyboard();
        } else {
            mSwitchFlag = true;
            if (mIsShowPhotoPanel) {
                hidePhotoPanel();
            }
            showEmoji();
        }
    }

    final void resetSendLayout() {
        RelativeLayout.LayoutParams lph = (RelativeLayout.LayoutParams) mTopicLayout.getLayoutParams();
        // Undoes the keyboard-height margin set in showPanelDialog, putting the send bar back at
        // the bottom of the screen.
        lph.bottomMargin = 0;
        mTopicLayout.setLayoutParams(lph);
        mTopicLayout.invalidate();
    }

    final void hideEmoji() {
        mIsShowEmoji = false;
        mEmojiDialog.dismiss();
        mEmojiFlag.setImageResource(R.drawable.add_emoj);
    }

    private void showEmoji() {
        hidePhotoPanel();
        mIsShowEmoji = true;
        showPanelDialog(mEmojiDialog);
        mEmojiDialog.getWindow().setContentView(mEmojiPanel);
        ViewGroup.LayoutParams params = mEmojiPanel.getLayoutParams();
        if (mKeyBoardHeight != params.height) {
            params.height = mKeyBoardHeight;
            // 根据键盘的高度来决定表情的行间距
            int with = params.height - AppUtils.dipToPx(this, 190.0F);
            with /= 2;
            for (View view : pageViews) {
                GridView localGridView = (GridView) view;
                localGridView.setVerticalSpacing(with);
            }
        }
        // Switches the toggle icon to the keyboard image while emoji is showing; hideEmoji
        // switches it back.
        mEmojiFlag.setImageResource(R.drawable.emoji_soft);
    }

    final void hidePhotoPanel() {
        mIsShowPhotoPanel = false;
        mPhotoDialog.dismiss();
    }

    private void showPanelDialog(Dialog dialog) {
        // The dialog is shown before its window attributes are changed, and its content is set by
        // the caller afterwards.
        dialog.show();
        dialog.setOnKeyListener(new DialogKeyListener(this));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // The window takes the keyboard's height and the full screen width at the bottom, so it
        // covers the area the hidden keyboard used.
        wlp.height = mKeyBoardHeight;
        wlp.width = AppUtils.getScreenWidth(this);
        window.setAttributes(wlp);
        mEditTextContent.hideKeyboard();
        RelativeLayout.LayoutParams lph = (RelativeLayout.LayoutParams) mTopicLayout.getLayoutParams();
        // Lifts the send bar by the same height so it stays visible just above the panel.
        lph.bottomMargin = mKeyBoardHeight;
        mTopicLayout.setLayoutParams(lph);
        mTopicLayout.invalidate();
    }

    final void hidePanels() {
        if (mIsShowEmoji) {
            hideEmoji();
        }
        if (mIsShowPhotoPanel) {
            hidePhotoPanel();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mListRefresh = true;
        loadComments("0");
        // Load-more stays off until onSuccess checks the size of the fresh first page.
        mListView.setLoadMoreEnabled(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed picker or camera result is ignored, so upload state is left as
        // it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_PHOTO:
                if (mImageFile == null || !mImageFile.exists()) {
                    return;
                }
                try {
                    LoadingDialogUtil.showLoading(this);
                    // Reads the capture with its rotation applied; if decoding fails, the loading
                    // dialog is closed and nothing is uploaded.
                    Bitmap sourceBm = ImageUtil.readRotatedBitmap(mImageFile);
                    if (sourceBm == null) {
                        LoadingDialogUtil.dismissLoadingSafely();
                        return;
                    }
                    // Names the re-encoded copy after the hash of the current millisecond string,
                    // so each capture gets its own file apart from temp.jpg.
                    File file = new File(
                            mImageCacheDirectory,
                            new StringBuilder(String.valueOf((String
                                    .valueOf(System.currentTimeMillis()))
                                    .hashCode())).append(".jpg").toString());
                    ImageUtil.saveBitmap(file, sourceBm);
                    uploadImageFiles.clear();
                    uploadImageFiles.add(file);
                    uploadImages("1");
                } catch (Exception e) {
                    LoadingDialogUtil.dismissLoadingSafely();
                    e.printStackTrace();
                }
                break;
            case SELECT_PHOTO:

                try {
                    LoadingDialogUtil.showLoading(this);
                    uploadImageFiles.clear();
                    Bitmap sourceBm;
                    for (ImageSelectorActivity.ImageItem2 image : SelectionManager
                            .getInstance().getSelectedImages()) {
                        sourceBm = ImageUtil.readRotatedBitmap(new File(
                                image.path));
                        // One image that fails to decode cancels the whole selection: earlier
                        // files stay in uploadImageFiles but are not uploaded.
                        if (sourceBm == null) {
                            LoadingDialogUtil.dismissLoadingSafely();
                            return;
                        }
                        // The cache name comes from the MD5 of the source path, so picking the
                        // same image again overwrites its earlier copy.
                        File file = new File(mImageCacheDirectory,
                                new StringBuilder(String.valueOf(Md5
                                        .md5(image.path))).append(".jpg")
                                        .toString());
                        ImageUtil.saveBitmap(file, sourceBm);
                        uploadImageFiles.add(file);
                    }
                    uploadImages("1");
                } catch (Exception e) {
                    LoadingDialogUtil.dismissLoadingSafely();
                    e.printStackTrace();
                    return;
                }

                break;
        }
    }

    private void uploadImages(String type) {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "image/upload";
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("type", type);

        vo.nameList = new ArrayList<String>();
        vo.fileList = new ArrayList<File>();
        for (int j = 0; j < uploadImageFiles.size(); j++) {
            // Multipart parts are named by index in the same order as the files, e.g. two files
            // give imageFiles[0] and imageFiles[1].
            vo.nameList.add("imageFiles" + "[" + j + "]");
            vo.fileList.add(uploadImageFiles.get(j));
        }
        vo.obj = ImageItem.class;
        vo.context = CommentActivity.this;
        // The "postfile" mode sends fileList and nameList as a multipart upload handled by
        // UploadCallback.
        NetRequest.submitTask(vo, new UploadCallback(this), "postfile");

    }

    /**
     * Always returns true. Text with no images is a toast when empty, a reply when reply mode has
     * a topic, and otherwise a new topic; a non-null image list always goes to sendTopic, even in
     * reply mode.
     */
    boolean sendMessage(final List<ImageItem> images) {
        if (!mApplication.isLogin()) {
            LoadingDialogUtil.showLoadingWithText(this, "tour");
        } else {
            String message = mEditTextContent.getText().toString().trim();
            if (message.length() <= 0 && images == null) {
                Toast.makeText(this, R.string.inputinfo_send, Toast.LENGTH_SHORT)
                        .show();
            } else if (images == null && mTopicID.trim().length() > 0
                    && mReplyMode) {

                if (TextUtils.isEmpty(message)) {
                    showToast("请输入回复内容");
                    return true;
                } else {
                    addComment(message);
                }
            } else {
                sendTopic(message, images);
            }
        }
        return true;
    }

    public void showToast(String message) {
        Toast.makeText(CommentActivity.this, message, Toast.LENGTH_SHORT)
                .show();
    }

    private void addComment(final String message) {
        MobclickAgent.onEvent(this, "comment_replay");
        RequestVo vo = new RequestVo();
        vo.requestUrl = "deal/addcomment";
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("projectID", mProjectID);
        vo.requestDataMap.put("content", message);
        vo.requestDataMap.put("topicID", mTopicID);
        // commentID is sent only when non-blank; with only a topic id the reply goes to the topic
        // itself.
        if (mCommentID != null && mCommentID.trim().length() > 0) {
            vo.requestDataMap.put("commentID", mCommentID);
        }

        vo.obj = Object.class;
        vo.context = CommentActivity.this;
        LoadingDialogUtil.showLoading(this);
        // AddCommentCallback receives the sent text so the result can be handled without reading
        // the edit box again.
        NetRequest.submitTask(vo, new AddCommentCallback(this, message),
                "post");
    }

    /**
     * Builds a reply shown locally from the current user's stored profile, timed "刚刚", so it can
     * be displayed before the list is reloaded.
     */
    ProductDetailCommentReply buildReply(String commentId,
            String content) {
        ProductDetailCommentReply reply = new ProductDetailCommentReply();
        ProductDetailLauncher from = new ProductDetailLauncher();
        reply.setCommentID(commentId);
        reply.setContent(content);
        reply.setCreateTime("刚刚");
        from.setHeaderUrl(AppUtils.getHeaderUrl(mApplication));
        from.setName(AppUtils.getName(mApplication));
        from.setUserID(AppUtils.getUserID(mApplication));
        reply.setFrom(from);
        return reply;
    }

    /**
     * Returns the composer to idle: photo enabled again, keyboard and panels closed, send bar
     * lowered.
     */
    final void restoreInput() {
        mAddPhoto.setClickable(true);
        mEditTextContent.hideKeyboard();
        hidePanels();
        resetSendLayout();
    }

    private void sendTopic(String message, final List<ImageItem> images) {
        MobclickAgent.onEvent(this, "comment_replay");
        RequestVo vo = new RequestVo();
        vo.requestUrl = "deal/addtopic";
        vo.requestDataMap = new HashMap<String, String>();
        vo.requestDataMap.put("projectID", mProjectID);
        // A topic with images but no text is sent with the placeholder "图片:", so content is never
        // empty.
        vo.requestDataMap.put("content", message.length() <= 0 ? "图片:"
                : message);
        vo.obj = AddTopic.class;
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                // Image ids use indexed keys matching the upload order, e.g. imageIDs[0],
                // imageIDs[1].
                vo.requestDataMap.put("imageIDs[" + i + "]", images.get(i)
                        .getImageID());
            }
        }
        vo.context = CommentActivity.this;
        LoadingDialogUtil.showLoading(this);
        NetRequest.submitTask(vo, new AddTopicCallback(this), "post");
    }

    /**
     * Turns the server's AddTopic into a list entry owned by the current user, not yet liked, with
     * an empty reply list, so new replies can be added to it.
     */
    ProductDetailComment buildComment(AddTopic topic) {
        ProductDetailComment comment = new ProductDetailComment();
        ProductDetailCommentOwner owner = new ProductDetailCommentOwner();
        comment.setTopicID(topic.getTopicID());
        comment.setContent(topic.getContent());
        comment.setImageUrlArray(topic.getImageUrlArray());
        comment.setLiked("0");
        comment.setTime("刚刚");
        comment.setReplyList(new ArrayList<ProductDetailCommentReply>());
        owner.setHeaderUrl(AppUtils.getHeaderUrl(mApplication));
        owner.setName(AppUtils.getName(mApplication));
        owner.setUserID(AppUtils.getUserID(mApplication));
        comment.setOwner(owner);
        return comment;
    }

    @Override
    public void onLastItemVisible() {
        mListRefresh = false;
        // Pulling is disabled while the next page loads; onSuccess or onError sets it back.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The offset is the count already held, e.g. 20 loaded comments request start "20".
        loadComments(String.valueOf(allComments.size()));
    }

}
