/*
 * Drives the Me tab's settings screens through Robolectric against an ApiServer that is started
 * before each test and stopped after it. Each test opens the Me tab as user 10001 and reaches
 * screens by clicking views. Started intents are either checked by target class name or used to
 * build the next activity by hand. Results are read from the server store, from toggles on a
 * rebuilt screen, from the latest toast or dialog, and from text on screen.
 */
package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.PaintedEggshellActivity;
import com.obnolix.zhongchou.activity.SetNoticeActivity;
import com.obnolix.zhongchou.activity.UserCenterSetActivity;
import com.obnolix.zhongchou.activity.UserQuestionActivity;
import com.obnolix.zhongchou.activity.UsercenterAboutUs;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.PushSetting;
import com.umeng.fb.ConversationActivity;
import com.umeng.update.UpdateAgent;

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

import apiserver.ApiServer;

/** Settings, a notification switch, FAQ, about (with its egg) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Created anew for every test; assertions read its store to see what the app sent.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// A fresh server per test keeps store changes from one test out of the next.
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		// Pairs with setUp, so no server outlives its test.
		server.stop();
	}


	/**
	 * Returns the intent the click started, or null when it started none. getNextStartedActivity
	 * consumes that intent, so each click can be inspected only once.
	 */
	private static Intent clicked(android.app.Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void switchingOffPrivateMessagesIsStoredOnTheServerAndKept() {
		MainTabsActivity meTab = MeTab.open(server, "10001");
		// the splash leaves the user's switches stored, all on
		PushSetting allOn = new PushSetting();
		allOn.setPm("1");
		allOn.setFriend("1");
		allOn.setFeed("1");
		allOn.setProject("1");
		// Seeds the local switches for 10001 with all four on. That makes the first assertTrue
		// independent of whatever was stored before.
		AppUtils.saveNoticeSetting(RuntimeEnvironment.getApplication(), "10001", allOn);

		Intent notice = clicked(MeTab.click(meTab, R.id.setting_layout, UserCenterSetActivity.class), R.id.goto_setnotice);
		// Built from the captured intent with a controller, so the test can drive pause, stop and
		// destroy itself.
		ActivityController<SetNoticeActivity> controller = Robolectric.buildActivity(SetNoticeActivity.class, notice).setup();
		ToggleButton pm = (ToggleButton) controller.get().findViewById(R.id.toggle_privatemess);
		assertTrue(pm.isChecked());
		pm.performClick();
		// The store is polled after the lifecycle ends rather than read at once, because the
		// change reaches the server only later.
		controller.pause().stop().destroy();

		Harness.await(() -> server.store.object("push_settings").getJSONObject("10001") != null);
		assertEquals("0", server.store.object("push_settings").getJSONObject("10001").getString("pm"));
		assertEquals("1", server.store.object("push_settings").getJSONObject("10001").getString("friend"));
		// A second instance from the same intent shows that pm stays off and friend stays on when
		// the screen reopens.
		SetNoticeActivity again = Robolectric.buildActivity(SetNoticeActivity.class, notice).setup().get();
		assertFalse(((ToggleButton) again.findViewById(R.id.toggle_privatemess)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.toggle_addfriend)).isChecked());
	}

	@Test
	public void settingsOpenFaqAboutWithItsEggAndFeedback() {
		MainTabsActivity meTab = MeTab.open(server, "10001");
		// The help row on the Me tab and the feedback row in settings both lead to the same
		// conversation screen.
		assertEquals(ConversationActivity.class.getName(), clicked(meTab, R.id.help_feedback_layout).getComponent().getClassName());
		UserCenterSetActivity settings = MeTab.click(meTab, R.id.setting_layout, UserCenterSetActivity.class);
		assertEquals(UserQuestionActivity.class.getName(), clicked(settings, R.id.goto_set_question).getComponent().getClassName());
		assertEquals(ConversationActivity.class.getName(), clicked(settings, R.id.go_set_backinfo).getComponent().getClassName());

		Intent about = clicked(settings, R.id.goto_set_aboutus);
		UsercenterAboutUs aboutUs = Robolectric.buildActivity(UsercenterAboutUs.class, about).setup().get();
		// Ten taps on the icon start nothing; the eleventh starts the egg screen. The threshold
		// therefore lies between ten and eleven taps.
		for (int i = 0; i < 10; i++) {
			aboutUs.findViewById(R.id.aboutus_ico).performClick();
		}
		assertEquals(null, shadowOf(aboutUs).getNextStartedActivity());
		assertEquals(PaintedEggshellActivity.class.getName(), clicked(aboutUs, R.id.aboutus_ico).getComponent().getClassName());
	}

	@Test
	public void checkForUpdateShowsANewerVersionOrSaysThereIsNone() {
		UserCenterSetActivity settings = MeTab.click(MeTab.open(server, "10001"), R.id.setting_layout, UserCenterSetActivity.class);
		settings.findViewById(R.id.goto_check_version).performClick();
		// With no newer version set, the check only shows a toast.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

		// After setLatest, the same click opens the update dialog. Its content joins a version
		// line and the notes with a newline.
		UpdateAgent.setLatest("1.2", "项目可按城市筛选");
		settings.findViewById(R.id.goto_check_version).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新版本 1.2\n项目可按城市筛选", ((TextView) dialog.findViewById(R.id.umeng_update_content)).getText().toString());
	}

	@Test
	public void feedbackSentIsShownWhenTheScreenOpensAgain() {
		UserCenterSetActivity settings = MeTab.click(MeTab.open(server, "10001"), R.id.setting_layout, UserCenterSetActivity.class);
		Intent feedback = clicked(settings, R.id.go_set_backinfo);
		ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, feedback).setup().get();
		MeTab.type(conversation, R.id.umeng_fb_reply_content, "希望能按城市筛选项目");
		conversation.findViewById(R.id.umeng_fb_send).performClick();
		assertTrue(Harness.shows(conversation, "希望能按城市筛选项目"));

		// A new instance built from the same intent still shows the sent text, so the reply
		// outlives the first screen instance.
		ConversationActivity again = Robolectric.buildActivity(ConversationActivity.class, feedback).setup().get();
		assertTrue(Harness.shows(again, "希望能按城市筛选项目"));
	}
}
