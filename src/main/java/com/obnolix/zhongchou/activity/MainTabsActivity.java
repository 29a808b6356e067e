/*
 * Runs the app's main screen: a bottom tab bar that swaps fragments inside one container, plus
 * routing of push-message and boot-image extras to other screens. Tab 0 shows the home fragment.
 * Tab 1 launches an activity instead of changing the container. Tab 2 shows either the own-project
 * fragment or the user-center fragment, chosen by hasOwnProject and forceReload; tabs 1 and 2 open
 * the login screen when nobody is logged in. Login and publish broadcasts re-run tab selection,
 * and onResume refreshes own-project state and user info. Network results come back through
 * onSuccess, which persists categories and user info.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.obnolix.zhongchou.AppStack;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ApiClient;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.fragment.HomeFragment;
import com.obnolix.zhongchou.fragment.InitiateFragment;
import com.obnolix.zhongchou.fragment.MoreFragment;
import com.obnolix.zhongchou.fragment.PublishFragment;
import com.obnolix.zhongchou.fragment.UserCenterFragment;
import com.obnolix.zhongchou.vo.BootImgVo;
import com.obnolix.zhongchou.vo.CateLists;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.util.RequestListener;
import com.obnolix.zhongchou.util.UpdateChecker;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.widget.MyTabWidget;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.HashMap;

/**
 * 主页面，底部tab切换
 * 
 * @包 com.obnolix.zhongchou.activity
 */
