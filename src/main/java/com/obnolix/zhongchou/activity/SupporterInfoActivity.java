/*
 * Shows a user's profile: a header with name, avatar, signature, follow and fan counts, an ID
 * badge and a follow button, above one list whose two linked tabs show the user's launched and
 * followed projects. When the is_own extra is true, a panel of own-account shortcuts replaces that
 * list. onCreate builds the header, tab and floating tab views first so they can be added to the
 * list, then reads the extras and asks for the first page of launched projects, and onResume
 * fetches the user info again. Each tab keeps its own product cache, and the single adapter is
 * pointed at whichever tab is checked. Network results come back through callback objects built
 * with this activity, while updateRelation and updateFansCount work out the new relation code and
 * fan count on the client.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductListAdapter2;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.widget.CircleImageView;
import com.obnolix.zhongchou.vo.Product;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserAuthInfo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支持者个人详情
 *
 */
public class SupporterInfoActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener {

	/**
	 * Opens this screen for a user, with the extra argument stored as fromInfo; the value
	 * fromSendPM makes the message button close this screen instead of opening a new chat. is_own
	 * is not set here, so a screen opened this way reads it as false and shows the other-user
	 * layout.
	 */
	public static void start(Context context, String uid, String name,
			String url, String extra) {
		Intent intent = new Intent(context, SupporterInfoActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("name", name);
		intent.putExtra("url", url);
		intent.putExtra("fromInfo", extra);
		context.startActivity(intent);
	}

	PullToRefreshListView supporterListView;
	private View headerView;
	// tab
	private View tabHeaderView;
	View floatHeaderView;
	private CheckedTextView launchProjectsCtv;
	private CheckedTextView collectProjectsCtv;
	private View launchProjectsLineView;
	private View collectProjectsLineView;
	private CheckedTextView floatLaunchProjectsCtv;
	private CheckedTextView floatCollectProjectsCtv;
	private View floatLaunchProjectsLineView;
	private View floatCollectProjectsLineView;

	ProductListAdapter2 productAdapter;
	/**
	 * Per-tab caches: the adapter shows one of them at a time, and the size of each is the offset
	 * of its next page.
	 */
	ArrayList<Product> launchedProducts;
	ArrayList<Product> collectedProducts;

	private ApiCallback<ArrayList<Product>> launchCallback = new SupporterProductsCallback(
			this);
	private ApiCallback<ArrayList<Product>> collectCallback = new SupporterJoinedCallback(
			this);
	private ApiCallback<UserInfo> userInfoCallback = new SupporterUserInfoCallback(
			this);
	private com.lidroid.xutils.BitmapUtils imageLoader;
	private com.lidroid.xutils.bitmap.BitmapDisplayConfig imageLoadOptions;
	UserInfo userInfo;
	private String userId;
	private String userName;
	private String entryUrl;
	private ImageView backButton;
	private boolean fromSendPm;
	/**
	 * Set when a tab switch starts; the switch methods clear it themselves only when the new tab
	 * already had cached data.
	 */
	boolean switchingTab = false;
	/**
	 * Whether more pages exist for each tab; showing a cached tab again uses this to decide
	 * whether the no-more footer appears.
	 */
	boolean launchHasMore = false;
	boolean collectHasMore = false;
	private View personalMsgLayout;
	private TextView signTv;
	private View signLayout;
	private TextView userNameTv;
	private View ownLayout;
	private View ownPersonalMsgLayout;
	private CircleImageView supporterIv;
	private View ownWalletLayout;
	private View ownUserInfoLayout;
	private View ownUserOrderLayout;
	private View ownMeFocusLayout;
	private View ownUserIntentLayout;
	private View ownSetLayout;

	private TextView headerUserNameTv;
	private ImageView sexIv;
	private TextView personalMsgTv;
	private TextView personalAttentionTv;
	private ImageView personalAttentionIv;
	private View headerPersonalMsgLayout;
	private View personalAttentionLayout;
	private TextView headerSignTv;
	private View headerSignLayout;
	private TextView attentionCountTv;
	private TextView fansCountTv;
	private TextView supporterLevelTv;
	private ImageView authIv;
	private ImageView headerSupporterIv;
	private DisplayImageOptions displayOptions;
	private boolean isOwnProfile = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supporter_info);
		// Read before initMainViews, which uses it to choose between the own-account panel and the
		// project list.
		isOwnProfile = getIntent().getBooleanExtra("is_own", false);
		// The three header builders must run before initMainViews, which adds headerView and
		// tabHeaderView to the list. initValues then needs that list for setAdapter, and
		// bindHeader needs the name, URL and image loader that initValues sets.
		initHeaderView();
		initTabHeader();
		initFloatHeader();
		initMainViews();
		initValues();
		registerListeners();
		bindHeader();
		// Asks for the first page of the launched tab; offset 0 also shows the loading dialog.
		loadLaunchedProducts(0, userId);
	}

	@Override
	protected void onResume() {

		// Runs on every resume, so the header is refetched each time the screen comes back to the
		// foreground.
		loadUserInfo();
		super.onResume();
	}

	/**
	 * @Title: initMainViews
	 * @Description: 初始化主页面
	 */
	private void initMainViews() {
		supporterListView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
		// Pull-to-refresh is off, so later pages depend on the last-item listener set in
		// registerListeners.
		supporterListView.setMode(PullToRefreshBase.Mode.DISABLED);
		this.supporterListView.getRefreshableView().addHeaderView(headerView);
		this.supporterListView.getRefreshableView().addHeaderView(tabHeaderView);
		// The no-more footer starts hidden.
		supporterListView.showNoMoreFooter(false);

		backButton = (ImageView) findViewById(R.id.back);
		ownLayout = findViewById(R.id.own_layout);
		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		ownPersonalMsgLayout = findViewById(R.id.personal_msg_layout);
		supporterIv = (CircleImageView) findViewById(R.id.supporter_iv);
		signLayout = findViewById(R.id.sign_layout);
		signTv = (TextView) findViewById(R.id.sign_tv);
		// Uses the same id as ownPersonalMsgLayout, so both fields point at one view, which is
		// hidden here.
		personalMsgLayout = findViewById(R.id.personal_msg_layout);
		personalMsgLayout.setVisibility(View.GONE);

		ownWalletLayout = findViewById(R.id.own_wallet_layout);
		ownUserInfoLayout = findViewById(R.id.own_user_info);
		ownUserOrderLayout = findViewById(R.id.own_user_order);
		ownMeFocusLayout = findViewById(R.id.own_me_focus);
		ownUserIntentLayout = findViewById(R.id.own_user_intent);
		ownSetLayout = findViewById(R.id.own_set);

		// The own profile shows the shortcut panel and hides the list, but onCreate still sends
		// the launched-projects request.
		if (isOwnProfile) {
			ownLayout.setVisibility(View.VISIBLE);
			personalMsgLayout.setVisibility(View.GONE);
			supporterListView.setVisibility(View.GONE);
		} else {
			ownLayout.setVisibility(View.GONE);
			supporterListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Title: initHeaderView
	 * @Description: 初始化header view
	 */
	private void initHeaderView() {
		// Inflated with no parent because it is later added as a list header.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.lv_header_support_info, null);
		headerSupporterIv = (ImageView) headerView
				.findViewById(R.id.supporter_iv);
		headerUserNameTv = (TextView) headerView
				.findViewById(R.id.user_name_tv);
		sexIv = (ImageView) headerView.findViewById(R.id.sex_iv);
		personalMsgTv = (TextView) headerView
				.findViewById(R.id.personal_msg_tv);
		personalAttentionTv = (TextView) headerView
				.findViewById(R.id.personal_attention_tv);
		personalAttentionIv = (ImageView) headerView
				.findViewById(R.id.personal_attention_iv);
		headerPersonalMsgLayout = headerView
				.findViewById(R.id.personal_msg_layout);
		personalAttentionLayout = headerView
				.findViewById(R.id.personal_attention_layout);
		headerSignTv = (TextView) headerView.findViewById(R.id.sign_tv);
		headerSignLayout = headerView.findViewById(R.id.sign_layout);
		authIv = (ImageView) headerView.findViewById(R.id.auth_iv);
		attentionCountTv = (TextView) headerView
				.findViewById(R.id.attention_count_tv);
		fansCountTv = (TextView) headerView.findViewById(R.id.fans_count_tv);
		supporterLevelTv = (TextView) headerView
				.findViewById(R.id.supporter_level_tv);
	}

	/**
	 * @Title: initTabHeader
	 * @Description: 页签
	 */
	private void initTabHeader() {
		// The tab ids here are also used by the floating tab bar, so one click case can serve
		// both.
		tabHeaderView = LayoutInflater.from(this).inflate(
				R.layout.lv_header_support_info_tab, null);
		collectProjectsCtv = (CheckedTextView) tabHeaderView
				.findViewById(R.id.collect_projects_ctv);
		launchProjectsCtv = (CheckedTextView) tabHeaderView
				.findViewById(R.id.lanuch_projects_ctv);
		launchProjectsLineView = tabHeaderView
				.findViewById(R.id.lanuch_projects_line_view);
		collectProjectsLineView = tabHeaderView
				.findViewById(R.id.collect_projects_line_view);
	}

	/**
	 * @Title: initFloatHeader
	 * @Description: 悬浮页签
	 */
	private void initFloatHeader() {
		// The floating tab bar lives in the activity layout and reuses the tab layout's ids, so
		// onClick handles its tabs through the same cases as the list-header tabs.
		floatHeaderView = findViewById(R.id.header_float_view);
		floatCollectProjectsCtv = (CheckedTextView) floatHeaderView
				.findViewById(R.id.collect_projects_ctv);
		floatLaunchProjectsCtv = (CheckedTextView) floatHeaderView
				.findViewById(R.id.lanuch_projects_ctv);
		floatLaunchProjectsLineView = floatHeaderView
				.findViewById(R.id.lanuch_projects_line_view);
		floatCollectProjectsLineView = floatHeaderView
				.findViewById(R.id.collect_projects_line_view);
	}

	private void initValues() {
		userId = getIntent().getStringExtra("uid");
		userName = getIntent().getStringExtra("name");
		entryUrl = getIntent().getStringExtra("url");
		// True only when fromInfo is exactly fromSendPM; a missing extra gives false.
		fromSendPm = getIntent().getStringExtra("fromInfo") != null
				&& "fromSendPM"
						.equals(getIntent().getStringExtra("fromInfo"));
		launchedProducts = new ArrayList<Product>();
		collectedProducts = new ArrayList<Product>();
		// The adapter starts on the launched list, which matches the first request made in
		// onCreate.
		productAdapter = new ProductListAdapter2(this, launchedProducts);
		supporterListView.setAdapter(productAdapter);
		imageLoader = com.lidroid.xutils.BitmapUtils.getInstance(this);
		imageLoadOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
		// For avatars loaded through the xUtils loader, both the loading state and the failed
		// state show the default head image.
		imageLoadOptions.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.ulogin_default_headimg));
		imageLoadOptions.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.ulogin_default_headimg));
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(
				R.drawable.ulogin_default_headimg)
				.showImageOnFail(R.drawable.default_header_ico)
				.cacheOnDisc(true).considerExifParams(true).build();
	}

	private void registerListeners() {
		backButton.setOnClickListener(this);
		headerPersonalMsgLayout.setOnClickListener(this);
		personalAttentionLayout.setOnClickListener(this);
		collectProjectsCtv.setOnClickListener(this);
		launchProjectsCtv.setOnClickListener(this);
		floatCollectProjectsCtv.setOnClickListener(this);
		floatLaunchProjectsCtv.setOnClickListener(this);
		supporterListView.setOnLastItemVisibleListener(this);
		supporterListView.setOnItemClickListener(this);
		supporterListView
				.setOnScrollListener(new SupporterScrollListener(this));
		ownWalletLayout.setOnClickListener(this);
		ownUserInfoLayout.setOnClickListener(this);
		ownUserOrderLayout.setOnClickListener(this);
		ownMeFocusLayout.setOnClickListener(this);
		ownUserIntentLayout.setOnClickListener(this);
		ownSetLayout.setOnClickListener(this);
	}

	private void bindHeader() {
		// The empty-string prefix turns a null name into the text "null".
		headerUserNameTv.setText("" + userName);
		userNameTv.setText("" + userName);
		// Shows both avatars from the entry URL right away; updateUserInfo later replaces only the
		// header avatar.
		imageLoader.display(headerSupporterIv, entryUrl, imageLoadOptions);
		imageLoader.display(supporterIv, entryUrl, imageLoadOptions);

	}

	private void showLaunchProjects() {
		// Acts only when the launched tab is not already checked, so tapping it again does
		// nothing.
		if (!launchProjectsCtv.isChecked()) {
			switchingTab = true;
			launchProjectsCtv.setChecked(true);
			collectProjectsCtv.setChecked(false);
			launchProjectsLineView.setVisibility(View.VISIBLE);
			collectProjectsLineView.setVisibility(View.INVISIBLE);
			// The floating bar is set to match, so both tab bars always show the same selection.
			floatLaunchProjectsCtv.setChecked(true);
			floatCollectProjectsCtv.setChecked(false);
			floatLaunchProjectsLineView.setVisibility(View.VISIBLE);
			floatCollectProjectsLineView.setVisibility(View.INVISIBLE);
			// An empty cache means nothing has loaded yet, so page 0 is requested and switchingTab
			// stays true.
			if (launchedProducts == null || launchedProducts.isEmpty()) {
				loadLaunchedProducts(0, userId);
			} else {
				// With cached data, the list is swapped into the adapter, the footer shows when
				// launchHasMore is false, the view scrolls to the top and the switch ends.
				productAdapter.setProducts(launchedProducts);
				productAdapter.notifyDataSetChanged();
				this.supporterListView.showNoMoreFooter(!launchHasMore);
				supporterListView.getRefreshableView()
						.setSelection(0);
				switchingTab = false;
			}
		}
	}

	private void showCollectProjects() {
		// The guard reads the launched tab, so the collected tab opens only when launched is
		// checked; with two tabs, tapping collected again does nothing.
		if (launchProjectsCtv.isChecked()) {
			switchingTab = true;
			launchProjectsCtv.setChecked(false);
			collectProjectsCtv.setChecked(true);
			launchProjectsLineView.setVisibility(View.INVISIBLE);
			collectProjectsLineView.setVisibility(View.VISIBLE);
			floatLaunchProjectsCtv.setChecked(false);
			floatCollectProjectsCtv.setChecked(true);
			floatLaunchProjectsLineView.setVisibility(View.INVISIBLE);
			floatCollectProjectsLineView.setVisibility(View.VISIBLE);
			if (collectedProducts == null || collectedProducts.isEmpty()) {
				loadCollectedProducts(0, userId);
			} else {
				productAdapter.setProducts(collectedProducts);
				productAdapter.notifyDataSetChanged();
				this.supporterListView.showNoMoreFooter(!collectHasMore);
				supporterListView.getRefreshableView()
						.setSelection(0);
				switchingTab = false;
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Header and floating tabs share ids, so each tab case serves both bars;
		// personal_msg_layout gets here only from the header view, the only one given this
		// listener.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.personal_msg_layout:
			startPrivateChat();
			break;
		case R.id.personal_attention_layout:
			toggleAttention();
			break;
		case R.id.lanuch_projects_ctv:
			showLaunchProjects();
			break;
		case R.id.collect_projects_ctv:
			showCollectProjects();
			break;
		case R.id.own_wallet_layout:
			openWallet();
			break;
		case R.id.own_user_info:
			openUserInfo();
			break;
		case R.id.own_user_order:
			openOrders();
			break;
		case R.id.own_me_focus:
			openCollects();
			break;
		case R.id.own_user_intent:
			openMySponsors();
			break;
		case R.id.own_set:
			openSettings();
			break;
		default:
			break;
		}
	}

	private void openSettings(){
		MobclickAgent.onEvent(this, "my_set");
		startActivity(new Intent( this,
				UserCenterSetActivity.class));
	}
	
	private void openMySponsors() {
		startActivity(new Intent(this, NewMySponsorActivity.class));
	}

	private void openCollects() {
		startActivity(new Intent(this, MyCollectActivity.class));
	}

	public void openOrders() {
		Intent intent = new Intent(this, MyOrder.class);
		// Opens the orders screen with type 0 for the logged-in account, not for the profile's
		// userId.
		intent.putExtra("order_type_extra", "0");
		intent.putExtra("user", accountHelper.getLoginUserId());
		startActivity(intent);
	}

	private void openUserInfo() {
		startActivity(new Intent(this, UserInfo_New_Activity.class));
	}

	private void openWallet() {
		startActivity(new Intent(this, WalletActivity.class));
	}

	private void loadLaunchedProducts(int offset, String userId) {
		// Only the first page shows the loading dialog. Each request asks for ten items at the
		// given offset: with 20 launched products loaded, onLastItemVisible asks for
		// user/getlaunch?offset=20&count=10&userID= followed by the user id.
		if (offset == 0) {
			showLoadingDialog();
		}
		RequestVo vo = new RequestVo();
		vo.version = "2";
		vo.context = context;
		String url = "user/getlaunch?offset=" + offset + "&count=10&userID="
				+ userId;
		vo.requestUrl = url;
		vo.obj = Product.class;
		NetRequest.submitTask(vo, launchCallback, "get");

	}

	private void loadCollectedProducts(int offset, String userId) {
		// Same paging as loadLaunchedProducts, but against user/getfocus and answered through
		// collectCallback.
		if (offset == 0) {
			showLoadingDialog();
		}
		RequestVo vo = new RequestVo();
		vo.version = "2";
		vo.context = context;
		String url = "user/getfocus?offset=" + offset + "&count=10&userID="
				+ userId;
		vo.requestUrl = url;
		vo.obj = Product.class;
		NetRequest.submitTask(vo, collectCallback, "get");
	}

	@Override
	public void onLastItemVisible() {
		// The next offset is the size of the cache behind the checked tab.
		if (launchProjectsCtv.isChecked()) {
			loadLaunchedProducts(launchedProducts.size(), userId);
		} else {
			loadCollectedProducts(collectedProducts.size(), userId);
		}
	}

	private void loadUserInfo() {
		// Unlike the product requests, this one sets no version.
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/info?userID=" + userId;
		requestVo.obj = UserInfo.class;
		requestVo.context = context;
		NetRequest.submitTask(requestVo, userInfoCallback, "get");
	}

	/**
	 * Works only on its argument, which shadows the userInfo field; this method does not assign
	 * the field.
	 */
	void updateUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			headerUserNameTv.setText("" + userInfo.getName());
			// A blank introduction hides both signature rows, and nothing in this method shows
			// them again.
			if (!AppUtils.isBlank(userInfo.getIntroduction())) {
				headerSignTv.setText(userInfo.getIntroduction());
				headerSignTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				signTv.setText(userInfo.getIntroduction());
				signTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				headerSignLayout.setVisibility(View.GONE);
				signLayout.setVisibility(View.GONE);
			}

			// Counts are written only when not blank, so a blank value keeps the text already
			// shown.
			if (!AppUtils.isBlank(userInfo.getIFollow())) {
				attentionCountTv.setText(userInfo.getIFollow());
			}
			if (!AppUtils.isBlank(userInfo.getFollowMe())) {
				fansCountTv.setText(userInfo.getFollowMe());
			}
			if (AppUtils.isBlank(userInfo.getLevel().getCount())) {

			} else {

			}
			UserAuthInfo userAuthInfo = userInfo.getAuthInfo();
			// The badge shows only when the ID card flag is "1"; a missing auth block hides it.
			if (userAuthInfo != null) {
				if ("1".equals(userAuthInfo.getIdCard())) {
					authIv.setVisibility(View.VISIBLE);
				} else {
					authIv.setVisibility(View.INVISIBLE);
				}
			} else {
				authIv.setVisibility(View.INVISIBLE);
			}
			updateSexIcon(userInfo.getSex());
			updateAttentionButton(userInfo.getRelation());
			String headerUrl = userInfo.getHeaderUrl();
			// Only the header avatar is replaced; supporterIv keeps the image from the entry URL.
			if (!AppUtils.isEmptyOrNull(headerUrl)) {
				imageLoader.display(headerSupporterIv, headerUrl,
						imageLoadOptions);
			}
		}

	}

	private void updateSexIcon(String sex) {
		// "0" and "1" choose an icon; any other value hides it, and the two icon branches do not
		// change visibility.
		if ("0".equals(sex)) {
			sexIv.setImageResource(R.drawable.sex_woman);
		} else if ("1".equals(sex)) {
			sexIv.setImageResource(R.drawable.sex_man);
		} else {
			sexIv.setVisibility(View.INVISIBLE);
		}
	}

	void updateAttentionButton(String relation) {
		// Blank, "0" and "3" get the follow style; "1" and "2" get the followed style, and "2"
		// also hides the icon. Any other code leaves the button as it is.
		if (AppUtils.isBlank(relation) || "0".equals(relation)) {
			personalAttentionIv.setImageResource(R.drawable.add_attention);
			personalAttentionIv.setVisibility(View.VISIBLE);
			personalAttentionTv.setText(R.string.attention);
			personalAttentionTv.setTextColor(getResources().getColor(
					R.color.white));
			personalAttentionLayout
					.setBackgroundResource(R.drawable.white_broder);
		} else if ("1".equals(relation)) {
			personalAttentionIv.setImageResource(R.drawable.xianghu_attention);
			personalAttentionIv.setVisibility(View.VISIBLE);
			personalAttentionTv.setText(R.string.already_attention);
			personalAttentionTv.setTextColor(getResources().getColor(
					R.color.white_disable));
			personalAttentionLayout
					.setBackgroundResource(R.drawable.white_broder_disable);
		} else if ("2".equals(relation)) {
			personalAttentionIv.setVisibility(View.GONE);
			personalAttentionTv.setText(R.string.already_attention);
			personalAttentionTv.setTextColor(getResources().getColor(
					R.color.white_disable));
			personalAttentionLayout
					.setBackgroundResource(R.drawable.white_broder_disable);
		} else if ("3".equals(relation)) {
			personalAttentionIv.setImageResource(R.drawable.add_attention);
			personalAttentionIv.setVisibility(View.VISIBLE);
			personalAttentionTv.setText(R.string.attention);
			personalAttentionTv.setTextColor(getResources().getColor(
					R.color.white));
			personalAttentionLayout
					.setBackgroundResource(R.drawable.white_broder);
		}
	}

	private void startPrivateChat() {
		if (accountHelper.isLogin()) {
			// A loaded profile with no name gets the name from the account's config store.
			if (userInfo != null && userInfo.getName() == null) {
				userInfo.setName(AppUtils.getString2(accountHelper, "config",
						"name"));
			}
			if (userInfo != null) {
				// When the screen was opened from the private-message screen, finishing returns
				// there instead of stacking another chat.
				if (fromSendPm) {
					finish();
				} else {
					SendPrivateMessageActivity.start(this,
							userInfo.getUserID(), userInfo.getName(),
							"fromInfo");
				}
			} else {
				// User info has not loaded yet.
				showToast(R.string.userinfo_ing);
			}
		} else {
			LoadingDialogUtil.showLoginRequiredDialog(this, "tour");
		}
	}

	/**
	 * 0 means the launched tab, 1 means the collected tab.
	 */
	final int getCurrentTab() {
		return launchProjectsCtv.isChecked() ? 0 : 1;
	}

	@Override
	public void onItemClick(AdapterView<?> groupView, View wrapperView,
			int pos, long id) {
		// List positions below 3 are ignored; the rest are shifted down by 3 to get the adapter
		// index, so position 3 opens product 0.
		if (pos >= 3) {
			Product project = productAdapter.getProduct(pos - 3);
			if (project != null
					&& !AppUtils.isBlank(project.getProjectID())) {
				Intent intent = new Intent(this, ProductDetailsActivity.class);
				intent.putExtra("pid", project.getProjectID());
				startActivity(intent);
			}
		}
	}

	private void toggleAttention() {
		// Does nothing until user info is loaded. Relations blank, "0" and "3" follow, and "1" and
		// "2" unfollow, matching the button styles in updateAttentionButton.
		if (userInfo != null) {
			String relation = userInfo.getRelation();
			if (AppUtils.isBlank(relation) || "0".equals(relation)) {
				addFriend();
			} else if ("1".equals(relation)) {
				removeFriend();
			} else if ("2".equals(relation)) {
				removeFriend();
			} else if ("3".equals(relation)) {
				addFriend();
			}
		}
	}

	/**
	 * 关注对方
	 */
	private void addFriend() {
		// Without a login, a login prompt appears and no request is sent.
		if (accountHelper.isLogin()) {
			showLoadingDialog();
		} else {
			LoadingDialogUtil.showLoginRequiredDialog(this, "tour");
			return;
		}
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/addfriend";
		vo.context = context;
		// Posts the profile's userId in the body; obj is null because no typed result is parsed.
		vo.requestDataMap = new HashMap<>();
		vo.requestDataMap.put("userID", userId);
		vo.obj = null;
		NetRequest.submitTask(vo, new FollowSuccessCallback(this), "post");
	}

	/**
	 * 取消关注对方
	 */
	private void removeFriend() {
		if (accountHelper.isLogin()) {
			showLoadingDialog();
		} else {
			LoadingDialogUtil.showLoginRequiredDialog(this, "tour");
			return;
		}
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/delfriend";
		vo.context = context;
		vo.requestDataMap = new HashMap<>();
		vo.requestDataMap.put("userID", userId);
		vo.obj = null;
		NetRequest.submitTask(vo, new UnfollowCallback(this), "post");

	}

	/**
	 * 关注或取消关注后更新关系
	 *
	 * @param add 是否为关注
	 * @return 更新后的关系
	 */
	String updateRelation(boolean add) {
		// userInfo must not be null. Following moves blank or "0" to "2" and "3" to "1";
		// unfollowing moves "1" to "3" and "2" to "0"; every other pair keeps its code. Example:
		// relation "3" followed becomes "1", which updateAttentionButton draws with the
		// xianghu_attention icon.
		String relation = userInfo.getRelation();
		if (add) {
			if (AppUtils.isBlank(relation) || "0".equals(relation)) {
				relation = "2";
			} else if ("1".equals(relation)) {
				// keep
			} else if ("2".equals(relation)) {
				// keep
			} else if ("3".equals(relation)) {
				relation = "1";
			}
		} else {
			if (AppUtils.isBlank(relation) || "0".equals(relation)) {
				// keep
			} else if ("1".equals(relation)) {
				relation = "3";
			} else if ("2".equals(relation)) {
				relation = "0";
			} else if ("3".equals(relation)) {
				// keep
			}
		}
		// Written back so the next toggleAttention picks its action from the new code.
		userInfo.setRelation(relation);
		return relation;
	}

	/**
	 * 粉丝数加一或减一，最小为0
	 *
	 * @param add 是否加一
	 */
	final void updateFansCount(boolean add) {
		String tobeUpdated = fansCountTv.getText().toString();
		int fansCount;
		if (AppUtils.isBlank(tobeUpdated)) {
			fansCount = 0;
		} else {
			// Integer.valueOf throws NumberFormatException if the shown text is not a plain
			// integer.
			fansCount = Integer.valueOf(tobeUpdated);
		}
		if (add) {
			fansCount++;
		} else {
			fansCount--;
		}
		// Clamped at zero: text "0" with add false gives -1, which is set to 0.
		if (fansCount < 0) {
			fansCount = 0;
		}
		fansCountTv.setText(fansCount + "");
	}

}
