/*
 * Runs the home screen: a pull-to-refresh product list whose header holds an auto-scrolling banner
 * pager, up to three special images, paged category grids and a rotating news line, plus a
 * left-side reside menu with the user's profile, counts and account shortcuts. refreshData first
 * shows cached home data, products and user info, then issues network requests, each passing a
 * callback object built with this activity. Launch extras from the starting or a new intent go
 * through handleExtras. It either shows a boot image screen first and continues in
 * onActivityResult, or directly runs handleStartupAction to open the screen named by the "myvalue"
 * code. A static reference to the live instance, a per-user unread message count, and a refresh
 * receiver registered in initActivity and unregistered in onDestroy tie the lifecycle together.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.AppStack;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.HomeBannerPagerAdapter;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.TouchListeners;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.BootImgVo;
import com.obnolix.zhongchou.vo.Classify;
import com.obnolix.zhongchou.vo.GetNews;
import com.obnolix.zhongchou.vo.HomeGalleryProject;
import com.obnolix.zhongchou.vo.MainData;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserAuthInfo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.widget.CircleImageView;
import com.obnolix.zhongchou.widget.InfiniteViewPager;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.obnolix.zhongchou.widget.residemenu.MenuView;
import com.obnolix.zhongchou.widget.residemenu.ResideMenu;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目首页
 */

