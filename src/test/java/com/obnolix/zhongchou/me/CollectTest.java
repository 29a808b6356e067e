/*
 * Logs user 10001 in through the Me tab, opens the collected-projects screen from its row, and
 * waits until two known titles show. It counts the data rows by taking the headers and footers off
 * the adapter's count. It then clicks the first data row and checks that the detail screen starts
 * for project 103.
 */
package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MyCollectActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** My collected projects, and one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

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
	public void listsCollectedProjectsAndOpensOne() {
		MyCollectActivity collect = MeTab.click(MeTab.open(server, "10001"), R.id.my_like_layout, MyCollectActivity.class);
		ListView list = ((PullToRefreshListView) collect.findViewById(R.id.list_view)).getRefreshableView();
		Harness.await(() -> Harness.shows(collect, "山区小学图书角") && Harness.shows(collect, "手工竹编台灯"));
		// The adapter's count includes the pull-to-refresh widget's header and footer rows, so
		// both are subtracted to leave the three collected projects.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		int first = list.getHeaderViewsCount();
		// The first data row sits just after the headers, so its position equals the header count;
		// the id passed is 0.
		list.performItemClick(list.getChildAt(first), first, 0);
		Intent detail = shadowOf(collect).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("103", detail.getStringExtra("pid"));
	}
}
