/*
 * Opens project 101's detail, finds a reward tier by its title among the expandable list's group
 * rows, and taps the tier's first photo to start the full-screen gallery. The started intent is
 * checked for its serializable image list. The gallery is then built from that intent and driven
 * with swipe and tap gestures on its ViewPager, which is found by walking the view tree. A local
 * API server is started before the test and stopped after it.
 */
package com.obnolix.zhongchou.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.PhotoGallyActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.vo.ImageUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import apiserver.ApiServer;

/** The viewers: a photo opened full screen from a project's reward, a swipe to the next, a tap to close. */
@RunWith(RobolectricTestRunner.class)
public class ViewPhotosTest {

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
	public void aRewardPhotoOpensFullScreenAndASwipeShowsTheNext() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("pid", "101");
		ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
		ExpandableListView tiers = (ExpandableListView) detail.findViewById(R.id.product_detail_list);
		// The tiers arrive from the server later, so the test polls the helper until a group row
		// shows the title; a null result means the tier is not listed yet.
		Harness.await(() -> tier(tiers, "双杯装") != null);
		ViewGroup photos = (ViewGroup) tier(tiers, "双杯装").findViewById(R.id.support_img_container);
		// The tier must carry two photos, so a swipe from the first has a second page to land on.
		assertEquals(2, photos.getChildCount());
		photos.getChildAt(0).findViewById(R.id.init_return_img).performClick();

		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotoGallyActivity.class.getName(), opened.getComponent().getClassName());
		List<?> list = (List<?>) opened.getSerializableExtra("list");
		// The list's second entry must be the tier's second image, addressed under the test
		// server's URL.
		assertEquals(server.url() + "img/r1103b.png", ((ImageUnit) list.get(1)).getImageUrl());
		PhotoGallyActivity viewer = Robolectric.buildActivity(PhotoGallyActivity.class, opened).setup().get();
		ViewPager pager = pager(viewer.getWindow().getDecorView());
		assertEquals(0, pager.getCurrentItem());
		// A left swipe moves the pager from page 0 to page 1 and leaves the viewer open; only the
		// tap that follows finishes it.
		Gestures.swipeLeft(viewer, pager);
		assertEquals(1, pager.getCurrentItem());
		assertFalse(viewer.isFinishing());
		Gestures.tap(viewer, pager);
		assertTrue(viewer.isFinishing());
	}

	/** The group row of the reward tier with the title, once listed. */
	private static View tier(ExpandableListView tiers, String title) {
		// Builds each group view anew and returns the first one that shows the title; while the
		// adapter is still null the loop does not run and null comes back.
		for (int i = 0; tiers.getExpandableListAdapter() != null && i < tiers.getExpandableListAdapter().getGroupCount(); i++) {
			View row = tiers.getExpandableListAdapter().getGroupView(i, false, null, tiers);
			if (Harness.shows(row, title)) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Searches the view tree depth first, checking each view before its children, and returns the
	 * first ViewPager found, or null if there is none.
	 */
	private static ViewPager pager(View view) {
		if (view instanceof ViewPager) {
			return (ViewPager) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ViewPager found = pager(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
