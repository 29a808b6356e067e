/*
 * Drives the novice-welfare list screen and the lottery screen under Robolectric against a local
 * ApiServer that each test starts in setUp and stops in tearDown. Each test builds its screen,
 * waits until the list's project titles match an expected order, taps one row and checks that the
 * started intent names ProductDetailsActivity with that row's pid. The welfare test also taps the
 * rules image and checks that the web view is handed the discount page on this run's server.
 */
package com.obnolix.zhongchou.discover;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.LuckDrawActivity;
import com.obnolix.zhongchou.activity.NoviceWelfareListActivity;
import com.obnolix.zhongchou.activity.NoviceWelfareWebViewActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import apiserver.ApiServer;

/** The novice-welfare (discounted) projects and the lottery projects. */
@RunWith(RobolectricTestRunner.class)
public class WelfareAndLotteryTest {

	/**
	 * A fresh server per test, so each screen loads from new data; tearDown stops it.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void noviceWelfareListsTheDiscountedProjectsAndItsRules() {
		NoviceWelfareListActivity screen = Robolectric.buildActivity(NoviceWelfareListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NoviceWelfareListActivity.class)).setup().get();
		ListView list = Ui.list(screen.getWindow().getDecorView(), R.id.novice_welfare_list);
		// Titles are compared as an ordered list, so a missing, extra or reordered project keeps
		// the condition false.
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(Arrays.asList("便携式智能咖啡杯", "山区小学图书角", "有机高山蜂蜜")));

		// Index 2 is the third title in the list above, which is expected to open pid 104.
		Ui.tapRow(list, 2);
		Intent detail = Ui.started(screen);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("104", detail.getStringExtra("pid"));

		screen.findViewById(R.id.novice_welfare_about_image).performClick();
		Intent about = Ui.started(screen);
		assertEquals(NoviceWelfareWebViewActivity.class.getName(), about.getComponent().getClassName());
		// The address is built from server.url(), so it matches whichever address this run's
		// server has.
		assertEquals(server.url() + "h5/discount.html", about.getStringExtra("url"));
	}

	@Test
	public void theLotteryListsItsProjects() {
		LuckDrawActivity screen = Robolectric.buildActivity(LuckDrawActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LuckDrawActivity.class)).setup().get();
		ListView list = Ui.list(screen.getWindow().getDecorView(), R.id.luck_list);
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(Arrays.asList("手工竹编台灯", "山区小学图书角")));

		// Index 1 is the second title in the list above, which is expected to open pid 103.
		Ui.tapRow(list, 1);
		Intent detail = Ui.started(screen);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", detail.getStringExtra("pid"));
	}
}
