/*
 * Runs the personal center tab: the profile header, follow and credit counts, order-status
 * shortcuts and entries to other account screens. When the activity is created, and again when
 * onTabSelected runs after attachment, it loads cached then fresh user info, the support count and
 * the reminder counts. Responses return through UserInfoCallback, SupportCallback and
 * NewsCallback. Loaders decide login with app.isLogin(), while clicks are gated by a stored token
 * through ensureLoggedIn, which opens the login screen instead. Views are bound in onViewCreated,
 * so every loader needs that step to have run.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AttentionListActivity;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.MessNoticeActivity;
import com.obnolix.zhongchou.activity.MyCollectActivity;
import com.obnolix.zhongchou.activity.MyOrder;
import com.obnolix.zhongchou.activity.NewMySponsorActivity;
import com.obnolix.zhongchou.activity.UserCenterSetActivity;
import com.obnolix.zhongchou.activity.UserCredits;
import com.obnolix.zhongchou.activity.UserInfo_New_Activity;
import com.obnolix.zhongchou.activity.WalletActivity;
import com.obnolix.zhongchou.activity.YSHOrderListActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Credits;
import com.obnolix.zhongchou.vo.GetNews;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Support;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

/**
 * 个人中心
 * 
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

	private RoundedImageView avatarImg;

	private TextView nameTv;

	private TextView signTv;

	private TextView loginNowTv;

	private LinearLayout focusedProjectLayout;

	private TextView focusedProjectCountTv;

	private LinearLayout focusedPeopleLayout;

	private TextView focusedPeopleCountTv;

	private LinearLayout myFansLayout;

	private TextView myFansCountTv;

	private LinearLayout myCreditsLayout;

	private TextView myCreditsCountTv;

	private TextView allTv;

	private TextView waitPayTv;

	/**
	 * Package-private, like the other two order badge views, so classes in this package can set
	 * the counts.
	 */
	TextView waitPayNumTv;

	private TextView waitSendTv;

	TextView waitSendNumTv;

	private TextView waitReceiveTv;

	TextView waitReceiveNumTv;

	private LinearLayout yshOrderLayout;

	private LinearLayout myIntentLayout;

	private LinearLayout myWalletLayout;

	private LinearLayout helpFeedbackLayout;

	private LinearLayout settingLayout;

	private ImageView messageImg;

	private View newMessageView;
	// 我的喜欢
	private View myLikeLayout;
	// user info layout
	private View userInfoLayoutNew;

	/**
	 * Application object taken in onViewCreated. It holds the login flag and the user ID and name,
	 * and stays null before then, which onTabSelected checks.
	 */
	MobileApplication app;

	/**
	 * Host activity from onAttach. The casts in updateYshVisibility and goBackToHome require the
	 * host to be a MainTabsActivity.
	 */
	Activity activity;

	private RelativeLayout userInfoLayout;

	private View backButton;

	/**
	 * True from onAttach until onDestroy. onTabSelected skips reloading while it is false.
	 */
	private boolean attached = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		attached = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_center, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set before bindViews, because updateMessageState, which bindViews calls, reads
		// app.isLogin().
		app = (MobileApplication) activity.getApplication();
		bindViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each loader checks login itself. A logged-out user gets the placeholder header and no
		// requests are sent.
		loadUserInfo();
		loadSupportCount();
		loadRemindCounts();
	}

	private void bindViews(View view) {
		userInfoLayout = (RelativeLayout) view.findViewById(R.id.user_info_layout);
		avatarImg = (RoundedImageView) view.findViewById(R.id.avatar_img);
		nameTv = (TextView) view.findViewById(R.id.name_tv);
		signTv = (TextView) view.findViewById(R.id.sign_tv);
		loginNowTv = (TextView) view.findViewById(R.id.login_now_tv);
		focusedProjectLayout = (LinearLayout) view.findViewById(R.id.focused_project_layout);
		focusedProjectCountTv = (TextView) view.findViewById(R.id.focused_project_count_tv);
		focusedPeopleLayout = (LinearLayout) view.findViewById(R.id.focused_people_layout);
		focusedPeopleCountTv = (TextView) view.findViewById(R.id.focused_people_count_tv);
		myFansLayout = (LinearLayout) view.findViewById(R.id.my_fans_layout);
		myFansCountTv = (TextView) view.findViewById(R.id.my_fans_count_tv);
		myCreditsLayout = (LinearLayout) view.findViewById(R.id.my_credits_layout);
		myCreditsCountTv = (TextView) view.findViewById(R.id.my_credits_count_tv);
		allTv = (TextView) view.findViewById(R.id.all_tv);
		waitPayTv = (TextView) view.findViewById(R.id.wait_pay_tv);
		waitPayNumTv = (TextView) view.findViewById(R.id.wait_pay_num_tv);
		waitSendTv = (TextView) view.findViewById(R.id.wait_send_tv);
		waitSendNumTv = (TextView) view.findViewById(R.id.wait_send_num_tv);
		waitReceiveTv = (TextView) view.findViewById(R.id.wait_receive_tv);
		waitReceiveNumTv = (TextView) view.findViewById(R.id.wait_receive_num_tv);
		yshOrderLayout = (LinearLayout) view.findViewById(R.id.ysh_order_layout);
		yshOrderWholeLayout = (LinearLayout) view.findViewById(R.id.ysh_order_whole_layout);
		myIntentLayout = (LinearLayout) view.findViewById(R.id.my_intent_layout);
		myWalletLayout = (LinearLayout) view.findViewById(R.id.my_wallet_layout);
		helpFeedbackLayout = (LinearLayout) view.findViewById(R.id.help_feedback_layout);
		settingLayout = (LinearLayout) view.findViewById(R.id.setting_layout);
		messageImg = (ImageView) view.findViewById(R.id.message_img);
		newMessageView = view.findViewById(R.id.new_message_view);
		myLikeLayout = view.findViewById(R.id.my_like_layout);
		backButton = view.findViewById(R.id.back);
		userInfoLayoutNew = view.findViewById(R.id.user_info_layout_new);
		// These three calls run only after every view is found, since each one touches fields
		// assigned above.
		updateMessageState();
		updateYshVisibility();
		setClickListeners();
	}

	private void updateYshVisibility() {
		// The returned tab type decides the order section: "1" shows it, and any other value, null
		// included, hides it.
		String tabType = ((MainTabsActivity) activity).initSocialSdk();
		if ("1".equals(tabType)) {
			yshOrderWholeLayout.setVisibility(View.VISIBLE);
		} else {
			yshOrderWholeLayout.setVisibility(View.GONE);
		}
	}

	private void setClickListeners() {
		userInfoLayout.setOnClickListener(this);
		focusedProjectLayout.setOnClickListener(this);
		focusedPeopleLayout.setOnClickListener(this);
		myFansLayout.setOnClickListener(this);
		myCreditsLayout.setOnClickListener(this);
		allTv.setOnClickListener(this);
		waitPayTv.setOnClickListener(this);
		waitSendTv.setOnClickListener(this);
		waitReceiveTv.setOnClickListener(this);
		yshOrderLayout.setOnClickListener(this);
		myIntentLayout.setOnClickListener(this);
		myWalletLayout.setOnClickListener(this);
		helpFeedbackLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		messageImg.setOnClickListener(this);
		myLikeLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		userInfoLayoutNew.setOnClickListener(this);
	}

	/**
	 * Shows the message icon only when logged in and always hides the new-message dot.
	 * setNewMessageVisible can turn the dot on later.
	 */
	final void updateMessageState() {
		messageImg.setVisibility(app.isLogin() ? View.VISIBLE : View.GONE);
		newMessageView.setVisibility(View.GONE);
	}

	/**
	 * Package-private so classes in this package can toggle the new-message dot.
	 */
	void setNewMessageVisible(boolean visible) {
		if (visible) {
			newMessageView.setVisibility(View.VISIBLE);
		} else {
			newMessageView.setVisibility(View.GONE);
		}
	}

	/**
	 * The back button follows the selection immediately, even before attachment. The reloads run
	 * only after onAttach and onViewCreated have set attached and app.
	 */
	public void onTabSelected(boolean selected) {
		if (selected && backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		} else if (backButton != null) {
			backButton.setVisibility(View.GONE);
		}
		if (!attached || app == null) {
			Logger.logInfo("UserCenterFragment", "userCenter fragment 还未attached");
			return;
		}
		Logger.logInfo("UserCenterFragment", "userCenter fragment " + "selfResume...");
		Logger.logInfo("UserCenterFragment", "userCenter fragment 已经attached");
		loadUserInfo();
		loadSupportCount();
		updateMessageState();
		loadRemindCounts();
	}

	/**
	 * 用户信息
	 */
	private void loadUserInfo() {
		// Logged out shows placeholders and sends no request. Logged in first paints the cached
		// profile, so the header is filled before the network result arrives through
		// UserInfoCallback.
		if (!app.isLogin()) {
			showLoggedOutState();
		} else {
			loadCachedUserInfo();
			RequestVo vo = new RequestVo();
			vo.requestUrl = "user/info";
			vo.context = activity;
			vo.obj = UserInfo.class;
			NetRequest.submitTask(vo, new UserInfoCallback(this), "get");
		}
	}

	/**
	 * 支持的人数
	 */
	private void loadSupportCount() {
		if (app.isLogin()) {
			RequestVo vo = new RequestVo();
			// The type filter is part of the URL, not the request data map.
			vo.requestUrl = "user/getsupport?type=0";
			vo.obj = Support.class;
			vo.version = "2";
			vo.context = activity;
			NetRequest.submitTask(vo, new SupportCallback(this), "get");
		}

	}

	/**
	 * Gives wider counts a smaller right margin: 18dp for counts up to 9, 16dp for 10 to 99 and
	 * 12dp above 99, with the top margin always 8dp. For example, a count of 150 gives margins (0,
	 * 8dp, 12dp, 0). The view's layout params must be RelativeLayout params, or the cast fails.
	 */
	final void setBadgeMargin(View view, int count) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if (count > 9) {
			if (count > 99) {
				params.setMargins(0, AppUtils.dipToPx(activity, 8.0F), AppUtils.dipToPx(activity, 12.0F), 0);
			} else {
				params.setMargins(0, AppUtils.dipToPx(activity, 8.0F), AppUtils.dipToPx(activity, 16.0F), 0);
			}
		} else {
			params.setMargins(0, AppUtils.dipToPx(activity, 8.0F), AppUtils.dipToPx(activity, 18.0F), 0);
		}
		view.setLayoutParams(params);
	}

	/**
	 * 获取提醒信息
	 */

	public void loadRemindCounts() {
		if (app.isLogin()) {
			// Each timestamp comes from a different store. The feed stamp is in the user's own
			// "dynamic_" prefs file, the request time is keyed by user ID inside a shared
			// "requestlist" file, and the message time is in a per-user "MessageTime_" file.
			String curUser = app.getLoginUserId();
			// Every timestamp is stored per user and defaults to "0". A first request is therefore
			// "index/getremind?timestampfriend=0&timestampmessage=0&timestampfeed=0".
			String feedStamp = getDynamicPrefs(curUser).getString("feedstamp", "0");
			String requestTime = AppUtils.getStringOrZero(activity, "requestlist", "requlisttiem" + curUser);
			String messageTime = AppUtils.getStringOrZero(activity, "MessageTime_" + curUser, "timestampmessage");
			RequestVo vo = new RequestVo();
			vo.requestUrl = "index/getremind?timestampfriend=" + requestTime + "&timestampmessage=" + messageTime + "&timestampfeed=" + feedStamp;
			vo.context = activity;
			vo.version = "2";
			vo.obj = GetNews.class;
			NetRequest.submitTask(vo, new NewsCallback(this), "get");
		}

	}

	private SharedPreferences getDynamicPrefs(String userId) {
		// One prefs file per user, "dynamic_<userId>".
		return activity.getSharedPreferences("dynamic_" + userId, Context.MODE_PRIVATE);
	}

	/**
	 * 加载缓存的用户信息
	 */
	private void loadCachedUserInfo() {
		// Any failure while reading or casting the cached object is swallowed, and the header
		// stays as it was.
		Object object;
		try {
			object = AppUtils.loadObject(activity, "userconfig", "userdata");
			if (object != null) {
				UserInfo userInfo = (UserInfo) object;
				showUserInfo(userInfo);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 展示用户信息
	 * 
	 * @param info
	 */
	void showUserInfo(UserInfo info) {
		// A null info changes nothing. Otherwise the profile is also pushed into the UserInfo
		// singleton and the application login state, so showing cached or fresh data marks the
		// user as logged in.
		if (info != null) {
			loginNowTv.setVisibility(View.GONE);
			UserInfo.getInstance().setUserinfo(info);
			app.setLogin(true);
			app.setUserId(info.getUserID());
			app.setUserName(info.getName());
			ImageLoader.getInstance().displayImage(info.getHeaderUrl(), avatarImg);
			nameTv.setText(info.getName());
			// Names longer than 20 characters are cut to their first 19 plus an ellipsis, so a
			// 25-character name shows 19 characters and "…". A name of exactly 20 characters shows
			// in full.
			if (info.getName().length() > 20) {
				nameTv.setText(info.getName().substring(0, 19) + "…");
			} else {
				nameTv.setText(info.getName());
			}
			signTv.setVisibility(View.VISIBLE);
			if (!AppUtils.isBlank(info.getIntroduction())) {
				signTv.setText(info.getIntroduction());
			} else {
				signTv.setText(R.string.you_not_have_sign);
			}
			// A blank count keeps the text the view already had instead of showing zero.
			if (!AppUtils.isBlank(info.getLikeCount())) {
				focusedProjectCountTv.setText(info.getLikeCount());
			}
			if (!AppUtils.isBlank(info.getIFollow())) {
				focusedPeopleCountTv.setText(info.getIFollow());
			}
			if (!AppUtils.isBlank(info.getFollowMe())) {
				myFansCountTv.setText(info.getFollowMe());
			}
			Credits credits = info.getCredits();
			if (credits != null) {
				String count = credits.getCount();
				// A missing credit count shows as "0". With no credits object at all, the view
				// keeps its previous text.
				if (AppUtils.isEmptyOrNull(count)) {
					count = "0";
				}
				myCreditsCountTv.setText(count);
			}
		}
	}

	/**
	 * 显示未登录的状态
	 */
	final void showLoggedOutState() {
		// Resets every count and hides the order badges, so nothing from a previous login stays
		// visible.
		avatarImg.setImageResource(R.drawable.ulogin_default_headimg);
		nameTv.setText(R.string.nologin);
		signTv.setText("");
		signTv.setVisibility(View.GONE);
		loginNowTv.setVisibility(View.VISIBLE);
		focusedProjectCountTv.setText("0");
		focusedPeopleCountTv.setText("0");
		myFansCountTv.setText("0");
		myCreditsCountTv.setText("0");
		waitPayNumTv.setVisibility(View.GONE);
		waitSendNumTv.setVisibility(View.GONE);
		waitReceiveNumTv.setVisibility(View.GONE);
		//未登录状态下隐藏返回按钮
		backButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every click except help/feedback and settings first needs a stored token. Without one
		// the login screen opens and the click is dropped; this applies to the back button too.
		if (id != R.id.help_feedback_layout && id != R.id.setting_layout && !ensureLoggedIn()) {
			return;
		}
		switch (id) {
		case R.id.back:
			goBackToHome();
			break;
		case R.id.user_info_layout:
		case R.id.user_info_layout_new:
			startActivity(new Intent(activity, UserInfo_New_Activity.class));
			break;
		case R.id.message_img:
			// 消息
			openMessages();
			break;
		// One screen serves both rows: the followed-people row passes 0 and the fans row passes 1.
		case R.id.focused_people_layout:
			// 关注的人
			AttentionListActivity.start(activity, 0);
			break;
		case R.id.my_fans_layout:
			// 我的粉丝
			AttentionListActivity.start(activity, 1);
			break;
		case R.id.my_credits_layout:
			// 我的积分
			openCredits();
			break;
		case R.id.all_tv:
			// Order tabs are passed as strings: all_tv sends "0", wait_pay_tv "1", wait_send_tv
			// "2" and wait_receive_tv "3".
			openOrderList("0");
			break;
		case R.id.wait_pay_tv:
			openOrderList("1");
			break;
		case R.id.wait_send_tv:
			openOrderList("2");
			break;
		case R.id.wait_receive_tv:
			openOrderList("3");
			break;
		case R.id.ysh_order_layout:
			YSHOrderListActivity.launch(activity);
			break;
		case R.id.my_intent_layout:
			// 我的意向
			startActivity(new Intent(activity, NewMySponsorActivity.class));
			break;
		case R.id.my_like_layout:
			// 我的喜欢
			startActivity(new Intent(activity, MyCollectActivity.class));
			break;
		case R.id.my_wallet_layout:
			// 我的钱包
			openWallet();
			break;
		case R.id.help_feedback_layout:
			// 帮助与反馈
			MobclickAgent.onEvent(activity, "set_backinfo");
			new FeedbackAgent(activity).startFeedbackActivity();
			break;
		case R.id.setting_layout:
			// 设置
			MobclickAgent.onEvent(activity, "my_set");
			startActivity(new Intent(activity, UserCenterSetActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Turns off the host's force-reload flag first, then asks the host to select tab index 2.
	 */
	private void goBackToHome() {
		((MainTabsActivity) activity).setForceReload(false);
		((MainTabsActivity) activity).onTabSelected(2);
	}

	/**
	 * 积分
	 */
	private void openCredits() {
		// The credits page URL comes from the "config" store. When it is blank, the tap does
		// nothing.
		String creditsUrl = AppUtils.getString2(activity, "config", "credits_url");
		if (!AppUtils.isBlank(creditsUrl)) {
			Intent intent = new Intent(activity, UserCredits.class);
			intent.putExtra("credits", creditsUrl);
			startActivity(intent);
		}

	}

	/**
	 * 钱包
	 */
	private void openWallet() {
		startActivity(new Intent(activity, WalletActivity.class));
	}

	public void openOrderList(String position) {
		Intent intent = new Intent(activity, MyOrder.class);
		intent.putExtra("order_type_extra",position);
		// The order screen receives both the status tab and the current user ID.
		intent.putExtra("user", app.getLoginUserId());
		activity.startActivity(intent);
	}

	/**
	 * 检查是否已登录，未登录时打开登录页面
	 * 
	 * @return 是否已登录
	 */
	private boolean ensureLoggedIn() {
		// Login is judged here by a non-empty stored token, not by app.isLogin().
		String token = AppUtils.getString2(activity, "config", "token");
		boolean isLoggedIn = !AppUtils.isEmptyOrNull(token);
		if (!isLoggedIn) {
			startActivity(new Intent(activity, LoginNumberActivity.class));
		}
		return isLoggedIn;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Keeps onTabSelected from sending requests after the fragment is destroyed.
		attached = false;
	}

	/**
	 * Passed as the "type" extra to the message screen. No method of this class changes it from 0.
	 */
	int messageType = 0;
	private LinearLayout yshOrderWholeLayout;

	/**
	 * 跳转到消息
	 */
	private void openMessages() {
		// Logs an analytics event before opening the message screen.
		MobclickAgent.onEvent(activity, "goto_message");
		Intent miniMessage = new Intent(activity, MessNoticeActivity.class);
		miniMessage.putExtra("type", messageType);
		activity.startActivity(miniMessage);
	}
	
}
