/*
 * Checks the ranking screen's two lists, projects and initiators, against the server's order and
 * against what tapping a row opens. open() starts the screen, then polls its fragments until both
 * lists exist and hold five projects and two people, and stores them in the projects and people
 * fields for the tests. A logged-in initiator tapping their own row must start no screen.
 */
package com.obnolix.zhongchou.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.RankListActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.fragment.RankFragment;
import com.obnolix.zhongchou.fragment.RankProjectFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import apiserver.ApiServer;

/** The project and initiator rankings, in the server's order. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

	private ApiServer server;
	/**
	 * Set by open(); the tests read these fields only after it returns.
	 */
	private RankListActivity screen;
	private ListView projects;
	private ListView people;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the rankings as the Home category 排行榜 does. */
	private void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class).putExtra("title_extra", "排行榜");
		screen = Robolectric.buildActivity(RankListActivity.class, intent).setup().get();
		// Fragments attach and load asynchronously, so the lookup runs again on every poll until
		// both lists are found and filled.
		Harness.await(() -> {
			for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
				// A fragment with no view has not been created yet, so it is skipped on this pass.
				if (f instanceof RankProjectFragment && f.getView() != null) {
					projects = Ui.list(f.getView(), R.id.list_view);
				} else if (f instanceof RankFragment && f.getView() != null) {
					people = Ui.list(f.getView(), R.id.list_view);
				}
			}
			// Checking the row counts avoids reading lists that are still loading.
			return projects != null && people != null && Ui.rows(projects, R.id.name_tv).size() == 5
					&& Ui.rows(people, R.id.name_tv).size() == 2;
		});
	}

	@Test
	public void rankingsShowProjectsAndInitiatorsInTheServersOrder() {
		open();
		assertEquals(Arrays.asList("折叠电动滑板车", "便携式智能咖啡杯", "手工竹编台灯", "山区小学图书角", "有机高山蜂蜜"),
				Ui.rows(projects, R.id.name_tv));
		assertEquals(Arrays.asList("王芳", "李华"), Ui.rows(people, R.id.name_tv));
		Harness.await(() -> Harness.loadedRound(people, R.id.head_img));
		Harness.draw(screen);

		Ui.tapRow(projects, 0);
		Intent detail = Ui.started(screen);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// The first project row, 折叠电动滑板车, opens with pid 105.
		assertEquals("105", detail.getStringExtra("pid"));
		Ui.tapRow(people, 1);
		Intent person = Ui.started(screen);
		assertEquals(SupporterInfoActivity.class.getName(), person.getComponent().getClassName());
		// The second initiator, 李华, is user 10002.
		assertEquals("10002", person.getStringExtra("uid"));
	}

	@Test
	public void aLoggedInInitiatorTappingThemselvesStaysOnTheRanking() {
		// User 10003 is 王芳, the first row of the initiator list.
		Harness.logIn(server, "10003");
		open();
		Ui.tapRow(people, 0);
		// getNextStartedActivity returns null when the tap started nothing.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
