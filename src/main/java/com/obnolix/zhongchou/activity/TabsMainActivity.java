/*
 * Runs the app's main screen: a bottom bar of four tabs, each backed by its own TabStack of
 * TabPage objects, with currentTab choosing which stack's top page fills contentLayout.
 * setupContent has to run first. It binds the views, creates all four stacks, registers
 * refreshReceiver and routes the launch extras (push data or boot-image data) to a tab and often
 * on to another activity. Tab clicks and the back key then push, pop or reset the current stack.
 * Message and project badge counts are saved at once when the matching tab page exists, or
 * deferred through pending flags until that tab is first built.
 */
package com.obnolix.zhongchou.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.AppStack;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.TabPage;
import com.obnolix.zhongchou.TabStack;
import com.obnolix.zhongchou.util.ApiClient;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.LogUtil;
import com.obnolix.zhongchou.util.StorageUtil;
import com.obnolix.zhongchou.vo.BootImgVo;
import com.obnolix.zhongchou.vo.DynamicItem;
import com.obnolix.zhongchou.vo.GetNews;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.HashMap;

public class TabsMainActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * tab
	 */
	ImageView  newDynamicBadge;// 圈动态 小红点
	public RelativeLayout newCenterLayout;// 我的布局
	private TextView newMessageNum;
	protected Dialog exitDialog; // 退出dialog
	private RelativeLayout dynamicTab;
	private RelativeLayout discoveryTab;
	private ImageView homeIcon;
	private TextView homeLabel;
	private ImageView dynamicIcon;
	private TextView dynamicLabel;
	private ImageView discoveryIcon;
	private TextView discoveryLabel;
	private ImageView meIcon;
	private TextView meLabel;
	private RelativeLayout meTab;
	private RelativeLayout homeTab;
	private LinearLayout contentLayout;
	LinearLayout bottomLayout;
	/**
	 * One stack per tab, indexed by currentTab and created in setupContent; a stack stays empty
	 * until its tab is first shown.
	 */
	TabStack[] tabStacks;
	RelativeLayout  newBookSignLayout;// 我关注的项目 新消息  
	int currentTab;// 0-首页 ,1-发现,2-圈动态，3-我的
	boolean loggedIn;
	GetNews news; 
	private String pendingContent;
	private Bundle launchExtras;// 包含了推送过来的数据
	private final int defaultTab = 0;// 默认选中的Tab
	public boolean exitRequested = false;// 退出的标志
	/**
	 * The size check keeps the root page: with 3 pages, one back press pops to 2 and shows the new
	 * top page's view.
	 */
	public void popTabStack() {
		if (tabStacks[currentTab].size() > 1) {
			// The popped page is destroyed, and its message is marked read if it carries one,
			// before the next page is shown.
			startTabPage(tabStacks[currentTab].pop());
			TabPage tabPage = tabStacks[currentTab].peek();
			contentLayout.removeAllViews();
			contentLayout.addView(tabPage.getView());
			LogUtil.log("tab back--------------->", currentTab + ":"+ tabStacks[currentTab].size());
		}
	}

	/**
	 * Destroys a page that leaves its stack and marks its message read; both popTabStack and
	 * resetTabStack route removed pages through here.
	 */
	private void startTabPage(TabPage tabPage) {
		tabPage.destroy();
		if (tabPage.getMessageId() != null)
			markMessageRead(tabPage.getMessageId());
	}

	/**
	 * Used when the already selected tab is tapped again; a stack of 4 pages pops 3 and shows the
	 * root.
	 */
	final void resetTabStack() {
		int stackSize = tabStacks[currentTab].size();
		while (tabStacks[currentTab].size() > 1) {
			startTabPage(tabStacks[currentTab].pop());
		}
		// stackSize is read before popping so an empty stack skips peek; any non-empty stack still
		// holds its root at this point.
		if (stackSize > 0) {
			contentLayout.removeAllViews();
			View v = tabStacks[currentTab].peek().getView();
			contentLayout.addView(v);
		}

	}

	@Override
	public void onClick(View v) {
		// Taps do nothing while logged out; setupContent also hides the bottom bar in that case.
		if (userSession.isLoggedIn()) {
			int tab_id = v.getId();
			View v2 = null;
			switch (tab_id) {
			case R.id.linearLayoutHome:
				LogUtil.log("tab0 clicked------->", currentTab);
				// Tapping the tab already shown returns its stack to the root page instead of
				// rebuilding the view.
				if (currentTab == 0) {
					resetTabStack();
					return;
				}
				v2 = showHomeTab();
				break;
			case R.id.linearLayoutDiscovery:// 发现
				LogUtil.log("tab1 clicked------->", currentTab);
				if (currentTab == 1) {
					resetTabStack();
					return;
				}
				v2 = showDiscoveryTab();
				break;
			case R.id.linearLayoutDynamic:// 圈动态
				LogUtil.log("tab2 clicked------->", currentTab);
				if (currentTab == 2) {
					// The dynamic tab also clears its red dot before resetting.
					clearDynamicBadge();
					resetTabStack();
					return;
				}
				v2 = showDynamicTab();
				break;
			case R.id.linearLayoutMe:
				// The refresh broadcast goes out on every tap of this tab, including a tap on the
				// tab already shown.
				broadcastRefresh();
				LogUtil.log("tab3 clicked------->", currentTab);
				if (currentTab == 3) {
					resetTabStack();
					return;
				}
				v2 = showMeTab();
				break;
			default:
				break;
			}
			// The chosen tab's top page replaces whatever page was displayed.
			contentLayout.removeAllViews();
			contentLayout.addView(v2);
		}
	}

	/**
	 * 进入后，刷新自己的信息
	 */
	private void broadcastRefresh() {
		// This action is one of those in the filter that setupContent registers for
		// refreshReceiver.
		Intent intent = new Intent("com.zhongchou.refresh");
		Bundle bundle = new Bundle();
		bundle.putString("type", "RefreshInfo");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	final View showDynamicTab() {
		homeIcon.setImageResource(R.drawable.main_home_icon);
		discoveryIcon
				.setImageResource(R.drawable.main_explorer_icon);
		dynamicIcon
				.setImageResource(R.drawable.main_active_icon_selected);
		meIcon.setImageResource(R.drawable.main_me_icon);
		
		homeLabel.setTextColor(0xFFA0A0A0);
		discoveryLabel.setTextColor(0xFFA0A0A0);
		dynamicLabel.setTextColor(0xFF55ACEF);
		meLabel.setTextColor(0xFFA0A0A0);
		
		// currentTab must be set before tabStacks[currentTab] is read, or the previous tab's stack
		// would be used; the show methods for the other three tabs follow the same order.
		currentTab = 2;
		View v = null;
		// An existing stack is reused, so a tab keeps its page history across switches; otherwise
		// a new root page is built, initialised and pushed.
		if (tabStacks[currentTab].size() > 0) {
			clearDynamicBadge();
			v = tabStacks[currentTab].peek().getView();
		} else {
			// On first creation the badge flag is only reset; the stored feed timestamp is kept,
			// unlike in clearDynamicBadge.
			if (needsRefresh) {
				needsRefresh = false;
				hideNewBadge();
			}
			TabPage tabPage = new DynamicTabPage(this);
			tabPage.init();
			tabStacks[currentTab].push(tabPage);
			v = tabPage.getView();
		}
		return v;
	}
	
	/** 
	 * 清楚小红点
	 */
	public void clearDynamicBadge(){
		// needsRefresh is cleared before hideNewBadge, so the dot then stays visible only if
		// hasNewBadge is still true.
		if (needsRefresh) {
			StorageUtil.clearFeedTimestamp(appContext);// 删除圈动态 最新时间戳
			needsRefresh = false;
			hideNewBadge();
		}
	}
	
	/** 隐藏圈动态小红点 */
	public void hideNewBadge() {
		// The dot is hidden only when neither flag is set; it is never made visible here.
		if (!hasNewBadge && !needsRefresh)
			newDynamicBadge.setVisibility(View.GONE);
	}
	

	final View showHomeTab() {
		homeIcon.setImageResource(R.drawable.main_home_icon_selected);
		discoveryIcon
				.setImageResource(R.drawable.main_explorer_icon);
		dynamicIcon.setImageResource(R.drawable.main_active_icon);
		meIcon.setImageResource(R.drawable.main_me_icon);
		
		homeLabel.setTextColor(0xFF55ACEF);
		discoveryLabel.setTextColor(0xFFA0A0A0);
		dynamicLabel.setTextColor(0xFFA0A0A0);
		meLabel.setTextColor(0xFFA0A0A0);
		
		View v = null;
		currentTab = 0;
		if (tabStacks[currentTab].size() > 0) {
			v = tabStacks[currentTab].peek().getView();
		} else {
			
			TabPage tabPage = new HomeTabPage(this);
			tabPage.init();
			tabStacks[currentTab].push(tabPage);
			v = tabPage.getView();
		}
		return v;
	}

	final View showDiscoveryTab() {
		homeIcon.setImageResource(R.drawable.main_home_icon);
		discoveryIcon
				.setImageResource(R.drawable.main_explorer_icon_selected);
		dynamicIcon.setImageResource(R.drawable.main_active_icon);
		meIcon.setImageResource(R.drawable.main_me_icon);
		
		homeLabel.setTextColor(0xFFA0A0A0);
		discoveryLabel.setTextColor(0xFF55ACEF);
		dynamicLabel.setTextColor(0xFFA0A0A0);
		meLabel.setTextColor(0xFFA0A0A0);
		
		View v = null;
		currentTab = 1;
		if (tabStacks[currentTab].size() > 0) {
			v = tabStacks[currentTab].peek().getView();
		} else {
			TabPage tabPage = new DiscoveryTabPage(this);
			tabPage.init();
			tabStacks[currentTab].push(tabPage);
			// A friend-news count that arrived before this tab existed is saved now that the tab
			// is first built.
			if (friendNewsPending) {
				if (pendingFriendNews != null) {
					StorageUtil.saveFriendNewsCount(appContext,pendingFriendNews);
					pendingFriendNews = null;
				} else {
					// With no pending value, the count stored as an int under "FriendNews" in the
					// per-user "GetNews" preferences is saved back as a string.
					StorageUtil.saveFriendNewsCount(appContext,""+ StorageUtil.getInt(appContext, "GetNews"+ userSession.getLoginUserId(), "FriendNews"));
				}
				friendNewsPending = false;
			}
			v = tabPage.getView();
		}
		return v;
	}

	final View showMeTab() {
		homeIcon.setImageResource(R.drawable.main_home_icon);
		discoveryIcon.setImageResource(R.drawable.main_explorer_icon);
		dynamicIcon.setImageResource(R.drawable.main_active_icon);
		meIcon.setImageResource(R.drawable.main_me_icon_selected);
		
		homeLabel.setTextColor(0xFFA0A0A0);
		discoveryLabel.setTextColor(0xFFA0A0A0);
		dynamicLabel.setTextColor(0xFFA0A0A0);
		meLabel.setTextColor(0xFF55ACEF);
		
		currentTab =3;
		View v = null;
		if (tabStacks[currentTab].size() > 0) {
			v = tabStacks[currentTab].peek().getView();
		} else {
			TabPage localTabPage = new MeTabPage(this);
			localTabPage.init();
			tabStacks[currentTab].push(localTabPage);
			// Mirrors showDiscoveryTab: a message count deferred by showMessageBadge is saved once
			// the Me tab is first built.
			if (messagePending) {
				if (pendingMessageId != null) {
					// pendingMessageId has to be numeric text, or Integer.parseInt throws
					// NumberFormatException.
					StorageUtil.saveMessageCount(appContext,Integer.parseInt(pendingMessageId));
					pendingMessageId = null;
				} else {
					// This path needs news to be set already.
					StorageUtil.saveMessageCount(appContext, news.getMessages());
				}
				messagePending = false;
			}
			v = localTabPage.getView();
		}
		return v;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Returning false leaves touch events on the activity itself unhandled.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Only the root page of the home tab is destroyed here; pages of the other tabs are left
		// as they are.
		if (tabStacks[0].size() > 0) {
			TabPage tabPage = tabStacks[0].getPages().get(0);
			tabPage.destroy();
		}
		// 页面关闭时取消注册广播
		unregisterReceiver(refreshReceiver);
		registerReceiver(closeReceiver, new IntentFilter("com.zhongchou.close"));
		userSession.setMainActive(false);
		// polling is the flag that startPolling set to true.
		polling = false;
		super.onDestroy();
	}

	 
	/**
	 * 是否需要刷新
	 */
	public boolean needsRefresh = false;
	/**
	 * 是否有好友项目的 动态更新
	 */
	public boolean friendNewsPending = false; 
	/**
	 * 第一次请求  
	 */
	public int lastRequestCode = 0;
	// 最后的TabIndex
	public int lastTab = 0;
	/** 我关注的项目 新信息 */
	public int pendingType;
	public int pendingCount;
	public String pendingTitle;
	
	/**
	 * Checked together with needsRefresh by hideNewBadge.
	 */
	public boolean hasNewBadge = false;
	/**
	 * Count kept for showDiscoveryTab to save when the discovery tab is first built.
	 */
	public String pendingFriendNews = null;
	/**
	 * Parsed as an int by showMeTab when the Me tab is first built.
	 */
	String pendingMessageId = null;
	/**
	 * When true, onResume opens the guide screen even without the stored config flag, then clears
	 * it.
	 */
	boolean pendingGuide = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back pops the current tab's stack while it holds more than one page; on a root page
			// it asks to exit instead.
			if (tabStacks[currentTab].size() > 1) {
				popTabStack();
			} else {
				exitDialog = LoadingDialogUtil.createConfirmDialog(this, 0, getString(R.string.prompt),getString(R.string.getout),
						new ExitDialogListener(this));
				exitDialog.show();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		// Back is always reported as handled, so the system never finishes the activity directly.
		return handled;
	}

	@Override
	protected void setupContent() {
		setContentView(R.layout.tabsmain_activity);
		appContext = getApplicationContext();
		userSession.setMainActive(true);
		// A stored token with no user id in the session restores the id from the "config"
		// preferences, and the user-info request is then skipped.
		if (StorageUtil.getString(appContext, "config", "token") != null && userSession.getLoginUserId() == null) {
			userSession.setUserId(StorageUtil.getString(appContext, "config", "userID"));
			LogUtil.log("third userid:", userSession.getLoginUserId());
			userSession.setNeedsUserInfo(false);
		}
		FeedbackAgent fb = new FeedbackAgent(appContext);
		fb.sync();

		AppStack.getInstance().addActivity(this);// 后台管理 加入activitys

		homeIcon = (ImageView) findViewById(R.id.imgHome);
		discoveryIcon = (ImageView) findViewById(R.id.imgDiscovery);
		dynamicIcon = (ImageView) findViewById(R.id.imgDynamic);
		
		newDynamicBadge = (ImageView) findViewById(R.id.new_dynamic);
		newCenterLayout = (RelativeLayout) findViewById(R.id.new_center);
		newMessageNum = (TextView) findViewById(R.id.new_message_num);
		newBookSignLayout = (RelativeLayout) findViewById(R.id.new_book_sign);
		bookNumsText = (TextView) findViewById(R.id.new_book_nums);
		
		meIcon = (ImageView) findViewById(R.id.imgMe);
		contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom);
		meTab = (RelativeLayout) findViewById(R.id.linearLayoutMe);
		discoveryTab = (RelativeLayout) findViewById(R.id.linearLayoutDiscovery);
		dynamicTab = (RelativeLayout) findViewById(R.id.linearLayoutDynamic);
		homeTab = (RelativeLayout) findViewById(R.id.linearLayoutHome);
		
		homeLabel = (TextView) findViewById(R.id.txtHome);
		discoveryLabel = (TextView) findViewById(R.id.textDiscovery);
		dynamicLabel = (TextView) findViewById(R.id.textDynamic);
		meLabel = (TextView) findViewById(R.id.textMe);
		

		/**
		 * 标签初始化
		 */
		homeTab.setOnClickListener(this);
		dynamicTab.setOnClickListener(this);
		discoveryTab.setOnClickListener(this);
		meTab.setOnClickListener(this);

		// 初始化Tab数据
		tabStacks = new TabStack[4];
		// All four stacks must exist before any show method or routeLaunchTarget runs below.
		for (int i = 0; i < 4; i++) {
			tabStacks[i] = new TabStack();
		}
		// 登录监听
		loggedIn = userSession.isLoggedIn();
		if (loggedIn) {
			if (userSession.needsUserInfo()) {
				loadUserInfo();
			}
			this.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			this.bottomLayout.setVisibility(View.GONE);
		}
		unregisterReceiver(closeReceiver);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zhongchou.message");// 消息通知
		filter.addAction("com.zhongchou.initiateprojects");// 创建项目
		filter.addAction("com.zhongchou.savedraft");
		filter.addAction("com.zhongchou.refresh");// 刷新
		// The receiver is registered before routing, and onDestroy unregisters it.
		registerReceiver(refreshReceiver, filter);
		launchExtras = getIntent().getExtras();
		// Only extras with "myvalue" are routed; with no extras the home tab is shown.
		if (launchExtras != null && launchExtras.containsKey("myvalue")) {			
			markMessageRead(launchExtras.getString("msgid"));
			String myvalue = launchExtras.getString("myvalue");
			if("novice".equals(myvalue)){//福利引导界面对应消息
				BootImgVo bootImgVo = (BootImgVo) launchExtras.getSerializable("bootImgData");
				if(bootImgVo != null){
					String bootImgUrl = bootImgVo.getBootImg();
					// The cached boot image is looked for under the image cache directory, named
					// by the hash code of its URL.
					String imgPath = StorageUtil.getImageCacheDir(TabsMainActivity.this).getAbsolutePath() + File.separator + bootImgUrl.hashCode();
					if(new File(imgPath).exists()){
						Intent intent = new Intent(TabsMainActivity.this, NoviceWelfareSplashActivity.class);
						intent.putExtra("url",bootImgVo.getBootImg());
						intent.putExtra("bootImgStay",bootImgVo.getBootImgStay());
						// Request code 0 is what onActivityResult waits for before routing, so no
						// tab is added to contentLayout until the splash returns.
						startActivityForResult(intent,0);
					} else {
						routeLaunchTarget();
					}
				} else {
					routeLaunchTarget();
				}
			} else {
				routeLaunchTarget();
			}
		} else {
			contentLayout.addView(showHomeTab());
		}
		if (loggedIn) {
			startPolling();
		}
	}
	
	/**
	 * 申请福利启动页对消息的处理
	 */
	private void applyBootImgExtras(BootImgVo vo) {
		// A null or non-numeric type throws inside the try and leaves index at 0, which maps to
		// the welfare list.
		String type = vo.getBootImgType();
		int index = 0;
		try {
			index = Integer.parseInt(type);
		} catch (Exception e) {
		}
		// Each case rewrites launchExtras into the codes routeLaunchTarget understands: 0 to "9",
		// 1 to "1", 2 to "2" and 3 to "10". Any other number leaves the extras unchanged.
		switch (index) {
		case 0:
			//进入原生福利申请列表
			launchExtras.putString("myvalue","9");
			break;
		case 1:
			launchExtras.putString("myvalue","1");
			launchExtras.putString("content", vo.getBootImgUrl());
			launchExtras.putString("title", vo.getBootImgTitle());
			break;
		case 2:
			launchExtras.putString("myvalue","2");
			launchExtras.putString("content",vo.getBootImgID());
			break;
		case 3:
			 launchExtras.putString("myvalue","10");
			 launchExtras.putString("content", vo.getBootImgID());
			break;
		default:
			break;
		}
	}
	
	/**
	 * 对消息的处理
	 */
	private void routeLaunchTarget() {
		// Every branch adds exactly one tab view to contentLayout, and most open a further
		// activity on top. Codes 3, 5, 7 and 8 need a logged-in user and otherwise fall back to
		// the home tab; unknown codes, such as "novice" left unchanged, also show home.
		String myvalue = launchExtras.getString("myvalue");
		String content = launchExtras.getString("content");
		String conTitle = launchExtras.getString("title");
		if ("1".equals(myvalue)) {
			contentLayout.addView(showHomeTab());
			Intent intent2 = new Intent(TabsMainActivity.this,HomeGallayActivity.class);
			intent2.putExtra("url", content);
			intent2.putExtra("title", conTitle);
			startActivity(intent2);
		} else if ("2".equals(myvalue)) {
			contentLayout.addView(showHomeTab());
			Intent intent2 = new Intent(TabsMainActivity.this,ProductDetailsActivity.class);
			intent2.putExtra("pid", content);
			startActivity(intent2);
		} else if ("3".equals(myvalue)) {
			if (userSession.isLoggedIn()) {
				contentLayout.addView(showMeTab());
				Intent intentMess = new Intent(TabsMainActivity.this,MessNoticeActivity.class);
				startActivity(intentMess);
			} else {
				contentLayout.addView(showHomeTab());
			}
		} else if ("5".equals(myvalue)) {
			if (userSession.isLoggedIn()) {
				contentLayout.addView(showDiscoveryTab());
			} else {
				contentLayout.addView(showHomeTab());
			}
		} else if ("6".equals(myvalue)) {
			contentLayout.addView(showHomeTab());
			Intent intent2 = new Intent(TabsMainActivity.this,FirstProjectActivity.class);
			intent2.putExtra("pid", content);
			startActivity(intent2);
		} else if ("7".equals(myvalue)) {
			if (userSession.isLoggedIn()) {
				contentLayout.addView(showMeTab());
				openUserRelations(content);
			} else {
				contentLayout.addView(showHomeTab());
			}
		} else if ("8".equals(myvalue)) {
			if (userSession.isLoggedIn()) {
				contentLayout.addView(showDynamicTab());
				openTopic(content);
			} else {
				contentLayout.addView(showHomeTab());
			}
		} else if ("9".equals(myvalue)) {
			contentLayout.addView(showHomeTab());
			startActivity(new Intent(TabsMainActivity.this,NoviceWelfareListActivity.class));
		} else if ("10".equals(myvalue)) {
			// The id is stored for getPendingContent instead of opening a screen here.
			pendingContent = content;
			contentLayout.addView(showHomeTab());
		} else {
			contentLayout.addView(showHomeTab());
		}
	}

	private void loadUserInfo() {
		// A GET of user/info whose result is parsed as UserInfo and handled by
		// TabsUserInfoCallback.
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/info";
		vo.context = appContext;
		vo.obj = UserInfo.class;
		ApiClient.request(vo, new TabsUserInfoCallback(this), "get");
	}
	
	/////以下内容为账户的提醒信息功能   
	/**
	 * 提醒信息：粉丝，通知，关注项目
	 */
	private String userId;
	private String friendTimestamp;
	private String messageTimestamp;
	private String feedTimestamp;
	boolean polling;
	private TextView bookNumsText;
	public void refreshRemindInfo() {
		if (userSession.isLoggedIn()) {
			// userId has to be set before getDynamicPrefs is called on the next line, since the
			// preferences file name is built from it.
			userId = userSession.getLoginUserId();
			// With no stored feed timestamp the request sends "0".
			feedTimestamp = getDynamicPrefs().getString("feedstamp", "0");
			friendTimestamp = StorageUtil.getTimestamp(appContext, "requestlist", "requlisttiem" + userId);
			messageTimestamp = StorageUtil.getTimestamp(appContext, "MessageTime_" + userId, "timestampmessage");
			
			RequestVo vo = new RequestVo();
			// For example, friend 100, message 200 and feed 0 give
			// "index/getremind?timestampfriend=100&timestampmessage=200&timestampfeed=0".
			vo.requestUrl = "index/getremind?timestampfriend=" + friendTimestamp+ "&timestampmessage=" + messageTimestamp+ "&timestampfeed=" + feedTimestamp;
			vo.context = appContext;
			vo.version = "2";
			vo.context = appContext;
			vo.obj = GetNews.class;
			ApiClient.request(vo, new RemindCallback(this), "get");
		}
	}
	
	final void openTopic(String projectId) {
		DynamicItem dynamicItem = new DynamicItem();
		dynamicItem.setProjectID(projectId);
		Intent localIntent = new Intent(this, TopicActivity.class);
		localIntent.putExtra("item", dynamicItem);
		startActivity(localIntent);
	}

	final void openUserRelations(String fansCount) {
		// content has to be numeric text or parseInt throws; "1" gives type 0 and any other
		// number, such as "2", gives type 1.
		int followType =  Integer.parseInt(fansCount);
		Intent intent = new Intent(this,UserRelationProjectActivity.class);
		intent.putExtra("user", userSession.getLoginUserId());
		// 0->project
		intent.putExtra("type", followType == 1 ? 0 : 1);
		startActivity(intent);
	}

	/**
	 * 标识消息为已读
	 */
	protected void markMessageRead(String id) {
		// Null or empty ids are skipped, so callers can pass a missing "msgid" extra straight
		// through.
		if (id != null && id.length() > 0) {
			RequestVo vo = new RequestVo();
			vo.requestUrl = "user/setmsgstatus";
			vo.version = "2";
			vo.requestDataMap = new HashMap<String, String>();
			vo.requestDataMap.put("messageID", id);
			// Posted as version "2" with type and action both "1"; the reply is parsed only as
			// Object.
			vo.requestDataMap.put("type", "1");
			vo.requestDataMap.put("action", "1");
			vo.obj = Object.class;
			vo.context = appContext;
			ApiClient.request(vo, new MessageStatusCallback(this), "post");
		}
	}

	/**
	 * 开线程去刷新消息
	 */
	final void startPolling() {
		// The flag is set before the thread starts, and onDestroy clears it.
		polling = true;
		Thread localThread = new PollingThread(this);
		localThread.start();
	}

	final void showMessageBadge(String count) {
		newCenterLayout.setVisibility(View.VISIBLE);
		newMessageNum.setText(count);
		// If the Me tab page exists the count is saved now; otherwise messagePending defers saving
		// to showMeTab, which uses pendingMessageId or news instead of this count.
		if (tabStacks[3].size() > 0)
			StorageUtil.saveMessageCount(appContext, Integer.parseInt(count));
		else
			messagePending = true;
	}

	public boolean messagePending = false;

	final void showBookBadge(String count) {
		newBookSignLayout.setVisibility(View.VISIBLE);
		bookNumsText.setText(count);
		// Same deferral as showMessageBadge, keyed on the discovery tab at index 1 and the
		// friendNewsPending flag.
		if (tabStacks[1].size() > 0)
			StorageUtil.saveFriendNewsCount(appContext,count);
		else
			friendNewsPending = true;
	}

	private SharedPreferences getDynamicPrefs() {
		// One private preferences file per user, e.g. "dynamic_42" for user id 42.
		return this.getSharedPreferences("dynamic_" + userId,MODE_PRIVATE);
	}
	//////结束   账户的提醒信息功能   
	////

	////
	///接收广播 刷新页面
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);	
	//增加引导页展示逻辑
	@Override
	protected void onResume() {
		String guideFlag = StorageUtil.getString(TabsMainActivity.this,"config","showGuide");
		// The guide opens when the stored flag reads "show" for a logged-in user, or when
		// pendingGuide is set. Only pendingGuide is cleared here.
		if((guideFlag != null && "show".equals(guideFlag) && userSession.isLoggedIn()) || pendingGuide){
			startActivity(new Intent(TabsMainActivity.this,GuideNewActivity.class));
			pendingGuide = false;
		}
		super.onResume();
	}
	
	/////
	//增加新手福利返回页面config方法
		@Override
		protected void onReturnToMain() {
			super.onReturnToMain();
			// Both the activity and the session get return flag 1, here and in onNewIntent.
			applyReturnFlag(1);
			userSession.setReturnFlag(1);
		}
		 /** 去到新手福利配置项 */
		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			applyReturnFlag(1);
			userSession.setReturnFlag(1);
		}

	public String getPendingContent() {
		return pendingContent;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// Request 0 comes back from the welfare splash started in setupContent. Any result routes
		// the launch extras; only RESULT_OK first rewrites them from bootImgData, so a cancel
		// keeps "novice" and shows the home tab.
		if(requestCode == 0){//福利引导界面返回
			if(resultCode == RESULT_OK){
				BootImgVo bootImgVo = (BootImgVo) launchExtras.getSerializable("bootImgData");
				applyBootImgExtras(bootImgVo);
			}
			routeLaunchTarget();
		}
		
	}
}
