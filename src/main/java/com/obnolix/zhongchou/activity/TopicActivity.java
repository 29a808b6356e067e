/*
 * Shows a project's discussion feed, where users can post new topics with optional images or reply
 * to existing topics, and can filter the feed to all posts or to the sponsor's posts only. The
 * feed loads through reloadChatList when the page starts, and loadMoreChats pages in older
 * entries. Text goes out through sendMessage, which sends a comment while a reply target is set
 * and the text still starts with its prefix, and sends a topic otherwise. Images are picked or
 * shot, re-saved into the cache directory and uploaded first; the image IDs that come back are
 * later posted with a topic. The emoji and photo panels are bottom dialogs sized to the
 * soft-keyboard height, and they shrink the root layout while shown.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.Md5;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.adapter.EmojiGridAdapter;
import com.obnolix.zhongchou.adapter.TopicItemAdapter;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.emoji.EmojiData;
import com.obnolix.zhongchou.emoji.EmojiconEditText;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.DynamicItem;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Topic;
import com.obnolix.zhongchou.vo.TopicItem;
import com.obnolix.zhongchou.widget.ResizeLayout;
import com.obnolix.zhongchou.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 项目动态（话题）页面
public class TopicActivity extends BaseActivity implements
		TextView.OnEditorActionListener {
	// 整个界面
	ResizeLayout rootLayout;
	// 输入框
	EmojiconEditText inputEdit;
	// 发送
	private View sendButton;
	// 发送表情
	private View emojiSendButton;
	// 返回按钮
	private RelativeLayout backButton;
	// 项目布局
	private View projectLayout;
	// 聊天列表
	XListView topicListView;

	// 表情
	private View addEmojiView;
	// 照片
	private View addPhotoView;
	/**
	 * Emoji and photo panel contents, inflated once in initViews and placed into their dialogs
	 * each time a panel opens.
	 */
	private View emojiPanel;
	private View photoPanel;
	private View albumButton;
	private View cameraButton;
	private View contentView;

	// 项目动态标题
	TextView titleText;
	// 项目名称
	TextView projectNameText;
	// 项目状态
	TextView projectStatusText;
	// 类型选择
	private LinearLayout typeSelectLayout;
	// 全部动态
	private LinearLayout allTabButton;
	// 只看发起人
	private LinearLayout sponsorTabButton;
	/**
	 * Check-mark icons in the filter popup; only the one for the current filterType is visible.
	 */
	private ImageView allTabIcon;
	private ImageView sponsorTabIcon;
	// 类型选择的背景
	private FrameLayout popCover;
	// 传入的项目动态
	DynamicItem dynamicItem;
	// 本页面聊天列表
	List<TopicItem> topicItems;
	// 话题列表的适配器
	TopicItemAdapter topicAdapter;

	/**
	 * Index equals the project status code from DynamicItem.getStatus(). The array is static, so
	 * initData's localized replacement is shared by every instance.
	 */
	public static String[] statusLabels = new String[] { "未定义", "审核中", "预热中",
			"未开始", "筹款中", "已成功", "已失败", "已下线" };
	/**
	 * Reply state set by setReplyTarget; a blank topicId means no reply is pending.
	 */
	String topicId = "";
	String commentId = "";
	String replyPrefix = "";
	// 表情面板是否显示，照片面板是否显示，类型选择（全部/只看发起者）是否显示
	boolean emojiShown = false, photoShown = false, panelVisible;
	/**
	 * Fixed camera output file. Each shot overwrites it, and onActivityResult copies it to a
	 * uniquely named file before upload.
	 */
	private File cameraFile;
	private File cacheDir;
	/**
	 * Re-saved images waiting for upload; the list is cleared before each new camera or album
	 * batch.
	 */
	private ArrayList<File> uploadFiles;

	/**
	 * One emoji grid per pager page; the loop in initViews creates exactly six, matching the six
	 * tab check boxes.
	 */
	private ArrayList<View> emojiGridViews;
	int emojiPageIndex;
	CheckBox[] emojiTabs;
	/**
	 * Panels are shown as dialogs rather than views inside the layout, so they can sit exactly
	 * where the keyboard would be.
	 */
	private Dialog emojiDialog;
	private Dialog photoDialog;

	// 软键盘高度
	int softHeight;
	/**
	 * One third of the screen height.
	 */
	int gridColumnWidth;
	/**
	 * Used by showPanelDialog to shrink the root layout; it is not assigned anywhere in this
	 * class.
	 */
	int screenHeight;
	// chatid,timestamp保存当前可显示出的最顶端，供查找下一个用,在loadmore中有用
	String chatId, timestamp;
	/**
	 * 0 shows every post and 1 shows only the sponsor's posts; the value is sent as the filter
	 * query parameter.
	 */
	private int filterType;
	/**
	 * When the page was opened from the project detail page, the project header is hidden because
	 * it would only link back there.
	 */
	private boolean fromProjectDetail = false;

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initData; skipping it would leak the receiver after the
		// activity is gone.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	/**
	 * Created in the field initializer, so both listeners exist before initData and initViews use
	 * them.
	 */
	private BroadcastReceiver messageReceiver = new TopicNewReceiver(this);
	private View.OnTouchListener touchListener = new TopicTouchListener(this);

	@Override
	protected void initData() {
		// The upload files created in onActivityResult are written to this cache directory as
		// well.
		cacheDir = AppUtils.getImageCacheDirectory(this);
		cameraFile = new File(cacheDir, "temp.jpg");
		uploadFiles = new ArrayList<File>();
		// Clears any selection left over from an earlier visit, so the album result only holds
		// images picked on this page.
		SelectionManager.getInstance().clearSelection();
		softHeight = AppUtils.getSoftHeight(this);
		gridColumnWidth = AppUtils.getScreenHeight(this) / 3;
		fromProjectDetail = getIntent().getBooleanExtra("fromprojectdetail",
				false);

		// Updates broadcast with this action go to messageReceiver while the activity lives.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zhongchou.message");
		registerReceiver(messageReceiver, filter);

		dynamicItem = (DynamicItem) getIntent().getSerializableExtra("item");
		setContentView(R.layout.topic_activity);
		// Replaces the built-in labels with localized resources; keep the same eight entries in
		// the same order, because initViews indexes by status code.
		statusLabels = new String[] { getString(R.string.item_undefined),
				getString(R.string.item_review),
				getString(R.string.item_preheating),
				getString(R.string.item_no_begin),
				getString(R.string.item_ing), getString(R.string.item_success),
				getString(R.string.item_fail), getString(R.string.item_off) };
	}

	/**
	 * Returns the screen to plain typing state by closing the panels, giving the root layout back
	 * the height that showPanelDialog took away, and hiding the keyboard.
	 */
	public void resetLayout() {
		dismissPanels();
		rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		rootLayout.requestLayout();
		inputEdit.hideKeyboard();
	}

	/**
	 * Each flag is checked first, so a panel that is not showing is left untouched.
	 */
	final void dismissPanels() {
		if (emojiShown) {
			hideEmojiPanel();
		}
		if (photoShown) {
			hidePhotoPanel();
		}
	}

	@Override
	protected void initViews() {
		// 设置view
		contentView = findViewById(R.id.content);
		// The same touch listener is set on the content view and on the list.
		contentView.setOnTouchListener(touchListener);
		// 用户界面
		rootLayout = (ResizeLayout) findViewById(R.id.topic_root);
		ViewTreeObserver vto = rootLayout.getViewTreeObserver();
		// Global-layout and resize callbacks on the root layout let helper classes react as the
		// keyboard opens and closes.
		vto.addOnGlobalLayoutListener(new TopicLayoutListener(this));
		rootLayout.setOnResizeListener(new TopicResizeListener(this));
		// 发送
		sendButton = findViewById(R.id.sendmessage);
		topicListView = (XListView) findViewById(R.id.topic_list);
		backButton = (RelativeLayout) findViewById(R.id.topic_back_bt);
		titleText = (TextView) findViewById(R.id.topic_title_text);
		typeSelectLayout = (LinearLayout) findViewById(R.id.topic_list_select_type);
		popCover = (FrameLayout) findViewById(R.id.popcover);
		allTabButton = (LinearLayout) findViewById(R.id.topic_top_button_all);
		sponsorTabButton = (LinearLayout) findViewById(R.id.topic_top_button_sponsor);
		allTabIcon = (ImageView) findViewById(R.id.topic_list_dialog_all);
		sponsorTabIcon = (ImageView) findViewById(R.id.topic_list_dialog_sponsor);
		projectLayout = (LinearLayout) findViewById(R.id.topic_project);
		// The header is hidden but its text is still filled in below.
		if (fromProjectDetail) {
			projectLayout.setVisibility(View.GONE);
		}
		projectNameText = (TextView) projectLayout
				.findViewById(R.id.project_name);
		String projectName = dynamicItem.getName();
		if (!TextUtils.isEmpty(projectName)) {
			titleText.setText(projectName);
			projectNameText.setText(dynamicItem.getName());
		}
		projectStatusText = (TextView) projectLayout
				.findViewById(R.id.project_status);
		// A status outside 0 to 7 would throw ArrayIndexOutOfBoundsException here; a null status
		// leaves the default text.
		if (dynamicItem.getStatus() != null) {
			projectStatusText.setText(statusLabels[dynamicItem.getStatus()]);
		}
		// Pull-to-refresh and load-more stay off until a loader callback turns them on; the
		// adapter is also set later.
		topicListView.setAdapter(null);
		topicListView.setPullLoadEnable(false);
		topicListView.setPullRefreshEnable(false);
		topicListView.setOnTouchListener(touchListener);
		// 附件
		addPhotoView = findViewById(R.id.add_photo);
		inputEdit = (EmojiconEditText) findViewById(R.id.topic_edit);
		addEmojiView = findViewById(R.id.add_emoji);
		emojiIcon = (ImageView) findViewById(R.id.img_emoji);
		emojiDialog = new AlertDialog.Builder(this).create();
		// Not touch modal and not dimmed, so the input row above the dialog stays usable while a
		// panel is open.
		emojiDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		emojiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		emojiDialog.getWindow().setWindowAnimations(R.anim.no_anim);

		emojiPanel = View.inflate(this, R.layout.emoji, null);
		emojiSendButton = emojiPanel.findViewById(R.id.emoji_send);
		emojiPager = (ViewPager) emojiPanel.findViewById(R.id.emoji_pager);
		emojiTabs = new CheckBox[6];
		emojiTabs[0] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic0);
		emojiTabs[1] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic1);
		emojiTabs[2] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic2);
		emojiTabs[3] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic3);
		emojiTabs[4] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic4);
		emojiTabs[5] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic5);

		emojiGridViews = new ArrayList<View>();
		emojiPager.setAdapter(new ViewPagerAdapter(emojiGridViews));
		// Tab ix gets the emoji set EmojiData.emojis[ix]. The grid stores ix as its tag so the
		// shared click listener can tell which set was tapped.
		for (int ix = 0; ix < 6; ix++) {
			GridView gridView = (GridView) View.inflate(this,
					R.layout.emoji_grid, null);
			emojiGridViews.add(gridView);
			gridView.setAdapter(new EmojiGridAdapter(TopicActivity.this,
					EmojiData.emojis[ix]));
			gridView.setTag(ix);
			gridView.setOnItemClickListener(new EmojiItemClickListener3(this));
		}
		emojiPager.setOnPageChangeListener(new TopicPageChangeListener(this));

		photoDialog = new AlertDialog.Builder(this).create();
		photoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		photoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		photoDialog.getWindow().setWindowAnimations(R.anim.no_anim);
		photoPanel = View.inflate(this, R.layout.photo, null);
		albumButton = photoPanel.findViewById(R.id.topic_album);
		cameraButton = photoPanel.findViewById(R.id.topic_camera);
	}


	@Override
	protected void bindListeners() {
		inputEdit.setOnEditorActionListener(this);
		backButton.setOnClickListener(this);
		addPhotoView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiSendButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		// Focus is requested before listeners that react to it are attached.
		inputEdit.requestFocus();
		inputEdit.setOnClickListener(this);
		addEmojiView.setOnClickListener(this);
		inputEdit.setOnPreKeyListener(new TopicKeyPreImeListener(this));
		inputEdit.setOnFocusChangeListener(new TopicFocusListener(this));
		// Tapping the dim cover outside the filter popup closes it.
		popCover.setOnClickListener(new TopicClickListener(this));
		topicListView.setXListViewListener(new TopicListLoadListener(this));
		topicListView.setOnItemLongClickListener(new TopicItemLongClickListener(this));
		findViewById(R.id.select_type_img).setOnClickListener(
				new TopicTitleClickListener(this));
		projectLayout.setOnClickListener( new ProductDetailsClickListener(this));
		allTabButton.setOnClickListener(this);
		sponsorTabButton.setOnClickListener(this);
	}

	/**
	 * panelVisible follows the popup's visibility so other handlers can tell whether it is open.
	 */
	final void hideTypeSelect() {
		panelVisible = false;
		typeSelectLayout.setVisibility(View.GONE);
		popCover.setVisibility(View.GONE);
	}

	final void showTypeSelect() {
		panelVisible = true;
		typeSelectLayout.setVisibility(View.VISIBLE);
		popCover.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onViewClick(View v) {
		// Click dispatch for every view that registered this activity as its listener in
		// bindListeners.
		switch (v.getId()) {
		case R.id.topic_edit:
			// 转化为编辑模式，收起表情和照片
			dismissPanels();
			break;
		case R.id.add_emoji:
			// 表情显示中则收起并弹出键盘；否则收起照片并弹出表情
			if (emojiShown) {
				hideEmojiPanel();
				inputEdit.showKeyboard();
			} else {
				if (photoShown) {
					hidePhotoPanel();
				}
				showEmojiPanel();
			}
			break;
		case R.id.add_photo:
			MobclickAgent.onEvent(this, "add_image_topic");
			// While a reply is being typed, meaning topicId is set and the text still starts with
			// the prefix, the photo button does nothing, because comments carry no images. For
			// example, after replying to "Li" the text "回复Li：hi" blocks photos, but deleting the
			// prefix unblocks them.
			if (topicId.trim().length() > 0
					&& inputEdit.getText().toString().trim()
							.startsWith(replyPrefix)) {
				break;
			}
			// 收起表情，照片未显示时弹出照片
			if (emojiShown) {
				hideEmojiPanel();
			}
			if (!photoShown) {
				showPhotoPanel();
			}
			break;
		case R.id.sendmessage:
			sendMessage(null);
			break;
		case R.id.emoji_send:
			sendMessage(null);
			break;
		case R.id.topic_album:
			// Request code 2 is handled in onActivityResult by reading SelectionManager's
			// selection.
			UserConfig.setSelectMode(0);
			startActivityForResult(new Intent(this,
					ImageSelectorActivity.class), 2);
			break;
		case R.id.topic_camera:
			// onActivityResult reads this shot from cameraFile under request code 1.
			ImageUtil.startCamera(this, cameraFile);
			break;
		case R.id.topic_back_bt:
			AppUtils.sendClearCountBroadcast(context, dynamicItem.getProjectID());
			finish();
			break;
		case R.id.topic_top_button_all:
			hideTypeSelect();
			allTabIcon.setVisibility(View.VISIBLE);
			sponsorTabIcon.setVisibility(View.GONE);
			// Choosing the filter that is already active only closes the popup and sends no
			// request.
			if (filterType != 0) {
				filterType = 0;
				reloadChatList();
			}
			break;
		case R.id.topic_top_button_sponsor:
			MobclickAgent.onEvent(this, "look_sponsor");
			hideTypeSelect();
			allTabIcon.setVisibility(View.GONE);
			sponsorTabIcon.setVisibility(View.VISIBLE);
			if (filterType != 1) {
				filterType = 1;
				reloadChatList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera returns here with nothing uploaded.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			if (cameraFile != null && cameraFile.exists()) {
				try {
					LoadingDialogUtil.showLoading(this);
					Bitmap bitmap = ImageUtil.readRotatedBitmap(cameraFile);
					if (bitmap == null) {
						LoadingDialogUtil.dismissLoading();
						return;
					}
					// The name is the hashCode of the current millisecond time as a string, so
					// each shot gets a new file and temp.jpg can be reused.
					File uploadFile = new File(cacheDir,
							String.valueOf(
									System.currentTimeMillis()).hashCode()
									+ ".jpg");
					ImageUtil.saveBitmap(uploadFile, bitmap);
					uploadFiles.clear();
					uploadFiles.add(uploadFile);
					uploadImages();
				} catch (Exception e) {
					LoadingDialogUtil.dismissLoading();
					e.printStackTrace();
				}
			}
		} else if (requestCode == 2) {
			// The loading dialog opens before decoding. Each return or catch below must dismiss
			// it, or it would stay on screen.
			try {
				LoadingDialogUtil.showLoading(this);
				uploadFiles.clear();
				for (ImageSelectorActivity.ImageItem2 selectedImage : SelectionManager
						.getInstance().getSelectedImages()) {
					Bitmap bitmap = ImageUtil.readRotatedBitmap(new File(
							selectedImage.path));
					// One unreadable image stops the whole batch, so none of the selected images
					// are uploaded.
					if (bitmap == null) {
						LoadingDialogUtil.dismissLoading();
						return;
					}
					// Naming by the MD5 of the source path means picking the same image again
					// overwrites the same cache file.
					File uploadFile = new File(cacheDir,
							Md5.md5(selectedImage.path) + ".jpg");
					ImageUtil.saveBitmap(uploadFile, bitmap);
					uploadFiles.add(uploadFile);
				}
				uploadImages();
			} catch (Exception e) {
				LoadingDialogUtil.dismissLoading();
				e.printStackTrace();
			}
		}
	}

	private void uploadImages() {
		RequestVo updateImages = new RequestVo();
		updateImages.requestUrl = "image/upload";
		updateImages.requestDataMap = new HashMap<String, String>();
		updateImages.requestDataMap.put("type", "1");
		updateImages.nameList = new ArrayList<String>();
		updateImages.fileList = new ArrayList<File>();
		// Multipart parts are named imageFiles[0], imageFiles[1] and so on, in the same order as
		// uploadFiles.
		for (int i = 0; i < uploadFiles.size(); i++) {
			updateImages.nameList.add("imageFiles[" + i + "]");
			updateImages.fileList.add(uploadFiles.get(i));
		}
		// The server reply is parsed as ImageItem, and TopicImagesCallback handles it.
		updateImages.obj = ImageItem.class;
		updateImages.context = context;
		NetRequest.submitTask(updateImages, new TopicImagesCallback(this),
				"postfile");
	}

	private ViewPager emojiPager;
	private ImageView emojiIcon;

	private void showPhotoPanel() {
		// Called even when the emoji panel is hidden; it only dismisses and resets the icon.
		hideEmojiPanel();
		photoShown = true;
		showPanelDialog(photoDialog);
		photoDialog.getWindow().setContentView(photoPanel);
		ViewGroup.LayoutParams params = photoPanel.getLayoutParams();
		// The content view's layout params exist only after setContentView, so the height is fixed
		// afterwards.
		if (softHeight != params.height) {
			params.height = softHeight;
		}
	}

	private void hidePhotoPanel() {
		photoShown = false;
		photoDialog.dismiss();
	}

	private void hideEmojiPanel() {
		emojiShown = false;
		emojiDialog.dismiss();
		emojiIcon.setImageResource(R.drawable.add_emoj);
	}

	/**
	 * 弹出对话框
	 * 
	 * @param dialog
	 */
	private void showPanelDialog(Dialog dialog) {
		// Always-scroll keeps the newest entries in view while the panel shrinks the list;
		// loadMoreChats turns this off again.
		topicListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		dialog.show();
		// The key listener is attached on every show; it lets a back press close the panel.
		dialog.setOnKeyListener(new TopicBackKeyListener(this));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.height = softHeight;
		wl.width = AppUtils.getScreenWidth(this);
		dialog.getWindow().setAttributes(wl);
		inputEdit.hideKeyboard();
		// The root layout shrinks by exactly the panel height, so the input bar sits just above
		// the dialog; resetLayout undoes this.
		rootLayout.getLayoutParams().height = screenHeight - softHeight;
		rootLayout.requestLayout();
	}

	private void showEmojiPanel() {
		hidePhotoPanel();
		emojiShown = true;
		showPanelDialog(emojiDialog);
		emojiDialog.getWindow().setContentView(emojiPanel);
		ViewGroup.LayoutParams params = emojiPanel.getLayoutParams();
		if (softHeight != params.height) {
			params.height = softHeight;
			// The grid's leftover height is split into row gaps. For example, a softHeight of 800
			// px with 190 dp equal to 570 px gives (800 - 570) / 2 = 115 px. The gaps are
			// recomputed only when the panel height changes.
			int space = (softHeight - AppUtils.dipToPx(this, 190.0F)) / 2;
			for (View v : emojiGridViews) {
				((GridView) v).setVerticalSpacing(space);
			}
		}
		// The button shows a keyboard icon while emojis are open; hideEmojiPanel sets it back.
		emojiIcon.setImageResource(R.drawable.emoji_soft);
	}

	@Override
	protected void onPause() {
		// Panel dialogs and the shrunken layout are undone before leaving, so they are not left
		// behind in another activity.
		resetLayout();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			resetLayout();
			// Sends the same broadcast as the on-screen back button; super then handles the key as
			// usual.
			AppUtils.sendClearCountBroadcast(context, dynamicItem.getProjectID());
		}
		return super.onKeyDown(keyCode, event);
	}

	private void postComment(String message) {
		RequestVo postComment = new RequestVo();
		postComment.requestUrl = "deal/addcomment";
		postComment.requestDataMap = new HashMap<String, String>();
		postComment.requestDataMap.put("projectID",
				dynamicItem.getProjectID());
		postComment.requestDataMap.put("content",
				message.length() <= 0 ? "图片:" : message);
		postComment.requestDataMap.put("topicID", topicId);
		// commentID is sent only when it is non-blank, so a reply to a topic without a comment ID
		// leaves it out.
		if (commentId != null && commentId.trim().length() > 0) {
			postComment.requestDataMap.put("commentID", commentId);
		}
		postComment.obj = Object.class;
		postComment.context = context;
		LoadingDialogUtil.showLoading(this);
		NetRequest.submitTask(postComment, new TopicCommentCallback(this), "post");
	}

	private void postTopic(String message, List<ImageItem> images) {
		RequestVo postTopic = new RequestVo();
		postTopic.requestUrl = "deal/addtopic";
		postTopic.requestDataMap = new HashMap<String, String>();
		postTopic.requestDataMap.put("projectID",
				dynamicItem.getProjectID());
		postTopic.requestDataMap.put("content",
				message.length() <= 0 ? "图片:" : message);
		postTopic.obj = Object.class;
		if (images != null) {
			// Image IDs are sent as imageIDs[0], imageIDs[1] and so on; an empty list sends a
			// text-only topic.
			for (int i = 0; i < images.size(); i++) {
				postTopic.requestDataMap.put("imageIDs[" + i + "]",
						images.get(i).getImageID());
			}
		}
		postTopic.context = context;
		LoadingDialogUtil.showLoading(this);
		NetRequest
				.submitTask(postTopic, new TopicSendSuccessCallback(this), "post");
	}

	/**
	 * Prefills the prefix and puts the cursor after it. topicId stays set afterwards, so later
	 * sends still count as replies while the text starts with the prefix.
	 */
	public void setReplyTarget(String nickname, String topicID, String commentID) {
		topicId = topicID;
		commentId = commentID;
		replyPrefix = "回复" + nickname + "：";
		inputEdit.setText(replyPrefix);
		inputEdit
				.setSelection(inputEdit.getText().toString().length());
		inputEdit.showKeyboard();
		dismissPanels();
	}

	public void loadMoreChats() {
		// Older entries are added above the current ones, so auto-scroll to the bottom is turned
		// off to keep the user's place.
		topicListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
		RequestVo getTopic = new RequestVo();
		// chatId and timestamp go straight into the query, so they must already hold the cursor
		// from an earlier load.
		getTopic.requestUrl = "deal/getchatlist?timestamp=" + timestamp
				+ "&chatID=" + chatId + "&projectID="
				+ dynamicItem.getProjectID() + "&filter=" + filterType;
		getTopic.obj = Topic.class;
		getTopic.version = "2";
		getTopic.context = context;
		NetRequest.submitTask(getTopic, new TopicChatCallback(this), "get");
	}

	public void reloadChatList() {
		RequestVo getTopic = new RequestVo();
		// timestamp=0 asks for the newest page. TopicLoadCallback handles it separately from the
		// load-more callback, so the list is rebuilt instead of extended.
		getTopic.requestUrl = "deal/getchatlist?timestamp=0&projectID="
				+ dynamicItem.getProjectID() + "&filter=" + filterType;
		getTopic.obj = Topic.class;
		getTopic.version = "2";
		getTopic.context = context;
		NetRequest.submitTask(getTopic, new TopicLoadCallback(this), "get");
	}

	@Override
	protected void loadData() {
		reloadChatList();
	}

	/**
	 * 输入框回车键的监听
	 */
	@Override
	public boolean onEditorAction(TextView v, int arg1, KeyEvent arg2) {
		// Returning true consumes the action, so the keyboard's enter key only sends.
		sendMessage(null);
		return true;
	}

	/**
	 * Always returns true. A null images list with empty text only shows a toast; any non-null
	 * list, even an empty one, posts a topic.
	 */
	boolean sendMessage(List<ImageItem> images) {
		String message = inputEdit.getText().toString().trim();
		if (message.length() > 0 || images != null) {
			MobclickAgent.onEvent(this, "add_topic");
			// A message counts as a comment only without images, with a reply target set, and with
			// the prefix still at the start of the text.
			if (images == null && topicId.trim().length() > 0
					&& message.startsWith(replyPrefix)) {
				postComment(message);
			} else {
				postTopic(message, images);
			}
		} else {
			Toast.makeText(this, R.string.inputinfo_send, Toast.LENGTH_SHORT)
					.show();
		}
		return true;
	}
}
