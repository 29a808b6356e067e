/*
 * Checks category project lists: sorting and filtering through pop-ups on ProjectListActivity and
 * FindListActivity, opening from a Home banner, and opening before the filters are cached.
 * openTechnology waits until the main tabs have stored cateLists in the default shared preferences
 * before tapping 科技, so the list screen finds its filter options. Sort and filter buttons open a
 * PopupWindow; Ui.pick clicks an option in the latest one, and the test then waits for the rows to
 * reach the expected order. Two projects belong to 科技, so the expected orders are the two orders
 * in NEWEST and MOST_SUPPORTED.
 */
package com.obnolix.zhongchou.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FindListActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.ProjectListActivity;
import com.obnolix.zhongchou.util.ObjectPrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** A category's project list with its sort and filter pop-ups, and the older list screen. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {

	/**
	 * The two 科技 projects with the newest first.
	 */
	private static final List<String> NEWEST = Arrays.asList("便携式智能咖啡杯", "折叠电动滑板车");
	/**
	 * The reverse order, which sorting by number of supporters gives.
	 */
	private static final List<String> MOST_SUPPORTED = Arrays.asList("折叠电动滑板车", "便携式智能咖啡杯");

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Each test gets a fresh server with its seeded projects.
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the list of 科技 from its Home category, once the main tabs have cached the filters. */
	private ProjectListActivity openTechnology() {
		MainTabsActivity tabs = Ui.openHome();
		// loadObject returns null until the main tabs have stored the categories under the key
		// cateLists.
		Harness.await(() -> ObjectPrefsStore.loadObject(
				PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), "cateLists") != null);
		// Tapping through Home lets the app build the intent itself, with its sid and sname.
		Ui.tap(Ui.homePage(tabs), "科技");
		Intent intent = Ui.started(tabs);
		assertEquals(ProjectListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ProjectListActivity.class, intent).setup().get();
	}

	@Test
	public void sortedTwoWaysTheCategoryGivesTwoOrders() {
		ProjectListActivity screen = openTechnology();
		ListView list = Ui.list(screen.getWindow().getDecorView(), R.id.reward_project_list);
		// Waiting for both rows ensures the first list has loaded before the sort pop-up is used.
		Harness.await(() -> Ui.rows(list, R.id.project_title).size() == 2);

		screen.findViewById(R.id.search_result_sort_layout).performClick();
		Ui.pick(2); // 支持最多
		// equals checks the order of the rows, not only which rows are shown.
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(MOST_SUPPORTED));
		screen.findViewById(R.id.search_result_sort_layout).performClick();
		Ui.pick(1); // 最新上线
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(NEWEST));
		// The label on the sort button follows the chosen option.
		assertTrue(Harness.shows(screen, "最新上线"));

		// With the newest first, row 1 is 折叠电动滑板车, whose id is 105.
		Ui.tapRow(list, 1);
		Intent detail = Ui.started(screen);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("105", detail.getStringExtra("pid"));
	}

	@Test
	public void openedBeforeTheFiltersAreCachedItListsTheRewardProjects() {
		// as a push of type 10 opens it on a first start, before the categories are kept
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class).putExtra("sid", "1");
		// Only sid is passed, with no sname, and no cateLists is stored because the main tabs
		// never opened.
		ProjectListActivity screen = Robolectric.buildActivity(ProjectListActivity.class, intent).setup().get();
		ListView list = Ui.list(screen.getWindow().getDecorView(), R.id.reward_project_list);
		Harness.await(() -> Ui.rows(list, R.id.project_title).size() == 2);
		// containsAll is used because no sort order was chosen here.
		assertTrue(Ui.rows(list, R.id.project_title).containsAll(NEWEST));
	}

	@Test
	public void theStateFilterKeepsOnlyFinishedProjects() {
		ProjectListActivity screen = openTechnology();
		ListView list = Ui.list(screen.getWindow().getDecorView(), R.id.reward_project_list);
		Harness.await(() -> Ui.rows(list, R.id.project_title).size() == 2);

		screen.findViewById(R.id.search_result_filter_layout).performClick();
		Ui.pick(2); // 众筹成功
		// Of the two 科技 projects, only 折叠电动滑板车 remains under this filter.
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(Arrays.asList("折叠电动滑板车")));
	}

	@Test
	public void aCategoryBannerOpensTheListOfThatCategory() {
		MainTabsActivity tabs = Ui.openHome();
		ViewPager banners = (ViewPager) Ui.homePage(tabs).findViewById(R.id.productGallery);
		// All four banners must have loaded; the one at index 3 opens a category list.
		Harness.await(() -> banners.getAdapter().getCount() == 4);
		((View) banners.getAdapter().instantiateItem(banners, 3)).findViewById(R.id.img).performClick();
		// The banner starts FindListActivity, which is built here from the recorded intent.
		FindListActivity screen = Robolectric.buildActivity(FindListActivity.class, Ui.started(tabs)).setup().get();
		ListView list = Ui.list(screen.getWindow().getDecorView(), R.id.find_project_list);
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(NEWEST));
		// The banner's title is shown on the list screen.
		assertTrue(Harness.shows(screen, "科技新品"));
	}

	@Test
	public void theOlderListSortsItsCategoryTwoWays() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindListActivity.class)
				.putExtra("sname", "科技").putExtra("sid", "1");
		FindListActivity screen = Robolectric.buildActivity(FindListActivity.class, intent).setup().get();
		ListView list = Ui.list(screen.getWindow().getDecorView(), R.id.find_project_list);
		// Without cached categories the screen fetches them (deal/category) and keeps them.
		Harness.await(() -> ObjectPrefsStore.loadObject(
				PreferenceManager.getDefaultSharedPreferences(screen), "category") != null);

		// On this screen the sort options sit at other indexes than on ProjectListActivity: index
		// 1 here gives the most-supported order, index 2 there.
		screen.findViewById(R.id.search_result_sort_layout).performClick();
		Ui.pick(1); // 最多支持
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(MOST_SUPPORTED));
		screen.findViewById(R.id.search_result_sort_layout).performClick();
		// Index 3 gives the newest-first order again.
		Ui.pick(3); // 最近更新
		Harness.await(() -> Ui.rows(list, R.id.project_title).equals(NEWEST));
	}
}
