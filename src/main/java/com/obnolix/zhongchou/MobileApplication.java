package com.obnolix.zhongchou;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetworkUtil;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;

import java.io.File;
import java.util.HashMap;

/**
 * The application: the login state (user id, name and token, kept in the "config" preferences
 * that the login screens write), the draft of the old project-initiation flow, and the flags
 * that the splash, main tabs, pickers and receivers share. The screens reach it under several
 * names (app, application, userConfig, userSession, accountHelper, userState), so the same
 * state answers to each name they use. The user's id is getLoginUserId(): Context has its own
 * getUserId() and getUser(), so the screens ask for it under that name.
 */
public class MobileApplication extends Application {

	private static MobileApplication instance;

	private boolean loggedIn;
	private String userId;
	private String userName;
	private String token;
	private boolean sinaAuthorized;
	private boolean tencentAuthorized;
	private boolean thirdLogin;
	private boolean bound;

	private boolean appStarted;
	private boolean mainCreated;
	private boolean mainActive;
	private boolean inForeground;
	private boolean showingSplash;
	private boolean guideShowing;
	private boolean alertShown;
	private boolean pushSettingLoaded;
	private boolean pushSynced;
	private boolean pushEnabled;
	private boolean userDataLoaded;
	private boolean needsUserInfo = true;
	private boolean needRefresh;
	private boolean updateChecked;
	private boolean initiatingProject;
	private int returnFlag;
	private int newFlags;

	/** Screens created and not destroyed, and screens started and not stopped (NetworkUtil). */
	public int createdActivities;
	public int startedActivities;

	private int selectMode;
	private int selectedImageCount;

	private InitiateProjectsVo initiateProjectsVo;
	private HashMap<String, Object> initiateProjectsMap;