public class NewTabsMainActivity extends BaseActivity implements ViewSwitcher.ViewFactory,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Holds the activity that last ran initActivity, until that activity is destroyed. It stays
     * null until initActivity has run.
     */
    private static NewTabsMainActivity currentInstance;
    private RelativeLayout supportLayout;
    private RelativeLayout intentLayout;
    private RelativeLayout friendLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout historyLayout;
    /**
     * Shown and hidden through showDangLayout and hideDangLayout; initViews gives it a
     * CloseBannerClickListener.
     */
    RelativeLayout dangLayout;
    /**
     * Always the same object as this once initActivity runs; used as the context for requests and
     * intents, and as the lock for the news block in showHomeData.
     */
    NewTabsMainActivity activityContext;
    MobileApplication app;
    /**
     * Loaded in initViews; refreshMessageIcon swaps it into messageIcon and runs it while unread
     * messages exist.
     */
    private AnimationDrawable remindAnimation;
    ImageView messageIcon;
    /**
     * The list object handed to galleryAdapter; showHomeData clears and refills this same instance
     * so the adapter sees new banners after notifyDataSetChanged.
     */
    ArrayList<HomeGalleryProject> galleryList;
    private HomeBannerPagerAdapter galleryAdapter;
    InfiniteViewPager galleryPager;
    InfiniteViewPager catePager;
    private LinearLayout galleryPointLayout;
    private LinearLayout catePointLayout;
    /**
     * Category items from the home data, laid out eight per pager page in showHomeData.
     */
    private List<Classify> categories;
    /**
     * One dot per banner, rebuilt by setBannerCount; selectBannerDot reads its length, so
     * setBannerCount must have run before any banner page change is handled.
     */
    private ImageView[] bannerPoints;
    ImageView[] catePoints;
    ProductAdapter productAdapter;
    /**
     * Backs productAdapter; cached items are appended by loadCachedProducts, and its size is the
     * offset for the next page in onLastItemVisible.
     */
    ArrayList<NewProduct> productList;
    /**
     * Three fixed image slots from the list header; showHomeData fills at most three of them.
     */
    private ImageView[] specialImages;
    List<HomeGalleryProject> specialList;
    private View newProjectView;
    private View specialLayout;
    /**
     * Replaced with each home result inside the synchronized news block; newsIndex is reset to 0
     * whenever more than one item arrives.
     */
    List<HomeGalleryProject> newsList;
    int newsIndex;
    private Animation textInAnimation;
    private Animation textOutAnimation;
    private Bundle extras;
    /**
     * Set true by startBackgroundLoad and false in onDestroy.
     */
    boolean inForeground;
    /**
     * hasUnread is derived from unreadCount in loadUnreadCount; unreadCount is stored per user by
     * saveUnreadCount.
     */
    boolean hasUnread;
    int unreadCount;
    /**
     * Timestamps read in fetchRemind and sent as the three query parameters of the reminder
     * request.
     */
    private String requestListStamp;
    private String messageStamp;
    private String feedStamp;
    TextSwitcher newsSwitcher;
    ResideMenu resideMenu;
    private MenuView menuView;
    PullToRefreshListView mainListView;
    RelativeLayout newFriendLayout;
    private TextView newFriendNum;
    /**
     * Created on the first back press that finds the menu closed, then reused for later presses.
     */
    private MessageDialog exitDialog;
    /**
     * Reused for both the orders screen and the delivery address screen in onViewClick.
     */
    Intent orderIntent;
    private LinearLayout titleLayout;
    LinearLayout loginLayout;
    LinearLayout noLoginLayout;
    private RelativeLayout walletLayout;
    private LinearLayout userInfoLayout;
    RoundedImageView headImage;
    RoundedImageView userHead;
    private View setView;
    private View helpView;
    private TextView nameText;
    private TextView signatureText;
    ImageView authIcon;
    private View attentionLayout;
    private View fansLayout;
    private TextView attentionNum;
    private TextView fansNum;
    private Button loginButton;
    private RelativeLayout supportLayout2;//集资爱

    public int[] guideImageIds =
            {R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5};
    /**
     * Set true only at the end of showUserInfo; onViewClick opens the profile screen only when it
     * is true.
     */
    boolean userInfoLoaded = false;

    /**
     * Shows ic_stub while loading and on failure and caches to disk; used for the special images.
     */
    private DisplayImageOptions stubOptions = new DisplayImageOptions.Builder().showImageOnLoading(
            R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
            .cacheOnDisc(true).build();

    /**
     * startupMode is final, so it must be assigned here; this constructor is the only one, so it
     * is always 0.
     */
    public NewTabsMainActivity() {
        startupMode = 0;
    }

    private final int startupMode;
    /**
     * Registered for four actions in initActivity and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new NotifyReceiver(this);

    /**
     * Main-thread handler that runs newsRotator; showHomeData posts it 4000 ms later and onDestroy
     * drops everything still queued.
     */
    Handler handler = new Handler();
    private Runnable newsRotator = new BannerAutoScroller(this);

    /**
     * Returns null before initActivity runs and again after the instance it holds is destroyed.
     */
    public static NewTabsMainActivity getCurrentInstance() {
        return currentInstance;
    }

    public void showDangLayout() {
        dangLayout.setVisibility(View.VISIBLE);
    }
    public void hideDangLayout() {
        dangLayout.setVisibility(View.GONE);
    }

    /**
     * Null or empty IDs send nothing. Otherwise it posts to user/setmsgstatus, version 2, with the
     * message ID, type 1 and action 1; the reply is parsed as a plain Object and handed to
     * EmptyCallback.
     */
    protected void markMessageRead(String msgId) {
        if (msgId != null && msgId.length() > 0) {
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "user/setmsgstatus";
            requestVo.version = "2";
            requestVo.requestDataMap = new HashMap<String, String>();
            requestVo.requestDataMap.put("messageID", msgId);
            requestVo.requestDataMap.put("type", "1");
            requestVo.requestDataMap.put("action", "1");
            requestVo.obj = Object.class;
            requestVo.context = context;
            NetRequest.submitTask(requestVo, new EmptyCallback(this), "post");
        }
    }

    /**
     * Stored under the name "user" plus the login user ID, for example "user42", with key
     * "message"; loadUnreadCount reads the same pair, so both must run while the same user is
     * logged in.
     */
    protected void saveUnreadCount() {
        AppUtils.saveInt(this, "user" + app.getLoginUserId(), "message", unreadCount);
    }

    protected void loadUnreadCount() {
        // Any count above zero turns the reminder animation on; zero turns it off.
        unreadCount = AppUtils.getInt2(this, "user" + app.getLoginUserId(), "message");
        hasUnread = unreadCount > 0;
        refreshMessageIcon();
    }

    @SuppressLint("NewApi")
    protected void refreshMessageIcon() {
        if (hasUnread) {
            messageIcon.setImageDrawable(remindAnimation);
            remindAnimation.start();
        } else {
            remindAnimation.stop();
            messageIcon.setImageResource(R.drawable.usercenter_sendmess);
        }
    }

    @Override
    protected void initActivity() {
        activityContext = this;
        currentInstance = this;
        app = (MobileApplication) activityContext.getApplicationContext();
        app.setInForeground(true);
        setContentView(R.layout.newtabsmain);
        setupResideMenu();
        // If a token is stored but the app has no login user ID, the user ID saved in the "config"
        // prefs (written by saveUserConfig) is restored, and the bind flag is cleared.
        if (AppUtils.getString2(context, "config", "token") != null
            && app.getLoginUserId() == null) {
            app.setUserId(AppUtils.getString2(context, "config", "userID"));
            Logger.logInfo("third userid:", app.getLoginUserId());
            app.setBindFlag(false);
        }
        FeedbackAgent agent = new FeedbackAgent(context);
        agent.sync();
        // closeReceiver is unregistered while this screen lives; onDestroy registers it again for
        // "com.zhongchou.close".
        AppStack.getInstance().push(this);
        unregisterReceiver(closeReceiver);

        // These four broadcast actions all go to refreshReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zhongchou.message");
        filter.addAction("com.zhongchou.initiateprojects");
        filter.addAction("com.zhongchou.savedraft");
        filter.addAction("com.zhongchou.refresh");

        registerReceiver(refreshReceiver, filter);
        // The extras are kept in a field because applyBootImgAction and handleStartupAction read
        // and change them after the boot image screen returns.
        extras  = getIntent().getExtras();
        handleExtras();
    }

    @Override
    protected void onResume() {
        // Reloads the user info on every resume while logged in, before the base class resume
        // runs.
        if (app.isLoggedIn()) {
            fetchUserInfo();
        }
        super.onResume();
    }

    /**
     * Does nothing unless the extras carry "myvalue". The message ID is marked read;
     * markMessageRead skips a missing ID. For "novice" with boot image data whose image is already
     * cached, the splash screen starts with request code 0 and handleStartupAction waits for
     * onActivityResult. Every other case runs it at once.
     */
    private void handleExtras() {
        if (extras != null && extras.containsKey("myvalue")) {
            markMessageRead(extras.getString("msgid"));
            if ("novice".equals(extras.getString("myvalue"))) {
                BootImgVo bootImgVo = (BootImgVo) extras.getSerializable("bootImgData");
                if (bootImgVo != null) {
                    // The cached file name is the hashCode of the boot image URL string in the
                    // image cache directory; a URL "ab" would map to the file name "3105" (97 × 31
                    // + 98).
                    String bootImgImagePath =
                            AppUtils.getImageCacheDirectory(this).getAbsolutePath() + File.separator +
                            bootImgVo.getBootImg().hashCode();
                    File bootImgImageFile = new File(bootImgImagePath);
                    if (bootImgImageFile.exists()) {
                        Intent it = new Intent(NewTabsMainActivity.this,
                                NoviceWelfareSplashActivity.class);
                        it.putExtra("url", bootImgVo.getBootImg());
                        it.putExtra("bootImgStay", bootImgVo.getBootImgStay());
                        startActivityForResult(it, 0);
                    } else {
                        handleStartupAction();
                    }
                } else {
                    handleStartupAction();
                }
            } else {
                handleStartupAction();
            }
        }
    }

    @Override
    protected void clearNewFlags() {
        // Switches to tab 1 and clears that tab's new flag after the base class clears its flags.
        super.clearNewFlags();
        selectTab(1);
        app.clearNewFlag(1);
    }

    /**
     * setup resideMenu
     */
    private void setupResideMenu() {
        // The menu layout is inflated separately from the content view, so its views are looked up
        // in bindMenuViews rather than with findViewById.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_menu, null);
        bindMenuViews(view);
        menuView = new MenuView(this);
        menuView.setContentView(view);
        resideMenu = new ResideMenu(this);
        // The menu scales the content to 0.8, has no shadow and ignores right swipes, so it opens
        // only from the left.
        resideMenu.setBackgroundColor(Color.parseColor("#184868"));
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(null);
        resideMenu.setScaleValue(0.8f);
        resideMenu.setShadowVisible(false);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.addMenu(menuView, ResideMenu.DIRECTION_LEFT);
    }

    private void bindMenuViews(View view) {
        // Every lookup here searches the menu layout, not the activity content view.
        titleLayout = (LinearLayout) view.findViewById(R.id.title);
        loginLayout = (LinearLayout) view.findViewById(R.id.loginll);
        noLoginLayout = (LinearLayout) view.findViewById(R.id.nologinll);
        headImage = (RoundedImageView) view.findViewById(R.id.head);
        headImage.setBorderWidth(R.dimen.dimen_1dp);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        setView = view.findViewById(R.id.set);
        helpView = view.findViewById(R.id.newhelp);
        supportLayout = (RelativeLayout) view.findViewById(R.id.me_support);
        supportLayout2 =  (RelativeLayout) view.findViewById(R.id.me_like);
        intentLayout = (RelativeLayout) view.findViewById(R.id.me_intent);
        friendLayout = (RelativeLayout) view.findViewById(R.id.me_friend);
        addressLayout = (RelativeLayout) view.findViewById(R.id.delivery_address);
        historyLayout = (RelativeLayout) view.findViewById(R.id.history);
        loginButton = (Button) view.findViewById(R.id.gotologin);
        walletLayout = (RelativeLayout) view.findViewById(R.id.wallet_menu_layout);
        userInfoLayout = (LinearLayout) view.findViewById(R.id.userinfo_layout);
        newFriendLayout = (RelativeLayout) view.findViewById(R.id.new_friend_layout);
        newFriendNum = (TextView) view.findViewById(R.id.new_friend_num_tv);
        signatureText = (TextView) view.findViewById(R.id.signature_tv);
        authIcon = (ImageView) view.findViewById(R.id.auth_iv);
        attentionLayout = view.findViewById(R.id.my_attention_layout);
        fansLayout = view.findViewById(R.id.my_fans_layout);
        attentionNum = (TextView) view.findViewById(R.id.attention_num_tv);
        fansNum = (TextView) view.findViewById(R.id.fans_num_tv);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A re-launch also lands on tab 1. setIntent makes getIntent return the new intent. extras
        // is replaced only for a non-null intent; a null intent reprocesses the old extras.
        super.onNewIntent(intent);
        selectTab(1);
        app.clearNewFlag(1);
        setIntent(intent);
        Logger.logInfo("NewTabsMainActivity", "onNewIntent...");
        if (intent != null) {
            extras = intent.getExtras();
        }
        handleExtras();
    }

    @Override
    protected void onDestroy() {
        // Stops banner auto-scrolling and removes any queued news rotation before the screen goes
        // away.
        galleryPager.stopAutoScroll();
        handler.removeCallbacksAndMessages(null);
        app.setInForeground(false);
        unregisterReceiver(refreshReceiver);
        // Restores the closeReceiver that initActivity removed.
        registerReceiver(closeReceiver, new IntentFilter("com.zhongchou.close"));
        inForeground = false;
        // The unread count is saved only while logged in, because its key includes the login user
        // ID.
        if (app.isLoggedIn()) {
            saveUnreadCount();
        }
        // Cleared only if the static reference still points here, so a newer instance registered
        // in the meantime keeps its reference.
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        userHead = (RoundedImageView) findViewById(R.id.user_head);
        dangLayout = (RelativeLayout) findViewById(R.id.dang);
        dangLayout.setOnClickListener(new CloseBannerClickListener(this));
        messageIcon = (ImageView) findViewById(R.id.user_message);
        remindAnimation = (AnimationDrawable) getResources().getDrawable(R.anim.remind);
        // Login state decides which menu block shows, whether the message icon is visible and
        // whether the stored unread count is loaded; logged-out users also get the auth badge
        // hidden.
        if (app.isLoggedIn()) {
            loginLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            messageIcon.setVisibility(View.VISIBLE);
            loadUnreadCount();
        } else {
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.INVISIBLE);
            authIcon.setVisibility(View.INVISIBLE);
        }
        messageIcon.setOnClickListener(new MessageClickListener(this));
        // The product list and its header are built below; the banner, specials, news line and
        // category pager all live in the header, so they scroll with the list.
        mainListView = (PullToRefreshListView) findViewById(R.id.main_list);
        //设置刷新控件颜色
        mainListView.setHeaderViewColor(getResources().getColor(R.color.color8));
        mainListView.setOnScrollListener(new ImageScrollListener(ImageLoader
                .getInstance(), true, true));
        productList = new ArrayList<NewProduct>();
        productAdapter = new ProductAdapter(activityContext, productList);
        mainListView.setAdapter(productAdapter);
        View head = getLayoutInflater().inflate(R.layout.main_head, null);
        //listview添加头布局
        mainListView.getRefreshableView().addHeaderView(head);
        mainListView.setOnRefreshListener(this);
        mainListView.setOnLastItemVisibleListener(this);
        // Scroll loading starts disabled, and onRefresh disables it again; more items come through
        // onLastItemVisible.
        mainListView.setScrollLoadEnabled(false);
        galleryList = new ArrayList<HomeGalleryProject>();
        galleryPager = (InfiniteViewPager) head.findViewById(R.id.productGallery);
        galleryAdapter = new HomeBannerPagerAdapter(activityContext, galleryList);
        galleryPager.setAdapter(galleryAdapter);
        galleryPointLayout = (LinearLayout) head.findViewById(R.id.gallery_point_linear);
        newProjectView = head.findViewById(R.id.new_project);
        specialLayout = head.findViewById(R.id.special_layout);
        newsSwitcher = (TextSwitcher) head.findViewById(R.id.text_switcher);
        newsSwitcher.setFactory(this);
        textInAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.main_text_in);
        textOutAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.main_text_out);
        newsSwitcher.setInAnimation(textInAnimation);
        newsSwitcher.setOutAnimation(textOutAnimation);
        // Three fixed slots that match the at most three special items showHomeData displays.
        specialImages = new ImageView[3];
        specialImages[0] = (ImageView) head.findViewById(R.id.special_1);
        specialImages[1] = (ImageView) head.findViewById(R.id.special_2);
        specialImages[2] = (ImageView) head.findViewById(R.id.special_3);
        catePager = (InfiniteViewPager) head.findViewById(R.id.cate_pager);
        // Only the banner pager auto-scrolls; the category pager is stopped and sized to its
        // content.
        catePager.stopAutoScroll();
        catePager.setHeightWrapContent(true);
        catePointLayout = (LinearLayout) head.findViewById(R.id.cate_point_linear);
        // Horizontal swipes on the banner go to the pager instead of opening the reside menu.
        resideMenu.addIgnoredView(galleryPager);//设置广告Pager忽略手势
        galleryPager.setOnPageChangeListener(new BannerSelectListener(this));
        mainListView.setOnItemClickListener(new ProductItemClickListener(this));
        //搜索按钮
        findViewById(R.id.search_btn).setOnClickListener(new SearchClickListener(this));
    }

    final void startBackgroundLoad() {
        // Marks the screen as in the foreground before starting the RefreshThread.
        inForeground = true;
        new RefreshThread(this).start();
    }

    private SharedPreferences getDynamicPrefs(String userId) {
        // One private prefs file per user, for example "dynamic_42" for user 42.
        return getSharedPreferences("dynamic_" + userId, Context.MODE_PRIVATE);
    }

    public void fetchRemind() {
        // Logged-out users send nothing. With all three stamps at "0" the URL is
        // "index/getremind?timestampfriend=0&timestampmessage=0&timestampfeed=0"; the reply is
        // parsed as GetNews.
        if (app.isLoggedIn()) {
            String userId = app.getLoginUserId();
            feedStamp = getDynamicPrefs(userId).getString("feedstamp", "0");
            requestListStamp =
                    AppUtils.getStringOrZero(context, "requestlist", "requlisttiem" + userId);
            messageStamp =
                    AppUtils.getStringOrZero(context, "MessageTime_" + userId,
                            "timestampmessage");
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl =
                    "index/getremind?timestampfriend=" + requestListStamp + "&timestampmessage="
                            + messageStamp + "&timestampfeed=" + feedStamp;
            requestVo.context = context;
            requestVo.version = "2";
            requestVo.obj = GetNews.class;
            NetRequest.submitTask(requestVo, new NewsCallback(this), "get");
        }
    }

    void showFriendCount(GetNews news) {
        // A count of 3 shows the new-friend row with "3"; zero or less hides it.
        int friendCount = news.getFriends();
        if (friendCount > 0) {
            newFriendLayout.setVisibility(View.VISIBLE);
            newFriendNum.setText(friendCount + "");
        } else {
            newFriendLayout.setVisibility(View.GONE);
        }
    }

    public void fetchHomeData() {
        // Posts to index/home, version 2; the reply is parsed as MainData and handled by
        // MainDataCallback.
        RequestVo requestVo = new RequestVo();
        requestVo.context = activityContext;
        requestVo.requestUrl = "index/home";
        requestVo.obj = MainData.class;
        requestVo.version = "2";
        NetRequest.submitTask(requestVo, new MainDataCallback(this), "post");
    }

    void showHomeData(MainData result) {
        // A null result changes nothing. Each section has its own empty rule: an empty banner list
        // keeps the old banners, empty specials hide their block, empty categories leave the pager
        // untouched, and empty news blanks the text line.
        if (result != null) {
            if (result.getAdv().size() > 0) {
                galleryList.clear();
                galleryList.addAll(result.getAdv());
                galleryAdapter.notifyDataSetChanged();
                // The pager is reset to the first item before setBannerCount builds the dots, so
                // dot 0 starts selected.
                galleryPager.setCurrentItem(0);
                setBannerCount(galleryList.size());
            }
            if (result.getSpecial().size() > 0) {
                specialLayout.setVisibility(View.VISIBLE);
                specialList = result.getSpecial();
                // Caps the count at three. With five specials only the first three show; with two,
                // only slots 0 and 1 are updated.
                int specialCount = Math.min(3, result.getSpecial().size());
                for (int i = 0; i < specialCount; i++) {
                    ImageLoader.getInstance()
                            .displayImage(result.getSpecial().get(i).getImageUrl(),
                                    specialImages[i], stubOptions);
                    // The tag holds the slot index, which is also the item's position in
                    // specialList.
                    specialImages[i].setTag(i);
                    specialImages[i].setOnClickListener(new BannerClickListener(this));
                    specialImages[i].setOnTouchListener(TouchListeners.darkenOnTouch);
                }
            } else {
                specialLayout.setVisibility(View.GONE);
            }
            if (result.getCate().size() > 0) {
                categories = result.getCate();
                // Whole pages of eight, rounded up: 8 categories give (7 / 8) + 1 = 1 page, 9 give
                // 2, and 17 give 3.
                int catepagecount = (categories.size() - 1) / 8 + 1;
                ArrayList<View> catePageList = new ArrayList<View>();
                //图片选项
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisc(true).build();
                //屏幕宽度的四分之一
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this) / 4,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < catepagecount; i++) {
                    View pageView = View.inflate(activityContext, R.layout.cate_grid, null);
                    //一页的第一行
                    LinearLayout line = (LinearLayout) pageView.findViewById(R.id.grid_line1);
                    //一页的第二行
                    LinearLayout line2 = (LinearLayout) pageView.findViewById(R.id.grid_line2);
                    // Full pages hold 8 and the last holds the rest, never zero: 17 items give (16
                    // % 8) + 1 = 1 on the last page, and 16 items give 8.
                    int size = i < catepagecount - 1 ? 8 : (categories.size() - 1) % 8 + 1;
                    for (int j = 0; j < size; j++) {
                        // Global index of the item: page 1, slot 3 is category 11.
                        final Classify cate = categories.get(i * 8 + j);
                        View item = View.inflate(activityContext, R.layout.categrid_item, null);
                        CircleImageView iv = (CircleImageView) item.findViewById(R.id.cate_icon);
                        //设置边框宽度
                        iv.setBorderWidth(3);
                        //设置边框颜色
                        iv.setBorderColor(getResources().getColor(R.color.transparent));
                        ImageLoader.getInstance()
                                .displayImage(cate.getImageUrl(), iv, options);
                        TextView cateNameTv = (TextView) item.findViewById(R.id.cate_name);
                        cateNameTv.setText(cate.getName());
                        // Slots 0 to 3 fill the first row and slots 4 to 7 the second.
                        if (j < 4) {
                            line.addView(item, lp);
                        } else {
                            line2.addView(item, lp);
                        }
                        item.setOnClickListener(new CategoryClickListener(this, cate));
                    }
                    catePageList.add(pageView);
                }
                // A new adapter is built from the fresh pages on every call.
                catePager.setAdapter(new ViewPagerAdapter(catePageList));
                // Page dots show only when there is more than one page. Each dot is 7dp with an
                // 8dp spacer between dots, so three pages add dot, spacer, dot, spacer, dot.
                if (catepagecount > 1) {
                    catePointLayout.setVisibility(View.VISIBLE);
                    int size = AppUtils.dipToPx(activityContext, 7.0f);
                    LinearLayout.LayoutParams pointlp = new LinearLayout.LayoutParams(size, size);
                    LinearLayout.LayoutParams pointlp2 =
                            new LinearLayout.LayoutParams(AppUtils.dipToPx(activityContext, 8.0f),
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                    catePoints = new ImageView[catepagecount];
                    catePointLayout.removeAllViews();
                    for (int i = 0; i < catepagecount; i++) {
                        catePoints[i] = new ImageView(activityContext);
                        View point = new View(activityContext);
                        catePoints[i].setLayoutParams(pointlp);
                        point.setLayoutParams(pointlp2);
                        catePoints[i].setImageResource(i == catePager.getCurrentItem() ?
                                R.drawable.banner_point_select : R.drawable.cate_point_normal);
                        catePointLayout.addView(catePoints[i]);
                        if (i < catepagecount - 1) {
                            catePointLayout.addView(point);
                        }
                    }
                } else {
                    catePointLayout.setVisibility(View.GONE);
                }
                catePager.setOnPageChangeListener(new BannerPageListener(this));
            }
            // Locks on the activity while newsList and newsIndex are replaced, so any code that
            // locks the same object sees them change together.
            synchronized (activityContext) {
                newsList = result.getNews();
                if (newsList != null && newsList.size() > 0) {
                    if (newsList.size() == 1) {
                        // A single item needs no rotation, so any queued rotation is removed and
                        // the title stays fixed.
                        handler.removeCallbacksAndMessages(null);
                        newsSwitcher.setText(result.getNews().get(0).getTitle() + "");
                    } else {
                        // Several items restart at index 0, show the first title and queue
                        // newsRotator for 4000 ms later; earlier queued work is removed first so
                        // only one rotation chain runs.
                        newsIndex = 0;
                        newsSwitcher.setText(result.getNews().get(0).getTitle() + "");
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(newsRotator, 4000);
                    }
                } else {
                    newsSwitcher.setText("");
                }
                newProjectView.setOnClickListener(new NoticeClickListener(this));
            }
            try {
                // Saved under "home"/"main", the pair loadCachedHome reads on the next start; a
                // failed save is ignored.
                AppUtils.saveObject(activityContext, "home", "main", result);
            } catch (Exception e) {
            }
        }

    }

    void openProductDetail(String pid) {
        Intent it = new Intent(this, ProductDetailsActivity.class);
        it.putExtra("pid", pid);
        activityContext.startActivity(it);
    }

    void openGalleryWebPage(final HomeGalleryProject gallery) {
        Intent it = new Intent(activityContext, HomeGallayActivity.class);
        it.putExtra("url", gallery.getH5Url());
        it.putExtra("img", gallery.getImageUrl());
        it.putExtra("title", gallery.getTitle());
        activityContext.startActivity(it);
    }

    /**
     * The type string is parsed as an integer; a non-numeric value stays 0 and matches no case, so
     * the click does nothing. Types 1 and 2 need a non-empty project ID or H5 URL. Type 3 logs an
     * analytics event and opens the novice list. Type 6 goes to handleCategoryClick. Any other
     * type is ignored.
     */
    public void handleGalleryClick(HomeGalleryProject gallery) {
        String strType = gallery.getType();
        int type = 0; // default to 0
        try {
            type = Integer.parseInt(strType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (type) {
            case 1:
                // 项目详情
                if (!TextUtils.isEmpty(gallery.getProjectID())) {
                    openProductDetail(gallery.getProjectID());
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(gallery.getH5Url())) {
                    openGalleryWebPage(gallery);
                }
                break;
            case 3:
                //新手福利
                MobclickAgent.onEvent(activityContext, "banner_welfare");
                Intent noviceIntent = new Intent(activityContext, NoviceWelfareListActivity.class);
                activityContext.startActivity(noviceIntent);
                break;
            case 6:
                // 分类详情
                handleCategoryClick(gallery);
                break;
        }
    }

    private void handleCategoryClick(HomeGalleryProject gallery) {
        // A null gallery is ignored. One fixed category ID opens the ranking list; otherwise a
        // non-blank H5 URL opens the web page; otherwise the find list opens with the title and
        // category ID.
        if (gallery != null) {
            String galleryH5Url = gallery.getH5Url();
            String galleryTitle = gallery.getTitle();
            String galleryCategoryId = gallery.getCategoryID();
            if (!AppUtils.isBlank(galleryCategoryId)
                    && "4a97e4c86616541a0f75e22f".equals(galleryCategoryId)) {
                openRankList();
            } else if (!AppUtils.isBlank(galleryH5Url)) {
                Intent it = new Intent(activityContext, HomeGallayActivity.class);
                it.putExtra("url", galleryH5Url);
                it.putExtra("img", gallery.getImageUrl());
                it.putExtra("title", galleryTitle);
                activityContext.startActivity(it);
            } else {
                Intent it = new Intent(activityContext, FindListActivity.class);
                it.putExtra("sname", galleryTitle);
                it.putExtra("sid", gallery.getCategoryID());
                activityContext.startActivity(it);
            }
        }
    }

    private void openRankList() {
        Intent it = new Intent(activityContext, RankListActivity.class);
        it.putExtra("title_extra", getString(R.string.ranking_list));
        activityContext.startActivity(it);
    }

    private void loadCachedHome() {
        // Shows the home data saved by showHomeData; a missing cache gives null, which
        // showHomeData ignores, and load errors are swallowed.
        try {
            MainData result = (MainData) AppUtils.loadObject(activityContext, "home", "main");
            showHomeData(result);
        } catch (Exception e) {
        }
    }

    public void setBannerCount(int count) {
        // A count of zero does nothing: no dots and no auto-scroll start. A count of 3 adds dot,
        // spacer, dot, spacer, dot, all 7dp square.
        if (count != 0) {
            int size = AppUtils.dipToPx(activityContext, 7.0f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            bannerPoints = new ImageView[count];
            galleryPointLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                bannerPoints[i] = new ImageView(activityContext);
                View point = new View(activityContext);
                bannerPoints[i].setLayoutParams(lp);
                point.setLayoutParams(lp);
                bannerPoints[i].setImageResource(i == galleryPager.getCurrentItem() ?
                        R.drawable.banner_point_select : R.drawable.banner_point_normal);
                galleryPointLayout.addView(bannerPoints[i]);
                if (i < count - 1) {
                    galleryPointLayout.addView(point);
                }
            }
            // Auto-scrolling starts only once at least one banner exists.
            galleryPager.startAutoScroll();
        }
    }

    public void fetchRecommendList(int offset) {
        // Offset 0 loads the first page; onLastItemVisible passes the current item count, so with
        // 20 products loaded the URL is "deal/recommendlist?offset=20". The offset is also given
        // to ProductListCallback.
        RequestVo requestVo = new RequestVo();
        requestVo.context = activityContext;
        requestVo.requestUrl = "deal/recommendlist?offset=" + offset;
        requestVo.obj = NewProduct.class;
        requestVo.version = "2";
        NetRequest.submitTask(requestVo, new ProductListCallback(this, offset), "get");
    }

    private void loadCachedProducts() {
        // Appends whatever list is cached under "home"/"mainlist" to productList; a missing cache
        // leaves the list as is, and load errors are swallowed.
        try {
            @SuppressWarnings("unchecked")
            ArrayList<NewProduct> cached =
                    (ArrayList<NewProduct>) AppUtils.loadObject(activityContext, "home",
                            "mainlist");
            if (cached != null) {
                productList.addAll(cached);
                productAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine();
        tv.setTextColor(Color.BLACK);
        return tv;
    }

    protected void selectBannerDot(int position) {
        // Exactly one dot is selected when position lies in range; for position 2 of four dots,
        // dot 2 is selected and dots 0, 1 and 3 are normal. An out-of-range position leaves every
        // dot normal.
        for (int i = 0; i < bannerPoints.length; i++) {
            if (position == i) {
                bannerPoints[i].setImageResource(R.drawable.banner_point_select);
            } else {
                bannerPoints[i].setImageResource(R.drawable.banner_point_normal);
            }
        }
    }

    @Override
    protected void bindClickListeners() {
        // Every listener is this activity, so clicks arrive in onViewClick; the menu views must
        // already be bound by bindMenuViews.
        super.bindClickListeners();
        titleLayout.setOnClickListener(this);
        noLoginLayout.setOnClickListener(this);
        setView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        supportLayout2.setOnClickListener(this);
        intentLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userHead.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
    }

    @Override
    protected void refreshData() {
        // Cached data is shown before each matching network request, so the screen fills at once
        // and is then replaced. User-specific loads run only while logged in; home, categories and
        // products load for everyone.
        if (app.isLoggedIn()) {
            loadCachedUser();
            fetchUserInfo();
            startBackgroundLoad();
        }
        fetchCategories();
        loadCachedHome();
        fetchHomeData();
        loadCachedProducts();
        fetchRecommendList(0);
    }

    private void loadCachedUser() {
        // Casts the cached "userconfig"/"userdata" object to UserInfo; a missing cache is skipped
        // and errors are swallowed.
        try {
            Object cached = AppUtils.loadObject(activityContext, "userconfig", "userdata");
            if (cached != null) {
                showUserInfo((UserInfo) cached);
            }
        } catch (Exception e) {
        }
    }

    void showUserInfo(UserInfo info) {
        // Showing a user also marks the app as logged in and sets its user ID from the info.
        UserInfo.getInstance().setUserinfo(info);
        app.setLoggedIn(true);
        app.setUserId(info.getUserID());
        nameText.setText(info.getName());
        // Names longer than nine characters become their first eight plus "…": a ten-character
        // name shows eight and the ellipsis, while a nine-character name shows in full.
        if (info.getName().length() > 9) {
            nameText.setText(info.getName().substring(0, 8) + "…");
        } else {
            nameText.setText(info.getName());
        }
        // A blank introduction shows the placeholder text with an edit icon; a real one shows
        // without the icon.
        if (!AppUtils.isBlank(info.getIntroduction())) {
            signatureText.setText(info.getIntroduction());
            signatureText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            signatureText.setText(R.string.you_not_have_sign);
            signatureText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.signature_edit, 0);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ulogin_default_headimg).showImageOnFail(R.drawable.ulogin_default_headimg)
                .build();

        ImageLoader.getInstance()
                .displayImage(info.getHeaderUrl(), headImage, options);
        ImageLoader.getInstance()
                .displayImage(info.getHeaderUrl(), userHead, options);

        // Follow and fan counts change only when the server sends non-blank values, so blank
        // values keep the previous numbers.
        if (!AppUtils.isBlank(info.getIFollow())) {
            attentionNum.setText(info.getIFollow());
        }
        if (!AppUtils.isBlank(info.getFollowMe())) {
            fansNum.setText(info.getFollowMe());
        }
        UserAuthInfo authInfo = info.getAuthInfo();
        // The auth badge shows only when the ID card status is exactly "1".
        if (authInfo != null && "1".equals(authInfo.getIdCard())) {
            authIcon.setVisibility(View.VISIBLE);
        } else {
            authIcon.setVisibility(View.INVISIBLE);
        }
        userInfoLoaded = true;

    }

    @Override
    protected void onViewClick(View type) {
        // The profile entries open the profile screen only after user info has loaded, show a
        // toast while it has not, and send logged-out users to login. Most other menu entries also
        // redirect to login when logged out. The attention list opens with 0 from the attention
        // row and 1 from the fans row. Help is ignored on rapid repeat clicks, and the title bar
        // head opens the left menu.
        super.onViewClick(type);
        switch (type.getId()) {
            case R.id.head:
            case R.id.userinfo_layout:
                if (app.isLoggedIn()) {
                    if (userInfoLoaded) {
                        activityContext.startActivity(new Intent(activityContext,
                                UserInfo_New_Activity.class));
                    } else {
                        activityContext.showToast(R.string.net_full);
                    }
                } else {
                    activityContext.startActivity(new Intent(activityContext,
                            LoginNumberActivity.class));
                }
                break;
            case R.id.my_attention_layout:
                AttentionListActivity.start(this, 0);
                break;
            case R.id.my_fans_layout:
                AttentionListActivity.start(this, 1);
                break;
            case R.id.nologinll:
            case R.id.gotologin:
                activityContext.startActivity(new Intent(activityContext, LoginNumberActivity.class));
                break;
            case R.id.me_support:
                if (!app.isLoggedIn()) {
                    activityContext.startActivity(new Intent(activityContext, LoginNumberActivity.class));
                } else {
                    //埋点来查看是否点击
                    MobclickAgent.onEvent(activityContext, "check3401");
                    orderIntent = new Intent(activityContext, MyOrder.class);
                    orderIntent.putExtra("user", app.getLoginUserId());
                    activityContext.startActivity(orderIntent);
                }
                break;
            case R.id.me_intent:
                if (!app.isLoggedIn()) {
                    activityContext.startActivity(new Intent(activityContext, LoginNumberActivity.class));
                } else {
                    MobclickAgent.onEvent(activityContext, "my_intent");
                    // Relation list type 0 for this entry; openRelationListByType maps its own
                    // codes onto the same 0 and 1.
                    openRelationList(0);
                }
                break;
            case R.id.me_like://我集资爱
                if(!app.isLoggedIn()) {
                    activityContext.startActivity(new Intent(activityContext, LoginNumberActivity.class));
                } else {
                    MobclickAgent.onEvent(activityContext,"my_like");
                    activityContext.startActivity(new Intent(this, MyCollectActivity.class));
                }
                break;
            case R.id.me_friend:
                if (!app.isLoggedIn()) {
                    activityContext.startActivity(new Intent(activityContext, LoginNumberActivity.class));
                } else {
                    //好友
                    MobclickAgent.onEvent(activityContext, "my_friend");
                    activityContext.startActivity(new Intent(activityContext, NewFriendActivity.class));
                }
                break;
            case R.id.wallet_menu_layout:
                Logger.logInfo("NewTabsMainActivity", "wallet layout clicked");
                if (!app.isLoggedIn()) {
                    activityContext.startActivity(new Intent(activityContext, LoginNumberActivity.class));
                } else {
                    openWallet();
                }
                break;
            case R.id.delivery_address:
                if (!app.isLoggedIn()) {
                    activityContext.startActivity(new Intent(activityContext, LoginNumberActivity.class));
                } else {
                    MobclickAgent.onEvent(activityContext, "my_address");
                    orderIntent = new Intent(activityContext, DeliveryAddressManagementActivity.class);
                    orderIntent.putExtra("activity", "UserCenter");
                    activityContext.startActivity(orderIntent);
                }
                break;
            case R.id.set:
                //设置
                MobclickAgent.onEvent(activityContext, "my_set");
                activityContext.startActivity(new Intent(activityContext, UserCenterSetActivity.class));
                break;
            case R.id.newhelp:
                //帮助
                MobclickAgent.onEvent(this,"set_question");
                if (!AppUtils.isRapidClick()) {
                    startActivity(new Intent(this, UserQuestionActivity.class));
                }
                break;
            case R.id.user_head:
                MobclickAgent.onEvent(this, "tabsmain_head");
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                break;
            default:
                break;
        }
    }

    private void openWallet() {
        startActivity(new Intent(this, WalletActivity.class));
    }

    private void openRelationList(int type) {
        // Passes the login user ID and the given type to the relation project list.
        Intent intentIntent = new Intent(activityContext, UserRelationProjectActivity.class);
        intentIntent.putExtra("user", app.getLoginUserId());
        intentIntent.putExtra("type", type);
        activityContext.startActivity(intentIntent);
    }

    final void fetchUserInfo() {
        // GETs user/info, parsed as UserInfo and handled by UserInfoCallback; onResume and
        // refreshData call it while logged in.
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/info";
        requestVo.context = context;
        requestVo.obj = UserInfo.class;
        NetRequest.submitTask(requestVo, new UserInfoCallback(this), "get");
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open menu; otherwise it shows the exit prompt, whose OK action is a
        // RefreshClickListener.
        if (resideMenu != null && resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            if (exitDialog == null) {
                exitDialog = new MessageDialog(this, MessageDialog.DialogType.TWO_BUTTON);
                exitDialog.setTitleRes(R.string.prompt);
                exitDialog.setContentRes(R.string.getout);
                exitDialog.setOkListener(new RefreshClickListener(this));
            }
            exitDialog.show();
        }
    }

    /**
     * Writes the profile fields into the "config" prefs; the "userID" written here is what
     * initActivity restores when a token exists. Location, credits and level are dereferenced, so
     * the info must carry all three.
     */
    public static void saveUserConfig(Context activityContext, UserInfo info) {
        AppUtils.putStringPref(activityContext, "config", "userID", info.getUserID());
        AppUtils.putStringPref(activityContext, "config", "headerUrl", info.getHeaderUrl());
        AppUtils.putStringPref(activityContext, "config", "name", info.getName());
        AppUtils.putStringPref(activityContext, "config", "likeCount", info.getLikeCount());
        AppUtils.putStringPref(activityContext, "config", "supportCount", info.getSupportCount());
        AppUtils.putStringPref(activityContext, "config", "createCount", info.getCreateCount());
        AppUtils.putStringPref(activityContext, "config", "repayCount", info.getRepayCount());
        AppUtils.putStringPref(activityContext, "config", "province",
                info.getLocation().getProvince());
        AppUtils.putStringPref(activityContext, "config", "city", info.getLocation().getCity());
        AppUtils.putStringPref(activityContext, "config", "introduction", info.getIntroduction());
        AppUtils.putStringPref(activityContext, "config", "mobile", info.getMobile());
        AppUtils.putStringPref(activityContext, "config", "email", info.getEmail());
        AppUtils.putStringPref(activityContext, "config", "sex", info.getSex());
        AppUtils.putStringPref(activityContext, "config", "credits", info.getCredits().getCount());
        AppUtils.putStringPref(activityContext, "config", "level",info.getLevel().getCount());
        AppUtils.putStringPref(activityContext, "config", "yue",info.getYue() );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the boot image splash started in handleExtras. On RESULT_OK the boot
        // image action is first written into extras; in every case handleStartupAction then runs
        // on those extras, which must still hold "bootImgData".
        if (requestCode == 0) {
            //启动图是否有数据进入
            if (resultCode == RESULT_OK) {
                applyBootImgAction((BootImgVo) extras.getSerializable("bootImgData"));
            }
            // 刚打开APP进入 应用默认的动作
            handleStartupAction();
        }
    }

    private void applyBootImgAction(BootImgVo bootImgVo) {
        // Maps the boot image type onto startup codes: 1 becomes "1" with URL and title, 2 becomes
        // "2" with the item ID, 3 becomes "10" with the ID, and 0, including any unparsable type,
        // becomes "9". Any other number leaves "myvalue" as "novice", which handleStartupAction
        // does not match, so nothing opens.
        String bootImgType = bootImgVo.getBootImgType();
        int type = 0; // default to 0
        try {
            type = Integer.parseInt(bootImgType);
        } catch (Exception e) {
        }
        switch (type) {
            case 1:
                // h5页面
                extras.putString("myvalue", "1");
                extras.putString("content", bootImgVo.getBootImgUrl());
                extras.putString("title", bootImgVo.getBootImgTitle());
                break;
            case 2:
                // 项目详情
                extras.putString("myvalue", "2");
                extras.putString("content", bootImgVo.getBootImgID());
                break;
            case 3:
                extras.putString("myvalue", "10");
                extras.putString("content", bootImgVo.getBootImgID());
                break;
            case 0:
                // 新手专区
                extras.putString("myvalue", "9");
                break;
        }
    }


    private void handleStartupAction() {
        // Dispatches on the "myvalue" code, with "content" as the URL or ID. Codes 3, 5, 7 and 8
        // act only while logged in, code 6 and unknown codes do nothing, and extras must be
        // non-null here.
        String type = extras.getString("myvalue");
        String mhref = extras.getString("content");
        String title = extras.getString("title");

        if ("1".equals(type)) {
            Intent it = new Intent(this, HomeGallayActivity.class);
            it.putExtra("url", mhref);
            it.putExtra("title", title);
            startActivity(it);
        } else if ("2".equals(type)) {
            Intent it = new Intent(this, ProductDetailsActivity.class);
            it.putExtra("pid", mhref);
            startActivity(it);
        } else if ("3".equals(type)) {
            if (app.isLoggedIn()) {
                Intent it = new Intent(this, MessNoticeActivity.class);
                it.putExtra("type", 1);
                startActivity(it);
            }
        } else if ("5".equals(type)) {
            if (app.isLoggedIn()) {
                startActivity(new Intent(this, NewFriendActivity.class));
            }
        } else if ("6".equals(type)) {
            // 类型6不做处理
        } else if ("7".equals(type)) {
            if (app.isLoggedIn()) {
                openRelationListByType(mhref);
            }
        } else if ("8".equals(type)) {
            if (app.isLoggedIn()) {
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                intent.putExtra("pid", mhref);
                intent.putExtra("initType", 1);
                startActivity(intent);
            }
        } else if ("9".equals(type)) {
            // 新手专区
            Intent it = new Intent(this, NoviceWelfareListActivity.class);
            startActivity(it);
        } else if ("10".equals(type)) {
            openFindList(mhref);
        }
    }

    void openFindList(String categoryId){
        // Opens the find list with only the category ID and no title.
        Intent it = new Intent(activityContext, FindListActivity.class);
        it.putExtra("sid", categoryId);
        activityContext.startActivity(it);
    }

    private void openRelationListByType(String strType) {
        // The content must be numeric, or parseInt throws NumberFormatException. Code 1 maps to
        // list type 0 and any other number to 1, so "1" gives 0 and "2" gives 1.
        int type = Integer.parseInt(strType);
        // 转换type
        type = type == 1 ? 0 : 1;
        Intent it = new Intent(this, UserRelationProjectActivity.class);
        it.putExtra("user", app.getLoginUserId());
        it.putExtra("type", type);
        startActivity(it);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Reports every touch that reaches the activity as consumed.
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh reloads the first product page and the home data and keeps scroll
        // loading off.
        mainListView.setScrollLoadEnabled(false);
        fetchRecommendList(0);
        fetchHomeData();
    }

    @Override
    public void onLastItemVisible() {
        // Turns off the pull modes, then asks for the next page from the current count, for
        // example offset 20 after 20 items.
        mainListView.setMode(PullToRefreshBase.Mode.DISABLED);
        fetchRecommendList(productList.size());
    }

    private void fetchCategories() {
        // GETs deal/category, version 2, parsed as Classify and handled by CategoryCallback.
        RequestVo requestVo = new RequestVo();
        requestVo.context = activityContext;
        requestVo.requestUrl = "deal/category";
        requestVo.obj = Classify.class;
        requestVo.version = "2";
        NetRequest.submitTask(requestVo, new CategoryCallback(this), "get");
    }
}
