/*
 * Exercises the friend-project screens end to end under Robolectric against an ApiServer whose
 * store and request log the assertions read: listing and detail, support paid through UnionPay or
 * WeChat, a cancelled payment, reloading on resume, sharing a detail that failed to load, starting
 * a project, form checks and posting progress with a camera photo. setUp starts the server and
 * points the static AppConfig.imageCacheDir at a temporary folder; tearDown restores it and clears
 * PayActivity's static result. Screens are chained by hand: open() takes the intent the last
 * activity started and builds that screen, and receiveResult hands a child screen's result back to
 * its parent. Loads are asynchronous, so checks wait through Harness.await.
 */
package com.obnolix.zhongchou.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FriendDetailActivity;
import com.obnolix.zhongchou.activity.InitiateActivity;
import com.obnolix.zhongchou.activity.InitiatePayActivity;
import com.obnolix.zhongchou.activity.InputProgressAcitity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.PaySuccessFriendActivity;
import com.obnolix.zhongchou.activity.SelectPurposeActivity;
import com.obnolix.zhongchou.activity.ShareInitiateActivity;
import com.obnolix.zhongchou.fragment.FriendFragment;
import com.obnolix.zhongchou.fragment.InitiateFragment;
import com.obnolix.zhongchou.fragment.InitiateNextFragment;
import com.obnolix.zhongchou.fragment.PublishFragment;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.obnolix.zhongchou.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import apiserver.ApiServer;

