/*
 * Settings screen for the user. initViews shows the app version and the size of the image cache
 * directory, and hides the logout row when no one is logged in. onViewClick sends each row tap to
 * feedback, update checking, cache clearing, notice settings, the FAQ, the about page or the
 * logout prompt, and most taps also record an analytics event. Logging out goes through
 * showLogoutDialog, whose confirm listener gets this activity, then logout, which posts to the
 * server with a callback that also holds this activity, and clearUserData, which wipes stored user
 * state and closes the screen.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.SessionUtil;
import com.obnolix.zhongchou.util.UpdateChecker;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

public class UserCenterSetActivity extends BaseActivity {
	private TextView cacheSizeText;
	private Button logoutButton;
	private View backView;
	private RelativeLayout checkVersionLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout backInfoLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout questionLayout;
	private RelativeLayout noticeLayout;
	private TextView versionText;
	private MessageDialog logoutDialog;
	private TextView titleText;
	/**
	 * Localized cache label plus a trailing space, set in initLayout and put in front of every
	 * size text set by initViews and by the clear-cache branch.
	 */
	private String cacheSizePrefix;

	private LinearLayout logoutLayout;

	@Override
	protected void initLayout() {
		setContentView(R.layout.usercenter_set);
		cacheSizePrefix = getResources().getString(R.string.cache_size) + " ";
	}

	@Override
	protected void initViews() {
		logoutLayout = (LinearLayout) findViewById(R.id.go_out_rl);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.usercenter_set);
		logoutButton = (Button) findViewById(R.id.go_logout);
		if (app.isLogin()) {
			logoutLayout.setVisibility(View.VISIBLE);
		} else {
			logoutLayout.setVisibility(View.GONE);
		}
		backInfoLayout = (RelativeLayout) findViewById(R.id.go_set_backinfo);
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		versionText = (TextView) findViewById(R.id.app_version);
		versionText.setText(getVersionName());
		checkVersionLayout = (RelativeLayout) findViewById(R.id.goto_check_version);
		clearCacheLayout = (RelativeLayout) findViewById(R.id.go_clear_cache);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.goto_set_aboutus);

		cacheSizeText = (TextView) findViewById(R.id.app_cache_size);

		// The size is read once when the views are built; while the screen stays open only the
		// clear action below changes the text.
		double size = AppUtils.getDirectorySizeKb(StorageUtils.getCacheDirectory(this));
		if (size != 0) {
			// Rounds half up to two decimals, so 1234.5678 becomes 1234.57. Turning the result
			// back into a double drops trailing zeros, so 12.5 is shown as 12.5K, not 12.50K.
			size = new BigDecimal(size)  
			.setScale(2, BigDecimal.ROUND_HALF_UP)  
			.doubleValue(); 
			cacheSizeText.setText(cacheSizePrefix + size + "K");
		} else {
			// A zero size skips rounding and shows the fixed text 0.00K.
			cacheSizeText.setText(cacheSizePrefix + "0.00"+ "K");
		}
		questionLayout = (RelativeLayout) findViewById(R.id.goto_set_question);
		noticeLayout=(RelativeLayout)findViewById(R.id.goto_setnotice);

	}

	@Override
	protected void bindListeners() {
		logoutButton.setOnClickListener(this);
		backInfoLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		checkVersionLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onRestart() {
		// Keeps the soft keyboard hidden when the user comes back to this screen from another
		// activity; it is set before super.onRestart is called.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onRestart();
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.go_set_backinfo:
			MobclickAgent.onEvent(this, "set_backinfo");
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.startFeedbackActivity();
			break;
		case R.id.goto_check_version:
			MobclickAgent.onEvent(this, "up_data");
			UpdateChecker.checkUpdate(app, this, true);
			break;
		case R.id.go_clear_cache:
			MobclickAgent.onEvent(this, "set_clear");
			// Deletes the image cache files and the productdetail preferences, then shows 0.00K
			// directly instead of measuring the directory again.
			AppUtils.clearDirectory(StorageUtils.getCacheDirectory(this));
			AppUtils.clearPreferences(this, "productdetail");
			cacheSizeText.setText(cacheSizePrefix + "0.00"+ "K");
			break;
		case R.id.goto_setnotice:
			startActivity(new Intent(this, SetNoticeActivity.class));
			break;

		case R.id.goto_set_question:
			MobclickAgent.onEvent(this, "set_question");
			// The FAQ page is not opened when AppUtils.isRapidClick reports a rapid click, but the
			// analytics event above is still recorded on every tap.
			if(!AppUtils.isRapidClick()){
				startActivity(new Intent(this, UserQuestionActivity.class));
			}
			
			break;
		case R.id.goto_set_aboutus:
			MobclickAgent.onEvent(this, "set_aboutus");
			startActivity(new Intent(this, UsercenterAboutUs.class));
			break;
		case R.id.go_logout:
			MobclickAgent.onEvent(this, "set_goout");
			showLogoutDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * The dialog is built on the first request and reused afterwards, so its title, content and
	 * confirm listener are set only once.
	 */
	private void showLogoutDialog() {
		if (logoutDialog == null) {
			logoutDialog = new MessageDialog(this, MessageDialog.DialogType.TWO_BUTTON);
			logoutDialog.setTitleRes(R.string.prompt);
			logoutDialog.setContentRes(R.string.are_you_logout);
			logoutDialog.setOkListener(new UserCenterSetClickListener(this));
		}
		logoutDialog.show();
	}


	/**
	 * Sends a POST to user/logout with regUserID, read from the Config preferences. The response
	 * goes to UserCenterSetCallback, which receives this activity.
	 */
	public void logout() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/logout";
		requestVo.context = context;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("regUserID", AppUtils.getString2(this, "Config", "baiduUserId"));
		NetRequest.submitTask(requestVo, new UserCenterSetCallback(this), "post");
	}

	/**
	 * Local sign-out. It clears the login flag and hides the logout row and button. It then resets
	 * the shared UserInfo profile, the per-user news preferences, the saved message list, the
	 * profile keys in the config preferences and the saved userconfig object. Next it clears the
	 * app's current user, its cache and the session, sends the logout broadcast, signs out of the
	 * social service and finishes the activity.
	 */
	public void clearUserData() {
		app.setLogin(false);
		logoutLayout.setVisibility(View.GONE);
		logoutButton.setVisibility(View.GONE);
		// The null check lets sign-out continue when no UserInfo instance exists.
		if(UserInfo.getInstance()!=null){
			UserInfo.getInstance().setAvatar(null);
			UserInfo.getInstance().setUserinfo(null);
		}
		
		
		// The preferences file name includes the login user id. It is built before the user_id
		// preference and the current user are reset further down.
		AppUtils.clearPreferences(app, "GetNews"+app.getLoginUserId());
		//清空信息列表
		try {
			// An IOException while overwriting the stored message list is only logged, so the
			// sign-out continues.
			AppUtils.saveObject(this, "Message_List", "Message_ListContent",null);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// Each profile key in the config preferences is overwritten with null, including islogin
		// and token.
		AppUtils.putStringPref(app, "config", "user_id", null);
		AppUtils.putStringPref(app, "config", "userID", null);
		AppUtils.putStringPref(app, "config", "headerUrl", null);
		AppUtils.putStringPref(app, "config", "name", null);
		AppUtils.putStringPref(app, "config", "creditsCount", null);
		AppUtils.putStringPref(app, "config", "thankCount", null);
		AppUtils.putStringPref(app, "config", "likeCount", null);
		AppUtils.putStringPref(app, "config", "supportCount", null);
		AppUtils.putStringPref(app, "config", "createCount", null);
		AppUtils.putStringPref(app, "config", "repayCount", null);
		AppUtils.putStringPref(app, "config", "province", null);
		AppUtils.putStringPref(app, "config", "city", null);
		AppUtils.putStringPref(app, "config", "introduction", null);
		AppUtils.putStringPref(app, "config", "mobile", null);
		AppUtils.putStringPref(app, "config", "email", null);
		AppUtils.putStringPref(app, "config", "islogin", null);
		AppUtils.putStringPref(app, "config", "token", null);
		AppUtils.putStringPref(app, "config", "credits", null);
		AppUtils.putStringPref(app, "config", "level", null);
		AppUtils.putStringPref(app, "config", "coupon", null);
		try {
			// A failure to overwrite the saved userconfig object is logged and does not stop the
			// steps that follow.
			AppUtils.saveObject(app, "userconfig", "userdata", null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		app.setUserDataLoaded(false);
		app.setCurrentUser(null);
		app.clearUserCache();
		SessionUtil.setSession((String) null);
		AppUtils.sendLogoutBroadcast(this);
		socialService.loginout(this, new UserCenterShareListener(this));
		finish();
	}

	/**
	 * Returns the localized version label followed by the package versionName. If the package
	 * lookup throws, it returns the can_not_find_version_name string instead.
	 */
	public String getVersionName() {
		String version;
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			version = pi.versionName;
			version = getString(R.string.version_name) + version;
		} catch (Exception e) {
			version = getString(R.string.can_not_find_version_name);
			e.printStackTrace();
		}
		return version;
	}
}
