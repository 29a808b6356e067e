/*
 * Runs the splash screen. It restores a saved login, starts the push service, resets the reminder
 * alarms and syncs push settings. For normal launches it also requests boot-image data. onCreate
 * posts NewSplashStartRunnable to run after 2000 ms. navigateNext chooses the guide page when the
 * stored version differs from the installed one. Otherwise it shows the boot image only when the
 * launch came neither from a push nor from a VIEW intent and bootDataLoaded is true, and in every
 * other case it finishes. initSocialSdk opens a target page chosen by the boot image's type.
 * bootDataLoaded and bootImg start false and null.
 */
package com.obnolix.zhongchou.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DeviceInfoReporter;
import com.obnolix.zhongchou.util.DeviceUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.PushSettingUtil;
import com.obnolix.zhongchou.util.RecallAlarm;
import com.obnolix.zhongchou.util.SessionUtil;
import com.obnolix.zhongchou.vo.BootImgVo;
import com.obnolix.zhongchou.vo.PushSetting;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

public class NewSplashActivity extends BaseFragmentActivity {

	ImageView splashImage;

	BootImgVo bootImg;
	// 延迟
	Handler handler = new Handler();
	boolean navigated = false;

	private String currentVersion = "";// 程序版本
	private String localVersion = "";
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private boolean fromPush = false;
	private Bundle launchExtras;
	private boolean showGuide = false;
    private boolean viewAction=false;
    private PushSetting pushSetting;

