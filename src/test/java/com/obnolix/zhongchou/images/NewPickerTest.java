/*
 * Tests the app's own multi-photo album as two screens use it: the second step of starting a
 * friend project and the proof upload for an order. Photos are put on the device with
 * Harness.addPhoto, AlbumActivity is built from the intent the host started for a result, and its
 * result is handed back with receiveResult; the assertions then read the host grid's items and the
 * server store. The ok label shows the selection count against a limit of three, the album chooser
 * narrows the grid to one folder, and the preview can unselect a photo before it is sent.
 */
package com.obnolix.zhongchou.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.InitiateActivity;
import com.obnolix.zhongchou.activity.SelectPurposeActivity;
import com.obnolix.zhongchou.activity.YSHUploadCertificateActivity;
import com.obnolix.zhongchou.fragment.InitiateFragment;
import com.obnolix.zhongchou.fragment.InitiateNextFragment;
import com.obnolix.zhongchou.multialbum.AlbumActivity;
import com.obnolix.zhongchou.multialbum.AlbumsChooserActivity;
import com.obnolix.zhongchou.multialbum.PreviewActivity;
import com.obnolix.zhongchou.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** The new picker: the album grid with its limit, the album chooser, the preview, and the screens they hand the photos to. */
@RunWith(RobolectricTestRunner.class)
public class NewPickerTest {