	public static MobileApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		registerActivityLifecycleCallbacks(NetworkUtil.LIFECYCLE);
		File cacheDir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "images");
		cacheDir.mkdirs();
		AppConfig.imageCacheDir = cacheDir.getAbsolutePath() + File.separator;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		load();
	}

	/** Reads the login that the login screens saved in the "config" preferences. */
	private void load() {
		token = AppUtils.getString2(this, "config", "token");
		loggedIn = "login".equals(AppUtils.getString2(this, "config", "islogin")) && !AppUtils.isBlank(token);
		userId = AppUtils.getString2(this, "config", "userID");
		userName = AppUtils.getString2(this, "config", "name");
	}

	// ---- login state ----

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isLogin() {
		return loggedIn;
	}

	public boolean isUserLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setLogin(boolean login) {
		this.loggedIn = login;
	}

	public String getLoginUserId() {
		return userId;
	}

	public String getCurrentUserId() {
		return userId;
	}

	public String getUserKey() {
		return userId;
	}

	public String getAccountKey() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCurrentUser(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickname() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public String getUserToken() {
		return token;
	}

	public String getSessionToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/** Records a changed login so that the next start of the app finds it. */
	public void notifyLoginChanged() {
		save();
	}

	/** Saves the login so that the next start of the app finds it. */
	public void save() {
		AppUtils.putStringPref(this, "config", "islogin", loggedIn ? "login" : "");
		AppUtils.putStringPref(this, "config", "userID", userId);
		AppUtils.putStringPref(this, "config", "name", userName);
		if (token != null) {
			AppUtils.putStringPref(this, "config", "token", token);
		}
	}

	/** Forgets the logged-in user: memory and the saved "config" preferences. */
	public void clearUserData() {
		loggedIn = false;
		userId = null;
		userName = null;
		token = null;
		sinaAuthorized = false;
		tencentAuthorized = false;
		AppUtils.clearPreferences(this, "config");
	}

	/** Forgets the cached user object that the API client reads for its Uid header. */
	public void clearUserCache() {
		AppUtils.clearPreferences(this, "userconfig");
	}

	public boolean isSinaAuthorized() {
		return sinaAuthorized;
	}

	public void setSinaAuthorized(boolean sinaAuthorized) {
		this.sinaAuthorized = sinaAuthorized;
	}

	public void setSinaLogin(boolean sinaLogin) {
		this.sinaAuthorized = sinaLogin;
	}

	public boolean isTencentAuthorized() {
		return tencentAuthorized;
	}

	public void setTencentAuthorized(boolean tencentAuthorized) {
		this.tencentAuthorized = tencentAuthorized;
	}

	public void setTencentLogin(boolean tencentLogin) {
		this.tencentAuthorized = tencentLogin;
	}

	public void setThirdLogin(boolean thirdLogin) {
		this.thirdLogin = thirdLogin;
	}

	public void setBound(boolean bound) {
		this.bound = bound;
	}

	public void setBindFlag(boolean bound) {
		this.bound = bound;
		AppUtils.setBindFlag(this, bound);
	}

	/** A short description of the device, sent with every API request. */
	public String getDeviceInfo() {
		return Build.MANUFACTURER + "|" + Build.MODEL + "|android" + Build.VERSION.RELEASE;
	}

	// ---- flags the screens share ----

	public void setAppStarted(boolean appStarted) {
		this.appStarted = appStarted;
	}

	public void setMainCreated(boolean mainCreated) {
		this.mainCreated = mainCreated;
	}

	public void setMainActive(boolean mainActive) {
		this.mainActive = mainActive;
	}

	public void setInForeground(boolean inForeground) {
		this.inForeground = inForeground;
	}

	/** A tapped notification may bring the main screen forward once the app has started. */
	public boolean canOpenFromNotify() {
		return appStarted;
	}

	public boolean isAlertShown() {
		return alertShown;
	}

	public void setShowingSplash(boolean showingSplash) {
		this.showingSplash = showingSplash;
	}

	public void setGuideShowing(boolean guideShowing) {
		this.guideShowing = guideShowing;
	}

	public void setPushSettingLoaded(boolean pushSettingLoaded) {
		this.pushSettingLoaded = pushSettingLoaded;
	}

	public void setPushSynced(boolean pushSynced) {
		this.pushSynced = pushSynced;
	}

	public void setPushEnabled(boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	public void setUserDataLoaded(boolean userDataLoaded) {
		this.userDataLoaded = userDataLoaded;
	}

	public boolean needsUserInfo() {
		return needsUserInfo;
	}

	public void setNeedsUserInfo(boolean needsUserInfo) {
		this.needsUserInfo = needsUserInfo;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public void setReturnFlag(int returnFlag) {
		this.returnFlag = returnFlag;
	}

	/** Clears one of the "new" badges (bit flags). */
	public void clearNewFlag(int flag) {
		newFlags &= ~flag;
	}

	/** True once per run of the app: the first caller checks for an update. */
	public boolean needCheckUpdate() {
		if (updateChecked) {
			return false;
		}
		updateChecked = true;
		return true;
	}

	// ---- image pickers ----

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	public void setImageSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	public void setSelectedImageCount(int count) {
		this.selectedImageCount = count;
	}

	public int getCount() {
		return selectedImageCount;
	}

	// ---- the draft of the old project-initiation flow ----

	public void setInitiatingProject(boolean initiatingProject) {
		this.initiatingProject = initiatingProject;
	}

	/** Starts a new draft unless one is open. */
	public void prepareInitiateProject() {
		if (initiateProjectsVo == null) {
			initiateProjectsVo = new InitiateProjectsVo();
		}
		if (initiateProjectsMap == null) {
			initiateProjectsMap = new HashMap<String, Object>();
		}
	}

	public InitiateProjectsVo getInitiateProjectsVo() {
		prepareInitiateProject();
		return initiateProjectsVo;
	}

	public InitiateProjectsVo getInitiateProject() {
		return getInitiateProjectsVo();
	}

	public InitiateProjectsVo getProjectVo() {
		return getInitiateProjectsVo();
	}

	public void setInitiateProjectsVo(InitiateProjectsVo initiateProjectsVo) {
		this.initiateProjectsVo = initiateProjectsVo;
	}

	public HashMap<String, Object> getInitiateProjectsMap() {
		prepareInitiateProject();
		return initiateProjectsMap;
	}

	public HashMap<String, Object> getDataMap() {
		return getInitiateProjectsMap();
	}

	public HashMap<String, Object> getProjectDetailData() {
		return getInitiateProjectsMap();
	}

	public HashMap<String, Object> getExtraData() {
		return getInitiateProjectsMap();
	}

	public void setInitiateProjectsMap(HashMap<String, Object> initiateProjectsMap) {
		this.initiateProjectsMap = initiateProjectsMap;
	}

	/** Drops the draft (after it was sent or given up). */
	public void clearInitiateProjects() {
		initiateProjectsVo = null;
		initiateProjectsMap = null;
		initiatingProject = false;
	}

	public void clear() {
		clearInitiateProjects();
	}
}
