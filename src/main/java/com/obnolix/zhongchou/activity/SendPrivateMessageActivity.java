/*
 * Shows a private-message conversation with one user. It loads that user's message history, pages
 * back through older messages on pull-to-refresh, and posts new messages typed into an
 * emoji-capable input field. Emoji are picked from a non-modal dialog anchored to the bottom of
 * the screen. The dialog holds a six-page pager of grids. While it is open, the root layout
 * shrinks by the panel height so the conversation stays visible above it. The fields emojiShown,
 * panelHeight and fullHeight tie together the keyboard, the panel and the layout size. resetLayout
 * undoes all of this on pause and on the back key.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.EmojiGridAdapter;
import com.obnolix.zhongchou.adapter.PrivateMessageAdapter;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.emoji.EmojiData;
import com.obnolix.zhongchou.emoji.EmojiconEditText;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.PrivateMessageVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ResizeLayout;
import com.obnolix.zhongchou.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the editor-action callback so the keyboard's action key sends the message, and the
 * XListView listener for pull-to-refresh paging.
 */
public class SendPrivateMessageActivity extends BaseActivity implements TextView.OnEditorActionListener, XListView.XListViewListener {

    private View backButton, sendLayout, emojiSendButton;
    XListView messageList;
    private TextView nameText;
    private ViewPager emojiPager;
    private RelativeLayout contentLayout;

    TextView preventText;
    ResizeLayout rootLayout;
    private Dialog emojiDialog;
    private ImageView emojiIcon;

    private String userId;
    private String userName;

    int currentPage;
    /**
     * Height given to the emoji dialog, read once in setLayout; it is also how much the root
     * layout shrinks while the panel is open.
     */
    int panelHeight;
    int gridWidth;
    /**
     * Root layout height that showEmojiPanel subtracts panelHeight from.
     */
    int fullHeight;

    CheckBox[] emojiCheckBoxes;
    boolean fromInfo;
    /**
     * True while the emoji dialog is up. handleClick sets it before calling showEmojiPanel, and
     * hideEmojiPanel clears it.
     */
    boolean emojiShown;
    EmojiconEditText inputEdit;
    List<PrivateMessageVo> messages;
    PrivateMessageAdapter messageAdapter;
    private ArrayList<View> emojiPages;
    /**
     * Chooses which label updatePreventText shows.
     */
    boolean prevented;
    private View addEmojiView;
    private View emojiPanel;

    @Override
    protected void setLayout() {
        // The extras are read before setContentView because initViews shows userName and every
        // request is built from userId.
        userId = getIntent().getStringExtra("uid");
        userName = getIntent().getStringExtra("name");
        panelHeight = AppUtils.getSoftHeight(this);
        gridWidth = AppUtils.getScreenHeight(this) / 3;
        // fromInfo becomes true only when the extra is exactly "fromInfo"; a missing extra or any
        // other value leaves it false.
        if (getIntent().getStringExtra("fromInfo") != null && "fromInfo".equals(getIntent().getStringExtra("fromInfo"))) {
            fromInfo = true;
        } else {
            fromInfo = false;
        }
        setContentView(R.layout.send_private_message_activity);
    }