public class MainTabsActivity extends BaseFragmentActivity implements
                        View.OnClickListener, ResponseCallback,MyTabWidget.OnTabSelectedListener {
    private FragmentManager fragmentManager;
    //首页
    private HomeFragment centerFragment;
    private MoreFragment messageFragment;
    //发起众筹
    private InitiateFragment extraFragment;
    private UserCenterFragment detailFragment;
    //项目
    PublishFragment ownProjectFragment;

    /**
     * Assigned only in the tab 2 branch, so it holds whichever of PublishFragment or
     * UserCenterFragment was shown last; hideAllFragments hides those two only through this field.
     */
    private Fragment currentFragment;// 当前显示的fragment
    private MobileApplication application;
    int currentTab = 0;// 当前的tab
    /**
     * Last tab whose content was actually shown. Tab 1 copies it back into currentTab, because tab
     * 1 opens an activity and leaves the container unchanged.
     */
    private int lastTab = 0;
    /**
     * Defaults to "1"; it is read through initSocialSdk and written by setTabType.
     */
    private String tabType = "1";
    // 物理返回键退出
    private MessageDialog exitDialog;
    private boolean guideVisible = false;
    private ImageView guideImage;
    private int guideStep = 0;
    private boolean guideDismissed;
    private Bundle extras;
    private MyTabWidget tabWidget;
    private ApiClient requestHandle;
    boolean hasOwnProject = false;

    /**
     * Request code for the novice splash screen; onActivityResult matches on it before routing the
     * pending message.
     */
    private static final int bootImgRequestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.setMainCreated(true);
        setContentView(R.layout.activity_main_tabs);
        // In the shown code this flag is read only from the launching intent; it decides which
        // fragment tab 2 shows.
        hasOwnProject = getIntent().getBooleanExtra("has_own_project", false);
        if(hasOwnProject){
            currentTab = 2;
        }
        checkAppUpdate();
        // initViews must run before onTabSelected(0), because it assigns application and
        // fragmentManager, which onTabSelected dereferences.
        initViews();
        initRequestManager();
        // Both receivers are registered here and unregistered in onDestroy; the pairs must stay
        // balanced, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(loginReceiver, new IntentFilter("com.zhongchou.login_type"));//登录
        registerReceiver(publishReceiver, new IntentFilter("com.zhongchou.go_publish"));
        onTabSelected(0);
    }

    private void initRequestManager() {
        // Cancels any earlier category request so this activity holds only one; its result arrives
        // in onSuccess as CATEGORY_JSON.
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        requestHandle = RequestFactory.getCategories(this, this, null);
    }

    /**
     * 检查更新
     */
    private void checkAppUpdate() {
        if (app.needCheckUpdate()) {
            UpdateChecker.checkUpdate(app, this, false);
        }
    }

    private void initViews() {
        application = (MobileApplication) getApplication();
        fragmentManager = getSupportFragmentManager();
        tabWidget = (MyTabWidget) findViewById(R.id.tab_widget);
        guideImage = (ImageView) findViewById(R.id.guide_img);
        bindListeners();
        String token = AppUtils.getString2(this, "config", "token");
        // 如果是第三方登录
        if (token != null && app.getLoginUserId() == null) {
        	String id = AppUtils.getString2(this, "config", "userID");
            app.setUserId(id);
            Logger.logInfo("third userid:", app.getLoginUserId());
            app.setThirdLogin(false);
        }
        FeedbackAgent agent = new FeedbackAgent(this);
        agent.sync();
        AppStack.getInstance().addActivity(this);
        extras = getIntent().getExtras();
        handleIntentExtras();
    }

    private void bindListeners() {
    	tabWidget.setOnTabSelectedListener(this);
        guideImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so own-project state and user info are refreshed
        // after other screens close.
        loadUserState();
        syncUserInfo();
    }
    /**
     * 页面刷新
     */
    final void refreshTabs() {
        // onTabSelected rebuilds the container but never touches the bar; setSelectedTab brings
        // the highlight in line with currentTab.
        onTabSelected(currentTab);
        tabWidget.setSelectedTab(this, currentTab);
    }

    /**
     * 切换底部Tab页
     *
     * @param index tab的位置
     */
    @Override
    public void onTabSelected(int index) {
        // Tab 2 needs a login. The login screen receives the tab index, and the current tab stays
        // unchanged.
        if(index == 2 && !application.isLoggedIn()) {
            openLogin(2);
            return;
        }
        // Tab 1 commits no transaction. currentTab is reset to lastTab so the record stays on the
        // content tab that is still visible.
        if(index == 1) {
            if(application.isLoggedIn()) {
                currentTab = lastTab;
                openInitiate();
            } else {
                openLogin(1);
            }
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Everything is hidden first so that only one fragment is visible. Fragments are added
        // lazily once and afterwards only shown or hidden, so they keep their state between
        // switches.
        hideAllFragments(ft);
        switch (index) {
            case 0:
                if (centerFragment == null) {
                    centerFragment = new HomeFragment();
                    ft.add(R.id.center_layout, centerFragment);
                } else {
                    ft.show(centerFragment);
                }
                break;
            case 2:
                if(hasOwnProject) {
                    // Logged-out users already returned at the first check, so here the choice
                    // normally rests on forceReload. For example, with hasOwnProject true and
                    // forceReload false, PublishFragment is shown and reloads its data; with
                    // forceReload true, the user center is shown.
                    if((!forceReload) && application.isLoggedIn()){
                        if (ownProjectFragment == null) {
                            ownProjectFragment = new PublishFragment();
                            ft.add(R.id.center_layout, ownProjectFragment);
                        }
                        currentFragment = ownProjectFragment;
                        ft.show(currentFragment);
                        ((PublishFragment) currentFragment).reloadData();
                    } else {
                        if (detailFragment == null) {
                            detailFragment = new UserCenterFragment();
                            ft.add(R.id.center_layout, detailFragment);
                        }
                        currentFragment = detailFragment;
                        ft.show(currentFragment);
                        ((UserCenterFragment) currentFragment).onTabSelected(forceReload);
                    }
                } else {
                    // Without an own project, tab 2 always shows the user center, which receives
                    // the forceReload flag.
                    if (detailFragment == null) {
                        detailFragment = new UserCenterFragment();
                        ft.add(R.id.center_layout, detailFragment);
                    }
                    currentFragment = detailFragment;
                    ft.show(currentFragment);
                    ((UserCenterFragment) currentFragment).onTabSelected(forceReload);
                }
                break;
            default:
                break;
        }
        // Any index other than 0, 1 or 2 hides every fragment, shows none, and still becomes the
        // current tab.
        currentTab = lastTab = index;
        ft.commit();
    }

    private void openInitiate() {
        startActivity(new Intent(app, InitiateActivity.class));
    }

    /**
     * 登录
     * @param index
     */
    private void openLogin(int index) {
        Intent intent = new Intent(this,LoginNumberActivity.class);
        intent.putExtra("index",index);
        startActivity(intent);
    }

    /**
     * 加载用户发起的项目
     */
    final void loadUserState() {
        // The listener is given this activity; the own-project response is handled there, not in
        // this class's onSuccess.
        RequestFactory.getFirstOwnProjects(this, new MainTabsRequestListener(this));
    }

    /**
     * When true, tab 2 shows the user center even if the user has an own project; publishReceiver
     * resets it to false.
     */
    boolean forceReload = false;

    public void setForceReload(boolean reload) {
        forceReload = reload;
    }

    // 隐藏所有的fragment
    private void hideAllFragments(FragmentTransaction transaction) {
        if (centerFragment != null) {
            transaction.hide(centerFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (extraFragment != null) {
            transaction.hide(extraFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current tab is saved under "index" and read back in onRestoreInstanceState.
        outState.putInt("index", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentTab = savedInstanceState.getInt("index");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent. extras is then replaced and
        // handled again, so a push that arrives while this activity is alive is routed as well.
        setIntent(intent);
        Logger.logInfo("MainTabsActivity", "onNewIntent...");
        if (intent != null) {
            extras = intent.getExtras();
        }
        handleIntentExtras();
    }

    private void handleIntentExtras() {
        // Only extras carrying "myvalue" are handled. A message with a msgid is marked read before
        // routing, whatever its type.
        if (extras != null && extras.containsKey("myvalue")) {
            String messageId = extras.getString("msgid");
            markMessageRead(messageId);
            String myvalue = extras.getString("myvalue");
            if ("novice".equals(myvalue)) {
                BootImgVo bootImgVo = (BootImgVo) extras.getSerializable("bootImgData");
                if (bootImgVo != null) {
                    // The cache file is named by the boot-image URL's hashCode, which can be
                    // negative, for example "-1234"; the splash opens only when that image is
                    // already cached, and otherwise the message is dispatched directly.
                    String fileName = AppUtils.getImageCacheDirectory(this).getAbsolutePath() + File.separator + bootImgVo.getBootImg().hashCode();
                    File file = new File(fileName);
                    if (file.exists()) {
                        Intent intent = new Intent(this, NoviceWelfareSplashActivity.class);
                        intent.putExtra("url", bootImgVo.getBootImg());
                        intent.putExtra("bootImgStay", bootImgVo.getBootImgStay());
                        // The result is handled in onActivityResult, which dispatches the message
                        // afterwards.
                        startActivityForResult(intent, bootImgRequestCode);
                    } else {
                        dispatchMessage();
                    }
                } else {
                    dispatchMessage();
                }
            } else {
                dispatchMessage();
            }
        }
    }

    /**
     * 处理推送消息跳转
     */
    private void dispatchMessage() {
        // The type strings map to screens. Types 3, 5, 7, 8 and 11 need a login and do nothing
        // without one, and any unlisted type, including "novice", opens nothing.
        String type = extras.getString("myvalue");
        String content = extras.getString("content");
        String title = extras.getString("title");
        if ("1".equals(type)) {
            //type = 1, 网页详情
            Intent intent = new Intent(this, HomeGallayActivity.class);
            intent.putExtra("url", content);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if ("2".equals(type)) {
            //type = 2, 项目详情
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("pid", content);
            startActivity(intent);
        } else if ("3".equals(type)) {
            //type = 3, 消息通知
            if (app.isLoggedIn()) {
                Intent intent = new Intent(this, MessNoticeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        } else if ("5".equals(type)) {
            //type = 5, 新的好友
            if (app.isLoggedIn()) {
                startActivity(new Intent(this, NewFriendActivity.class));
            }
        } else if ("6".equals(type)) {
            YSHDetailActivity.start(this, content);
        } else if ("7".equals(type)) {
            //type = 7, 用户相关项目
            if(app.isLoggedIn()) {
                openUserRelation(content);
            }
        } else if ("8".equals(type)) {
            //type = 8, 项目详情
            if(app.isLoggedIn()) {
                Intent intent = new Intent(this,ProductDetailsActivity.class);
                intent.putExtra("pid",content);
                intent.putExtra("initType",1);
                startActivity(intent);
            }
        } else if("9".equals(type)) {
            //type = 9, 新手福利
            startActivity(new Intent(this, NoviceWelfareListActivity.class));
        } else if("10".equals(type)) {
            openProjectList(content);
        } else if("11".equals(type)) {
            openSquareNotification();
        }
    }

    private void openSquareNotification() {
        if(app.isLoggedIn()) {
            Intent intent = new Intent(this,SquareNotificationActivity.class);
            // NEW_TASK with CLEAR_TOP brings an existing instance forward and clears the
            // activities above it instead of stacking a copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private void openProjectList(String id) {
        Intent intent = new Intent(this, ProjectListActivity.class);
        intent.putExtra("sid", id);
        startActivity(intent);
    }

    private void openUserRelation(String position) {
        // "1" maps to extra type 0 and any other number maps to 1; non-numeric content makes
        // parseInt throw NumberFormatException, which nothing here catches.
        int pos = Integer.parseInt(position);
        Intent intent = new Intent(this,UserRelationProjectActivity.class);
        intent.putExtra("user",app.getLoginUserId());
        intent.putExtra("type",pos == 1 ? 0 : 1);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case bootImgRequestCode:
                // On RESULT_OK the extras are rewritten from the boot image before dispatch.
                // Otherwise myvalue stays "novice", which matches no dispatch branch, so nothing
                // opens.
                if (resultCode == RESULT_OK) {
                    BootImgVo bootImgVo = (BootImgVo) extras.getSerializable("bootImgData");
                    applyBootImgResult(bootImgVo);
                }
                dispatchMessage();
                break;
        }
    }

    private void applyBootImgResult(BootImgVo bootImgVo) {
        // A null or non-numeric type is caught and leaves type 0, which routes to the welfare list
        // ("9"). For example, "3" sets myvalue "10" with the image ID as content, which opens
        // ProjectListActivity with that sid. Values outside 0–3 leave extras unchanged.
        String bootImgType = bootImgVo.getBootImgType();
        int type = 0;
        try {
            type = Integer.parseInt(bootImgType);
        } catch (Exception e) {
        }
        switch (type) {
            case 0:
                extras.putString("myvalue", "9");
                break;
            case 1:
                extras.putString("myvalue", "1");
                extras.putString("content", bootImgVo.getBootImgUrl());
                extras.putString("title", bootImgVo.getBootImgTitle());
                break;
            case 2:
                extras.putString("myvalue", "2");
                extras.putString("content", bootImgVo.getBootImgID());
                break;
            case 3:
                extras.putString("myvalue", "10");
                extras.putString("content", bootImgVo.getBootImgID());
                break;
        }
    }

    protected void markMessageRead(String messageId) {
        // Null or empty ids are skipped. Both callbacks are empty, so the post's result or failure
        // has no effect on this screen.
        if (messageId != null && messageId.length() > 0) {
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "user/setmsgstatus";
            requestVo.version = "2";
            requestVo.requestDataMap = new HashMap<String, String>();
            requestVo.requestDataMap.put("messageID", messageId);
            requestVo.requestDataMap.put("type", "1");
            requestVo.requestDataMap.put("action", "1");
            requestVo.obj = Object.class;
            requestVo.context = this;
            NetRequest.submitTask(requestVo, new RequestListener() {
                @Override
                public void onDomainRequest(RequestVo requestVo, Object result) {
                }

                @Override
                public void onReceive(RequestVo requestVo, Object result) {
                }
            }, "post");
        }
    }

    @Override
    public void onBackPressed() {
        // While the guide is showing, back only hides it and records that the main guide should
        // not show again.
        if (guideVisible) {
            guideVisible = false;
            AppUtils.setShowMainGuide(this, false);
            guideImage.setVisibility(View.GONE);
        } else {
            // The dialog is built once and reused. Its OK action runs the default back handling,
            // which leaves this screen, while dismissing it keeps the screen open.
            if (exitDialog == null) {
                exitDialog = new MessageDialog(this, MessageDialog.DialogType.TWO_BUTTON);
                exitDialog.setTitleRes(R.string.prompt);
                exitDialog.setContentRes(R.string.getout);
                exitDialog.setOkListener(new MessageDialog.OnOkListener() {

                    @Override
                    public void onClick(MessageDialog dialog) {
                        MainTabsActivity.super.onBackPressed();
                    }
                });
            }
            exitDialog.show();
        }
    }

    /**
     * Returns the current tabType value, nothing more.
     */
    public String initSocialSdk() {

        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    /**
     * 如果是快速登录进来的，同步用户信息
     */
    private void syncUserInfo() {
        String token = AppUtils.getString2(this, "config", "token");
        String user_id = AppUtils.getUserId(this);
        // 如果只是快速登录
        if (!AppUtils.isBlank(token) && AppUtils.isBlank(user_id)) {
            RequestFactory.getUserInfo(this, this);
        }
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
        switch (endpoint) {
            // 获取用户基本信息
            case USER_INFO_JSON:
                saveUserInfo(result);
                break;
            case CATEGORY_JSON:
                // Null data leaves any previously stored category list in place.
                CateLists data = (CateLists) result.getData();
                if (data != null) {
                    ObjectPrefsStore.saveObject(PreferenceManager.getDefaultSharedPreferences(this), "cateLists", data);
                }
                break;
        }

    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        // Errors are ignored for every endpoint.
        switch (endpoint) {
            default:
                break;
        }

    }

    private void saveUserInfo(Result result) {
        // The instanceof check guards the cast. A failure in one save step is printed, and the
        // later steps are skipped.
        if (result != null && result.getData() != null && result.getData() instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) result.getData();
            try {
                AppUtils.saveObject(this, "userconfig", "userdata", userInfo);
                AppUtils.setUserId(this, userInfo.getUser_id());
                AppUtils.saveUserInfo(this, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_img:
                // guideStep 3 clears the square-guide flag, and any other step clears the
                // main-guide flag; both hide the image.
                if (3 == guideStep) {
                    guideDismissed = false;
                    AppUtils.setShowSquareGuide(this, false);
                    guideImage.setVisibility(View.GONE);
                } else {
                    guideVisible = false;
                    AppUtils.setShowMainGuide(this, false);
                    guideImage.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    protected BroadcastReceiver loginReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // After login shows the tab the login screen was opened from (comeType), so a
            // login-gated tab can now show; without it (log out) Home. Syncs the bar.
            currentTab = intent.getIntExtra("comeType", 0);
            onTabSelected(currentTab);
            tabWidget.setSelectedTab(context,currentTab);
        }
    };

    protected BroadcastReceiver publishReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Selects tab 2 with forceReload false, so a logged-in user with an own project sees
			// PublishFragment reloaded. refreshTabs also updates the bar highlight.
			currentTab = 2;
			forceReload = false;
			refreshTabs();
		}
    	
    };

    @Override
    protected void onDestroy() {
        // Unregisters the two receivers registered in onCreate before the base class tears down.
        unregisterReceiver(loginReceiver);
        unregisterReceiver(publishReceiver);
        super.onDestroy();
    }
}
