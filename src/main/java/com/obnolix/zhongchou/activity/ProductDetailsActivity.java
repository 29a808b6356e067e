/*
 * Shows one project, chosen by the "pid" extra, as a header view above an expandable list. The
 * header holds the image gallery, amounts, progress bar and owner. The list's adapter switches
 * between reward items (type 0), comments (type 1) and progress updates (type 2). Most server
 * calls build a RequestVo and pass it to NetRequest.submitTask with a callback object made around
 * this activity; package-private methods such as showSupportList, showProcesses, updateLikeState
 * and handleOrderView take results back into the page. A bottom input bar posts topics, replies or
 * updates, with emoji and photo panels shown as bottom dialogs as tall as the keyboard.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.EmojiGridAdapter;
import com.obnolix.zhongchou.adapter.ProductDetailListAdapter;
import com.obnolix.zhongchou.adapter.ProductImagePagerAdapter;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.image.Md5;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.emoji.EmojiData;
import com.obnolix.zhongchou.emoji.EmojiconEditText;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.CountdownTimer;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;
import com.obnolix.zhongchou.vo.DiscountData;
import com.obnolix.zhongchou.vo.DynamicItem;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.Owner;
import com.obnolix.zhongchou.vo.ProductDetailComment;
import com.obnolix.zhongchou.vo.ProductDetailProcess;
import com.obnolix.zhongchou.vo.ProductSupportContent;
import com.obnolix.zhongchou.vo.ProjectBrowseRecord;
import com.obnolix.zhongchou.vo.ProjectBrowseRecordUtils;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.widget.CircleImageView;
import com.obnolix.zhongchou.widget.InfiniteViewPager;
import com.obnolix.zhongchou.widget.ResizeLayout;
import com.obnolix.zhongchou.widget.ZhongChouProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnEditorActionListener so the keyboard action key on topicEdit posts the input
 * through sendInput.
 */
