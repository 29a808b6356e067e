/*
 * Tests the profile editor opened from the Me tab. openProfile counts user/info calls before the
 * click and waits for a newer one, so the name it checks comes from the server's reply. signWith
 * runs the signature screen for a result and hands that result back to the profile. Saving
 * finishes the profile, after which the server's user record and a second openProfile on the same
 * Me tab must show the new values. A nickname held by another user brings up a dialog and leaves
 * the stored name unchanged.
 */
package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.PersonalSignatureActivity;
import com.obnolix.zhongchou.activity.UserInfo_New_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** Edit the nickname and the signature, and see them after a reload. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the profile from the Me tab and waits until the server's profile has arrived. */
	static UserInfo_New_Activity openProfile(ApiServer server, Activity meTab, String name) {
		// Counting first lets answered() wait for a reply newer than any earlier one, so a
		// reopened profile is not judged by the data of an earlier load.
		int before = MeTab.calls(server, "user/info");
		UserInfo_New_Activity profile = MeTab.click(meTab, R.id.user_info_layout, UserInfo_New_Activity.class);
		MeTab.answered(server, "user/info", before);
		assertEquals(name, ((TextView) profile.findViewById(R.id.userinfo_name)).getText().toString());
		return profile;
	}

	/** Opens the signature screen from the profile, types the text and returns it as the app does. */
	private static void signWith(UserInfo_New_Activity profile, String text) {
		profile.findViewById(R.id.edit_userinfo_intro).performClick();
		ShadowActivity.IntentForResult asked = MeTab.lastForResult(profile);
		assertEquals(PersonalSignatureActivity.class.getName(), asked.intent.getComponent().getClassName());
		Activity signature = Robolectric.buildActivity(PersonalSignatureActivity.class, asked.intent).setup().get();
		// The signature screen is filled from the profile, so it shows the current signature
		// before that text is replaced.
		assertEquals("喜欢新奇的小产品", ((EditText) signature.findViewById(R.id.signature_et)).getText().toString());
		MeTab.type(signature, R.id.signature_et, text);
		signature.findViewById(R.id.func_text).performClick();
		// The profile receives the new text only through this hand-back of the signature screen's
		// result.
		MeTab.returnResult(profile, asked, signature);
	}

	@Test
	public void nicknameAndSignatureAreSavedAndShownAfterReload() {
		MainTabsActivity meTab = MeTab.open(server, "10001");
		UserInfo_New_Activity profile = openProfile(server, meTab, "张小明");
		// Waits until Harness reports the head image loaded as round, and draws the profile before
		// any field is edited.
		Harness.await(() -> Harness.loadedRound(profile.getWindow().getDecorView(), R.id.userinfo_headimg));
		Harness.draw(profile);
		MeTab.type(profile, R.id.userinfo_name, "小明同学");
		signWith(profile, "爱折腾的工程师");
		profile.findViewById(R.id.edit_userinfo_submit).performClick();
		Harness.await(profile::isFinishing);

		JSONObject user = server.store.find("users", "userID", "10001");
		assertEquals("小明同学", user.getString("name"));
		assertEquals("爱折腾的工程师", user.getString("introduction"));
		// Reopening from the same Me tab makes a new user/info call, so the name and signature
		// shown come from the saved record.
		UserInfo_New_Activity reloaded = openProfile(server, meTab, "小明同学");
		assertEquals("爱折腾的工程师", ((TextView) reloaded.findViewById(R.id.userinfo_introduction)).getText().toString());
	}

	@Test
	public void aNicknameOfAnotherUserIsRefused() {
		UserInfo_New_Activity profile = openProfile(server, MeTab.open(server, "10001"), "张小明");
		MeTab.type(profile, R.id.userinfo_name, "李华");
		profile.findViewById(R.id.edit_userinfo_submit).performClick();
		// The refusal arrives as a dialog rather than a toast, and the stored name must stay as it
		// was.
		Harness.await(() -> ShadowDialog.getLatestDialog() != null
				&& Harness.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该昵称已被使用"));
		assertEquals("张小明", server.store.find("users", "userID", "10001").getString("name"));
	}
}