	/**
	 * readIntentExtras runs last so that fromPush is set before onCreate checks it. Cancelling
	 * every notification clears the app's notifications on launch.
	 */
	private void initState() {
		splashImage = (ImageView) findViewById(R.id.splash_img);
		L.disableLogging();
		currentVersion = DeviceUtils.getVersionName(this);
		localVersion = AppUtils.getString2(this, "config", "version");
		Logger.logInfo("NewSplashActivity", "mCurrentVersion->"+currentVersion);
		Logger.logInfo("NewSplashActivity", "mLocalVersion->"+localVersion);
		showGuide = shouldShowGuide();
		viewAction = isViewIntent();
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
		// 读取登录信息
		String token = AppUtils.getString2(this, "config", "token");
		// A saved token restores the user id and token into the application and SessionUtil, then
		// reports the device identifier for that user.
		if (!AppUtils.isBlank(token)) {
			application.setUserId(AppUtils.getString2(this, "config", "userID"));
			application.setToken(AppUtils.getString2(this, "config", "token"));
			SessionUtil.setToken(token);
			DeviceInfoReporter.reportIdentifier(this, AppUtils.getString2(this, "config", "userID"));
		}
		readIntentExtras();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			launchExtras = intent.getExtras();
			if (launchExtras != null) {
				fromPush = launchExtras.getBoolean("from_push", false);
			}
		}
	}

	/**
	 * 版本控制跳转入口
	 */
	final void navigateNext() {
        // The guide appears only when a stored version exists and differs. On a first run the
        // stored version is blank, so the guide is skipped.
        if (!AppUtils.isBlank(localVersion) && !currentVersion.equals(localVersion)) {
            // 新版本引导页
            openGuide();
        } else {
            if (!fromPush && !viewAction && bootDataLoaded) {
                showBootImage();
            } else {
                finishSplash();
            }
        }
	}

	/**
	 * Writes "show" to the showGuide preference and starts the guide page; the splash page itself
	 * is not finished here.
	 */
	private void openGuide() {
		AppUtils.putStringPref(this, "config", "showGuide", "show");
		Intent intent = new Intent();
		intent.setClass(this, GuideActivity.class);
		startActivity(intent);
	}

	/**
	 * Without a boot image URL the splash finishes at once. Otherwise
	 * NewSplashImageLoadingListener receives the load events.
	 */
	private void showBootImage() {
		if (bootImg != null && !AppUtils.isBlank(bootImg.getBootImg())) {
			imageLoader.displayImage(bootImg.getBootImg(), splashImage, new NewSplashImageLoadingListener(this));
		} else {
			finishSplash();
		}
	}

	/**
	 * A missing or non-numeric type falls back to 0. A type outside 0 to 3 opens nothing and does
	 * not finish the splash.
	 */
	public void initSocialSdk() {

		if (bootImg != null) {
			MobclickAgent.onEvent(NewSplashActivity.this, "index_welfare");
			int type = 0;
			try {
				type = Integer.parseInt(bootImg.getBootImgType());
			} catch (Exception e) {
			}

			switch (type) {
			case 0:// 新手福利
				openNoviceWelfare();
				break;
			case 1:// 预告
				openGallery(bootImg.getBootImgUrl(), bootImg.getBootImgTitle());
				break;
			case 2:// 项目
				openProductDetails(bootImg.getBootImgID());
				break;
			case 3:// 分类
				openFindList(bootImg.getBootImgID());
				break;
			}
		} else {
			finishSplash();
		}
	}

	final void finishSplash() {
		finish();
	}

	private void openGallery(String url, String title) {
		Intent intent = new Intent(NewSplashActivity.this, HomeGallayActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	// 打开新手福利
	private void openNoviceWelfare() {
		Intent intent = new Intent(NewSplashActivity.this, NoviceWelfareListActivity.class);
		startActivity(intent);
	}

	// 打开项目详情
	private void openProductDetails(String pid) {
		Intent intent = new Intent(NewSplashActivity.this, ProductDetailsActivity.class);
		intent.putExtra("pid", pid);
		startActivity(intent);
	}

	// 打开分类二级
	private void openFindList(String sid) {
		Intent intent = new Intent(NewSplashActivity.this, FindListActivity.class);
		intent.putExtra("sid", sid);
		startActivity(intent);
	}

	/**
	 * The push API key is read from the manifest metadata entry "api_key".
	 */
	private void startPushWork() {
		// 启动服务
		PushManager.startWork(getApplicationContext(), 0, AppUtils.getMetaData(this, "api_key"));
	}

	/**
	 * When the stored setting has a null pm, true is passed to the sync. An exception skips
	 * setPushEnabled(true) and leaves the flag as it was.
	 */
	private void initPushSettings() {
		if (application.isLoggedIn()) {
			try {
				pushSetting = AppUtils.getNoticeSetting(this,
						application.getUserKey());
				PushSettingUtil.syncPushSetting(this,
						pushSetting.getPm() == null ? true : false,
						pushSetting, application.getUserKey());
				application.setPushEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			application.setPushEnabled(false);
		}

	}

	/**
	 * Returns true for a blank flag and for any value other than "noShow", including the "show"
	 * written by openGuide.
	 */
	private boolean shouldShowGuide() {
		String showGuideFlag = AppUtils.getString2(this, "config", "showGuide");
		return (AppUtils.isBlank(showGuideFlag) || !"noShow".equals(showGuideFlag));
	}

    /**
     * The field is only ever set to true here, so a later non-VIEW intent does not reset it.
     */
    private boolean isViewIntent() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            viewAction=true;
        }
        return viewAction;
    }

    /**
     * Cancels existing reminders, then schedules three with millisecond arguments of 7 and 7 days,
     * 8 and 8 days, and 15 and 15 days. The largest, 1,296,000,000, still fits in an int.
     */
    private void scheduleReminders() {
        RecallAlarm.cancelRecall(this.getApplicationContext());
        RecallAlarm.scheduleRecall(this.getApplicationContext(), 1000 * 60 * 60 * 24 * 7, 1000 * 60 * 60 * 24 * 7);
        RecallAlarm.scheduleRecall(this.getApplicationContext(), 1000 * 60 * 60 * 24 * 7 + 1000 * 60 * 60 * 24 * 1, 1000 * 60 * 60 * 24 * 1 + 1000 * 60 * 60 * 24 * 7);
        RecallAlarm.scheduleRecall(this.getApplicationContext(), 1000 * 60 * 60 * 24 * 7 + 1000 * 60 * 60 * 24 * 8, 1000 * 60 * 60 * 24 * 15);
    }

	/**
	 * Starts false, and navigateNext shows the boot image only when it is true.
	 */
	boolean bootDataLoaded=false;
	/**
	 * Appends the screen size as width and height query parameters, asks for API version "2", and
	 * has the response parsed into BootImgVo for NewSplashBootImgCallback.
	 */
	private void requestBootData() {
		RequestVo requestVo = new RequestVo();
		// 获取屏幕宽高
		String wh = "?width=" + AppUtils.getScreenWidth(this) + "&height="
				+ AppUtils.getScreenHeight(this);
		requestVo.requestUrl = "index/bootdata" + wh;
		requestVo.version = "2";
		requestVo.context = this;
		requestVo.obj = BootImgVo.class;

		NetRequest.submitTask(requestVo, new NewSplashBootImgCallback(this), "get");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		initState();
		// 初始化推送
		startPushWork();
		scheduleReminders();
		initPushSettings();
		// Launches from a push or a VIEW intent skip the boot-image request, while the delayed
		// runnable is posted in every case.
		if (!fromPush && !viewAction) {
			requestBootData();
		}
		getHandler().postDelayed(new NewSplashStartRunnable(this), 2000);
	}

}