    public static void start(Context context, String uid, String name, String fromInfo) {
        Intent intent = new Intent(context, SendPrivateMessageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        intent.putExtra("fromInfo", fromInfo);
        context.startActivity(intent);
    }

    /**
     * Hides the panel if it is open, puts the root height back to MATCH_PARENT to undo the shrink
     * from showEmojiPanel, and hides the keyboard. onPause and the back key both call it.
     */
    public void resetLayout() {
        if (emojiShown) {
            hideEmojiPanel();
        }

        rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayout.requestLayout();
        inputEdit.hideKeyboard();
    }

    @Override
    protected void initViews() {
        rootLayout = (ResizeLayout) findViewById(R.id.root);
        sendLayout = findViewById(R.id.sendmessage);
        preventText = (TextView) findViewById(R.id.prevent);
        backButton = findViewById(R.id.sendmessage_bt_Back);
        nameText = (TextView) findViewById(R.id.send_user_name_text);
        nameText.setText(userName);
        inputEdit = (EmojiconEditText) findViewById(R.id.send_message_edit);
        messageList = (XListView) findViewById(R.id.send_message_list);
        messageList.setAdapter(null);
        messageList.setPullLoadEnable(false);
        messageList.setPullRefreshEnable(false);
        messageList.setXListViewListener(this);
        // The same touch listener instance serves both the list and the content area.
        messageList.setOnTouchListener(touchListener);
        contentLayout = (RelativeLayout) findViewById(R.id.content);
        contentLayout.setOnTouchListener(touchListener);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new InitialHeightListener(this));
        rootLayout.setOnResizeListener(new KeyboardResizeListener2(this));

        // An AlertDialog serves as the emoji panel window. FLAG_NOT_TOUCH_MODAL lets touches
        // outside it reach the activity underneath, clearing DIM_BEHIND keeps the conversation
        // undimmed, and the window has no animation.
        emojiDialog = new AlertDialog.Builder(this).create();
        emojiDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        emojiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        emojiDialog.getWindow().setWindowAnimations(R.anim.no_anim);

        addEmojiView = findViewById(R.id.add_emoji);
        emojiIcon = (ImageView) findViewById(R.id.img_emoji);

        emojiPanel = View.inflate(this, R.layout.emoji, null);
        emojiSendButton = emojiPanel.findViewById(R.id.emoji_send);
        emojiPager = (ViewPager) emojiPanel.findViewById(R.id.emoji_pager);
        // One checkbox per emoji page; index i matches grid page i built below.
        emojiCheckBoxes = new CheckBox[6];
        emojiCheckBoxes[0] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic0);
        emojiCheckBoxes[1] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic1);
        emojiCheckBoxes[2] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic2);
        emojiCheckBoxes[3] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic3);
        emojiCheckBoxes[4] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic4);
        emojiCheckBoxes[5] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic5);
        // The list is handed to the adapter while still empty, so notifyDataSetChanged is needed
        // after the loop fills it.
        emojiPages = new ArrayList<View>();
        ViewPagerAdapter adapter = new ViewPagerAdapter(emojiPages);
        emojiPager.setAdapter(adapter);

        // create 6 GridViews for emojis
        for (int i = 0; i < 6; i++) {
            GridView emojiGrid = (GridView) View.inflate(this, R.layout.emoji_grid, null);
            emojiPages.add(emojiGrid);
            EmojiGridAdapter gridAdapter = new EmojiGridAdapter(this, EmojiData.emojis[i]);
            emojiGrid.setAdapter(gridAdapter);
            // Each grid is tagged with its page index i, which is also the row of EmojiData.emojis
            // it displays.
            emojiGrid.setTag(i);
            emojiGrid.setOnItemClickListener(new EmojiGridClickListener(this));
        }

        adapter.notifyDataSetChanged();
        emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    @Override
    protected void bindListeners() {
        sendLayout.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(this);
        backButton.setOnClickListener(this);
        emojiSendButton.setOnClickListener(this);
        addEmojiView.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnPreKeyListener(new EmojiEditKeyListener(this));
        inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
        messageList.setOnItemLongClickListener(new MessageLongClickListener(this));
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.sendmessage_bt_Back:
                finish();
                break;
            // Tapping the input field while the panel is open closes the panel.
            case R.id.send_message_edit:
                if (emojiShown) {
                    hideEmojiPanel();
                }
                break;
            case R.id.emoji_send:
            case R.id.sendmessage:
                sendMessage();
                break;
            // Toggles the panel. Closing it brings the keyboard back; opening it marks emojiShown
            // first, then shows the panel.
            case R.id.add_emoji:
                if (emojiShown) {
                    hideEmojiPanel();
                    inputEdit.showKeyboard();
                } else {
                    emojiShown = true;
                    showEmojiPanel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the list pinned to the newest message as it shrinks. The dialog is shown before its
     * window gets its content and size, then it is laid out full width at the bottom with height
     * panelHeight.
     */
    private void showEmojiPanel() {
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        emojiDialog.show();
        emojiDialog.setOnKeyListener(new DialogBackKeyListener(this));
        emojiDialog.getWindow().setContentView(emojiPanel);
        WindowManager.LayoutParams wmParams = emojiDialog.getWindow().getAttributes();
        wmParams.gravity = Gravity.BOTTOM;
        wmParams.height = panelHeight;
        wmParams.width = AppUtils.getScreenWidth(this);
        emojiDialog.getWindow().setAttributes(wmParams);
        ViewGroup.LayoutParams params = emojiPanel.getLayoutParams();
        // Grid spacing is recomputed only when the panel height changes. For example, with
        // panelHeight 790 px and 190 dip = 570 px at 3x density, space = (790 - 570) / 2 = 110 px.
        if (panelHeight != params.height) {
            params.height = panelHeight;
            int space = (panelHeight - AppUtils.dipToPx(this, 190.0F)) / 2;
            for (View v : emojiPages) {
                GridView grid = (GridView) v;
                grid.setVerticalSpacing(space);
            }
        }
        inputEdit.hideKeyboard();
        // The root shrinks so content sits above the panel, for example 1920 - 790 = 1130 px.
        rootLayout.getLayoutParams().height = fullHeight - panelHeight;
        rootLayout.requestLayout();
        emojiIcon.setImageResource(R.drawable.emoji_soft);
    }

    /**
     * These are created with the instance, so both exist before initViews attaches touchListener.
     */
    private ApiCallback<MessageVo> messageCallback = new PrivateMessageInitCallback(this);
    private View.OnTouchListener touchListener = new MessageInputTouchListener(this);

    @Override
    protected void loadData() {
        requestMessages();
    }

    /**
     * Fetches the first page of the conversation with no offset; the result goes to the shared
     * messageCallback.
     */
    final void requestMessages() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/getmessages?userID=" + userId;
        requestVo.obj = MessageVo.class;
        requestVo.context = context;
        NetRequest.submitTask(requestVo, messageCallback, "get");
    }

    /**
     * Posts a block request (API version 2) for this user. The response type is Object, and a
     * loading dialog is shown until the callback runs.
     */
    final void blockUser() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/block";
        requestVo.version = "2";
        requestVo.context = context;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("userID", userId);
        requestVo.obj = Object.class;
        LoadingDialogUtil.showLoading(this);
        NetRequest.submitTask(requestVo, new BlockStateCallback(this), "post");
    }

    @Override
    public void onRefresh() {
        // Transcript scrolling is turned off so that prepending older messages does not jump the
        // list to the bottom.
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

        RequestVo requestVo = new RequestVo();
        // The offset is the number of messages already loaded, so messages must be set before a
        // refresh starts; with 20 loaded, offset=20 asks for the next older batch.
        requestVo.requestUrl = "user/getmessages?offset=" + messages.size() + "&userID=" + userId;
        requestVo.obj = MessageVo.class;
        requestVo.context = context;
        NetRequest.submitTask(requestVo, new PrivateMessageLoadCallback2(this), "get");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action tries to send. The result is true when a request went out and false
        // for empty input.
        return sendMessage();
    }

    protected void updatePreventText() {
        preventText.setText(prevented ? R.string.unprevent : R.string.prevent);
    }

    /**
     * Does not restore the root height; resetLayout does that.
     */
    final void hideEmojiPanel() {
        emojiShown = false;
        emojiDialog.dismiss();
        emojiIcon.setImageResource(R.drawable.add_emoj);
    }

    private boolean sendMessage() {
        // Input is trimmed, so whitespace-only text shows the pm_content toast and sends nothing.
        String content = inputEdit.getText().toString().trim();
        if (content.length() <= 0) {
            showToast(R.string.pm_content);
            return false;
        } else {
            // The analytics event is logged before the request is submitted, whatever its outcome.
            MobclickAgent.onEvent(this, "send_message");
            RequestVo requestVo = new RequestVo();
            requestVo.context = context;
            requestVo.requestUrl = "user/addmessage";
            requestVo.requestDataMap = new HashMap<>();
            requestVo.requestDataMap.put("toUserID", userId);
            requestVo.requestDataMap.put("content", content);
            LoadingDialogUtil.showLoading(this);
            NetRequest.submitTask(requestVo, new MessageSentCallback(this), "post");
            return true;
        }
    }

    @Override
    protected void onPause() {
        // The layout is reset before super.onPause so the panel and keyboard do not stay open.
        resetLayout();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The layout is reset but the key still reaches super, so normal back handling
            // proceeds.
            resetLayout();
        }

        return super.onKeyDown(keyCode, event);

    }

}
