/*
 * Checks the Home tab's reward page: its recommended list, its category entries and its footer.
 * setUp starts the server, opens the main tabs and waits until four project rows show, so each
 * test begins with the feed loaded. Taps only record start intents, which Ui.started reads back
 * one at a time, in order.
 */
package com.obnolix.zhongchou.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.ProjectListActivity;
import com.obnolix.zhongchou.activity.RankListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import apiserver.ApiServer;

/** The Home tab's reward page, its recommended list and its entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	private ApiServer server;
	private MainTabsActivity tabs;
	private View home;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		tabs = Ui.openHome();
		home = Ui.homePage(tabs);
		list = Ui.list(home, R.id.homefragment_list);
		// Waiting for four rows ensures the recommended list has arrived before any test reads it.
		Harness.await(() -> Ui.rows(list, R.id.project_title).size() == 4);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void feedShowsTheRecommendedProjectsOnOnePageAndOpensTheTappedOne() {
		assertEquals(Arrays.asList("便携式智能咖啡杯", "手工竹编台灯", "山区小学图书角", "折叠电动滑板车"),
				Ui.rows(list, R.id.project_title));
		// A single request with offset 0 and limit 30 fetches the whole feed.
		assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("deal/recommendlist")
				&& "0".equals(r.param("offset")) && "30".equals(r.param("limit"))));

		// The home list is one page: scrolled to its end it keeps the same rows.
		list.setSelection(list.getCount() - 1);
		// Gives any load-more handling time to run; the count must still be four afterwards.
		Harness.advance(500);
		assertEquals(4, Ui.rows(list, R.id.project_title).size());

		// Index 1 counts past the headers, so this taps the second project, 手工竹编台灯, whose id is
		// 102.
		Ui.tapRow(list, 1);
		Intent detail = Ui.started(tabs);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("pid"));
	}

	@Test
	public void categoriesAndTheFooterOpenTheirLists() {
		Ui.tap(home, "科技");
		Intent category = Ui.started(tabs);
		assertEquals(ProjectListActivity.class.getName(), category.getComponent().getClassName());
		// The category's id 1 and its name reach the list as sid and sname.
		assertEquals("1", category.getStringExtra("sid"));
		assertEquals("科技", category.getStringExtra("sname"));

		Ui.tap(home, "排行榜");
		// Each Ui.started takes the next recorded intent, so this reads the one the ranking tap
		// started.
		assertEquals(RankListActivity.class.getName(), Ui.started(tabs).getComponent().getClassName());

		// The footer under the list ("查看更多") opens the list of every category.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// The footer opens the list with sid 0, the list of every category.
		Intent all = Ui.started(tabs);
		assertEquals(ProjectListActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("0", all.getStringExtra("sid"));
	}
}
