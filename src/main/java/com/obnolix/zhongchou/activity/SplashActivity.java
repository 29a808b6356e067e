/*
 * Runs the splash screen and decides when and with which extras to open MainTabsActivity. initData
 * starts several independent signals: a boot-data request (only when there is no extra or VIEW
 * intent), a first-own-projects request for logged-in users, and a 2-second timeout task.
 * checkReadyToStart combines timeout, dataloaded, imgloaded and isNovice to call launchNext once,
 * and launchNext builds mainIntent. startMainActivity opens it only when both launched and
 * ownLoaded are true, so whichever of launchNext or the projects callback finishes last does the
 * navigation. It also resets recall alarms, starts push, clears notifications and prunes cached
 * jpg files.
 */
package com.obnolix.zhongchou.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DeviceInfoReporter;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.PushSettingUtil;
import com.obnolix.zhongchou.util.RecallAlarm;
import com.obnolix.zhongchou.util.SessionUtil;
import com.obnolix.zhongchou.vo.BootImgVo;
import com.obnolix.zhongchou.vo.OwnProject;
import com.obnolix.zhongchou.vo.OwnProjects;
import com.obnolix.zhongchou.vo.PushSetting;
import com.obnolix.zhongchou.vo.RequestVo;

import java.io.File;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity implements ResponseCallback {
	BootImgVo bootImg;
	private Bundle bundle;
	private PushSetting pushSetting;
	boolean isNovice = true;
	public static String appVersion;
	private String appVersion2;
	private boolean launched = false;
	/**
	 * Neither dataloaded nor imgloaded is assigned inside this class; checkReadyToStart only reads
	 * them.
	 */
	boolean dataloaded = false;// 启动页数据请求
	boolean imgloaded = false;// 图片下载完成
	boolean timeout = false;// 启动页时间完成
	private boolean hasownProject = false;
	/**
	 * Set to true immediately when not logged in, otherwise by either projects callback, so
	 * startMainActivity never waits forever on a failed request.
	 */
	private boolean ownLoaded = false;
	private Intent mainIntent;

	@Override
	protected void initConfig() {
		super.initConfig();
		setBackEnabled(false);
		app.setAppStarted(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Returning false leaves splash touches unconsumed.
		return false;
	}

	@Override
	protected void initView() {
		app.setAppStarted(true);
		setContentView(R.layout.splash_activity);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		super.initData();

		initSchedules();
		L.disableLogging();

		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "0";
			e.printStackTrace();
		}
		appVersion2 = AppUtils.getString2(SplashActivity.this, "config", "version");
		// 清除所有通知栏消息
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();

		initPush();

		// bundle must be read before hasViewIntent runs, because that method adds deep-link keys
		// into this same bundle.
		bundle = getIntent().getExtras();

		// 是否有Intent数据跳转内容
		if (!hasExtraValue(bundle) && !hasViewIntent()) {
			isNovice = true;
			requestBootData();
		} else {
			isNovice = false;
			// With timeout already true, checkReadyToStart launches as soon as dataloaded is set,
			// without waiting for the boot image.
			timeout = true;
		}

		com.alipay.sdk.j.g.a(
				"SplashActivity",
				bundle == null ? "null" : "!=null");

		if (app.isLogin()) {// 是否登录
			RequestFactory.getFirstOwnProjects(app, this);
		} else {
			ownLoaded = true;
		}

		if (app.isLogin()) {// 是否登录
			try {
				pushSetting = AppUtils.getNoticeSetting(context, app.getLoginUserId());
				// isSetting is true only when the stored setting has no pm value.
				boolean isSetting = ((pushSetting.getPm() == null) ? true : false) ? true : false;
				PushSettingUtil.syncPushSetting(SplashActivity.this, isSetting, pushSetting, app.getLoginUserId());
				app.setPushSettingLoaded(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			app.setPushSettingLoaded(false);

		}

		// 两秒后自动完成
		Handler handler = getHandler();// 2秒后调用SplashTimeoutTask的run
		handler.postDelayed(new SplashTimeoutTask(this), 2000L);
		
		clearCachedImages();// 清除载入过的图片缓存
	}

	private void initSchedules() {
		RecallAlarm.cancelRecall(getApplicationContext());
		// 7 days is 7*24*60*60*1000 = 604,800,000 ms; each call passes the same value twice. The
		// earlier cancel keeps repeated launches from stacking alarms.
		RecallAlarm.scheduleRecall(getApplicationContext(), 7 * 24 * 60 * 60 * 1000L, 7 * 24 * 60 * 60 * 1000L);
		RecallAlarm.scheduleRecall(getApplicationContext(), 8 * 24 * 60 * 60 * 1000L, 8 * 24 * 60 * 60 * 1000L);
		RecallAlarm.scheduleRecall(getApplicationContext(), 15 * 24 * 60 * 60 * 1000L, 15 * 24 * 60 * 60 * 1000L);
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case USER_FIRST_PROJECT:

			OwnProjects projects = (OwnProjects) result.getData();
			ArrayList<OwnProject> ownProject = projects.getLottery_deal();
			// A null or empty list both count as having no own project.
			if (ownProject != null && ownProject.size() > 0) {
				hasownProject = true;
			} else {
				hasownProject = false;
			}

			ownLoaded = true;
			startMainActivity();

			break;

		default:
			break;
		}

	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {

		switch (endpoint) {
		case USER_FIRST_PROJECT:
			hasownProject = false;
			// Errors are treated as no own project so navigation still proceeds.
			ownLoaded = true;
			startMainActivity();

			break;

		default:
			break;
		}

	}

	/**
	 * Returns true for any ACTION_VIEW intent, even with a null URI or one lacking both keys; only
	 * a blank URI string returns false. dealid maps to myvalue "2", h5url to myvalue "1" with the
	 * URL-decoded value as content.
	 */
	private boolean hasViewIntent() {
		boolean bReturn = false;
		Intent vIntent = getIntent();
		String action = vIntent.getAction();
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				String uriAll = uri.toString();
				if (AppUtils.isBlank(uriAll)) {
					return bReturn;
				} else {
					if (uriAll.contains("dealid=")) {
						// index:/share.html?dealid=114
						String detailId = extractAfter(uriAll, "dealid=");
						if (bundle == null) {
							bundle = new Bundle();
						}
						bundle.putString("myvalue", "2");
						bundle.putString("content", detailId);

						Logger.logInfo("SplashActivity", "detailId=" + detailId);

					} else if (uriAll.contains("h5url=")) {// index:/share.html?h5url=https%3A%2F%2Fwww.baidu.com
						String h5url = Uri.decode(extractAfter(uriAll, "h5url="));

						if (bundle == null) {
							bundle = new Bundle();
						}
						bundle.putString("myvalue", "1");
						bundle.putString("content", h5url);

						Logger.logInfo("SplashActivity", "h5url=" + h5url);
					}

				}

			}
			bReturn = true;

		}
		return bReturn;
	}

	private String extractAfter(String from, String sub) {
		// split treats sub as a regex. "a?dealid=114" yields ["a?", "114"]; a key appearing twice
		// gives three pieces, and nothing after the key leaves one piece, both returning "".
		String[] arstr = from.split(sub);
		if (arstr != null && arstr.length == 2) {
			return arstr[1];
		} else {
			return "";
		}
	}

	// 设置启动界面数据
	private void requestBootData() {
		RequestVo requestVo = new RequestVo();
		// Screen size is sent as query parameters, e.g. "?width=1080&height=1920".
		String param = "?width=" + AppUtils.getScreenWidth(this) + "&height=" + AppUtils.getScreenHeight(this);
		requestVo.requestUrl = "index/bootdata" + param;
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.obj = BootImgVo.class;

		BootImageCallback loadedLinstener = new BootImageCallback(this);

		NetRequest.submitTask(requestVo, loadedLinstener, "get");
	}

	/**
	 * 检查是否可以启动
	 */
	final synchronized void checkReadyToStart() {
		// launched plus synchronized make launchNext run at most once through here. Before the
		// timeout, dataloaded alone triggers a launch; after it, a novice start also needs
		// imgloaded.
		if (!launched) {
			if (timeout) {
				if (dataloaded) {
					if (isNovice) {
						if (imgloaded) {
							launchNext();
						}
					} else {
						launchNext();
					}
				}
			} else if (dataloaded) {
				launchNext();
			}

		}

	}

	/**
	 * 启动 组装跳转主页的Intent
	 */
	private void launchNext() {
		launched = true;
		app.setAppStarted(true);
		
		// A saved non-empty token restores the session into app and SessionUtil before navigating;
		// in that branch novice extras and the incoming bundle can both be attached.
		if (AppUtils.getString2(context, "config", "token") != null && !AppUtils.getString2(context, "config", "token").equals("")) {
			app.setUserId(AppUtils.getString2(context, "config", "userID"));
			app.setToken(AppUtils.getString2(context, "config", "token"));
			SessionUtil.saveToken(AppUtils.getString2(context, "config", "token"));
			DeviceInfoReporter.reportIdentifier(this, AppUtils.getString2(context, "config", "userID"));
			mainIntent = new Intent(this, MainTabsActivity.class);
			if (isNovice) {
				mainIntent.putExtra("myvalue", "novice");
				mainIntent.putExtra("bootImgData", bootImg);
			}
			if (hasExtraValue(bundle)) {
				mainIntent.putExtras(bundle);
			}

		} else if (hasExtraValue(bundle)) {
			mainIntent = new Intent(this, MainTabsActivity.class);
			mainIntent.putExtras(bundle);
		} else if (isNovice) {
			mainIntent = new Intent(this, MainTabsActivity.class);
			mainIntent.putExtra("myvalue", "novice");
			mainIntent.putExtra("bootImgData", bootImg);
		} else {
			mainIntent = new Intent(this, MainTabsActivity.class);
		}
		
		startMainActivity();
	}

	private void startMainActivity() {
		// Called from both launchNext and the projects callbacks; the launched check also
		// guarantees mainIntent has been built.
		if (ownLoaded && launched) {
			mainIntent.putExtra("has_own_project", hasownProject);
			startActivity(mainIntent);

			finish();
		}
	}

	/**
	 * 检测intent中是否有数据
	 * 
	 * @param extras
	 */
	static public boolean hasExtraValue(Bundle extras) {
		// Only the myvalue key marks a bundle as carrying a jump target.
		return extras != null && (extras.containsKey("myvalue"));

	}

	final void onPreloadFinished() {
		// Forces the non-novice path so checkReadyToStart no longer waits for the timeout or the
		// boot image.
		isNovice = false;
		timeout = true;
		checkReadyToStart();
	}

	private void clearCachedImages() {
		File cachepath = StorageUtils.getCacheDirectory(this);

		for (File file : cachepath.listFiles()) {
			String filename = file.getName();
			// Files prefixed "nexttime" are kept; every other .jpg in the cache directory is
			// deleted.
			if (filename.endsWith(".jpg") && !filename.startsWith("nexttime")) {
				file.delete();
			}
		}
	}

	private void initPush() {

		String apiKey = null;

		try {
			// Reads the api_key meta-data entry; if the package lookup fails, apiKey stays null
			// and is still passed to startWork.
			apiKey = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("api_key");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		PushManager.startWork(getApplicationContext(), 0, apiKey);

	}

	/**
	 * 下载启动图
	 * 
	 * @param url
	 */
	void loadBootImage(String url) {
		ImageLoader imageLoader = ImageLoader.getInstance();

		// The listener receives both this activity and the url so it can report back when the
		// image finishes.
		imageLoader.loadImage(url, new BootImageLoadingListener(this, url));
	}

}