	/**
	 * A fresh directory per test for the image cache, removed afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ApiServer server;
	/**
	 * The static cache path as it was before setUp, restored in tearDown.
	 */
	private String imageCacheDir;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// Both tests create data owned by user 10001, so the login happens once here.
		Harness.logIn(server, "10001");
		imageCacheDir = AppConfig.imageCacheDir;
		AppConfig.imageCacheDir = folder.newFolder("images").getAbsolutePath() + File.separator;
	}

	@After
	public void tearDown() {
		AppConfig.imageCacheDir = imageCacheDir;
		server.stop();
	}

	@Test
	public void twoPhotosPickedInTheAlbumGoWithTheStartedFriendProject() throws Exception {
		// Three photos across two folders; all three show in the album's default grid, which the
		// wait below counts.
		String chair = Harness.addPhoto("DCIM", "chair.jpg", 1446000000);
		String ramp = Harness.addPhoto("DCIM", "ramp.jpg", 1446000100);
		String cover = Harness.addPhoto("Pictures", "cover.jpg", 1445000000);
		InitiateActivity initiate = Robolectric.buildActivity(InitiateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InitiateActivity.class)).setup().get();
		View form = fragment(initiate, InitiateFragment.class).getView();
		((EditText) form.findViewById(R.id.title_et)).setText("给阿杰买一台轮椅");
		((EditText) form.findViewById(R.id.raise_money_target)).setText("5000");
		form.findViewById(R.id.purpose_layout).performClick();
		IntentForResult purpose = shadowOf(initiate).getNextStartedActivityForResult();
		SelectPurposeActivity select = Robolectric.buildActivity(SelectPurposeActivity.class, purpose.intent).setup().get();
		AdapterView<?> kinds = (AdapterView<?>) select.findViewById(R.id.grid_select);
		// The purpose screen offers three options; cell 1 is chosen as in the friend project
		// tests.
		Harness.await(() -> kinds.getAdapter().getCount() == 3);
		kinds.getAdapter().getView(1, null, kinds).performClick();
		shadowOf(initiate).receiveResult(purpose.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		// the cover comes from the system gallery and its crop
		cell((AdapterView<?>) form.findViewById(R.id.grid), 0).performClick();
		choose(R.id.album_tv);
		IntentForResult gallery = shadowOf(initiate).getNextStartedActivityForResult();
		// The cover comes from the system picker, answered with the file of the Pictures photo.
		shadowOf(initiate).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(cover))));
		IntentForResult crop = shadowOf(initiate).getNextStartedActivityForResult();
		shadowOf(initiate).receiveResult(crop.intent, Activity.RESULT_OK, null);
		form.findViewById(R.id.next).performClick();
		Harness.await(() -> fragment(initiate, InitiateNextFragment.class) != null
				&& fragment(initiate, InitiateNextFragment.class).getView() != null);

		// the photos of the second step come from the app's own album
		View next = fragment(initiate, InitiateNextFragment.class).getView();
		AdapterView<?> grid = (AdapterView<?>) next.findViewById(R.id.grid);
		cell(grid, 0).performClick();
		choose(R.id.album_tv);
		IntentForResult pick = shadowOf(initiate).getNextStartedActivityForResult();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup().get();
		AdapterView<?> photos = (AdapterView<?>) album.findViewById(R.id.photo_grid);
		// The grid loads the device photos asynchronously; 3 is every photo added above.
		Harness.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
		check(photos, chair);
		check(photos, ramp);
		// The label shows the count against the limit: two ticked of three allowed.
		assertEquals("确定(2/3)", text(album, R.id.ok_tv));
		album.findViewById(R.id.ok_tv).performClick();
		shadowOf(initiate).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		// The two picked paths come back in order, followed by a null item for the remaining add
		// cell.
		assertEquals(Arrays.asList(chair, ramp, null), items(grid));

		((EditText) next.findViewById(R.id.content)).setText("阿杰去年出了车祸，腿脚不便，想给他买一台电动轮椅。");
		next.findViewById(R.id.complete).performClick();
		Harness.await(initiate::isFinishing);
		JSONObject created = server.store.where("friend_projects", "ownerID", "10001").get(0);
		assertEquals(2, created.getJSONArray("images").size());
		// Three uploads are the cover and the two album photos, while the project keeps only the
		// two as its images.
		assertEquals(3, server.store.list("uploads").size());
	}

	@Test
	public void aProofTakesThreePhotosOfAnAlbumAndOneDroppedInThePreviewIsNotSent() throws Exception {
		List<String> shots = new ArrayList<String>();
		for (int i = 1; i <= 4; i++) {
			// Four DCIM shots, with timestamps 1446000001 to 1446000004.
			shots.add(Harness.addPhoto("DCIM", "transfer" + i + ".jpg", 1446000000 + i));
		}
		Harness.addPhoto("Pictures", "other.jpg", 1445000000);
		YSHUploadCertificateActivity upload = Robolectric.buildActivity(YSHUploadCertificateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), YSHUploadCertificateActivity.class).putExtra("extra_order_id", "3402"))
				.setup().get();
		AdapterView<?> grid = (AdapterView<?>) upload.findViewById(R.id.photos_grid);
		cell(grid, 0).performClick();
		choose(R.id.album_tv);
		IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup().get();
		AdapterView<?> photos = (AdapterView<?>) album.findViewById(R.id.photo_grid);
		// Five photos: the four shots and the one in Pictures.
		Harness.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 5);

		// the album chooser narrows the grid to one album
		album.findViewById(R.id.photo_tv).performClick();
		IntentForResult choose = shadowOf(album).getNextStartedActivityForResult();
		AlbumsChooserActivity chooser = Robolectric.buildActivity(AlbumsChooserActivity.class, choose.intent).setup().get();
		AdapterView<?> albums = (AdapterView<?>) chooser.findViewById(R.id.albums_listview);
		Harness.await(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 3);
		assertTrue(Harness.shows(cell(albums, 0), "所有图片"));
		// The first row is the all-pictures entry; DCIM is row 1 or 2 because the test does not
		// fix the order of the two folders.
		int dcim = Harness.shows(cell(albums, 1), "DCIM") ? 1 : 2;
		albums.performItemClick(cell(albums, dcim), dcim, dcim);
		shadowOf(album).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals("DCIM", text(album, R.id.title_tv));
		// Narrowed to DCIM, the grid holds only the four shots.
		Harness.await(() -> photos.getAdapter().getCount() == 4);

		// three at most: the fourth is refused
		check(photos, shots.get(0));
		check(photos, shots.get(1));
		check(photos, shots.get(2));
		// The fourth tick goes over the limit of three, so it is refused with a toast and the box
		// stays unchecked.
		CheckBox fourth = check(photos, shots.get(3));
		assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(fourth.isChecked());
		assertEquals("确定(3/3)", text(album, R.id.ok_tv));
		album.findViewById(R.id.ok_tv).performClick();
		shadowOf(upload).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		// With three photos the grid holds no null add cell, unlike the two-photo case above.
		assertEquals(shots.subList(0, 3), items(grid));

		// the preview: a swipe to the second photo, which is unselected
		cell(grid, 0).performClick();
		IntentForResult look = shadowOf(upload).getNextStartedActivityForResult();
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, look.intent).setup().get();
		// The title shows the current page over the number of picked photos.
		assertEquals("1 / 3", text(preview, R.id.title_tv));
		// After the swipe the pager settles on the second page, 2 / 3.
		Gestures.swipeLeft(preview, preview.findViewById(R.id.view_pager));
		assertEquals("2 / 3", text(preview, R.id.title_tv));
		// Unticking the second photo brings the label down to 2 of 3.
		preview.findViewById(R.id.select_chk).performClick();
		assertEquals("确定(2/3)", text(preview, R.id.ok_tv));
		preview.findViewById(R.id.ok_tv).performClick();
		shadowOf(upload).receiveResult(look.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		// Shots 0 and 2 remain, and with a free slot again the null add cell returns.
		assertEquals(Arrays.asList(shots.get(0), shots.get(2), null), items(grid));

		upload.findViewById(R.id.func_text).performClick();
		Harness.await(upload::isFinishing);
		// Sending the proof moves order 3402 to CONFIRM_PAY with the two remaining photos.
		JSONObject order = server.store.find("ysh_orders", "id", "3402");
		assertEquals("CONFIRM_PAY", order.getString("order_status"));
		assertEquals(2, order.getJSONArray("proof").size());
	}

	/** Ticks the photo's box in the album grid, as a tap on it does. */
	private static CheckBox check(AdapterView<?> photos, String path) {
		// Finds the cell whose adapter item equals the path and clicks its box; the box is
		// returned so callers can check whether the tick was kept, and a path not in the grid
		// fails the test.
		for (int i = 0; i < photos.getAdapter().getCount(); i++) {
			if (path.equals(photos.getAdapter().getItem(i))) {
				CheckBox box = (CheckBox) cell(photos, i).findViewById(R.id.select_chk);
				box.performClick();
				return box;
			}
		}
		throw new AssertionError("not in the album: " + path);
	}

	/** Taps an option of the dialog shown last. */
	private static void choose(int option) {
		Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(option) != null);
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
	}

	/**
	 * Builds a fresh view for the position with no recycled view, so clicks reach the listeners
	 * the adapter sets on it.
	 */
	private static View cell(AdapterView<?> grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	/**
	 * Lists every adapter item in order, keeping null entries such as the add cell.
	 */
	private static List<Object> items(AdapterView<?> grid) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			items.add(grid.getAdapter().getItem(i));
		}
		return items;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Searches only the activity's own fragments, not their children, and returns null if none has
	 * the type.
	 */
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}
}
