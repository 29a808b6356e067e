/*
 * Opens the detail pages of projects 101 and 103 by pid and waits until the local browse record
 * holds two entries. It then builds the history screen and checks that it shows both projects'
 * names. No login is done; the record is read through the application context.
 */
package com.obnolix.zhongchou.other;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.activity.BrowsingHistoryActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.vo.ProjectBrowseRecordUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The local browsing history lists the projects whose detail pages were opened. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryTest {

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
	public void listsTheProjectsViewedBefore() {
		for (String projectId : new String[] {"101", "103"}) {
			// Each detail screen is built only so that its visit is recorded; the activities
			// themselves are not kept.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
					.putExtra("pid", projectId);
			Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
		}
		// Polled because the count may still be below 2 right after setup.
		Harness.await(() -> ProjectBrowseRecordUtils.getProBroRecordList(RuntimeEnvironment.getApplication()).size() == 2);

		BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), BrowsingHistoryActivity.class)).setup().get();
		assertTrue(Harness.shows(history, "便携式智能咖啡杯"));
		assertTrue(Harness.shows(history, "山区小学图书角"));
	}
}
