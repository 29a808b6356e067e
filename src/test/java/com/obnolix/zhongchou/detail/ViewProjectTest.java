/*
 * Checks what the project detail screen shows from the local API server and the screens it opens:
 * the supporter list, the video player and the owner's page. Some tests edit the seeded store
 * before opening the detail, so the screen reads the edited values on its first load.
 * Screens.started reads the next intent the activity recorded, and the test then builds that
 * activity itself with Robolectric, since no real navigation runs. Waits use Harness.await because
 * data arrives through asynchronous requests.
 */
package com.obnolix.zhongchou.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.activity.SupporterListActivity;
import com.obnolix.zhongchou.activity.VideoPlayerActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** A project's detail shows its head, amounts, progress notes and supporters from the server. */
@RunWith(RobolectricTestRunner.class)
public class ViewProjectTest {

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
	public void detailShowsAmountsProgressAndOpensTheSupporters() {
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		// The screen may show the full-width yen sign ￥; replacing it lets the check compare only
		// the amount.
		assertEquals("¥32000", Screens.text(detail, R.id.supportMoney).replace("￥", "¥"));
		assertEquals("50000", Screens.text(detail, R.id.target_Money));
		assertEquals("128", Screens.text(detail, R.id.support_people));
		assertEquals("12", Screens.text(detail, R.id.dayLeft));
		assertEquals("王芳", Screens.text(detail, R.id.ownername));
		// The newest progress note is shown with the number of notes.
		Harness.await(() -> "杯身模具已经开好，下周试产".equals(Screens.text(detail, R.id.project_update_cotent)));
		// The count of progress notes seeded for project 101.
		assertEquals("2", Screens.text(detail, R.id.project_update_count));

		// The tap only records a start intent; the list activity is built below from that intent.
		detail.findViewById(R.id.product_support_ll).performClick();
		Intent supporters = Screens.started(detail);
		assertEquals(SupporterListActivity.class.getName(), supporters.getComponent().getClassName());
		SupporterListActivity list = Robolectric.buildActivity(SupporterListActivity.class, supporters).setup().get();
		// The rows sit in the inner ListView of the pull-to-refresh wrapper.
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.supporter_list)).getRefreshableView();
		Harness.await(() -> Harness.shows(rows, "李华"));
		// The supporter list must have asked for project 101's orders through its projectID
		// parameter.
		assertTrue(server.requests.stream().anyMatch(r -> r.path.equals("deal/getorderlist") && "101".equals(r.param("projectID"))));
	}

	@Test
	public void aSupportersUnitPriceKeepsItsCents() {
		// The order is edited in place in the server's store before the detail opens, so the list
		// loads the new values.
		JSONObject order = server.store.find("orders", "orderID", "5001");
		order.put("num", "3");
		// 29.70 over 3 items is 9.9 each; the row must show ¥9.9*3, keeping the fraction instead
		// of a whole number.
		order.put("totalPrice", "29.70");
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		detail.findViewById(R.id.product_support_ll).performClick();
		SupporterListActivity list = Robolectric.buildActivity(SupporterListActivity.class, Screens.started(detail)).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.supporter_list)).getRefreshableView();
		Harness.await(() -> Harness.shows(rows, "李华"));
		assertTrue(Harness.shows(rows, "支持了¥9.9*3"));
	}

	@Test
	public void aRewardPriceKeepsItsCents() {
		// Item 1102's price becomes 99.99 in the store, and the detail must show it with its
		// cents.
		server.store.find("items", "itemID", "1102").put("originalPrice", "99.99");
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		// Waiting for ¥189 to show ensures the rewards have loaded before the edited price is
		// checked.
		Harness.await(() -> Harness.shows(detail, "¥189"));
		assertTrue(Harness.shows(detail, "¥99.99"));
	}

	@Test
	public void theVideoOnTheFirstPictureAsksTheVideoServiceForItsStream() {
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		ViewPager gallery = (ViewPager) detail.findViewById(R.id.productDetailGallery);
		// instantiateItem builds the gallery's first page directly, so its play button can be
		// clicked without scrolling.
		View first = (View) gallery.getAdapter().instantiateItem(gallery, 0);
		first.findViewById(R.id.play).performClick();
		Intent play = Screens.started(detail);
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());

		// The player is built from the intent the detail recorded, and its stream lookup is then
		// checked on the server.
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		Harness.await(() -> server.requests.stream().anyMatch(r -> r.path.equals("layout/phone2_1/play")
				&& "XMTM3NjE0MDEyOA".equals(r.param("id"))));
		// The player takes the stream the service named for the project's video.
		Harness.await(() -> (server.url() + "media/XMTM3NjE0MDEyOA.mp4").equals(field(player, "savedVideoName")));
		// No alert titled 错误 may have appeared, so the player did not report a failed lookup.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
				&& "错误".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))));
	}

	@Test
	public void theOwnersPageListsTheProjectsTheyLaunchedAndAFollowIsStored() {
		// Logged in as 10001, so the follow below is stored for that user.
		Harness.logIn(server, "10001");
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		// The owner's head opens the owner's page, which gets the owner's uid 10003 as an extra.
		detail.findViewById(R.id.supporter_head).performClick();
		Intent owner = Screens.started(detail);
		assertEquals(SupporterInfoActivity.class.getName(), owner.getComponent().getClassName());
		assertEquals("10003", owner.getStringExtra("uid"));
		SupporterInfoActivity page = Robolectric.buildActivity(SupporterInfoActivity.class, owner).setup().get();
		ListView rows = ((PullToRefreshListView) page.findViewById(R.id.ptr_lv)).getRefreshableView();
		// The adapter count includes header views, so three projects means the header count plus
		// 3.
		Harness.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 3);
		// The first row after the headers is read through the adapter, and getView builds it even
		// when it is off screen.
		assertEquals("折叠电动滑板车", Screens.text(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), R.id.title_tv));

		// The profile (user/info) has loaded once the introduction shows; then follow.
		Harness.await(() -> "独立设计师".equals(Screens.text(page, R.id.sign_tv)));
		// Follow is tapped only after the profile has loaded; the fans count then becomes 2.
		page.findViewById(R.id.personal_attention_layout).performClick();
		Harness.await(() -> "2".equals(Screens.text(page, R.id.fans_count_tv)));
		assertTrue(server.store.where("follows", "userID", "10001").stream().anyMatch(f -> "10003".equals(f.getString("friendID"))));
	}

	/**
	 * Reads a private field by reflection; getDeclaredField looks only at the object's own class,
	 * not its superclasses, and throws if the name is absent.
	 */
	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
