/*
 * Drives the comment board's photo flow end to end against a local API server that is started
 * before each test and stopped after it. The board starts the selector for a result, the selector
 * lists media-store folders and starts a folder's wall for a result, and each result is handed
 * back with receiveResult, since every screen is built on its own. Photos are seeded through
 * Harness with timestamps, so date order decides which one the wall lists first. The server's
 * store is then read to prove that the uploaded image and the posted comment agree.
 */
package com.obnolix.zhongchou.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CommentActivity;
import com.obnolix.zhongchou.activity.ImageSelectorActivity;
import com.obnolix.zhongchou.activity.ImageWallActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.image.Md5;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The old picker: folders of the media store, a folder's wall, the pick handed to the comment board. */
@RunWith(RobolectricTestRunner.class)
public class OldPickerTest {

	/**
	 * A fresh server for each test, started in setUp and stopped in tearDown.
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
	public void aPhotoPickedFromAFolderGoesOutWithTheComment() throws Exception {
		Harness.logIn(server, "10001");
		Harness.addPhoto("DCIM", "cup1.jpg", 1446000000);
		// Only this photo's return value is kept: with 1446100000 it is the latest in DCIM, so the
		// wall lists it first and the upload must be named after it.
		String newer = Harness.addPhoto("DCIM", "cup2.jpg", 1446100000);
		Harness.addPhoto("Pictures", "shot.jpg", 1445000000);
		CommentActivity board = openBoard();
		board.findViewById(R.id.add_photo).performClick();
		// The add-photo click shows a dialog whose album entry starts the selector for a result;
		// that request is kept so the board can later receive the selector's reply under the same
		// intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.topic_album).performClick();
		IntentForResult pick = shadowOf(board).getNextStartedActivityForResult();
		ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).setup().get();

		// folders newest first, each with its count
		ListView folders = (ListView) selector.findViewById(R.id.imagefolderlist);
		// Folders load later, so the test polls until both are listed; DCIM comes first because
		// its newest photo (1446100000) is later than the one in Pictures (1445000000).
		Harness.await(() -> folders.getAdapter().getCount() == 2);
		assertEquals("DCIM (2)", name(folders, 0));
		assertEquals("Pictures (1)", name(folders, 1));
		// getView builds a fresh row, and clicking that row starts the wall for a result without
		// going through the ListView's item click.
		folders.getAdapter().getView(0, null, folders).performClick();
		IntentForResult open = shadowOf(selector).getNextStartedActivityForResult();
		ImageWallActivity wall = Robolectric.buildActivity(ImageWallActivity.class, open.intent).setup().get();
		assertEquals("DCIM", ((TextView) wall.findViewById(R.id.album_title)).getText().toString());

		// the wall shows the newest first; one photo is all it lets pick
		AdapterView<?> grid = (AdapterView<?>) wall.findViewById(R.id.imagewall);
		// Position 0 is cup2.jpg, the newer photo; the tap on position 1 (cup1.jpg) is refused
		// because the limit is one, so the count stays at 1.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.photo_item).performClick();
		assertEquals("确定(1)", ((TextView) wall.findViewById(R.id.ok)).getText().toString());
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.photo_item).performClick();
		assertEquals("最多可上传1张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("确定(1)", ((TextView) wall.findViewById(R.id.ok)).getText().toString());

		wall.findViewById(R.id.ok).performClick();
		// The wall's result goes to the selector, which must then be finishing; the selector's own
		// result is then handed to the board.
		shadowOf(selector).receiveResult(open.intent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
		assertTrue(selector.isFinishing());
		shadowOf(board).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

		// the comment goes out with the photo and is listed first
		ListView comments = comments(board);
		// The upload and the reload of the list finish later, so the test polls until the first
		// row after the headers shows the new comment.
		Harness.await(() -> Harness.shows(comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments), "图片:"));
		View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
		assertEquals(View.VISIBLE, row.findViewById(R.id.comment_grid_layout).getVisibility());
		// The server keeps one image row for the upload; its name must be the MD5 of the newer
		// photo's value plus .jpg, and the stored comment must point at its URL.
		JSONObject image = server.store.list("images").getJSONObject(0);
		assertEquals(Md5.md5(newer) + ".jpg", image.getString("fileName"));
		assertEquals(image.getString("imageUrl"), server.store.find("deal_comments", "content", "图片:").getJSONArray("images").getString(0));
	}

	/** Project 101's board, opened from its detail as the comment entry does. */
	private CommentActivity openBoard() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("pid", "101");
		ProductDetailsActivity detail = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
		// Waits until project 101's title shows, meaning the detail has loaded, before its comment
		// entry is clicked.
		Harness.await(() -> Harness.shows(detail, "便携式智能咖啡杯"));
		detail.findViewById(R.id.comment_layout_new).performClick();
		CommentActivity board = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		ListView list = comments(board);
		// The board counts as ready only when the adapter exists and holds at least two rows
		// beyond the headers.
		Harness.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		return board;
	}

	private static ListView comments(CommentActivity board) {
		// The pull-to-refresh widget wraps the ListView that holds the adapter and the header
		// count used by the tests.
		return ((PullToRefreshListView) board.findViewById(R.id.comment_list_view)).getRefreshableView();
	}

	private static String name(ListView folders, int row) {
		// Reads a folder label, such as "DCIM (2)", from a row freshly built for that position.
		return ((TextView) folders.getAdapter().getView(row, null, folders).findViewById(R.id.foldername)).getText().toString();
	}
}
