/*
 * Checks the launch path: the launcher intent opens the splash, the clock is advanced until the
 * splash starts MainTabsActivity, and that intent is built into the tabs. Each test gets its own
 * ApiServer. One test checks the Home feed and its recommend-list request. The other logs in user
 * 10003, checks the flag the splash put on the tabs' intent, and checks that the Me tab then shows
 * PublishFragment.
 */
package com.obnolix.zhongchou.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.SplashActivity;
import com.obnolix.zhongchou.fragment.PublishFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The app starts from its launcher, through the splash, to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Launches the splash as the launcher does and returns the main tabs it opens. */
	static MainTabsActivity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// The 2000 ms advance plus polling lets the splash start its next screen. The assertion
		// below checks that this screen is MainTabsActivity.
		Harness.advance(2000);
		Harness.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabsActivity.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(MainTabsActivity.class, main).setup().get();
	}

	@Test
	public void launcherOpensMainTabsWithTheSeededHomeFeed() {
		final MainTabsActivity tabs = launch();
		Harness.await(() -> Harness.shows(tabs, "便携式智能咖啡杯") && Harness.shows(tabs, "手工竹编台灯"));
		// Both seeded projects must show, and the request log must show that the feed came from
		// deal/recommendlist.
		assertTrue(server.requests.toString().contains("deal/recommendlist"));
	}

	@Test
	public void ownerWithOwnFriendProjectGetsPublishFragmentOnMeTab() {
		Harness.logIn(server, "10003");
		final MainTabsActivity tabs = launch();
		// The tabs read this intent exactly as the splash built it, so the true flag was set by
		// the splash for this logged-in owner.
		assertTrue(tabs.getIntent().getBooleanExtra("has_own_project", false));
		tabs.onTabSelected(2);
		// Fragments attach and become visible after the tab change, so the fragment list is polled
		// until a visible PublishFragment appears.
		Harness.await(() -> {
			for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
				if (f instanceof PublishFragment && f.isVisible()) {
					return true;
				}
			}
			return false;
		});
	}
}
