/*
 * Changes the password of logged-in user 10001 twice on one screen: first with a wrong old
 * password, which must leave the stored 123456, then with the right one, which must store the new
 * value and close the screen.
 */
package com.obnolix.zhongchou.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ModifyPsw;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Changing the password with the old one: a wrong old password changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPswTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// Logs in user 10001, whose stored password the test expects to be 123456.
		Harness.logIn(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void changesThePasswordOnlyWithTheRightOldOne() {
		ModifyPsw screen = Robolectric.buildActivity(ModifyPsw.class,
				new Intent(RuntimeEnvironment.getApplication(), ModifyPsw.class)).setup().get();

		submit(screen, "000000", "654321");
		// A wrong old password gets a toast while the screen stays open and the stored password is
		// unchanged.
		Harness.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("123456", server.store.find("users", "userID", "10001").getString("password"));

		submit(screen, "123456", "654321");
		// With the right old password the screen finishes, and the test waits for that before
		// checking the toast and the store.
		Harness.await(screen::isFinishing);
		assertEquals(screen.getString(R.string.chgpswsuc), ShadowToast.getTextOfLatestToast());
		assertEquals("654321", server.store.find("users", "userID", "10001").getString("password"));
	}

	/**
	 * Fills both fields and confirms. Because it runs twice on the same screen, each call
	 * overwrites the earlier text.
	 */
	private static void submit(ModifyPsw screen, String oldPassword, String newPassword) {
		((EditText) screen.findViewById(R.id.oldpsw)).setText(oldPassword);
		((EditText) screen.findViewById(R.id.newpsw)).setText(newPassword);
		screen.findViewById(R.id.confirm).performClick();
	}
}
