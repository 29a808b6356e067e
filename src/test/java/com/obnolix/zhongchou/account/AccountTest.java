/*
 * Drives the account screens under Robolectric against the test API server that Harness starts.
 * Each test opens screens the way the app does (the Me tab, then the login screen, or a screen
 * built from the intent last started), types into fields and taps. It then runs the main looper
 * until a screen finishes, a toast appears or the server's store changes. Results are checked on
 * both sides: the app's login flags and "config" preferences, and the server's users, verify
 * codes, third-party accounts and tokens. setUp must come before any screen is built, since
 * startServer points the app's API hosts at the server.
 */
package com.obnolix.zhongchou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.LoginLostPWDActivity;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.activity.LoginReginsterActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.UserCenterSetActivity;
import com.obnolix.zhongchou.fragment.HomeFragment;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.SessionUtil;
import com.obnolix.zhongchou.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import apiserver.ApiServer;

/** Log in (password, SMS code, third party with binding), register, reset, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private ApiServer server;
	private MobileApplication app;
	/**
	 * Set by loginFromMeTab and the log-out test; the password-login test later reads it to see
	 * the Me tab showing the user's name.
	 */
	private MainTabsActivity tabs;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		app = (MobileApplication) RuntimeEnvironment.getApplication();
		// Process-wide state of the app that a test before may have left.
		SessionUtil.setSession(null);
		LoadingDialogUtil.loadingDialog = null;
	}

	@After
	public void tearDown() {
		server.stop();
		// Clears the Sina oauth result and platform info that the third-party test configures.
		UMSocialService.reset();
	}

	/** The Me tab of the launched app, logged out: it opens the login screen. */
	private LoginNumberActivity loginFromMeTab() {
		tabs = Robolectric.buildActivity(MainTabsActivity.class, new Intent(app, MainTabsActivity.class)).setup().get();
		// Index 2 is the Me tab; while logged out, selecting it starts the login screen instead of
		// showing the tab.
		tabs.onTabSelected(2);
		Intent login = shadowOf(tabs).getNextStartedActivity();
		assertEquals(LoginNumberActivity.class.getName(), login.getComponent().getClassName());
		// The screen is built from the very intent the tabs started, so its extras reach it as on
		// a device.
		return Robolectric.buildActivity(LoginNumberActivity.class, login).setup().get();
	}

	/**
	 * Pops the next intent started by from, checks that it targets screen and builds that screen
	 * from it; each call uses up one intent, so calls must follow the order in which screens were
	 * started.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the field (it gets the focus) and types the text. */
	private static void type(Activity activity, int field, String text) {
		EditText edit = (EditText) activity.findViewById(field);
		edit.requestFocus();
		// requestFocus alone does not set the activity's current focus under Robolectric; this
		// makes getCurrentFocus return the field, as after a real tap.
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
	}

	/** A tap; the screens ignore a second tap within half a second. */
	private static void tap(Activity activity, int view) throws InterruptedException {
		// The wait is real time, 10 ms past the half second, so two taps in a row, or a tap right
		// after a screen opened, both count.
		Thread.sleep(510);
		activity.findViewById(view).performClick();
	}

	private void awaitToast(String text) {
		// Polls because the toast follows the server's reply, which arrives on a worker thread.
		Harness.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The code the server sent to the phone. */
	private String awaitCode(String mobile) {
		// The key appears once the code request has reached the server; the code is not known to
		// the test beforehand, so it is read from the store.
		Harness.await(() -> server.store.object("verify_codes").containsKey(mobile));
		return server.store.object("verify_codes").getJSONObject(mobile).getString("code");
	}

	private void logInWithPassword(String identity, String password) throws InterruptedException {
		// A fresh login screen, not opened from the Me tab; the method returns only once it
		// finishes, so a failed login ends in the ten-second timeout of Harness.await.
		LoginNumberActivity login = Robolectric.buildActivity(LoginNumberActivity.class,
				new Intent(app, LoginNumberActivity.class)).setup().get();
		type(login, R.id.loginnumber_phones, identity);
		type(login, R.id.loginnumber_password, password);
		tap(login, R.id.go_numberlogin);
		Harness.await(login::isFinishing);
	}

	/** The logged-in user, as the server knows the app's session token. */
	private String sessionUser() {
		String token = AppUtils.getString2(app, "config", "token");
		// Null when no token is stored, or when the server no longer knows it (after log-out); an
		// equality check on the result therefore proves both that the app kept the token and that
		// the server accepts it.
		JSONObject user = token == null ? null : server.store.userByToken(token);
		return user == null ? null : user.getString("userID");
	}

	@Test
	public void passwordLoginFromTheMeTabStoresTheSessionAndLandsOnTheMeTab() throws Exception {
		LoginNumberActivity login = loginFromMeTab();
		// Seeded user 10001: this mobile, password 123456, name 张小明.
		type(login, R.id.loginnumber_phones, "13800000001");
		type(login, R.id.loginnumber_password, "123456");
		tap(login, R.id.go_numberlogin);
		Harness.await(login::isFinishing);

		assertTrue(app.isLogin());
		assertEquals("10001", sessionUser());
		// Login finishes the login screen and returns to the tabs, which then show the user's
		// name.
		Harness.await(() -> Harness.shows(tabs, "张小明"));
	}

	@Test
	public void wrongPasswordShowsTheServersErrorAndStoresNothing() throws Exception {
		LoginNumberActivity login = loginFromMeTab();
		type(login, R.id.loginnumber_phones, "13800000001");
		type(login, R.id.loginnumber_password, "654321");
		tap(login, R.id.go_numberlogin);
		awaitToast("账号或密码错误");

		// The login screen stays open and neither the login flag nor a token is stored.
		assertFalse(login.isFinishing());
		assertFalse(app.isLogin());
		assertNull(AppUtils.getString2(app, "config", "token"));
	}

	@Test
	public void emptyPasswordShowsTheHintWithoutARequest() throws Exception {
		LoginNumberActivity login = loginFromMeTab();
		type(login, R.id.loginnumber_phones, "13800000001");
		tap(login, R.id.go_numberlogin);

		// No wait: the hint is shown at the tap, and the request log proves user/login was never
		// called.
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.toString().contains("user/login"));
	}

	@Test
	public void quickLoginTakesOnlyTheCodeTheServerSent() throws Exception {
		LoginNumberActivity login = loginFromMeTab();
		tap(login, R.id.go_fastlogin);
		type(login, R.id.loginfast_phones, "13800000002");
		tap(login, R.id.get_code_button);
		String code = awaitCode("13800000002");
		awaitToast("验证码已发送");

		// A code surely different from the one sent: 111111 if the server sent 000000, otherwise
		// 000000.
		type(login, R.id.loginfast_code, code.equals("000000") ? "111111" : "000000");
		tap(login, R.id.go_numberlogin);
		awaitToast("验证码错误");
		assertFalse(app.isLogin());

		// The same screen still accepts the right code after a wrong one.
		type(login, R.id.loginfast_code, code);
		tap(login, R.id.go_numberlogin);
		Harness.await(login::isFinishing);
		assertEquals("10002", sessionUser());
	}

	@Test
	public void thirdPartyLoginOfANewAccountEndsBoundToTheUser() throws Exception {
		Bundle oauth = new Bundle();
		oauth.putString("uid", "sina-777");
		oauth.putString("access_token", "t777");
		// The social SDK's Sina oauth then yields uid sina-777, and its platform info the nickname
		// 微博小明.
		UMSocialService.setOauthResult(SHARE_MEDIA.SINA, oauth);
		UMSocialService.setPlatformInfo(SHARE_MEDIA.SINA, Collections.<String, Object>singletonMap("screen_name", "微博小明"));

		LoginNumberActivity login = loginFromMeTab();
		tap(login, R.id.goto_sinalogin);
		// An unknown third-party account hides the login page and shows the link page with the
		// platform nickname.
		Harness.await(() -> login.findViewById(R.id.login_number_page).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, login.findViewById(R.id.link_page).getVisibility());
		assertTrue(Harness.shows(login, "微博小明"));
		tap(login, R.id.bind_exist_account);
		type(login, R.id.bind_phonenember, "13800000001");
		type(login, R.id.bind_password, "123456");
		tap(login, R.id.bind_next_step);
		// Binding is done once the server keeps a third_accounts row for sina-777, tied here to
		// user 10001.
		Harness.await(() -> server.store.find("third_accounts", "id", "sina-777") != null);
		assertEquals("10001", server.store.find("third_accounts", "id", "sina-777").getString("userID"));

		// Bound now: the next Sina login logs the user in at once.
		app.clearUserData();
		SessionUtil.setSession(null);
		LoginNumberActivity again = Robolectric.buildActivity(LoginNumberActivity.class,
				new Intent(app, LoginNumberActivity.class)).setup().get();
		// The screen opens with its account field focused (as a device does it).
		shadowOf(again).setCurrentFocus(again.findViewById(R.id.loginnumber_phones));
		tap(again, R.id.goto_sinalogin);
		Harness.await(again::isFinishing);
		assertEquals("10001", sessionUser());
	}

	@Test
	public void weChatSignInOfANewAccountOffersToBindIt() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = wechat.packageName;
		// A package with WeChat's name makes WeChat look installed to the package manager; the SDK
		// settings below report it installed and give the auth code xiaoyu.
		shadowOf(app.getPackageManager()).installPackage(wechat);
		WXAPIFactory.setWXAppInstalled(true);
		WXAPIFactory.setAuthCode("xiaoyu");

		LoginNumberActivity login = loginFromMeTab();
		tap(login, R.id.goto_wxlogin);
		// WeChat answers through the app's WXEntryActivity.
		Harness.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		Harness.await(() -> login.findViewById(R.id.login_number_page).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, login.findViewById(R.id.link_page).getVisibility());
		assertTrue(Harness.shows(login, "微信用户xiaoyu"));
		// For auth code xiaoyu the server must have seen user/thirdlogin with type 3 and id
		// wx_xiaoyu.
		assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("user/thirdlogin")
				&& "3".equals(r.param("type")) && "wx_xiaoyu".equals(r.param("id"))));
	}

	@Test
	public void registerANewPhoneThenLogInWithIt() throws Exception {
		LoginNumberActivity login = loginFromMeTab();
		// func_text on the login screen opens registration.
		tap(login, R.id.func_text);
		LoginReginsterActivity register = next(login, LoginReginsterActivity.class);
		type(register, R.id.register_phonenumber, "13900000009");
		type(register, R.id.register_password, "secret9");
		tap(register, R.id.get_code_button);
		String code = awaitCode("13900000009");
		awaitToast("验证码已发送");
		type(register, R.id.register_phone_code, code);
		tap(register, R.id.regist_button);
		Harness.await(register::isFinishing);

		JSONObject user = server.store.find("users", "mobile", "13900000009");
		assertEquals(user.getString("userID"), sessionUser());
		// A successful registration logs the new user in and closes both the register and the
		// login screens.
		assertTrue(login.isFinishing());
		// The session is the token: the password is kept nowhere on the phone.
		assertNull(AppUtils.getString2(app, "config", "password"));

		app.clearUserData();
		SessionUtil.setSession(null);
		// A fresh password login proves the server kept the chosen password.
		logInWithPassword("13900000009", "secret9");
		assertEquals(user.getString("userID"), sessionUser());
		assertNull(AppUtils.getString2(app, "config", "password"));
	}

	@Test
	public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
		LoginNumberActivity login = loginFromMeTab();
		tap(login, R.id.goto_lostpsw_page);
		LoginLostPWDActivity reset = next(login, LoginLostPWDActivity.class);
		type(reset, R.id.email_or_phone, "13800000003");
		tap(reset, R.id.login_lostpsd_send);
		String code = awaitCode("13800000003");
		// Once the code is sent, the reset screen swaps its send page for the page where the new
		// password is entered.
		Harness.await(() -> reset.findViewById(R.id.lostpassword_page).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, reset.findViewById(R.id.password_modify_page).getVisibility());
		type(reset, R.id.lostpsw_code_number, code);
		type(reset, R.id.modify_password, "newpass3");
		type(reset, R.id.re_modify_password, "newpass3");
		tap(reset, R.id.login_lostpsd_modify);
		Harness.await(reset::isFinishing);

		// The server's row for user 10003 now holds the new password.
		assertEquals("newpass3", server.store.find("users", "userID", "10003").getString("password"));
		logInWithPassword("13800000003", "newpass3");
		assertEquals("10003", sessionUser());
	}

	@Test
	public void logOutEndsTheSessionAndShowsHomeThenTheMeTabAsksToLogInAgain() throws Exception {
		Harness.logIn(server, "10001");
		String token = AppUtils.getString2(app, "config", "token");
		// Push registration leaves this id; with it the log-out goes to the server.
		AppUtils.putStringPref(app, "Config", "baiduUserId", "b10001");
		ActivityController<MainTabsActivity> launched = Robolectric.buildActivity(MainTabsActivity.class,
				new Intent(app, MainTabsActivity.class)).setup();
		tabs = launched.get();
		tabs.onTabSelected(2);
		// The settings screen goes on top, so the tabs are paused now and resumed after the
		// log-out, as on a device.
		launched.pause();
		UserCenterSetActivity settings = Robolectric.buildActivity(UserCenterSetActivity.class,
				new Intent(app, UserCenterSetActivity.class)).setup().get();
		tap(settings, R.id.go_logout);
		// Confirms the log-out in the dialog the tap opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
		Harness.await(settings::isFinishing);

		assertFalse(app.isLogin());
		assertNull(AppUtils.getString2(app, "config", "token"));
		// The server no longer knows the old token, so the session really ended there.
		assertNull(server.store.userByToken(token));
		launched.resume();
		// Runs 500 ms of delayed main-looper work before checking that no screen was started and
		// Home is shown.
		Harness.advance(500);
		assertNull(shadowOf(tabs).getNextStartedActivity());
		assertTrue(tabs.getSupportFragmentManager().getFragments().stream()
				.anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
		tabs.onTabSelected(2);
		Intent login = shadowOf(tabs).getNextStartedActivity();
		assertEquals(LoginNumberActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries index 2, the Me tab.
		assertEquals(2, login.getIntExtra("index", 0));
	}
}
