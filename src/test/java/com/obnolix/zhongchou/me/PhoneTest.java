/*
 * Changes user 10001's bound phone across two screens: the first checks the old number and starts
 * the second, which requests a code for the new number and submits it. The successful case reads
 * the code from the server's verify_codes object, then checks both the server's user record and
 * the mobile value in the app's config. The other case checks that a wrong old number gives a
 * toast and starts no screen, and that a wrong code leaves the server's mobile unchanged.
 */
package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ModifyPhoneActivity;
import com.obnolix.zhongchou.activity.ModifyPhoneNextActivity;
import com.obnolix.zhongchou.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Change the bound phone with the code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** From the Me tab's profile, confirms the bound number. */
	private ModifyPhoneNextActivity confirmOldNumber() {
		ModifyPhoneActivity first = MeTab.click(ProfileTest.openProfile(server, MeTab.open(server, "10001"), "张小明"), R.id.user_phone,
				ModifyPhoneActivity.class);
		MeTab.type(first, R.id.phonenumber, "13800000001");
		first.findViewById(R.id.modify).performClick();
		// The next screen starts only after the server has confirmed the old number, so the test
		// peeks until it appears rather than reading it at once.
		Harness.await(() -> shadowOf(first).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(ModifyPhoneNextActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
	}

	@Test
	public void theNewNumberIsBoundWithTheCodeSentToIt() {
		ModifyPhoneNextActivity next = confirmOldNumber();
		MeTab.type(next, R.id.newphone, "13900000009");
		next.findViewById(R.id.get_code_button).performClick();
		// The server generates the code; its entry under the new number shows that the request
		// arrived, and its value is then typed in.
		Harness.await(() -> server.store.object("verify_codes").getJSONObject("13900000009") != null);
		MeTab.type(next, R.id.code, server.store.object("verify_codes").getJSONObject("13900000009").getString("code"));
		next.findViewById(R.id.modify).performClick();
		Harness.await(next::isFinishing);
		assertEquals("13900000009", server.store.find("users", "userID", "10001").getString("mobile"));
		// The app must also save the new number under config/mobile, not only on the server.
		assertEquals("13900000009", AppUtils.getString2(RuntimeEnvironment.getApplication(), "config", "mobile"));
	}

	@Test
	public void aWrongOldNumberOrCodeIsRefused() {
		Harness.logIn(server, "10001");
		// Built directly after logIn, without the Me tab, since only the check of the old number
		// is under test here.
		ModifyPhoneActivity first = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
		MeTab.type(first, R.id.phonenumber, "13800000099");
		first.findViewById(R.id.modify).performClick();
		Harness.await(() -> "原手机号不正确".equals(ShadowToast.getTextOfLatestToast()));
		// A refused number must start no next screen.
		assertNull(shadowOf(first).getNextStartedActivity());

		ModifyPhoneNextActivity next = confirmOldNumber();
		MeTab.type(next, R.id.newphone, "13900000009");
		// A code that was never requested, so the server must keep 13800000001 as the mobile.
		MeTab.type(next, R.id.code, "000000");
		next.findViewById(R.id.modify).performClick();
		Harness.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13800000001", server.store.find("users", "userID", "10001").getString("mobile"));
	}
}
