package com.obnolix.zhongchou;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obnolix.zhongchou.util.ActivityStack;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.ToastUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Base of the plain screens. onCreate runs the subclass's hooks in phases: the ones that come
 * before the content view, the ones that set the content view (the layout hooks; when none of
 * them set it, readIntentExtras, initData, initView and initViews are tried in turn, because some
 * screens set their content there; otherwise these run in their own phase), the ones that find
 * the views, bind the listeners and load the data.
 * Each subclass overrides the few hook names it uses. A click on a view whose listener is this
 * activity reaches onViewClick, handleClick and onViewClicked. A screen the user comes back to
 * (onRestart) runs onReturnToMain and clearNewFlags. The "com.zhongchou.close"
 * broadcast closes every open screen. A swipe to the right finishes the screen unless a
 * subclass turned that off.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	private static Handler mainHandler;

	public Context context;
	public Context appContext;
	public Context requestContext;
	public Activity activity;
	public MobileApplication app;
	public MobileApplication application;
	public MobileApplication userConfig;
	public MobileApplication userSession;
	public MobileApplication accountHelper;
	public MobileApplication userState;
	public UMSocialService socialService;
	public UMSocialService socialController;

	private Handler handler;
	private boolean contentSet;
	private boolean dataInitialized;
	private boolean swipeBackEnabled = true;
	protected int returnTab;
	private GestureDetector swipeDetector;

	public BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/** A handler on the main thread, for results that worker threads deliver. */
	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		requestContext = this;
		appContext = getApplicationContext();
		app = (MobileApplication) getApplication();
		application = app;
		userConfig = app;
		userSession = app;
		accountHelper = app;
		userState = app;
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		socialController = socialService;
		registerReceiver(closeReceiver, new IntentFilter("com.zhongchou.close"));
		ActivityStack.getInstance().pushActivity(this);

		initConfig();
		preInit();
		initParams();
		initExtras();
		initBeforeView();
		beforeContentView();
		setupWindow();
		initWindow();
		prepare();
		readIntentData();

		initActivity();
		initLayout();
		setupContentView();
		setupLayout();
		initContent();
		loadViewLayout();
		setContentLayout();
		setLayout();
		initContentView();
		setupContent();
		boolean viewCalled = false;
		boolean viewsCalled = false;
		boolean extrasRead = false;
		if (!contentSet) {
			extrasRead = true;
			readIntentExtras();
		}
		if (!contentSet) {
			dataInitialized = true;
			initData();
		}
		if (!contentSet) {
			viewCalled = true;
			initView();
		}
		if (!contentSet) {
			viewsCalled = true;
			initViews();
		}

		if (!viewsCalled) {
			initViews();
		}
		findViews();
		bindViews();
		if (!viewCalled) {
			initView();
		}
		setupViews();
		if (!extrasRead) {
			readIntentExtras();
		}
		initViewState();
		initAdapter();
		initAdapters();

		bindListeners();
		initListeners();
		setListeners();
		bindClickListeners();
		bindBackClick();
		initSocialSdk();

		if (!dataInitialized) {
			dataInitialized = true;
			initData();
		}
		loadData();
		processLogic();
		loadInitialData();
		bindData();
		loadPredata();
		requestUserInfo();
		loadClauseUrl();
		loadLevelPage();
		loadFriendRequests();
		loadDetailHtml();
		loadTopics();
		loadProjects();
		refreshData();
		initOther();
		onPostInit();
		onDataReady();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		contentSet = true;
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		contentSet = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeCallback();
		refreshOnResume();
		refreshPaymentState();
	}

	/** A screen that comes back to the front (the user returns to it) runs these hooks. */
	@Override
	protected void onRestart() {
		super.onRestart();
		onReturnToMain();
		clearNewFlags();
	}

	@Override
	protected void onDestroy() {
		onRelease();
		releaseResources();
		try {
			unregisterReceiver(closeReceiver);
		} catch (IllegalArgumentException e) {
			// a subclass had already unregistered it
		}
		ActivityStack.getInstance().popActivity(this);
		super.onDestroy();
	}

	// ---- hooks before the content view ----
	protected void initConfig() {
	}

	protected void preInit() {
	}

	protected void initParams() {
	}

	protected void initExtras() {
	}

	protected void initBeforeView() {
	}

	protected void beforeContentView() {
	}

	protected void setupWindow() {
	}

	protected void initWindow() {
	}

	protected void prepare() {
	}

	protected void readIntentData() {
	}

	// ---- hooks that set the content view ----
	protected void readIntentExtras() {
	}

	protected void initActivity() {
	}

	protected void initLayout() {
	}

	protected void setupContentView() {
	}

	protected void setupLayout() {
	}

	protected void initContent() {
	}

	protected void loadViewLayout() {
	}

	protected void setContentLayout() {
	}

	protected void setLayout() {
	}

	protected void initContentView() {
	}

	protected void setupContent() {
	}

	// ---- hooks that find the views ----
	protected void initViews() {
	}

	protected void findViews() {
	}

	protected void bindViews() {
	}

	protected void initView() {
	}

	protected void setupViews() {
	}

	protected void initViewState() {
	}

	protected void initAdapter() {
	}

	protected void initAdapters() {
	}

	// ---- hooks that bind the listeners ----
	protected void bindListeners() {
	}

	protected void initListeners() {
	}

	protected void setListeners() {
	}

	protected void bindClickListeners() {
	}

	protected void bindBackClick() {
	}

	protected void initSocialSdk() {
	}

	// ---- hooks that load the data ----
	protected void initData() {
	}

	protected void loadData() {
	}

	protected void processLogic() {
	}

	protected void loadInitialData() {
	}

	protected void bindData() {
	}

	protected void loadPredata() {
	}

	protected void requestUserInfo() {
	}

	protected void loadClauseUrl() {
	}

	protected void loadLevelPage() {
	}

	protected void loadFriendRequests() {
	}

	protected void loadDetailHtml() {
	}

	protected void loadTopics() {
	}

	protected void loadProjects() {
	}

	protected void refreshData() {
	}

	protected void initOther() {
	}

	/** Loads the screen's data again (a pull to refresh, a returned result). */
	public void reload() {
	}

	protected void onPostInit() {
	}

	protected void onDataReady() {
	}

	// ---- hooks of onResume and onDestroy ----
	protected void onResumeCallback() {
	}

	protected void refreshOnResume() {
	}

	protected void refreshPaymentState() {
	}

	protected void onRelease() {
	}

	protected void releaseResources() {
	}

	// ---- hooks of onRestart ----
	protected void onReturnToMain() {
	}

	protected void clearNewFlags() {
	}

	/** The tab a main screen returns to (kept for the screen; the application keeps its own). */
	public void selectTab(int tab) {
		returnTab = tab;
	}

	public void applyReturnFlag(int tab) {
		returnTab = tab;
	}

	// ---- clicks ----
	@Override
	public void onClick(View v) {
		onViewClick(v);
		handleClick(v);
		onViewClicked(v);
	}

	protected void onViewClick(View v) {
	}

	protected void handleClick(View v) {
	}

	protected void onViewClicked(View v) {
	}

	// ---- swipe back ----
	public void setSwipeBackEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void setBackEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void setFeatureEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void setWindowFeatureEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void setWindowFeature(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void setOptionEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void setLoadingEnabled(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void setNeedLogin(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	public void initWindow(boolean enabled) {
		swipeBackEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (swipeBackEnabled) {
			if (swipeDetector == null) {
				swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
						if (e1 != null && e2 != null && e1.getX() < getResources().getDisplayMetrics().widthPixels / 10f
								&& e2.getX() - e1.getX() > getResources().getDisplayMetrics().widthPixels / 3f
								&& Math.abs(velocityX) > Math.abs(velocityY)) {
							finish();
							return true;
						}
						return false;
					}
				});
			}
			swipeDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	// ---- messages and progress ----
	public void showToast(int resId) {
		ToastUtil.showToastRes(this, resId);
	}

	public void showToast(String text) {
		ToastUtil.showToast(this, text);
	}

	public void showToastRes(int resId) {
		ToastUtil.showToastRes(this, resId);
	}

	public void showToastText(String text) {
		ToastUtil.showToast(this, text);
	}

	public void showMessage(int resId) {
		ToastUtil.showToastRes(this, resId);
	}

	public void showMessage(String text) {
		ToastUtil.showToast(this, text);
	}

	public void showMessageText(String text) {
		ToastUtil.showToast(this, text);
	}

	public void showProgressDialog() {
		LoadingDialogUtil.showLoading(this);
	}

	public void dismissProgressDialog() {
		LoadingDialogUtil.dismissLoading();
	}

	public void showLoading() {
		LoadingDialogUtil.showLoading(this);
	}

	public void showLoadingDialog() {
		LoadingDialogUtil.showLoading(this);
	}

	public void dismissLoading() {
		LoadingDialogUtil.dismissLoading();
	}
}