/** Friend projects: browse, support and pay, start one, post its progress. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

	/**
	 * Gives each test a fresh directory, removed afterwards, for the image cache and for the JPEG
	 * files that jpeg() writes.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ApiServer server;
	/**
	 * The value AppConfig.imageCacheDir had before setUp, so that tearDown can put the static
	 * field back.
	 */
	private String imageCacheDir;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		imageCacheDir = AppConfig.imageCacheDir;
		AppConfig.imageCacheDir = folder.newFolder("images").getAbsolutePath() + File.separator;
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.imageCacheDir = imageCacheDir;
		// The pay result is static, so leaving it set would carry this test's outcome into the
		// next one.
		PayActivity.setPayResult(null);
	}

	@Test
	public void friendPageListsTheProjectsAndTheDetailShowsNewsAndSupporters() {
		MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabsActivity.class)).setup().get();
		// The fragment exists only once the tabs have attached it, and its view only once it is
		// created, so both are awaited before the tab is clicked.
		Harness.await(() -> fragment(tabs, FriendFragment.class) != null && fragment(tabs, FriendFragment.class).getView() != null);
		tabs.findViewById(R.id.friend_layout).performClick();
		// The pull-to-refresh widget wraps the real ListView; getRefreshableView returns the one
		// whose adapter holds the rows.
		ListView list = ((PullToRefreshListView) fragment(tabs, FriendFragment.class).getView().findViewById(R.id.list))
				.getRefreshableView();
		// Waits for both seeded projects, because the list fills after the server answers.
		Harness.await(() -> listed(list, "帮小雨凑齐大学学费") && listed(list, "给外婆的一台助听器"));

		// Header views come first in the adapter, so the first project sits at index
		// getHeaderViewsCount(); with one header that is index 1.
		int first = list.getHeaderViewsCount();
		// performItemClick needs a row view, so the adapter builds one for that position.
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		FriendDetailActivity detail = open(tabs, FriendDetailActivity.class);
		ListView rows = (ListView) detail.findViewById(R.id.initiate_list);
		// The detail loads asynchronously, so this waits for the project title and for a news
		// entry before anything is checked.
		Harness.await(() -> Harness.shows(rows, "帮小雨凑齐大学学费") && listed(rows, "已经凑到第一笔学费，继续努力。"));
		assertTrue(listed(rows, "老同学"));
		assertTrue(listed(rows, "学校的录取通知书到了，谢谢大家！") && listed(rows, "张小明") && listed(rows, "李华"));
	}

	@Test
	public void supportPaidThroughUnionPayAddsTheSupporterToTheDetail() throws Exception {
		// Logging in first ties the order created below to user 10001.
		Harness.logIn(server, "10001");
		ActivityController<FriendDetailActivity> detail = openDetail("202");
		support(detail.get(), "success");
		assertEquals("success", ShadowToast.getTextOfLatestToast());
		// The order that the support created for project 202: its total is the 50 picked in
		// payPanel, and status "7" follows a successful result, against "1" in the cancelled test.
		JSONObject order = server.store.where("orders", "projectID", "202").get(0);
		assertEquals("50.00", order.getString("totalPrice"));
		assertEquals("7", order.getString("orderStatus"));

		// Pausing and resuming makes the detail fetch again (the cancel test counts the second
		// getProjectDetail request), so the new supporter shows up.
		detail.pause().resume();
		ListView rows = (ListView) detail.get().findViewById(R.id.initiate_list);
		Harness.await(() -> listed(rows, "小林") && listed(rows, "快点好起来") && Harness.shows(rows, "100"));
	}

	@Test
	public void supportPaidThroughWeChatOpensTheFriendSuccessPage() {
		Harness.logIn(server, "10001");
		// Static flags of the WeChat factory make the client appear installed and the payment
		// succeed.
		WXAPIFactory.setWXAppInstalled(true);
		WXAPIFactory.setPaid(true);
		InitiatePayActivity pay = payPanel(openDetail("202").get());
		pay.findViewById(R.id.wechat_pay).performClick();
		// The WeChat payment starts its next screen asynchronously, so this waits until something
		// is queued.
		Harness.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// Both starts are read from the pay panel's queue in order: first the WeChat entry screen,
		// then the friend success page.
		open(pay, WXPayEntryActivity.class);
		PaySuccessFriendActivity success = open(pay, PaySuccessFriendActivity.class);
		assertEquals("202", success.getIntent().getStringExtra("projectID"));
		// The pay panel finishes once the success page is started.
		assertTrue(pay.isFinishing());
		assertEquals("7", server.store.where("orders", "projectID", "202").get(0).getString("orderStatus"));
	}

	@Test
	public void cancelledPaymentLeavesTheOrderUnpaidAndTheSupportersAsTheyWere() throws Exception {
		Harness.logIn(server, "10001");
		ActivityController<FriendDetailActivity> detail = openDetail("202");
		// A null result stands for a plug-in run that the user cancelled.
		support(detail.get(), null);
		assertEquals("cancel", ShadowToast.getTextOfLatestToast());
		// Status "1" is the unpaid state that the order keeps when the payment is cancelled.
		assertEquals("1", server.store.where("orders", "projectID", "202").get(0).getString("orderStatus"));

		detail.pause().resume();
		ListView rows = (ListView) detail.get().findViewById(R.id.initiate_list);
		// A count of 2 means the reload triggered by resume (after the first load on open) has
		// been answered, so the check below runs on fresh data rather than on the list before the
		// reload.
		Harness.await(() -> requests("v60/friendProject/getProjectDetail") == 2 && listed(rows, "王芳"));
		assertFalse(listed(rows, "小林"));
	}

	@Test
	public void aDetailReloadedOnResumeOffersNoMoreSupportersThanItHas() {
		// start() starts the screen from the application context, so its intent is taken from the
		// application's queue, not from an activity's.
		FriendDetailActivity.start(RuntimeEnvironment.getApplication(), "201");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<FriendDetailActivity> detail = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup();
		ListView rows = (ListView) detail.get().findViewById(R.id.initiate_list);
		Harness.await(() -> listed(rows, "老同学"));
		// Project 201 has few enough supporters that no row should offer the link to more.
		assertFalse(offersMoreSupporters(rows));

		// The wait below requires a different adapter, so the second check runs on the reloaded
		// list rather than on the one shown before.
		ListAdapter shown = rows.getAdapter();
		detail.pause().resume();
		Harness.await(() -> rows.getAdapter() != shown && listed(rows, "老同学"));
		assertFalse(offersMoreSupporters(rows));
	}

	@Test
	public void sharingADetailThatDidNotLoadDoesNothing() {
		// The detail of deal 299 does not load; waiting for the one request and its toast makes
		// sure the failure has been handled before share is tapped.
		FriendDetailActivity.start(RuntimeEnvironment.getApplication(), "299");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
		Harness.await(() -> requests("v60/friendProject/getProjectDetail") == 1 && ShadowToast.getTextOfLatestToast() != null);
		detail.findViewById(R.id.share_friend_circle).performClick();
		// The social service's test double recorded no post.
		assertTrue(UMSocialService.getSharedPosts().isEmpty());
	}

	@Test
	public void startedProjectIsStoredAndShowsAsTheOwnProjectOnTheMeTab() throws Exception {
		Harness.logIn(server, "10001");
		ActivityController<MainTabsActivity> tabsController = Robolectric.buildActivity(MainTabsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabsActivity.class)).setup();
		MainTabsActivity tabs = tabsController.get();
		// Selecting tab 1 starts InitiateActivity, as open() asserts below.
		tabs.onTabSelected(1);
		InitiateActivity initiate = open(tabs, InitiateActivity.class);
		// The tabs stay paused during the whole start flow, so the resume at the end is what
		// brings the new project onto the PublishFragment.
		tabsController.pause();
		View form = fragment(initiate, InitiateFragment.class).getView();
		((EditText) form.findViewById(R.id.title_et)).setText("给阿杰买一台轮椅");
		((EditText) form.findViewById(R.id.raise_money_target)).setText("5000");

		form.findViewById(R.id.purpose_layout).performClick();
		// The purpose screen is started for a result; it is built from that intent, and its result
		// is handed back to the form.
		IntentForResult purpose = shadowOf(initiate).getNextStartedActivityForResult();
		SelectPurposeActivity select = Robolectric.buildActivity(SelectPurposeActivity.class, purpose.intent).setup().get();
		AdapterView<?> grid = (AdapterView<?>) select.findViewById(R.id.grid_select);
		Harness.await(() -> grid.getAdapter().getCount() == 3);
		// Cell 1 of the three purposes is the one that shows as 医疗 and is stored as categoryID
		// "2".
		grid.getAdapter().getView(1, null, grid).performClick();
		shadowOf(initiate).receiveResult(purpose.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertTrue(Harness.shows(form, "医疗"));

		// The cover: the add cell, then the album, then the crop.
		AdapterView<?> photos = (AdapterView<?>) form.findViewById(R.id.grid);
		// Cell 0 of the photo grid is the add cell, which opens the camera-or-album dialog.
		photos.getAdapter().getView(0, null, photos).performClick();
		choose(R.id.album_tv);
		IntentForResult album = shadowOf(initiate).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		// The picked file is a real JPEG in the temporary folder, so the app can read and crop it.
		shadowOf(initiate).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("picked.jpg"))));
		IntentForResult crop = shadowOf(initiate).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop comes back RESULT_OK with no data intent.
		shadowOf(initiate).receiveResult(crop.intent, Activity.RESULT_OK, null);

		form.findViewById(R.id.next).performClick();
		Harness.await(() -> fragment(initiate, InitiateNextFragment.class) != null
				&& fragment(initiate, InitiateNextFragment.class).getView() != null);
		View next = fragment(initiate, InitiateNextFragment.class).getView();
		((EditText) next.findViewById(R.id.content)).setText("阿杰去年出了车祸，腿脚不便，想给他买一台电动轮椅。");
		next.findViewById(R.id.complete).performClick();
		// The activity finishes only after the project is created, so the store checks below can
		// run right after this wait.
		Harness.await(initiate::isFinishing);

		JSONObject created = server.store.where("friend_projects", "ownerID", "10001").get(0);
		assertEquals("给阿杰买一台轮椅", created.getString("name"));
		assertEquals("5000", created.getString("target_fund"));
		assertEquals("2", created.getString("categoryID"));
		// The upload is stored with a $BASE/ prefix; served() turns it into the address the server
		// hands out, which is the form the project's imageUrl must have.
		assertEquals(served(server.store.list("uploads").getJSONObject(0).getString("image")), created.getString("imageUrl"));

		ShareInitiateActivity share = open(initiate, ShareInitiateActivity.class);
		share.findViewById(R.id.complete).performClick();
		// Resuming the paused tabs is what brings up the PublishFragment showing the new title.
		tabsController.resume();
		Harness.await(() -> fragment(tabs, PublishFragment.class) != null && fragment(tabs, PublishFragment.class).isVisible()
				&& Harness.shows(fragment(tabs, PublishFragment.class).getView(), "给阿杰买一台轮椅"));
	}

	@Test
	public void emptyTitleOrAmountIsRefusedBeforeAnythingIsSent() {
		Harness.logIn(server, "10001");
		InitiateActivity initiate = Robolectric.buildActivity(InitiateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InitiateActivity.class)).setup().get();
		View form = fragment(initiate, InitiateFragment.class).getView();
		// The title and the target are both empty, so the first check to fail is the one on the
		// title.
		form.findViewById(R.id.next).performClick();
		assertEquals("标题不可为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.title_et)).setText("给阿杰买一台轮椅");
		form.findViewById(R.id.next).performClick();
		// With a title set, the empty target is refused next.
		assertEquals("筹资目标不可为空", ShadowToast.getTextOfLatestToast());
		assertNotNull(fragment(initiate, InitiateFragment.class));
		assertEquals(null, fragment(initiate, InitiateNextFragment.class));
		// Neither an upload nor a create request reached the server, so the checks run before
		// anything is sent.
		assertFalse(server.requests.toString().contains("createProject") || server.requests.toString().contains("uploadimg"));
	}

	@Test
	public void progressNoteWithAPhotoShowsInTheProjectNews() throws Exception {
		Harness.logIn(server, "10002");
		// Registers MediaScan under the MediaStore authority, so the scan run for the camera's
		// file address gets an answer.
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabsActivity.class).putExtra("has_own_project", true))
				.setup().get();
		tabs.onTabSelected(2);
		Harness.await(() -> fragment(tabs, PublishFragment.class) != null
				&& Harness.shows(fragment(tabs, PublishFragment.class).getView(), "给外婆的一台助听器"));
		fragment(tabs, PublishFragment.class).getView().findViewById(R.id.input_progress).performClick();
		IntentForResult input = shadowOf(tabs).getNextStartedActivityForResult();
		InputProgressAcitity progress = Robolectric.buildActivity(InputProgressAcitity.class, input.intent).setup().get();
		((EditText) progress.findViewById(R.id.input_progress)).setText("助听器已经配好，外婆能听清电话了。");

		AdapterView<?> photos = (AdapterView<?>) progress.findViewById(R.id.grid_view);
		// The photo image in cell 0 opens the camera-or-album dialog.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.photo_img).performClick();
		choose(R.id.camera_tv);
		IntentForResult camera = shadowOf(progress).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera writes to the address passed in EXTRA_OUTPUT, so the test writes the JPEG
		// there itself before reporting success.
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writeJpeg(new File(shot.getPath()));
		shadowOf(progress).receiveResult(camera.intent, Activity.RESULT_OK, null);
		progress.findViewById(R.id.sure).performClick();
		// Tapping sure finishes the input screen at once; its result intent is then handed to the
		// tabs, which send the note.
		assertTrue(progress.isFinishing());
		shadowOf(tabs).receiveResult(input.intent, Activity.RESULT_OK, shadowOf(progress).getResultIntent());

		// User 10002's project is deal 202, so the news entry is stored under that deal.
		Harness.await(() -> server.store.where("friend_news", "deal_id", "202").size() == 1);
		JSONObject news = server.store.where("friend_news", "deal_id", "202").get(0);
		assertEquals("助听器已经配好，外婆能听清电话了。", news.getString("news_content"));
		// The note's first image is the stored upload, turned into its served address.
		assertEquals(served(server.store.list("images").getJSONObject(0).getString("imageUrl")), news.getJSONArray("news_images").getString(0));

		// After posting, a dialog offers to look at the project; that option opens its detail.
		choose(R.id.look);
		FriendDetailActivity detail = open(tabs, FriendDetailActivity.class);
		ListView rows = (ListView) detail.findViewById(R.id.initiate_list);
		Harness.await(() -> listed(rows, "助听器已经配好，外婆能听清电话了。"));
	}

	/**
	 * MediaStore's file scan, which Android runs on the file address a camera intent carries (for
	 * apps targeting SDK 29 or lower): it leaves the address as it is.
	 */
	public static class MediaScan extends ContentProvider {
		/**
		 * Hands back the file address given in arg unchanged, wrapped as a Uri under EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * Only call does any work; the remaining methods answer with null or 0.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The friend project's detail, opened as FriendDetailActivity.start opens it, once it is shown. */
	private static ActivityController<FriendDetailActivity> openDetail(String dealId) {
		// Waits for the title of the hearing-aid project, so callers pass a deal whose detail
		// shows it, as 202 does.
		FriendDetailActivity.start(RuntimeEnvironment.getApplication(), dealId);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<FriendDetailActivity> detail = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup();
		Harness.await(() -> Harness.shows(detail.get(), "给外婆的一台助听器"));
		return detail;
	}

	/** The detail's pay panel with 50, the supporter's name and a comment filled in. */
	private static InitiatePayActivity payPanel(FriendDetailActivity detail) {
		// The donate button starts the pay panel from the detail; open() builds that panel from
		// the detail's queue.
		detail.findViewById(R.id.donate).performClick();
		InitiatePayActivity pay = open(detail, InitiatePayActivity.class);
		// The 50 option sets the amount that the order's totalPrice later shows as 50.00.
		pay.findViewById(R.id.cktv_50).performClick();
		((EditText) pay.findViewById(R.id.name)).setText("小林");
		((EditText) pay.findViewById(R.id.comment)).setText("快点好起来");
		return pay;
	}

	/** Supports with 50 through UnionPay, whose plug-in ends with payResult (null: cancelled). */
	private static void support(FriendDetailActivity detail, String payResult) {
		InitiatePayActivity pay = payPanel(detail);
		// Card payment has the pay panel start the UnionPay plug-in for a result, asynchronously.
		pay.findViewById(R.id.blank_card_pay).performClick();
		// The queue also holds the detail's own start of this screen; the plug-in's start comes after.
		Harness.await(() -> {
			IntentForResult next = shadowOf(pay).peekNextStartedActivityForResult();
			// Starts that are not the plug-in (such as the detail's start of this panel) are
			// dropped from the queue and the wait continues, so the loop stops with the plug-in's
			// intent next.
			if (next != null && !PayActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
				shadowOf(pay).getNextStartedActivityForResult();
				return false;
			}
			return next != null;
		});
		IntentForResult unionPay = shadowOf(pay).getNextStartedActivityForResult();
		// Set before the plug-in is built, because its result code and intent are read right after
		// setup.
		PayActivity.setPayResult(payResult);
		PayActivity plugin = Robolectric.buildActivity(PayActivity.class, unionPay.intent).setup().get();
		// Feeds the plug-in's result back to the pay panel, as the system would when the plug-in
		// closes.
		shadowOf(pay).receiveResult(unionPay.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
	}

	/** A stored address as the server hands it out. */
	private String served(String stored) {
		// The store keeps addresses with a $BASE/ prefix; for example $BASE/img/a.jpg becomes
		// server.url() + img/a.jpg.
		return stored.replace("$BASE/", server.url());
	}

	/** How many requests the server answered on the path. */
	private int requests(String path) {
		int n = 0;
		// The server runs alongside the test, so the list may grow while it is read; counting is
		// done under the list's monitor.
		synchronized (server.requests) {
			for (apiserver.Request r : server.requests) {
				// Paths are matched exactly, so a path is given without its leading slash, as in
				// v60/friendProject/getProjectDetail.
				n += path.equals(r.path) ? 1 : 0;
			}
		}
		return n;
	}

	/** Taps an option of the dialog shown last. */
	private static void choose(int optionId) {
		// Dialogs show asynchronously, so this waits for one that actually holds the option.
		Harness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(optionId) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(optionId).performClick();
	}

	/** The screen the activity started last, as the app built its intent. */
	private static <T extends Activity> T open(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent from the queue, so each call consumes one
		// start, and an empty queue fails with no screen started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Returns the first fragment of the type among the activity's own fragments or one level of
	 * their children, or null if there is none; null entries in the list are skipped.
	 */
	private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
			if (f != null && f.getChildFragmentManager().getFragments() != null) {
				for (Fragment child : f.getChildFragmentManager().getFragments()) {
					if (type.isInstance(child)) {
						return type.cast(child);
					}
				}
			}
		}
		return null;
	}

	/** Whether a supporter row of the list shows the link to more supporters. */
	private static boolean offersMoreSupporters(ListView list) {
		// Only supporter rows are checked, with headers and footers left out, and each row view is
		// built afresh from the adapter.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View more = list.getAdapter().getView(i, null, list).findViewById(R.id.donate_more);
			if (more != null && more.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/** Whether a row of the list (headers and footers left out) shows the text. */
	private static boolean listed(ListView list, String text) {
		// A list without an adapter yet counts as showing nothing.
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			if (Harness.shows(list.getAdapter().getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	private File jpeg(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		writeJpeg(file);
		return file;
	}

	private static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		// A blank 64 by 48 RGB image, enough for the app to decode, crop and upload.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}
}