@SuppressLint("HandlerLeak")
public class ProductDetailsActivity extends BaseActivity implements
		TextView.OnEditorActionListener {

	private View enjoyLayout;

	private DynamicItem dynamicItem;

	private View supporterHead;

	private LinearLayout productInfoLayout;

	// 图片区域小圆点
	private LinearLayout galleryPointLayout;

	private ImageView pointView;

	private ImageView tagView;

	/**
	 * One dot per gallery image, indexed like productDetail's image list; the tag views added
	 * beside the dots are not kept here.
	 */
	private ImageView[] pointViews;

	// 点赞图标
	private ImageView enjoyImage;

	// 发起人头像
	private CircleImageView ownerIcon;

	private ImageView authIcon;

	ImageView sendIcon;

	private View addressView;

	View commentLayout;

	private View returnLayout;

	private View dynamicLayout;

	private TextView introView;

	private TextView introDetailView;

	private TextView productTag;

	private TextView addressText;

	private TextView productTitle;

	private View backView;

	TextView titleView;

	private View detailsCheckView;

	TextView progressText;

	private View addEmojiView;

	View addPhotoView;

	private ImageView emojiIcon;

	private View emojiPanel;

	private View emojiSendButton;

	private View photoPanel;

	private View albumButton;

	private View cameraButton;

	private ViewPager emojiPager;

	int pendingIndex;

	/**
	 * Tab checkboxes of the emoji panel; index i matches emoji page i built in initEmojiPager.
	 */
	CheckBox[] emojiChecks;

	ResizeLayout rootLayout;

	View rootView;

	/**
	 * Keyboard height from AppUtils.getSoftHeight; both panel dialogs and the emoji panel are
	 * given exactly this height.
	 */
	int softHeight;

	/**
	 * One third of the screen height, computed in initListView.
	 */
	int thirdScreenHeight;

	/**
	 * Height of the content area; it is not assigned in this class, yet showPanelDialog subtracts
	 * softHeight from it to size rootView.
	 */
	int contentHeight;

	private TextView supporterInfoText;

	private TextView returnCountText;

	private TextView returnText;

	private TextView commentText;

	private TextView dynamicText;

	/**
	 * Offset of the next comment page; showComments advances it by pageSize, so it goes 0, 10, 20
	 * for full pages.
	 */
	int commentOffset;

	private ExpandableListView productListView;

	/**
	 * Shared by all three tabs; its list type (0 reward items, 1 comments, 2 updates) decides what
	 * it shows and also steers the upload type and sendInput.
	 */
	ProductDetailListAdapter productAdapter;

	/**
	 * Created lazily by refreshSupportList only when some item has a countdown discount; stopped
	 * in onDestroy.
	 */
	private CountDownTask countDownTask;

	private View headView;// 顶部头布局

	private View attentionLayout;// 关注按钮，改变状态的布局

	private ImageView attentionIcon;// 关注按钮上的图标

	private TextView attentionText;// 关注按钮的文字

	View sendLayout;// 回帖输入布局

	private View sendButton;// 回帖的button

	EmojiconEditText topicEdit;

	private View moreUpdateView;

	private View supportButton;// 底部的支持按钮布局

	private View commentNewView, shareFriendsCircle;

	ImageView funcImage;

	private ArrayList<View> emojiViews;

	private Dialog emojiDialog;

	private Dialog photoDialog;

	private File tempPhoto;

	private File photoDir;

	private ArrayList<File> photoFiles;

	private LinearLayout tagsContainer;

	View bottomLayout;

	private View collectLayout;

	private View commentButtonLayout;

	private View shareLayout;

	private ImageView collectIcon;

	private TextView collectCountText;

	View titleBarBg;

	private View titleBar;

	View likeView;

	ZhongChouProgressBar zcProgressBar;

	private TextView ownerCityText;

	private TextView updateTimeText, updateCountText, updateContentText;

	private InfiniteViewPager galleryPager;

	// 支持人数布局
	private View supportLayout;

	private View likeLayout;

	/**
	 * Reward items from the last non-null result given to showSupportList; goPay indexes into it
	 * by list position and CountDownTask changes the items in place.
	 */
	private ArrayList<ProductSupportContent> supportList = new ArrayList<ProductSupportContent>();

	/**
	 * Accumulated comment pages; cleared only when a page at offset 0 arrives.
	 */
	private ArrayList<ProductDetailComment> comments = new ArrayList<ProductDetailComment>();

	private ArrayList<ProductDetailProcess> processes = new ArrayList<ProductDetailProcess>();

	/**
	 * Tab requested by the caller through the "initType" extra; showComments sets it to -1 after
	 * its first jump so later refreshes stay where they are.
	 */
	private int initType = 0;

	int loadedCount = 0;

	/**
	 * Parsed from the server's progress string in fillProductDetail; the progress bar's max is set
	 * to 100.
	 */
	int progressPercent = 0;

	/**
	 * Comment page size; showComments also treats any requested size other than 10 as a special
	 * case.
	 */
	private final int pageSize = 10;

	float scrollRatio = 0;

	/**
	 * Set through setHeadVisible; the share methods only capture the gallery image while it is
	 * true.
	 */
	private boolean headVisible = false;

	String projectId;

	/**
	 * Null until a detail response is stored; most methods check it before use, and
	 * fillProductDetail rewrites its image lists in place.
	 */
	DetailProductHeadContent productDetail;

	private TextView ownerNameText;

	private TextView supportNumberText;

	private TextView likeCountText;

	ProgressBar progressBar;

	private TextView supportMoneyText;

	private TextView supportPeopleText;

	private TextView targetMoneyText;

	private TextView dayLeftText;

	private DisplayImageOptions imageOptions;

	TextView commentCountText;

	private TextView newsCountText, enjoyCountText;

	/**
	 * Topic being replied to; empty means new posts become topics. setReplyTarget sets it and
	 * nothing in this class clears it.
	 */
	String topicId = "";

	String commentId = "";

	/**
	 * Hint "回复name:" set for a reply; sendInput treats input as a reply only while the edit box's
	 * hint still starts with it.
	 */
	String replyHint = "";

	/**
	 * Text restored into the edit box by openCommentTab; setReplyTarget empties it.
	 */
	String inputDraft = "";

	/**
	 * Copy of the edit text taken by openCommentTab when leaving the update tab.
	 */
	private String savedInput = "";

	/**
	 * Whether the emoji dialog is up; the show and hide methods keep this and photoShowing in step
	 * with the dialogs.
	 */
	boolean emojiShowing = false;

	boolean photoShowing = false;

	/**
	 * Set when the matching result arrives; commentLoaded lets openCommentTab redisplay cached
	 * comments instead of loading again.
	 */
	private boolean supportLoaded;

	private boolean commentLoaded;

	private boolean processLoaded;

	/**
	 * One-shot requests to jump to the first row under the header when the next comments or
	 * updates result is shown.
	 */
	boolean scrollToComments = false;

	boolean scrollToProcess = false;

	/**
	 * True when the last comment page was full (10 items), so another page may exist.
	 */
	boolean hasMoreComments = false;

	boolean commentsReady = true;

	boolean unusedFlag = true;

	/**
	 * Raised before every emoji or photo panel switch; nothing in this class lowers it.
	 */
	boolean panelSwitching = false;

	int pendingCount = 0;

	/**
	 * 400 is a placeholder; onWindowFocusChanged replaces it once with the gallery's measured
	 * height less 50dp.
	 */
	int galleryHeight = 400;

	private int scrollOffset = 0;


	/**
	 * Runs on every focus change but measures only while galleryHeight still holds 400 and the
	 * pager exists. Example: a pager 1080px tall, with 50dp being 150px at density 3, gives
	 * galleryHeight 930.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (galleryHeight == 400 && galleryPager != null) {
			galleryHeight = galleryPager.getHeight()
					- AppUtils.dpToPx(getResources(), 50);
		}

	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_product_detail);
	}

	/**
	 * Looks up the title bar, input bar and bottom bar; the emoji and photo panels are inflated
	 * with no parent because they are later set as the content of dialogs, not placed in this
	 * layout.
	 */
	@Override
	protected void initViews() {
		super.initViews();

		titleBarBg = findViewById(R.id.title_bar_bg);
		// Title bar background, title and like icon start fully transparent.
		titleBarBg.setAlpha(0);

		// titlebar里面的控件
		titleBar = findViewById(R.id.titlebar);

		functionButton = (TextView) findViewById(R.id.func_text);

		backView = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setAlpha(0);
		// 右上角的icon
		funcImage = (ImageView) findViewById(R.id.func_img);
		// 喜欢按钮
		likeView = findViewById(R.id.like_view);
		likeView.setAlpha(0);

		// 页面底部的表情图标，用于回帖
		addEmojiView = findViewById(R.id.add_emoji);
		// 页面底部的加号按钮
		addPhotoView = findViewById(R.id.add_photo);

		sendIcon = (ImageView) findViewById(R.id.photo);

		sendLayout = findViewById(R.id.send_layout);
		// 回帖button
		sendButton = findViewById(R.id.sendmessage);
		rootView = findViewById(R.id.root);
		// 大的根布局
		rootLayout = (ResizeLayout) findViewById(R.id.product_detail_root);
		// 回帖输入框
		topicEdit = (EmojiconEditText) findViewById(R.id.topic_edit);
		// 点击表情包的小笑脸
		emojiIcon = (ImageView) findViewById(R.id.img_emoji);
		// 点击表情包的小笑脸点出来的那一块布局内容
		emojiPanel = View.inflate(this, R.layout.emoji, null);
		emojiSendButton = emojiPanel.findViewById(R.id.emoji_send);
		emojiPager = (ViewPager) emojiPanel.findViewById(R.id.emoji_pager);
		photoPanel = View.inflate(this, R.layout.photo, null);
		albumButton = photoPanel.findViewById(R.id.topic_album);
		cameraButton = photoPanel.findViewById(R.id.topic_camera);
		productListView = (ExpandableListView) findViewById(R.id.product_detail_list);
		// Builds the list header here; initListView attaches it to the list later, in initData.
		initHeadViews();

		bottomLayout = findViewById(R.id.bottom_layout);
		collectLayout = findViewById(R.id.collect_layout);
		commentButtonLayout = findViewById(R.id.comment_layout);
		shareLayout = findViewById(R.id.share_layout);
		collectIcon = (ImageView) findViewById(R.id.collect_iv);
		collectCountText = (TextView) findViewById(R.id.collect_count_tv);

		// 支持此项目按钮
		supportButton = findViewById(R.id.support_it);
		// TitleBarLayoutListener is called on every global layout pass of the title bar
		// background.
		titleBarBg.getViewTreeObserver().addOnGlobalLayoutListener(
				new TitleBarLayoutListener(this));
	}

	private TextView functionButton;

	/**
	 * Inflates the list header with no parent and gives it AbsListView params, the params type a
	 * list header view needs; every header widget is looked up inside it, not in the activity
	 * layout.
	 */
	private void initHeadViews() {
		headView = View.inflate(this,
				R.layout.product_detail_activity_new_head, null);
		headView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		// 地址中间的小图标
		addressView = headView
				.findViewById(R.id.product_detail_address_img);
		// 项目动态数量
		newsCountText = (TextView) headView.findViewById(R.id.product_dynamic);
		// 支持人员数量的TextView
		returnCountText = (TextView) headView
				.findViewById(R.id.product_return_count_tv);
		// 支持此项目
		returnText = (TextView) headView
				.findViewById(R.id.product_return_text);
		// 评论
		commentText = (TextView) headView
				.findViewById(R.id.product_comment_text);
		// 项目动态
		dynamicText = (TextView) headView
				.findViewById(R.id.product_dynamic_text);
		productTitle = (TextView) headView.findViewById(R.id.productTitle);

		supporterInfoText = (TextView) headView
				.findViewById(R.id.supporter_info);
		// 活动标题
		productTag = (TextView) headView.findViewById(R.id.product_tag);
		// 百分比
		progressText = (TextView) headView.findViewById(R.id.progressbar_text);
		addressText = (TextView) headView.findViewById(R.id.product_address);
		// 查看详情按钮
		detailsCheckView = headView
				.findViewById(R.id.productDetailsCheck);
		// 支持评论界面
		commentLayout = headView
				.findViewById(R.id.product_comment_layout);
		dynamicLayout = headView
				.findViewById(R.id.product_dynamic_layout);
		// 支持回报
		returnLayout = headView
				.findViewById(R.id.product_return_layout);
		// 底下分割的三个栏
		productInfoLayout = (LinearLayout) headView
				.findViewById(R.id.productInfo);
		galleryPointLayout = (LinearLayout) headView
				.findViewById(R.id.gallery_point_linear);
		// 这是点赞
		enjoyImage = (ImageView) headView
				.findViewById(R.id.detail_enjoy_Image);
		// 点赞的人数
		enjoyCountText = (TextView) headView
				.findViewById(R.id.detail_enjoy_Number);
		// 滑动的图片展示
		galleryPager = (InfiniteViewPager) headView
				.findViewById(R.id.productDetailGallery);
		// 评论的数量
		commentCountText = (TextView) headView
				.findViewById(R.id.product_comment);
		ownerIcon = (CircleImageView) headView
				.findViewById(R.id.ownericon);
		// 认证图标
		authIcon = (ImageView) headView.findViewById(R.id.auth_iv);
		// 发起人名字
		ownerNameText = (TextView) headView.findViewById(R.id.ownername);
		supportNumberText = (TextView) headView
				.findViewById(R.id.product_support_number);
		supporterHead = headView
				.findViewById(R.id.supporter_head);// 点击
		likeCountText = (TextView) headView.findViewById(R.id.likeCount);
		progressBar = (ProgressBar) headView.findViewById(R.id.progressBar);
		zcProgressBar = (ZhongChouProgressBar) headView
				.findViewById(R.id.zc_progress_bar);
		// 进度条展示人民币的金额数
		supportMoneyText = (TextView) headView
				.findViewById(R.id.supportMoney);
		// 支持人数
		supportPeopleText = (TextView) headView
				.findViewById(R.id.support_people);
		// 目标金额
		targetMoneyText = (TextView) headView.findViewById(R.id.target_Money);
		// 剩余天数
		dayLeftText = (TextView) headView.findViewById(R.id.dayLeft);

		supportLayout = headView
				.findViewById(R.id.product_support_ll);
		// 底下分割栏的点赞一部分
		likeLayout = headView
				.findViewById(R.id.product_like_ll);

		enjoyLayout = headView.findViewById(R.id.enjoy_Layout);

		introDetailView = (TextView) headView
				.findViewById(R.id.zcw_intro_detail_3);

		introView = (TextView) headView.findViewById(R.id.zcw_intro_detail);

		tagsContainer = (LinearLayout) headView
				.findViewById(R.id.tags_container);

		attentionLayout = headView.findViewById(R.id.attention_layout);

		attentionIcon = (ImageView) headView
				.findViewById(R.id.personal_attention_iv);

		attentionText = (TextView) headView
				.findViewById(R.id.personal_attention_tv);

		ownerCityText = (TextView) headView.findViewById(R.id.ower_city);

		updateContentText = (TextView) headView
				.findViewById(R.id.project_update_cotent);

		updateCountText = (TextView) headView
				.findViewById(R.id.project_update_count);

		updateTimeText = (TextView) headView
				.findViewById(R.id.project_update_time);

		commentNewView = headView
				.findViewById(R.id.comment_layout_new);

		shareFriendsCircle = headView
				.findViewById(R.id.share_frends_circle);

		moreUpdateView = headView
				.findViewById(R.id.more_project_update);

	}

	/**
	 * Switches the input bar into reply mode for one comment; sendInput later sends a reply
	 * because topicId is set and the hint starts with replyHint. Photos are disabled in this mode,
	 * so an open photo panel is closed and the keyboard is shown again.
	 */
	public void setReplyTarget(String topicId, String commentId,
			String replyName) {

		// Clearing the draft means a later openCommentTab starts from an empty box.
		inputDraft = "";

		this.topicId = topicId;

		this.commentId = commentId;

		this.replyHint = "回复" + replyName + ":";

		topicEdit.setHint(replyHint);

		topicEdit.setText("");

		topicEdit.showKeyboard();

		sendLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);

		sendIcon.setImageResource(R.drawable.add_sendmessage_grey);

		addPhotoView.setClickable(false);

		if (photoShowing) {

			hidePhotoPanel();

			topicEdit.showKeyboard();
		}

	}

	@Override
	protected void initData() {
		super.initData();

		// Clears any image selection left from an earlier visit so the album result holds only
		// this round's picks.
		SelectionManager.getInstance().clearSelection();

		photoDir = AppUtils.getImageCacheDirectory(this);

		// Camera shots go to this fixed temp file; onActivityResult copies them to a unique name
		// before upload.
		tempPhoto = new File(photoDir, "temp.jpg");

		photoFiles = new ArrayList<File>();

		backView.setVisibility(View.VISIBLE);

		funcImage.setVisibility(View.VISIBLE);

		titleView.setText(R.string.ysh_project_detail);

		functionButton.setVisibility(View.INVISIBLE);

		functionButton.setText(R.string.share);

		ownerIcon.setImageBitmap(UserInfo.getInstance().getAvatar());

		commentCountText.setVisibility(View.INVISIBLE);

		// Caps comment, topic and update input at 50 characters.
		topicEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				50) });

		initListView();

		initResizeListeners();

		initGallery();

		initEmojiChecks();

		initEmojiPager();

		fillProductDetail();

		refreshSupportList();

		initDialogs();

		loadProcesses(projectId);

		loadSupports(projectId);

	}

	/**
	 * Sets the pager height from AppUtils.getThreeQuarterScreenWidth and gives the pager the list
	 * view through setContainerView.
	 */
	private void initGallery() {

		ViewGroup.LayoutParams layoutParams = galleryPager.getLayoutParams();

		layoutParams.height = AppUtils
				.getThreeQuarterScreenWidth(ProductDetailsActivity.this);

		galleryPager.setLayoutParams(layoutParams);

		galleryPager.setContainerView(productListView);
	}

	/**
	 * 初始化的listview
	 */
	private void initListView() {
		// Besides building the list, reads the "pid" and "initType" extras, so callers must pass
		// an extras bundle; a missing "initType" reads as 0.
		softHeight = AppUtils.getSoftHeight(this);

		thirdScreenHeight = AppUtils.getScreenHeight(this) / 3;

		projectId = getIntent().getExtras().getString("pid");
		initType = getIntent().getExtras().getInt("initType");
		// initType 0 支持者 1 评论列表 2 项目动态
		productListView.addHeaderView(headView);
		productAdapter = new ProductDetailListAdapter(
				ProductDetailsActivity.this, projectId);
		productListView.setAdapter(productAdapter);


		// 获取图片的参数
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_header_ico) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.default_header_ico) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(
						new RoundedBitmapDisplayer(AppUtils
								.dipToPx(this, 3))) // 设置成圆角图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build(); // 构建完成

		// Registered here and unregistered in onDestroy; the receiver is a field initializer, so
		// it already exists at this point.
		registerMessageReceiver();
	}

	// 注册消息广播
	private void registerMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zhongchou.message");
		registerReceiver(focusReceiver, filter);
	}

	private void initEmojiChecks() {
		emojiChecks = new CheckBox[6];
		emojiChecks[0] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic0);
		emojiChecks[1] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic1);
		emojiChecks[2] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic2);
		emojiChecks[3] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic3);
		emojiChecks[4] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic4);
		emojiChecks[5] = (CheckBox) emojiPanel.findViewById(R.id.emoji_ic5);

	}

	/**
	 * ViewHeightListener runs on every layout pass of the root; KeyboardResizeListener receives
	 * the size changes ResizeLayout reports.
	 */
	private void initResizeListeners() {

		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewHeightListener(ProductDetailsActivity.this));

		rootLayout.setOnResizeListener(new KeyboardResizeListener(
				ProductDetailsActivity.this));
	}

	/**
	 * Builds six grids, one per EmojiData.emojis page, so that array needs at least six entries
	 * and the six checkboxes mirror these pages. Each grid is tagged with its page index. Grids
	 * are added to the list the adapter already holds, so notifyDataSetChanged at the end
	 * publishes them.
	 */
	private void initEmojiPager() {

		emojiViews = new ArrayList<View>();

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(emojiViews);

		emojiPager.setAdapter(pagerAdapter);

		for (int i = 0; i < 6; i++) {

			GridView emojiGrid = (GridView) View.inflate(
					ProductDetailsActivity.this, R.layout.emoji_grid, null);

			emojiViews.add(emojiGrid);

			emojiGrid.setAdapter(new EmojiGridAdapter(
					ProductDetailsActivity.this, EmojiData.emojis[i]));
			emojiGrid.setTag(Integer.valueOf(i));
			emojiGrid.setOnItemClickListener(new EmojiItemClickListener2(
					ProductDetailsActivity.this));
		}

		pagerAdapter.notifyDataSetChanged();

	}

	@Override
	protected void initOther() {
		super.initOther();
	}

	@Override
	protected void initSocialSdk() {
		super.initSocialSdk();
		productListView.setOnTouchListener(replyTouchListener);
		topicEdit.setOnEditorActionListener(this);
		addPhotoView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiSendButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		topicEdit.requestFocus();
		topicEdit.setOnClickListener(this);
		addEmojiView.setOnClickListener(this);
		functionButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		detailsCheckView.setOnClickListener(this);
		supportLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		supporterHead.setOnClickListener(this);
		enjoyLayout.setOnClickListener(this);
		funcImage.setOnClickListener(this);
		productListView.setOnGroupClickListener(new GroupClickDisabler(
				ProductDetailsActivity.this));
		topicEdit.setOnPreKeyListener(new EmojiKeyboardHideListener(
				ProductDetailsActivity.this));
		topicEdit.setOnFocusChangeListener(new CommentFocusListener(
				ProductDetailsActivity.this));
		emojiPager.setOnPageChangeListener(new ProductPageChangeListener(
				ProductDetailsActivity.this));
		productListView.setOnScrollListener(new ProductListScrollListener(
				ProductDetailsActivity.this));
		// 赞
		collectLayout.setOnClickListener(this);

		commentButtonLayout.setOnClickListener(this);

		shareLayout.setOnClickListener(this);

		attentionLayout.setOnClickListener(this);

		commentNewView.setOnClickListener(this);

		supportButton.setOnClickListener(this);

		shareFriendsCircle.setOnClickListener(this);
		moreUpdateView.setOnClickListener(this);
	}

	/**
	 * Starts an order for the reward item at position. Guests may only order type "2" items,
	 * through makeAnonymousOrder with flag "1"; every other guest path ends at the login screen.
	 * Signed-in users are stopped when the project cannot be supported, when the item is full or
	 * when the item itself cannot be supported; type "2" items skip the full and per-item checks.
	 */
	public void goPay(int position) {
		MobclickAgent.onEvent(this, "productdetail_gopay");
		// Guest branch: a project-level block or a type "2" item returns here; anything else falls
		// through to goToLogin below.
		if (!userConfig.isLogin() && productDetail != null && supportList.size() > 0 && position < supportList.size()) {

			ProductSupportContent productSupportContent = supportList.get(position);

			if (productDetail.getCan_be_support().intValue() == 0) {
				showToastRes(R.string.unable_success);
				return;
			} else if ("2".equals(productSupportContent.getItemType())) {
				makeAnonymousOrder(productSupportContent, "1");
				return;
			}

		}
		if (userConfig.isLogin()) {

			// An out-of-range position does nothing for a signed-in user.
			if (productDetail != null && supportList.size() > 0
					&& position < supportList.size()) {
				ProductSupportContent productSupportContent = supportList
						.get(position);
				// 如果该项目已结束不可下单
				if (productDetail.getCan_be_support().intValue() == 0) {
					showToastRes(R.string.unable_success);
				} else if ("2".equals(productSupportContent.getItemType())) {
					makeOrder(productSupportContent);
					return;
				} else if (Integer.parseInt(productSupportContent.getLimit()) == Integer
						.parseInt(productSupportContent.getSupportCount())
						&& Integer.parseInt(productSupportContent.getLimit()) > 0) {
					showToastRes(R.string.already_covered);
				} else {
					// 如果该项目该回报封顶，不可下单
					if (productSupportContent.getCan_be_support().intValue() == 0) {
						showToastRes(R.string.unable_support_choose);
					} else {
						makeOrder(productSupportContent);
					}
				}
			}

		} else {
			goToLogin();

		}
	}

	/**
	 * 跳转到登录和注册界面
	 */
	private void goToLogin() {
		Intent intent = new Intent(this, LoginNumberActivity.class);
		startActivity(intent);
	}

	/**
	 * 点击评论
	 */
	private void openCommentTab() {
		MobclickAgent.onEvent(this, "productdetail_comment_tab");

		sendLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.GONE);
		sendIcon.setImageResource(R.drawable.add_sendmessage);
		addPhotoView.setClickable(true);
		if (productAdapter.getListType() == 2) {
			savedInput = topicEdit.getText().toString();
		}

		topicEdit.setHint("请输入内容...");

		topicEdit.setText(inputDraft);
		topicEdit.setSelection(inputDraft.length());

		if (!commentLoaded) {

			loadCommentsPage(projectId, pageSize, commentOffset);

		} else {

			showComments(null, 0, 0);
		}

	}

	/**
	 * Paints all tab labels black; each show method then colours its own tab with color11.
	 */
	private void resetTabColors() {
		commentCountText.setTextColor(getResources().getColor(R.color.black));
		newsCountText.setTextColor(getResources().getColor(R.color.black));
		returnCountText.setTextColor(getResources().getColor(R.color.black));
		returnText.setTextColor(getResources().getColor(R.color.black));
		commentText.setTextColor(getResources().getColor(R.color.black));
		dynamicText.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Only ever adds a like: a signed-in user who already liked sends nothing, and guests only see
	 * a toast. AppUtils.isRapidClick filters repeated taps.
	 */
	private void onLikeClick() {
		if (!AppUtils.isRapidClick()) {
			MobclickAgent.onEvent(this, "details_like");
			if (productDetail != null) {
				if (userConfig.isLogin()) {
					// 当前如果已经点过赞了，那么点击就无用了
					if (!productDetail.getIs_focus()) {
						sendLike();
					}
				} else {
					ToastUtil.showToast(ProductDetailsActivity.this, "请登录");
				}
			}

		}
	}

	/**
	 * Posts the project id to deal/like with API version 2; LikeCallback2 receives the reply.
	 */
	private void sendLike() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "deal/like";
		requestVo.version = "2";
		requestVo.context = activity;
		requestVo.context = ProductDetailsActivity.this;
		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.requestDataMap.put("projectID", productDetail.getProjectID()
				.toString());
		requestVo.obj = JSONObject.class;
		NetRequest.submitTask(requestVo, new LikeCallback2(this), "post");
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.add_emoji:

			toggleEmojiPanel();

			break;
		case R.id.add_photo:

			togglePhotoPanel();

			break;

		case R.id.topic_edit:

			hidePanels();

			break;

		case R.id.sendmessage:

			// 发送消息
			sendInput(null);

			break;

		case R.id.back:

			// The back arrow hides the keyboard and sends the clear-count broadcast before
			// leaving, like the hardware back path in onKeyDown.
			topicEdit.hideKeyboard();

			AppUtils.sendClearCountBroadcast(activity, projectId);

			onBackPressed();

			break;
		case R.id.func_text:// 分享
			shareMore();
			break;

		case R.id.collect_layout:

			onLikeClick();

			break;

		case R.id.comment_layout:

			// The bottom bar's comment button focuses the box and shows the keyboard before
			// openCommentTab swaps the bars.
			topicEdit.requestFocus();

			topicEdit.showKeyboard();

			openCommentTab();

			break;

		case R.id.share_layout:

			shareMore();

			break;

		case R.id.support_it:

			// 去支持项目
			openReturn();
			break;

		case R.id.emoji_send:

			sendInput(null);

			break;
		case R.id.enjoy_Layout:

			onLikeClick();

			break;
		case R.id.func_img:// 点赞

			onLikeClick();

			break;
		case R.id.supporter_head:

			openOwnerInfo();

			break;

		case R.id.topic_album:

			pickFromAlbum();

			break;

		case R.id.topic_camera:

			pickFromCamera();

			break;

		case R.id.attention_layout: {
			onAttentionClick();
		}

			break;

		case R.id.productDetailsCheck:// 查看详情

			openDetailsCheck();

			break;

		case R.id.product_like_ll:

			openLikeList();

			break;

		case R.id.product_support_ll:

			openSupporterList();

			break;
		case R.id.share_frends_circle:
			shareProduct();
			break;
		case R.id.comment_layout_new:
			openComments();
			break;

		case R.id.more_project_update:

			openMoreUpdates();

			break;


		default:
			break;
		}
	}

	private void openMoreUpdates() {
		DynamicActivity.start(this, projectId);
	}

	/**
	 * 分享项目到朋友圈
	 */
	private void shareProduct() {
		RequestFactory.shareLog(this, new ChatMessageListener(this), projectId, "wxc", "1-7");
		if (productDetail != null) {
			String smallImgPath = null;
			if (productDetail.getImageUrl() == null) {
				smallImgPath = null;
			} else {
				smallImgPath = StorageUtils
						.getCacheDirectory(
								ProductDetailsActivity.this)
						.getAbsolutePath()
						+ File.separator + productDetail.getImageUrl().hashCode();
			}
			// 文件不存在，才去保存bitmap
			if (smallImgPath != null && !new File(smallImgPath).exists()
					&& galleryPager.getChildCount() > 0 && headVisible) {
				View childView = galleryPager.getChildAt(0).findViewById(
						R.id.img);
				if (childView != null) {
					((ImageView) childView).setDrawingCacheEnabled(true);
					Bitmap bmap = ((ImageView) childView).getDrawingCache();
					if (bmap != null) {
						AppUtils.saveBitmapToCache(ProductDetailsActivity.this,
								productDetail.getImageUrl().hashCode() + "",
								bmap);
					}
				}

			}
			ShareDialog shareDialog = new ShareDialog(
					ProductDetailsActivity.this, true, functionButton, false,
					null, null);
			shareDialog.configureShare(productDetail.getShareUrl(),
					productDetail.getName(), productDetail.getSummary(),
					smallImgPath, productDetail.getImageUrl());
			shareDialog.shareWechatMoments();
		}

	}

	private void openReturn() {
		ReturnActivity.start(this, projectId, productDetail);
	}

	private void openComments() {

		CommentActivity.launch(this, projectId);
	}

	private void pickFromCamera() {
		// Guests get the login-required dialog; signed-in users shoot into tempPhoto, and
		// onActivityResult handles request code 1 as the camera result.
		if (!userConfig.isLogin()) {
			LoadingDialogUtil.showLoginRequiredDialog(ProductDetailsActivity.this, "tour");
		} else {
			ImageUtil.startCamera(this, tempPhoto);
		}
	}

	private void pickFromAlbum() {
		if (!userConfig.isLogin()) {
			LoadingDialogUtil.showLoginRequiredDialog(ProductDetailsActivity.this, "tour");
		} else {
			// Select mode 0 is set before opening the selector; its result returns with request
			// code 2.
			userConfig.setSelectMode(0);
			Intent intent = new Intent(this, ImageSelectorActivity.class);
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * When the emoji panel is open, a press closes it and brings the keyboard back; otherwise it
	 * closes any photo panel and opens the emoji panel.
	 */
	private void toggleEmojiPanel() {

		if (emojiShowing) {

			panelSwitching = true;

			hideEmojiPanel();

			topicEdit.showKeyboard();

		} else {

			panelSwitching = true;

			if (photoShowing) {

				hidePhotoPanel();
			}

			showEmojiPanel();
		}

	}

	/**
	 * Does nothing while replying if the typed text starts with the reply hint. Otherwise closes
	 * the emoji panel and opens the photo panel; pressing again while it is open keeps it open,
	 * because only the hide paths close it.
	 */
	private void togglePhotoPanel() {

		// 回复评论时不能添加图片
		if (topicId.trim().length() > 0
				&& topicEdit.getText().toString().trim()
						.startsWith(replyHint)) {

			return;
		}

		if (emojiShowing) {

			panelSwitching = true;

			hideEmojiPanel();
		}

		if (!photoShowing) {
			panelSwitching = true;

			showPhotoPanel();
		}

	}

	/**
	 * Prepares the thumbnail the same way as shareProduct, then opens the general share dialog,
	 * tagged "xqy" with the project id, instead of one channel. The thumbnail file's size is
	 * logged as a warning after the dialog shows.
	 */
	private void shareMore() {

		MobclickAgent.onEvent(this, "share_more");

		if (productDetail != null) {

			String smallImgPath = null;

			if (productDetail.getImageUrl() == null) {
				smallImgPath = null;
			} else {
				smallImgPath = StorageUtils
						.getCacheDirectory(
								ProductDetailsActivity.this)
						.getAbsolutePath()
						+ File.separator + productDetail.getImageUrl().hashCode();
			}

			if (smallImgPath != null && !new File(smallImgPath).exists()
					&& galleryPager.getChildCount() > 0 && headVisible) {
				View childView = galleryPager.getChildAt(0).findViewById(
						R.id.img);
				if (childView != null) {
					((ImageView) childView).setDrawingCacheEnabled(true);
					Bitmap bmap = ((ImageView) childView).getDrawingCache();
					if (bmap != null) {
						AppUtils.saveBitmapToCache(ProductDetailsActivity.this,
								productDetail.getImageUrl().hashCode() + "",
								bmap);
					}
				}

			}

			String url = productDetail.getShareUrl();

			String title = productDetail.getName();

			String desc = productDetail.getSummary();

			String bigImageUrl = productDetail.getImageUrl();

			ShareDialog shareDialog = new ShareDialog(this, true, functionButton,
					false, "xqy", projectId);

			shareDialog.configureShare(url, title, desc, smallImgPath,
					bigImageUrl);
			shareDialog.show();
			if (smallImgPath != null) {
				Logger.logWarn("ProductDetailsActivity",
						new File(smallImgPath).length());
			}
		}

	}

	private void openDetailsCheck() {
		// Passes the whole productDetail as the "info" extra, so DetailProductHeadContent must be
		// Serializable or Parcelable.
		if (productDetail != null) {
			MobclickAgent.onEvent(ProductDetailsActivity.this, "lookmoreinfo");
			Intent intent = new Intent(this, ProductDetailsCheckActivity.class);
			intent.putExtra("pid", projectId);
			intent.putExtra("info", productDetail);
			startActivity(intent);
		}
	}

	/**
	 * Opens SupporterListActivity in "supporter" mode only when supportCount parses to more than
	 * 0, otherwise toasts; openLikeList below does the same with likeCount and "like".
	 */
	private void openSupporterList() {
		if (projectId == null || productDetail == null
				|| !(Integer.parseInt(productDetail.getSupportCount()) > 0)) {
			showToastRes(R.string.no_support_list);
		} else {
			Intent intent = new Intent(this, SupporterListActivity.class);
			intent.putExtra("pid", projectId);
			intent.putExtra("type", "supporter");
			startActivity(intent);
		}

	}

	private void openLikeList() {
		if (projectId == null || productDetail == null
				|| !(Integer.parseInt(productDetail.getLikeCount()) > 0)) {
			showToastRes(R.string.no_like_list);
		} else {
			Intent intent = new Intent(this, SupporterListActivity.class);
			intent.putExtra("pid", projectId);
			intent.putExtra("type", "like");
			startActivity(intent);
		}
	}

	/**
	 * Opens the owner's profile with is_own telling whether the signed-in user is the owner.
	 * Returns early without detail, or when signed in with a null user id.
	 */
	private void openOwnerInfo() {

		if (productDetail == null
				|| (userConfig.isLogin() && userConfig.getLoginUserId() == null))
			return;
		Intent intent = new Intent(this, SupporterInfoActivity.class);
		intent.putExtra("uid", productDetail.getOwner().getUserID());
		intent.putExtra("name", productDetail.getOwner().getName());
		intent.putExtra("url", productDetail.getOwner().getHeaderUrl());

		String currentUid = userConfig.getLoginUserId();

		boolean isOwn = false;

		if (!AppUtils.isEmptyOrNull(currentUid)) {

			isOwn = currentUid.equals(productDetail.getOwner().getUserID());
		}

		intent.putExtra("is_own", isOwn);

		startActivity(intent);
	}

	/**
	 * Runs on every onResume, so coming back refreshes the header; the response goes to
	 * detailCallback, a ProductHeadCallback made when the activity is constructed.
	 */
	private void loadDetail() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "deal/getdetail?projectID=" + projectId;
		requestVo.version = "2";
		requestVo.context = activity;
		requestVo.obj = DetailProductHeadContent.class;
		NetRequest.submitTask(requestVo, detailCallback, "get");
	}

	private ApiCallback<DetailProductHeadContent> detailCallback = new ProductHeadCallback(
			this);

	/**
	 * Rebuilds the indicator row: each image adds a dot and a tag view, so the layout holds two
	 * children per image while pointViews keeps only the dots. Example: 3 images give 6 children
	 * and a pointViews length of 3. It then marks the current page, installs the page listener and
	 * starts auto-scroll.
	 */
	private void initGalleryPoints(int galleryCount) {
		pointViews = new ImageView[galleryCount];

		galleryPointLayout.removeAllViews();

		for (int i = 0; i < galleryCount; i++) {
			pointView = new ImageView(this);
			tagView = new ImageView(this);
			pointViews[i] = pointView;
			pointView.setBackgroundResource(R.drawable.common_detail_icon_pagecontrol_nor);
			tagView.setBackgroundResource(R.drawable.tag);
			galleryPointLayout.addView(pointView);
			galleryPointLayout.addView(tagView);
		}

		updateGalleryPoint(galleryPager.getCurrentItem());

		galleryPager.setOnPageChangeListener(new ProductImagePageListener(ProductDetailsActivity.this));

		galleryPager.startAutoScroll();
	}

	/**
	 * 更新图片区域小圆点
	 */
	protected void updateGalleryPoint(int position) {
		// Loops over productDetail's image list, whose size equals pointViews.length because
		// initGalleryPoints sized the array from it; a position outside that range leaves every
		// dot unselected.
		for (int i = 0; i < productDetail.getImageUrlArray().size(); i++) {
			if (position == i) {
				pointViews[i]
						.setImageResource(R.drawable.common_detail_icon_pagecontrol_sel);
			} else {
				pointViews[i]
						.setImageResource(R.drawable.common_detail_icon_pagecontrol_nor);
			}
		}
	}

	// 刷新支持列表
	private void refreshSupportList() {

		if (supportList.size() > 0) {
			productAdapter.setListType(0);
			productAdapter.setSupportList(supportList);
			productAdapter.notifyDataSetChanged();

			// 如果是预约模式
			if (productDetail != null
					&& "1".equals(productDetail.getProjectType())) {
				// Appointment mode is only switched on here, never back off.
				productAdapter.setAppointmentMode(true);
			}

			boolean discount = false;

			for (ProductSupportContent content : supportList) {

				DiscountData data = content.getDiscountData();

				if (data != null && "1".equals(data.getIsCountDown())) {
					discount = true;
					break;
				}
			}

			if (discount) {

				if (countDownTask != null)
					countDownTask.stop();

				if (countDownTask == null)
					countDownTask = new CountDownTask(
							ProductDetailsActivity.this);

				countDownTask.start2();
			}
		}

	}

	/**
	 * Centred custom toast whose heart image and text depend on liked.
	 */
	void showLikeToast(boolean liked) {
		Toast toast = new Toast(activity);
		toast.setGravity(Gravity.CENTER, 0, 0);
		View view = View.inflate(activity, R.layout.like, null);
		((ImageView) view.findViewById(R.id.like_image))
				.setImageResource(liked ? R.drawable.main_hearticon_press
						: R.drawable.main_hearticon);
		((TextView) view.findViewById(R.id.like_text))
				.setText(liked ? R.string.addsupport : R.string.canclesupport);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Shows the liked state; the count rises only when newLike is true, e.g. "12" becomes "13" in
	 * the model and both counters. is_focus is set either way, so onLikeClick stops sending likes.
	 */
	void updateLikeState(boolean newLike) {
		if (productDetail != null) {
			funcImage.setImageResource(R.drawable.little_like_after);
			enjoyImage.setImageResource(R.drawable.main_hearticon_press);
			collectIcon.setImageResource(R.drawable.collect_collected);
			collectCountText.setTextColor(0xffff4d72);
			if (newLike) {
				int current = Integer.parseInt(productDetail.getLikeCount()
						.toString());
				enjoyCountText.setText(String.valueOf(current + 1));
				productDetail.setLikeCount(String.valueOf(current + 1));
				collectCountText.setText(productDetail.getLikeCount());
			}
			productDetail.setIs_focus(true);
		}

	}

	/**
	 * Reverses updateLikeState: unliked icons, is_focus false and the count down by one, e.g. "13"
	 * to "12". It reads productDetail without a null check, so it expects the detail to be loaded.
	 */
	final void cancelLike() {

		funcImage.setImageResource(R.drawable.little_like_before);

		enjoyImage.setImageResource(R.drawable.main_hearticon);

		productDetail.setIs_focus(false);

		collectIcon.setImageResource(R.drawable.collect_normal);

		collectCountText.setTextColor(0xff757576);

		int current = Integer.parseInt(productDetail.getLikeCount()) - 1;

		productDetail.setLikeCount(String.valueOf(current));

		enjoyCountText.setText(String.valueOf(current));

		collectCountText.setText(String.valueOf(current));

	}

	/**
	 * Reloads the detail each time the page comes back and, after 100 ms, sends message 0 to
	 * refreshHandler.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		loadDetail();

		refreshHandler.sendEmptyMessageDelayed(0, 100);

	}
	/**
	 * Reloads the tab named by initType; once showComments has set initType to -1 this falls to
	 * default and does nothing. Comment mode also swaps the bottom bar for the input bar.
	 */
	final void restoreFromInitType() {
		 switch (initType) {
			 case 0:
				 loadSupports(projectId);
				 break;
			 case 1:
				 sendLayout.setVisibility(View.VISIBLE);
				 bottomLayout.setVisibility(View.GONE);
				 loadCommentsPage(projectId, pageSize, commentOffset);
				 break;
			 case 2:
				 loadProcesses(projectId);
				 break;
			 default:
				 break;
		 }
	 }

	/**
	 * Releases what the activity started (the receiver, the gallery auto-scroll from
	 * initGalleryPoints and any countdown) before super.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(focusReceiver);
		galleryPager.stopAutoScroll();
		if (countDownTask != null)
			countDownTask.stop();

		super.onDestroy();
	}

	/**
	 * Both panels are bare AlertDialogs that let touches outside pass through, do not dim the page
	 * and have no window animation, so the page behind stays usable while a panel is up.
	 */
	private void initDialogs() {
		emojiDialog = new AlertDialog.Builder(this).create();
		emojiDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		emojiDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		emojiDialog.getWindow().setWindowAnimations(R.anim.no_anim);

		photoDialog = new AlertDialog.Builder(this).create();
		photoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		photoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		photoDialog.getWindow().setWindowAnimations(R.anim.no_anim);
	}

	/**
	 * Pushes productDetail into the header. The cover URL goes in front of the gallery list and an
	 * empty description in front of the description list, so index i in both still refers to one
	 * picture, e.g. cover c with [a, b] becomes [c, a, b]. Because these lists are rewritten in
	 * place, each productDetail object should pass through here once. Relation and auth icon are
	 * updated even when productDetail is null.
	 */
	final void fillProductDetail() {
		rotateTextView(productTag);
		if (productDetail != null) {
			// Only status "4" counts as still open for the adapter.
			productAdapter.setProjectEnded(!"4".equals(productDetail.getStatus()));
			titleView.setText(productDetail.getName());
			String provinceString = productDetail.getOwner().getProvince();
			// An empty province hides the address icon and leaves the address text unchanged.
			if (TextUtils.isEmpty(provinceString))
				addressView.setVisibility(View.GONE);
			else
				addressText.setText(provinceString);
			String discountName = productDetail.getDiscountName();
			if (!TextUtils.isEmpty(discountName)) {
				productTag.setVisibility(View.VISIBLE);
				productTag.setText(discountName);
			}
			if (productDetail.getImageUrlArray() != null) {
				productInfoLayout.setVisibility(View.VISIBLE);
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(productDetail.getImageUrl());
				arrayList.addAll(productDetail.getImageUrlArray());
				productDetail.getImageUrlArray().clear();
				productDetail.setImageUrlArray(arrayList);

				if (productDetail.getImageDescArray() != null
						&& !productDetail.getImageDescArray().isEmpty()) {
					ArrayList<String> arrayList2 = new ArrayList<String>();
					arrayList2.add("");
					arrayList2.addAll(productDetail.getImageDescArray());
					productDetail.getImageDescArray().clear();
					productDetail.setImageDescArray(arrayList2);

				}

				int galleryCount = productDetail.getImageUrlArray().size();

				initGalleryPoints(galleryCount);

				ProductImagePagerAdapter productImagePagerAdapter = new ProductImagePagerAdapter(
						this, productDetail);

				galleryPager.setAdapter(productImagePagerAdapter);
			}
			if (productDetail != null) {

				commentCountText.setVisibility(View.VISIBLE);

				productTitle.setVisibility(View.VISIBLE);

				productInfoLayout.setVisibility(View.VISIBLE);
			}

			ProjectBrowseRecordUtils.historyRecord(this,
					ProjectBrowseRecord.getBrowseRecord(productDetail));

			// 替换上项目详情页相关的信息
			productTitle.setText("" + productDetail.getName());
			supportNumberText.setText(productDetail.getSupportCount());
			likeCountText.setText(productDetail.getLikeCount());
			// Amounts are parsed as doubles and truncated, e.g. "1234.56" shows as 1234 after the
			// money label.
			supportMoneyText.setText(getString(R.string.money_label)
					+ (int) Double
							.parseDouble(productDetail.getSupportMoney()));
			supportPeopleText.setText(productDetail.getSupportCount());
			targetMoneyText.setText((int) Double
					.parseDouble(productDetail.getTargetMoney()) + "");
			dayLeftText.setText(productDetail.getDayLeft());
			progressPercent = Integer.parseInt(productDetail.getProgress());
			progressBar.setMax(100);

			ownerNameText.setText(productDetail.getOwner().getName());
			ImageLoader.getInstance().displayImage(
					productDetail.getOwner().getHeaderUrl().toString(),
					ownerIcon, imageOptions);
			supporterInfoText
					.setText(productDetail.getOwner().getIntro());

			// 发起人所在城市
			Owner owner = productDetail.getOwner();
			// Province and city are joined with a space, e.g. "A" and "B" give "A B"; with no
			// province the text starts with the space.
			if (owner != null && !AppUtils.isEmptyOrNull(owner.getCity())) {
				ownerCityText.setVisibility(View.VISIBLE);

				String cityString = owner.getCity();

				String provinceString2 = owner.getProvince();

				if (AppUtils.isEmptyOrNull(provinceString2))
					provinceString2 = "";

				// 拼接省市

				if (!AppUtils.isEmptyOrNull(cityString))
					provinceString2 = provinceString2 + " " + cityString;

				ownerCityText.setText(provinceString2);
			} else {
				ownerCityText.setVisibility(View.GONE);
			}
			// Status picks the progress bar colours: "4" default, "5" red, "6" grey; any other
			// status keeps the previous drawables.
			String status = productDetail.getStatus().toString();
			if ("4".equals(status)) {
				zcProgressBar.setThumb(R.drawable.seek_thumb);
				zcProgressBar.setProgressDrawable(R.drawable.progress);
			} else if ("5".equals(status)) {
				zcProgressBar.setThumb(R.drawable.seek_thumb_red);
				zcProgressBar.setProgressDrawable(R.drawable.progress_red);
			} else if ("6".equals(status)) {
				zcProgressBar.setThumb(R.drawable.seek_thumb_gray);
				zcProgressBar.setProgressDrawable(R.drawable.progress_gray);
			}
			// A new ProgressLayoutListener is added each time this method runs.
			progressText.getViewTreeObserver().addOnGlobalLayoutListener(
					new ProgressLayoutListener(ProductDetailsActivity.this));
			introDetailView.setText(productDetail.getSummary());
			introView.setText(productDetail.getSummary());
			returnCountText.setText(productDetail.getSupportCount());
			commentCountText.setText(productDetail.getCommentCount());
			newsCountText.setText(productDetail.getNewsCount());

			// 项目动态
			dynamicItem = new DynamicItem();
			// dynamicItem is filled only when all four fields are present; otherwise it stays
			// empty.
			if (productDetail.getProjectID() != null
					&& productDetail.getName() != null
					&& productDetail.getImageUrl() != null
					&& productDetail.getStatus() != null) {
				dynamicItem.setProjectID(productDetail.getProjectID());
				dynamicItem.setName(productDetail.getName());
				dynamicItem.setImageUrl(productDetail.getImageUrl());
				dynamicItem.setStatus(Integer.parseInt(productDetail
						.getStatus()));
			}

			// Signed-in like state comes from is_focus; a guest's comes from a local LikeConfig
			// entry keyed "like" plus the project id. Either way both counters show likeCount.
			if (userConfig.isLogin()) {
				// 登录人员已经点过赞
				if (productDetail.getIs_focus()) {
					funcImage.setImageResource(R.drawable.little_like_after);
					enjoyImage
							.setImageResource(R.drawable.main_hearticon_press);
					enjoyCountText.setText(productDetail.getLikeCount());
					collectIcon.setImageResource(R.drawable.collect_collected);
					collectCountText.setTextColor(0xffff4d72);
					collectCountText.setText(productDetail.getLikeCount());
				} else {
					funcImage.setImageResource(R.drawable.little_like_before);
					enjoyImage.setImageResource(R.drawable.main_hearticon);
					enjoyCountText.setText(productDetail.getLikeCount());
					collectIcon.setImageResource(R.drawable.collect_normal);
					collectCountText.setTextColor(0xff757576);

					collectCountText.setText(productDetail.getLikeCount());
				}

			} else {
				// 目前是未登录情况的 点赞
				if (AppUtils.getString2(userConfig, "LikeConfig",
						"like" + productDetail.getProjectID().toString()) != null) {
					funcImage.setImageResource(R.drawable.little_like_after);
					enjoyImage
							.setImageResource(R.drawable.main_hearticon_press);
					enjoyCountText.setText(productDetail.getLikeCount());
					collectIcon.setImageResource(R.drawable.collect_collected);
					collectCountText.setTextColor(0xffff4d72);
					collectCountText.setText(productDetail.getLikeCount());
				} else {
					funcImage.setImageResource(R.drawable.little_like_before);
					enjoyImage.setImageResource(R.drawable.main_hearticon);
					enjoyCountText.setText(productDetail.getLikeCount());
					collectIcon.setImageResource(R.drawable.collect_normal);
					collectCountText.setTextColor(0xff757576);
					collectCountText.setText(productDetail.getLikeCount());
				}
			}

		}

		bindOwnerRelation(productDetail);

		updateAuthIcon(productDetail);
	}

	/**
	 * Visible only when authInfo's id card flag is "1"; missing data hides the icon.
	 */
	private void updateAuthIcon(DetailProductHeadContent product) {
		if (product != null && product.getAuthInfo() != null) {
			authIcon.setVisibility("1".equals(product.getAuthInfo().getIdCard())
					? View.VISIBLE : View.INVISIBLE);
		} else {
			authIcon.setVisibility(View.INVISIBLE);
		}

	}

	private void bindOwnerRelation(DetailProductHeadContent product) {
		if (product != null) {
			String relation = product.getOwner().getRelation();

			bindRelationButton(relation);
		}
	}

	/**
	 * Maps relation to the follow button: blank, "0" and "3" show the follow action; "1" and "2"
	 * show the already-following style, "2" without an icon; "-1" makes the button invisible and
	 * nothing here shows it again; any other value leaves it unchanged.
	 */
	void bindRelationButton(String relation) {
		if (AppUtils.isBlank(relation) || "0".equals(relation)) {
			// 无关系，还可以关注好友
			attentionIcon.setImageResource(R.drawable.add_blue);
			attentionIcon.setVisibility(View.VISIBLE);
			attentionText.setText(R.string.attention);
			attentionText.setTextColor(getResources().getColor(
					R.color.blue_attention_color));
			attentionLayout
					.setBackgroundResource(R.drawable.blue_attention_broder);
		} else if ("1".equals(relation)) {
			// 好友关系
			attentionIcon.setImageResource(R.drawable.xianghu_attention);
			attentionIcon.setVisibility(View.VISIBLE);
			attentionText.setText(R.string.already_attention);
			attentionText.setTextColor(getResources().getColor(
					R.color.blue_attention_disable_color));
			attentionLayout
					.setBackgroundResource(R.drawable.blue_attention_broder_disable);
		} else if ("2".equals(relation)) {
			// 自己是关注人
			attentionIcon.setVisibility(View.GONE);
			attentionText.setText(R.string.already_attention);
			attentionText.setTextColor(getResources().getColor(
					R.color.blue_attention_disable_color));
			attentionLayout
					.setBackgroundResource(R.drawable.blue_attention_broder_disable);
		} else if ("3".equals(relation)) {
			// 自己是被关注人
			attentionIcon.setImageResource(R.drawable.add_blue);
			attentionIcon.setVisibility(View.VISIBLE);
			attentionText.setText(R.string.attention);
			attentionText.setTextColor(getResources().getColor(
					R.color.blue_attention_color));
			attentionLayout
					.setBackgroundResource(R.drawable.blue_attention_broder);
		} else if ("-1".equals(relation)) {
			attentionLayout.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Turns the discount tag -45 degrees and moves it 45dp left and 33dp up.
	 */
	private void rotateTextView(TextView zcwFlag) {
		zcwFlag.setRotation(-45);
		zcwFlag.setTranslationX(-AppUtils.dipToPx(this, 45));
		zcwFlag.setTranslationY(-AppUtils.dipToPx(this, 33));
	}

	/**
	 * Starts a new ProgressAnimationThread on each call.
	 */
	final void startProgressAnimation() {
		new ProgressAnimationThread(ProductDetailsActivity.this).start();

	}

	public void setHeadVisible(boolean headVisible) {
		this.headVisible = headVisible;
	}

	/**
	 * Returns the input area to rest: closes panels, gives rootView its full height back, hides
	 * the keyboard, then sends message 2 to handler after 500 ms. Called from onPause and the back
	 * key.
	 */
	final void resetInputLayout() {

		hidePanels();

		rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

		rootView.requestLayout();

		topicEdit.hideKeyboard();

		handler.sendEmptyMessageDelayed(2, 500);
	}

	final void hidePanels() {

		if (emojiShowing)
			hideEmojiPanel();

		if (photoShowing)
			hidePhotoPanel();
	}

	/**
	 * Turns camera or album results into JPEG files in photoDir and uploads them, as type "7"
	 * while the update tab (list type 2) is active and "1" otherwise. The loading dialog is shown
	 * here but dismissed here only on failure.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			// 拍照
			if (requestCode == 1) {

				if (tempPhoto != null && tempPhoto.exists()) {

					try {
						LoadingDialogUtil.showLoading(this);
						Bitmap bitmap = ImageUtil.readRotatedBitmap(tempPhoto);

						if (bitmap == null) {

							LoadingDialogUtil.dismissLoadingSafely();

						} else {

							// Camera copies are named by the hash of the current millisecond
							// string, so each shot gets its own file instead of reusing temp.jpg.
							File photoFile = new File(photoDir, String
									.valueOf(System.currentTimeMillis())
									.hashCode()
									+ ".jpg");

							ImageUtil.saveBitmap(photoFile, bitmap);

							photoFiles.clear();

							photoFiles.add(photoFile);

							if (productAdapter.getListType() == 2) {

								uploadImages("7");

							} else {

								uploadImages("1");
							}

						}

					} catch (Exception ex) {
						LoadingDialogUtil.dismissLoadingSafely();

						ex.printStackTrace();
					}
				}

			// 相册
			} else if (requestCode == 2) {

				try {
					LoadingDialogUtil.showLoading(this);
					photoFiles.clear();

					for (ImageSelectorActivity.ImageItem2 imageItem : SelectionManager.getInstance()
							.getSelectedImages()) {

						Bitmap bitmap = ImageUtil.readRotatedBitmap(new File(
								imageItem.path));

						if (bitmap == null) {

							LoadingDialogUtil.dismissLoadingSafely();

							// One unreadable album image aborts the whole batch; nothing is
							// uploaded.
							return;

						} else {

							// Album copies are named by the MD5 of the source path, so picking the
							// same image again reuses the same file name.
							File photoFile = new File(photoDir, Md5
									.md5(imageItem.path)
									+ ".jpg");

							ImageUtil.saveBitmap(photoFile, bitmap);

							photoFiles.add(photoFile);
						}
					}

					if (productAdapter.getListType() == 2) {

						uploadImages("7");

					} else {

						uploadImages("1");
					}

				} catch (Exception ex) {
					LoadingDialogUtil.dismissLoadingSafely();

					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * 上传图片
	 */
	private void uploadImages(String uploadTopic) {

		// Multipart upload to image/upload: each file is sent under imageFiles[i] in photoFiles
		// order, e.g. two files become imageFiles[0] and imageFiles[1]. The parsed ImageItem
		// result goes to ProductImagesCallback.
		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "image/upload";

		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.requestDataMap.put("type", uploadTopic);

		requestVo.nameList = new ArrayList<String>();

		requestVo.fileList = new ArrayList<File>();

		int index = 0;

		for (File photoFile : photoFiles) {

			requestVo.nameList.add("imageFiles[" + index + "]");

			requestVo.fileList.add(photoFile);

			index++;
		}

		requestVo.obj = ImageItem.class;

		requestVo.context = activity;

		NetRequest.submitTask(requestVo, new ProductImagesCallback(this),
				"postfile");

	}

	/**
	 * Closes the emoji panel first so only one panel is open. The panel's layout params are read
	 * after setContentView, which attaches params to it, and its height is forced to softHeight.
	 */
	private void showPhotoPanel() {

		hideEmojiPanel();

		photoShowing = true;

		showPanelDialog(photoDialog);

		photoDialog.getWindow().setContentView(photoPanel);

		ViewGroup.LayoutParams layoutParams = photoPanel.getLayoutParams();

		if (softHeight != layoutParams.height) {

			layoutParams.height = softHeight;
		}

	}

	private void hidePhotoPanel() {
		photoShowing = false;
		photoDialog.dismiss();
	}

	private void hideEmojiPanel() {

		emojiShowing = false;

		emojiDialog.dismiss();

		emojiIcon.setImageResource(R.drawable.add_emoj);

	}

	/**
	 * Places the dialog at the bottom, full screen width and softHeight tall, hides the keyboard
	 * and shrinks rootView to contentHeight minus softHeight so the input bar sits above the
	 * panel. Example: contentHeight 1700 and softHeight 700 leave rootView 1000 tall.
	 */
	private void showPanelDialog(Dialog dialog) {

		dialog.show();

		dialog.setOnKeyListener(new BackKeyListener(this));

		WindowManager.LayoutParams windowParams = dialog.getWindow()
				.getAttributes();

		windowParams.gravity = Gravity.BOTTOM;

		windowParams.height = softHeight;

		windowParams.width = AppUtils.getScreenWidth(this);

		dialog.getWindow().setAttributes(windowParams);

		topicEdit.hideKeyboard();

		rootView.getLayoutParams().height = contentHeight - softHeight;

		rootView.requestLayout();
	}

	/**
	 * Row spacing spreads the emoji rows over the panel: (softHeight - 190dp) / 2, e.g. softHeight
	 * 800px at density 3 gives (800 - 570) / 2 = 115px. It is recomputed only when softHeight
	 * differs from the panel's current height.
	 */
	private void showEmojiPanel() {

		hidePhotoPanel();

		emojiShowing = true;

		showPanelDialog(emojiDialog);

		emojiDialog.getWindow().setContentView(emojiPanel);

		ViewGroup.LayoutParams layoutParams = emojiPanel.getLayoutParams();

		if (softHeight != layoutParams.height) {

			layoutParams.height = softHeight;

			int verticalSpacing = (softHeight - AppUtils.dipToPx(
					ProductDetailsActivity.this, 190)) / 2;

			for (View grid : emojiViews) {

				((GridView) grid).setVerticalSpacing(verticalSpacing);
			}

		}

		emojiIcon.setImageResource(R.drawable.emoji_soft);

	}

	/**
	 * Resets the input area before pausing so no panel or keyboard is left open.
	 */
	@Override
	protected void onPause() {
		resetInputLayout();

		super.onPause();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back also resets input and sends the clear-count broadcast; super still processes the
		// key afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			resetInputLayout();

			AppUtils.sendClearCountBroadcast(activity, projectId);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends a reply: topicID is always sent, commentID only when it is not blank.
	 */
	private void addComment(String message) {

		MobclickAgent.onEvent(this, "comment_replay");

		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "deal/addcomment";

		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.requestDataMap.put("projectID", projectId);

		requestVo.requestDataMap.put("content", message);

		requestVo.requestDataMap.put("topicID", topicId);

		if (commentId != null && commentId.trim().length() > 0) {

			requestVo.requestDataMap.put("commentID", commentId);
		}

		requestVo.obj = Object.class;

		requestVo.context = activity;

		LoadingDialogUtil.showLoading(this);

		NetRequest.submitTask(requestVo, new CommentSentCallback(this), "post");
	}

	/**
	 * Posts a new topic; an image-only post sends "图片:" as content, and image ids go as
	 * imageIDs[0..n-1].
	 */
	private void sendTopic(String message, List<ImageItem> imgItems) {

		MobclickAgent.onEvent(this, "comment_replay");

		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "deal/addtopic";

		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.requestDataMap.put("projectID", projectId);

		requestVo.requestDataMap.put("content",
				message.length() > 0 ? message : "图片:");

		requestVo.obj = Object.class;

		if (imgItems != null) {

			for (int i = 0; i < imgItems.size(); i++) {

				requestVo.requestDataMap.put("imageIDs[" + i + "]", imgItems
						.get(i).getImageID());
			}
		}

		requestVo.context = activity;

		LoadingDialogUtil.showLoading(this);

		NetRequest.submitTask(requestVo, new SendSupportCallback(this), "post");
	}

	/**
	 * GET deal/getprocess with API version 2 behind the loading dialog; ProductProcessCallback
	 * receives the result.
	 */
	private void loadProcesses(String projectId) {

		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "deal/getprocess";

		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.requestDataMap.put("projectID", projectId);

		requestVo.obj = ProductDetailProcess.class;

		requestVo.version = "2";

		requestVo.context = activity;

		LoadingDialogUtil.showLoading(this);

		NetRequest.submitTask(requestVo, new ProductProcessCallback(this),
				"get");
	}

	/**
	 * Highlights the reward tab and replaces supportList with content; null keeps the current
	 * items but still refreshes.
	 */
	void showSupportList(ArrayList<ProductSupportContent> content) {

		resetTabColors();

		returnText.setTextColor(getResources().getColor(R.color.color11));
		returnCountText.setTextColor(getResources().getColor(R.color.color11));

		if (content != null) {

			supportList.clear();

			supportList.addAll(content);

			supportLoaded = true;
		}

		refreshSupportList();
	}

	void showProcesses(ArrayList<ProductDetailProcess> processResult) {

		resetTabColors();

		newsCountText.setTextColor(getResources().getColor(R.color.color11));
		// 设置项目状态的颜色
		dynamicText.setTextColor(getResources().getColor(R.color.color11));

		// Switches the adapter to updates even when processResult is null, so the cached processes
		// are shown.
		productAdapter.setListType(2);

		if (processResult != null) {

			processes.clear();

			processes.addAll(processResult);
			newsCountText.setText(processes.size() + "");
			processLoaded = true;
		}

		productAdapter.setProcesses(processes);

		productAdapter.notifyDataSetChanged();

		if (scrollToProcess) {

			// Position 0 is the header view, so 1 is the first row under it.
			productListView.setSelection(1);

			scrollToProcess = false;
		}
		showLatestProcess();
	}

	/**
	 * 显示项目进展的最后一个动态
	 */
	private void showLatestProcess() {
		if (processes != null && processes.size() > 0) {
			ProductDetailProcess latestProject = processes.get(0);
			updateTimeText.setText(latestProject.getCreateTime());
			updateContentText.setText(latestProject.getContent());
			updateCountText.setText(processes.size() + "");
		}
	}

	private void loadSupports(String projectId) {

		RequestVo requestVo = new RequestVo();

		// The project id goes in the query string, not the data map.
		requestVo.requestUrl = "deal/getallitems?projectID=" + projectId;

		requestVo.context = activity;

		requestVo.obj = ProductSupportContent.class;

		requestVo.version = "2";

		NetRequest.submitTask(requestVo, new ProductSupportCallback(this),
				"get");
	}

	void loadCommentsPage(String projectId, final int pageSize,
			final int offset) {
	}

	/**
	 * Called with pageSize 0 and offset 0, as openCommentTab does, it only redisplays cached
	 * comments. Otherwise offset 0 replaces the list and later offsets append; the next offset is
	 * offset + 10 unless pageSize is not 10, when it becomes pageSize itself (offset 20 with size
	 * 10 gives 30, size 25 gives 25). A page shorter than 10 sets hasMoreComments false.
	 */
	private void showComments(ArrayList<ProductDetailComment> comments,
			final int pageSize, final int offset) {

		resetTabColors();
		
		productAdapter.setListType(1);
		
		if (!(pageSize == 0 && offset == 0) && comments != null) {
			commentLoaded = true;

			if (offset == 0) {

				this.comments.clear();
			}

			commentOffset = offset + this.pageSize;
			if (pageSize != 10) {
				commentOffset = pageSize;
			}

			this.comments.addAll(comments);

			if (comments.size() < this.pageSize) {

				hasMoreComments = false;

			} else {

				hasMoreComments = true;
			}
		}
		productAdapter.setComments(this.comments);
		commentCountText.setTextColor(getResources().getColor(R.color.color11));
		commentText.setTextColor(getResources().getColor(R.color.color11));
		productAdapter.notifyDataSetChanged();
		// Expands every group index below the list's current row count so the replies show.
		int groupCount = productListView.getCount();
		for (int i = 0; i < groupCount; i++) {
			productListView.expandGroup(i);
		}

		if (scrollToComments) {

			productListView.setSelection(1);

			scrollToComments = false;
		}
		// For a caller that opened with initType 1, the first comment display jumps below the
		// header once, then initType becomes -1.
		if (initType == 1) {
			initType = -1;
			productListView.setSelection(1);
		}
		commentsReady = true;
	}

	private View.OnTouchListener replyTouchListener = new ReplyTouchListener(this);

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		return sendInput(null);
	}

	/**
	 * Chooses where input goes: on the update tab a signed-in owner posts a process, at most 50
	 * characters after trimming; otherwise text-only input becomes a reply while topicId is set
	 * and the hint still starts with replyHint, and anything else a new topic. Empty text without
	 * images only toasts. Always returns true.
	 */
	boolean sendInput(List<ImageItem> imgItems) {

		if (!userConfig.isLogin()) {

			LoadingDialogUtil.showLoginRequiredDialog(
					ProductDetailsActivity.this, "tour");

		} else {

			String message = topicEdit.getText().toString().trim();

			if (message.length() <= 0 && imgItems == null) {
				Toast.makeText(this, R.string.inputinfo_send,
						Toast.LENGTH_SHORT).show();
				return true;
			}

			if (productAdapter.getListType() == 2
					&& productDetail != null
					&& productDetail.getOwner().getUserID()
							.equals(userConfig.getLoginUserId())) {

				// 项目动态不能超过50字
				if (message.length() <= 50) {

					sendProcess(message, imgItems);
				}

			} else {

				if (imgItems == null
						&& topicId.trim().length() > 0
						&& topicEdit.getHint().toString()
								.startsWith(replyHint)) {

					if (TextUtils.isEmpty(message)) {
						showToast("请输入回复内容");
					} else {
						addComment(message);
					}

				} else {

					sendTopic(message, imgItems);
				}

			}
		}

		return true;
	}

	/**
	 * Posts a progress update to user/addProcess with API version 2, using the same image-only
	 * placeholder and imageIDs[i] fields as sendTopic.
	 */
	private void sendProcess(String input, List<ImageItem> imgItems) {

		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "user/addProcess";

		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.requestDataMap.put("projectID", projectId);

		requestVo.requestDataMap.put("content", input.length() > 0 ? input
				: "图片:");

		requestVo.obj = Object.class;

		requestVo.version = "2";

		requestVo.context = activity;

		if (imgItems != null) {

			for (int i = 0; i < imgItems.size(); i++) {

				requestVo.requestDataMap.put("imageIDs[" + i + "]", imgItems
						.get(i).getImageID());
			}
		}

		LoadingDialogUtil.showLoading(this);

		NetRequest.submitTask(requestVo, new SendMessageCallback(this), "post");
	}

	/**
	 * Only relations showing the follow action (blank, "0", "3") send a request; "1" and "2" do
	 * nothing.
	 */
	private void onAttentionClick() {
		if (productDetail == null || productDetail.getOwner() == null) {
			return;
		}

		String relation = productDetail.getOwner().getRelation();
		if (AppUtils.isBlank(relation) || "0".equals(relation)) {

			addFriend();

		} else if ("1".equals(relation)) {// 好友关系

		} else if ("2".equals(relation)) {// 自己是关注人

		} else if ("3".equals(relation)) {// 自己是被关注人

			addFriend();
		}
	}

	/**
	 * Follows the owner through user/addfriend; AttentionCallback receives the result.
	 */
	private void addFriend() {
		if (!userConfig.isLogin()) {
			LoadingDialogUtil.showLoginRequiredDialog(
					ProductDetailsActivity.this, "tour");
		} else {
			showLoading();
			RequestVo requestVo = new RequestVo();

			requestVo.requestUrl = "user/addfriend";
			requestVo.context = activity;

			requestVo.requestDataMap = new HashMap<String, String>();

			requestVo.requestDataMap.put("userID", productDetail.getOwner()
					.getUserID());

			requestVo.obj = null;

			NetRequest.submitTask(requestVo, new AttentionCallback(this),
					"post");
		}
	}

	/**
	 * Applies a follow (add true) or unfollow to the cached relation and returns it: follow turns
	 * blank or "0" into "2" and "3" into "1"; unfollow turns "1" into "3" and "2" into "0"; other
	 * pairs keep the value. The result is stored on the owner, so bindRelationButton can be called
	 * with it.
	 */
	String updateRelation(boolean add) {
		String relation = productDetail.getOwner().getRelation();
		if (add) {
			// 关注好友
			if (AppUtils.isBlank(relation) || "0".equals(relation)) {

				relation = "2";

			} else if ("1".equals(relation)) {// 好友关系

			} else if ("2".equals(relation)) {// 自己是关注人

			} else if ("3".equals(relation)) {// 自己是被关注人
				relation = "1";
			}
		} else {
			if (AppUtils.isBlank(relation) || "0".equals(relation)) {

			} else if ("1".equals(relation)) {// 好友关系
				relation = "3";
			} else if ("2".equals(relation)) {// 自己是关注人
				relation = "0";
			} else if ("3".equals(relation)) {// 自己是被关注人
			}
		}
		productDetail.getOwner().setRelation(relation);
		return relation;
	}

	/**
	 * Requests the order view, API version 3, for this item and project; SupportOrderRetryCallback
	 * gets both the response and the item.
	 */
	private void makeOrder(ProductSupportContent content) {

		showLoading();

		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "order/makeorderview?itemID="
				+ content.getItemID() + "&dealID="
				+ productDetail.getProjectID();

		requestVo.context = activity;

		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.obj = MakeOrderview.class;

		requestVo.version = "3";

		NetRequest.submitTask(requestVo, new SupportOrderRetryCallback(this,
				content), "get");

	}

	/**
	 * Same request with the anonymous flag added to the URL, handled by SupportOrderCallback.
	 */
	private void makeAnonymousOrder(ProductSupportContent content,
			String anonymousFlag) {

		showLoading();

		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "order/makeorderview?itemID="
				+ content.getItemID() + "&dealID="
				+ productDetail.getProjectID() + "&anonymous=" + anonymousFlag;

		requestVo.context = activity;

		requestVo.requestDataMap = new HashMap<String, String>();

		requestVo.obj = MakeOrderview.class;

		requestVo.version = "3";

		NetRequest.submitTask(requestVo, new SupportOrderCallback(this,
				content), "get");

	}

	/**
	 * Routes once the order view arrives: type "2" items to SelflessSupportActivity, appointment
	 * projects (type "1") to MakeAppointmentActivity, all others to the supporter-info check
	 * screen.
	 */
	void handleOrderView(MakeOrderview orderview,
			ProductSupportContent content) {

		if ("2".equals(content.getItemType())) {

			Intent intent = new Intent(this, SelflessSupportActivity.class);

			intent.putExtra("itemid", content.getItemID());

			intent.putExtra("projectid", productDetail.getProjectID());

			intent.putExtra("itemSupportCount", content.getSupportCount());

			startActivity(intent);

		} else {

			if ("1".equals(productDetail.getProjectType())) {

				Intent intent = new Intent(this, MakeAppointmentActivity.class);

				intent.putExtra("productsupportcontent", content);

				intent.putExtra("productid", productDetail.getProjectID());

				startActivity(intent);

			} else {

				gotoSupporterInfo(orderview, content);
			}

		}

	}

	/**
	 * The price is the promotion price while the item's state is 1, the state CountDownTask sets
	 * when the start countdown runs out, and the original price otherwise. return_type "2" marks
	 * the item as virtual. The local projectId comes from productDetail, not from the field.
	 */
	private void gotoSupporterInfo(MakeOrderview orderview,
			ProductSupportContent content) {

		String repay = content.getRepay().toString();
		String limit = content.getTime().toString();
		String deliveryFee = content.getDeliveryFee().toString();
		String itemID = content.getItemID();
		String itemMoney = content.getState() == 1 ? content
				.getDiscountData().getPromotionPrice().toString() : content
				.getOriginalPrice().toString(); // 项目中具体回报的包含的钱。
		boolean isVirtual = "2".equals(content.getReturn_type());

		String projectNeedMoney = productDetail.getSupportMoney();
		String projectName = productDetail.getName();
		String projectTargetMoney = productDetail.getTargetMoney();
		String projectId = productDetail.getProjectID();
		ProductSupporterInfoCheckActivity.start(ProductDetailsActivity.this,
				itemID, repay, limit, deliveryFee, itemMoney,
				projectNeedMoney, projectName, projectTargetMoney, projectId,
				isVirtual, content.getReturn_type(), orderview.getVirtual_item_need());

	}

	/**
	 * Receives "com.zhongchou.message" broadcasts once registerMessageReceiver has run.
	 */
	private BroadcastReceiver focusReceiver = new FocusStatusReceiver(this);

	/**
	 * Each tick lowers every reward item's start and end remaining times by one, whatever its
	 * state. State 0 becomes 1 when the start time reaches -1, and 1 becomes 2 when the end time
	 * reaches -1. Example: startRemainTime 1 becomes 0, then -1 on the next tick, turning state 0
	 * into 1.
	 */
	class CountDownTask extends CountdownTimer {

		public CountDownTask(Context context) {
			super(context);
		}

		@Override
		public void onTick() {
			for (ProductSupportContent content : supportList) {

				int startRemaining = content.getStartRemainTime();

				int endRemaining = content.getEndRemainTime();

				startRemaining--;
				content.setStartRemainTime(startRemaining);

				endRemaining--;
				content.setEndRemainTime(endRemaining);

				if (content.getState() == 0 && startRemaining == -1) {

					content.setState(1);

				} else if (content.getState() == 1 && endRemaining == -1) {

					content.setState(2);
				}

			}

			// Redraws the list so each item shows its new remaining times.
			productAdapter.notifyDataSetChanged();
		}

	}
	/**
	 * Receives the delayed message 2 sent by resetInputLayout.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ProductDetailsHandler(this);



	/**
	 * Receives the delayed message 0 sent by onResume.
	 */
	private Handler refreshHandler = new ProductDetailsHandler2(this);

}
