/*
 * Drives the square screens in Robolectric against a local ApiServer that each test starts fresh.
 * A test logs in a seeded user through Harness, opens a screen with the intent the app would
 * build, and polls with Harness.await while the screen loads over HTTP. It then checks both the
 * drawn rows and the tables in server.store. rows unwraps the inner ListView of a
 * PullToRefreshListView, view renders one adapter row, and row searches the visible text of
 * rendered rows. started reads the shadow activity's queue of started intents and discards the
 * ones it skips, so a test must collect each screen's intents in the order they were started.
 * setUp and tearDown redirect and then restore the static AppConfig.imageCacheDir and clear the
 * fixed location.
 */
package com.obnolix.zhongchou.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.LabelListActivity;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.PublishTopicActivity;
import com.obnolix.zhongchou.activity.ReplyActivity;
import com.obnolix.zhongchou.activity.SquareCustomTagActivity;
import com.obnolix.zhongchou.activity.SquareMineActivity;
import com.obnolix.zhongchou.activity.SquareNotificationActivity;
import com.obnolix.zhongchou.activity.SquarePreviewActivity;
import com.obnolix.zhongchou.activity.SquareTopicDetailActivity;
import com.obnolix.zhongchou.activity.TopicReportActivity;
import com.obnolix.zhongchou.multialbum.AlbumActivity;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.vo.LabelContentClick;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import apiserver.ApiServer;

/**
 * The square: notifications (push type 11), a topic's detail, replying, liking, publishing
 * under a label, the user's topics and reporting. The screens nothing in the app starts
 * (SquareMineActivity, TopicReportActivity, SquareCustomTagActivity) are started with an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

	/**
	 * Holds the image cache folder and the JPEG files that jpeg writes; JUnit removes it after
	 * every test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A new server per test, so topics deleted, likes added and reports stored by one test never
	 * reach the next.
	 */
	private ApiServer server;
	private String imageCacheDir;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// AppConfig.imageCacheDir is static, so the real value is kept here and put back in
		// tearDown; otherwise it would keep pointing at a folder JUnit has already deleted.
		imageCacheDir = AppConfig.imageCacheDir;
		// Ends in File.separator, like a directory prefix, so the images the app caches during the
		// test land in the per-test folder.
		AppConfig.imageCacheDir = folder.newFolder("images").getAbsolutePath() + File.separator;
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.imageCacheDir = imageCacheDir;
		// Clears the location that the publishing test sets, so later tests don't get its fixed
		// city.
		LocationClient.setLocation(null);
	}

	@Test
	public void notificationsListTheSeedAndATappedOneOpensItsTopicAndIsDeleted() {
		Harness.logIn(server, "10001");
		SquareNotificationActivity notices = notifications();
		ListView rows = rows(notices, R.id.square_notification_list);
		// The seed gives user 10001 three notifications. Positions count the list's header row, so
		// the first data row is 1: the like notice is there and the two comment notices are at 2
		// and 3.
		Harness.await(() -> count(rows) == 3 && row(rows, "杯子在哪里买的？") == 2 && row(rows, "下个月就上线") == 3);
		assertEquals(1, row(rows, "王芳  赞了你的话题"));

		// click waits 150 ms first, so the reload that follows the tap fetches the list again
		// instead of reusing the earlier reply.
		click(rows, 2);
		Intent opened = started(notices, SquareTopicDetailActivity.class);
		assertEquals("302", opened.getStringExtra("topicId"));
		// The tapped notice leaves the list, and the server records its message id for this user;
		// c403 is the comment notice at position 2.
		Harness.await(() -> count(rows) == 2 && row(rows, "杯子在哪里买的？") < 0);
		assertEquals("c403", server.store.where("square_msg_deleted", "user_id", "10001").get(0).getString("message_id"));
	}

	@Test
	public void scrolledToTheEndTheNotificationsGoOnWithTheEleventh() {
		Harness.logIn(server, "10001");
		// Adds nine comments on topic 302. The hour falls as i rises, so comment 1 is the newest
		// of them. With the three seeded notices that makes twelve in all, two more than the first
		// page of ten.
		for (int i = 1; i <= 9; i++) {
			JSONObject comment = new JSONObject(true);
			comment.put("id", "41" + i);
			comment.put("topic_id", "302");
			comment.put("user_id", "10002");
			comment.put("reply_user_id", "");
			comment.put("contents", "第" + i + "条评论");
			comment.put("create_time", "2015-10-19 0" + (10 - i) + ":00:00");
			server.store.list("square_comments").add(comment);
		}
		SquareNotificationActivity notices = notifications();
		PullToRefreshListView list = (PullToRefreshListView) notices.findViewById(R.id.square_notification_list);
		ListView rows = list.getRefreshableView();
		Harness.await(() -> count(rows) == 10);
		// Selecting the last row and then reporting an idle scroll state is what makes the list
		// load its next page. The 100 ms advance lets the selection lay out before the scroll
		// event.
		rows.setSelection(rows.getCount() - 1);
		Harness.advance(100);
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Harness.await(() -> count(rows) == 12);
		// The second page adds positions 11 and 12. Comment 8 is the second-oldest added, so it
		// comes first on that page.
		assertEquals(11, row(rows, "第8条评论"));
	}

	@Test
	public void topicDetailShowsItsLabelImagesLikesAndComments() {
		SquareTopicDetailActivity detail = detail("301");
		ListView rows = rows(detail, R.id.topic_detail_view);
		// Topic 301 renders six data rows: its text at 1, one photo row at each of 2 and 3, the
		// like and reply bar at 4, and its two comments at 5 and 6.
		Harness.await(() -> count(rows) == 6);
		assertEquals(1, row(rows, "#晒单#竹编台灯的样品到了，灯罩是一根根手工编出来的。"));
		assertEquals("1", likes(rows));
		assertEquals(5, row(rows, "做工很细致，什么时候开始众筹？"));
		assertEquals(6, row(rows, "@张小明下个月就上线"));

		// a tap on a photo opens the big-photo pager with all of them
		view(rows, 3).findViewById(R.id.square_topic_image).performClick();
		Intent preview = started(detail, SquarePreviewActivity.class);
		// The photo row hands the pager every image path of the topic, two here, not just the
		// tapped one.
		assertEquals(2, ((ArrayList<?>) preview.getSerializableExtra("selected_path_extra")).size());
		SquarePreviewActivity pager = Robolectric.buildActivity(SquarePreviewActivity.class, preview).setup().get();
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
		Harness.draw(pager);
	}

	@Test
	public void aTapOnTheFirstPhotoOpensThePagerAtIt() {
		SquareTopicDetailActivity detail = detail("301");
		ListView rows = rows(detail, R.id.topic_detail_view);
		Harness.await(() -> count(rows) == 6);
		view(rows, 2).findViewById(R.id.square_topic_image).performClick();
		// Row 2 holds the first photo, so the pager opens at index 0; the default of -1 would
		// expose a missing extra.
		assertEquals(0, started(detail, SquarePreviewActivity.class).getIntExtra("position_extra", -1));
	}

	@Test
	public void replyToTheTopicAndToACommentShowInTheDetail() {
		Harness.logIn(server, "10002");
		SquareTopicDetailActivity detail = detail("301");
		ListView rows = rows(detail, R.id.topic_detail_view);
		Harness.await(() -> count(rows) == 6);

		// The reply button in the bar at row 4 replies to the topic itself. The helper reply takes
		// that for-result intent, sends the text and feeds the result back to the detail. The new
		// comment follows the two seeded ones, at row 7.
		view(rows, 4).findViewById(R.id.reply_tv).performClick();
		reply(detail, "灯罩的竹子是哪里的？");
		Harness.await(() -> row(rows, "灯罩的竹子是哪里的？") == 7);

		// a tap on a comment replies to its writer
		click(rows, 5);
		// The hint and the stored reply_user_id show that tapping the comment at row 5 addressed
		// its writer, 张小明, who is user 10001.
		ReplyActivity answer = reply(detail, "我也想要一个");
		assertEquals("@张小明:", ((TextView) answer.findViewById(R.id.emoji_et)).getHint().toString());
		Harness.await(() -> row(rows, "@张小明我也想要一个") == 8);
		JSONObject stored = server.store.find("square_comments", "contents", "我也想要一个");
		assertEquals("10002", stored.getString("user_id"));
		assertEquals("10001", stored.getString("reply_user_id"));
	}

	@Test
	public void likeThenUnlikeChangesTheCountAndTheServer() {
		Harness.logIn(server, "10001");
		SquareTopicDetailActivity detail = detail("301");
		ListView rows = rows(detail, R.id.topic_detail_view);
		Harness.await(() -> count(rows) == 6);
		// view builds a fresh row from the adapter's data, so isSelected reflects the like state
		// the detail holds, not an old view.
		assertFalse(view(rows, 4).findViewById(R.id.like_tv).isSelected());

		view(rows, 4).findViewById(R.id.like_tv).performClick();
		// The count text goes from "1" to "2", and the server now holds two likes for 301: the
		// seeded one and this user's.
		Harness.await(() -> "2".equals(likes(rows)) && view(rows, 4).findViewById(R.id.like_tv).isSelected());
		assertEquals(2, server.store.where("square_likes", "topic_id", "301").size());

		view(rows, 4).findViewById(R.id.like_tv).performClick();
		Harness.await(() -> "1".equals(likes(rows)) && !view(rows, 4).findViewById(R.id.like_tv).isSelected());
		// After the unlike only the seeded like by 10002 is left, so the unlike removed this
		// user's row and left the other user's untouched.
		assertEquals("10002", server.store.where("square_likes", "topic_id", "301").get(0).getString("user_id"));
	}

	@Test
	public void publishUnderALabelWithAPhotoThenFindItUnderMyTopics() throws Exception {
		Harness.logIn(server, "10003");
		// A fixed network location with city 杭州, which the publish screen shows and stores with
		// the topic.
		BDLocation here = new BDLocation();
		here.setLocType(BDLocation.TypeNetWorkLocation);
		here.setAddr(new Address("杭州", "浙江省杭州市西湖区"));
		LocationClient.setLocation(here);

		// the label in front of a topic opens the label's list with its activity banner
		SquareTopicDetailActivity detail = detail("302");
		ListView rows = rows(detail, R.id.topic_detail_view);
		Harness.await(() -> count(rows) == 3);
		TextView contents = (TextView) view(rows, 1).findViewById(R.id.contents);
		Spanned text = (Spanned) contents.getText();
		// Calls the click handler of the first label span in the topic text, as a tap on the label
		// text would.
		text.getSpans(0, text.length(), LabelContentClick.class)[0].onClick(contents);
		LabelListActivity label = Robolectric.buildActivity(LabelListActivity.class,
				started(detail, LabelListActivity.class)).setup().get();
		TextView join = (TextView) label.findViewById(R.id.registration);
		Harness.await(() -> "我要报名".equals(join.getText().toString()));

		// The join button starts the publish screen for a result. toPublish is kept so that its
		// result can be handed back to the label list further down.
		label.findViewById(R.id.join_us).performClick();
		IntentForResult toPublish = shadowOf(label).getNextStartedActivityForResult();
		PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, toPublish.intent).setup().get();
		Harness.await(() -> Harness.shows(publish, "杭州"));
		assertTrue(Harness.shows(publish, "#体验官#"));
		((EditText) publish.findViewById(R.id.content_edit)).setText("收到体验杯了，保温六个小时没问题。");
		publish.findViewById(R.id.album_img).performClick();
		// The photo button shows a chooser dialog, and its album entry starts AlbumActivity for a
		// result.
		Dialog pick = ShadowDialog.getLatestDialog();
		pick.findViewById(R.id.album_tv).performClick();
		IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(jpeg("cup.jpg").getAbsolutePath());
		// Plays the album's answer: one picked JPEG path under the same extra name that the
		// preview uses.
		shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("selected_path_extra", picked));
		publish.findViewById(R.id.func_text).performClick();
		Harness.await(publish::isFinishing);
		assertEquals("话题发布成功", ShadowToast.getTextOfLatestToast());

		JSONObject topic = server.store.find("square_topics", "contents", "收到体验杯了，保温六个小时没问题。");
		assertEquals("10003", topic.getString("user_id"));
		assertEquals("杭州", topic.getString("city"));
		// The topic is stored under label "2", the one opened from topic 302's text, along with
		// the user and the city.
		assertEquals("2", topic.getJSONArray("labels").getString(0));
		// The stored image is the server URL plus "img/upload", the first upload's id and ".png",
		// even though the picked file was a JPEG.
		assertEquals(server.url() + "img/upload" + server.store.list("uploads").getJSONObject(0).getString("id") + ".png",
				topic.getString("images"));

		// Handing the publish result to the label screen makes it reload. The new topic shows in
		// its list and the join text becomes 已报名.
		shadowOf(label).receiveResult(toPublish.intent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
		ListView labelled = rows(label, R.id.label_list_view);
		Harness.await(() -> row(labelled, "收到体验杯了") > 0 && "已报名".equals(join.getText().toString()));

		SquareMineActivity mine = Robolectric.buildActivity(SquareMineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SquareMineActivity.class).putExtra("type", "1")).setup().get();
		ListView mineRows = rows(mine, R.id.square_mine_list);
		// In the user's own list the topic shows with its label in front, at the first data row.
		Harness.await(() -> row(mineRows, "#体验官#收到体验杯了，保温六个小时没问题。") == 1);
		click(mineRows, 1);
		assertEquals(topic.getString("id"), started(mine, SquareTopicDetailActivity.class).getStringExtra("topicId"));
	}

	@Test
	public void myTopicsRefreshedAfterTheLastWasDeletedListNone() {
		Harness.logIn(server, "10001");
		SquareMineActivity mine = Robolectric.buildActivity(SquareMineActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SquareMineActivity.class).putExtra("type", "1")).setup().get();
		ListView mineRows = rows(mine, R.id.square_mine_list);
		Harness.await(() -> row(mineRows, "智能咖啡杯用了一个月") > 0);
		// Topic 302 is marked deleted only after the list has shown it, so the refresh below is
		// what has to drop it.
		server.store.find("square_topics", "id", "302").put("deleted", true);
		// A pull comes later than the 100 ms for which the app keeps a GET reply.
		long later = System.currentTimeMillis() + 300;
		Harness.await(() -> System.currentTimeMillis() > later);
		// Calls the pull-to-refresh callback directly, as a pull gesture on the list would.
		mine.onRefresh((PullToRefreshListView) mine.findViewById(R.id.square_mine_list));
		Harness.await(() -> count(mineRows) == 0);
	}

	@Test
	public void aPhotoUnselectedInThePreviewLeavesATopicWithoutPhotosToPublish() throws Exception {
		Harness.logIn(server, "10001");
		PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class).putExtra("tag", "晒单")).setup().get();
		((EditText) publish.findViewById(R.id.content_edit)).setText("台灯到了，晚上看书刚刚好。");
		publish.findViewById(R.id.album_img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.album_tv).performClick();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(jpeg("lamp.jpg").getAbsolutePath());
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("selected_path_extra", picked));
		// the photo tapped in the grid opens the preview, where it is unselected and confirmed
		GridView grid = (GridView) publish.findViewById(R.id.photos_grid);
		// A tap on the first photo in the grid opens the preview for a result.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The preview answers with result code 1006 and an empty selection. The topic is then
		// stored with images equal to the empty string.
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, 1006,
				new Intent().putExtra("selected_path_extra", new ArrayList<String>()));
		publish.findViewById(R.id.func_text).performClick();
		Harness.await(publish::isFinishing);
		assertEquals("", server.store.find("square_topics", "contents", "台灯到了，晚上看书刚刚好。").getString("images"));
	}

	@Test
	public void reportATopicOnceOnly() {
		Harness.logIn(server, "10001");
		TopicReportActivity report = report("301");
		// Choosing the third reason shows its tick and is stored as report_type "3".
		report.findViewById(R.id.three).performClick();
		assertEquals(View.VISIBLE, report.findViewById(R.id.threeImg).getVisibility());
		report.findViewById(R.id.func_text).performClick();
		Harness.await(report::isFinishing);
		assertEquals("举报话题成功", ShadowToast.getTextOfLatestToast());
		assertEquals("3", server.store.where("square_reports", "topic_id", "301").get(0).getString("report_type"));

		TopicReportActivity again = report("301");
		// The second report of the same topic by the same user gets a failure toast, and the
		// screen still closes. The store keeps a single report.
		again.findViewById(R.id.func_text).performClick();
		Harness.await(again::isFinishing);
		assertEquals("举报话题失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.store.list("square_reports").size());
	}

	@Test
	public void aDeletedTopicShowsAsDeletedInNotificationsAndDetail() {
		Harness.logIn(server, "10001");
		// The topic is marked deleted before the notifications load, so its comment notice at
		// position 3 shows 该话题已被删除 in place of the comment.
		server.store.find("square_topics", "id", "301").put("deleted", true);
		SquareNotificationActivity notices = notifications();
		ListView rows = rows(notices, R.id.square_notification_list);
		Harness.await(() -> count(rows) == 3 && row(rows, "该话题已被删除") == 3);

		// A tap on a notice whose topic is deleted opens nothing. It removes the notice instead,
		// with a 删除成功 toast.
		click(rows, 3);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(notices).getNextStartedActivity());
		Harness.await(() -> count(rows) == 2);

		detail("301");
		// A deleted topic's detail reports the deletion with a toast, so the test polls the latest
		// toast.
		Harness.await(() -> "该话题已被删除".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void likingWhileLoggedOutOpensTheLoginInstead() {
		// No logIn call, so the app has no user.
		SquareTopicDetailActivity detail = detail("301");
		ListView rows = rows(detail, R.id.topic_detail_view);
		Harness.await(() -> count(rows) == 6);
		view(rows, 4).findViewById(R.id.like_tv).performClick();
		started(detail, LoginNumberActivity.class);
		// The login screen starts in place of the like, and the server never receives an addLike
		// request.
		assertFalse(server.requests.toString().contains("addLike"));
	}

	@Test
	public void anEmptyReplyIsRefusedAndAShortTopicIsNotSent() {
		Harness.logIn(server, "10002");
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("topic_id", "301")).setup().get();
		// The toast is polled, but the screen stays open and the three seeded comments stay the
		// only ones.
		reply.findViewById(R.id.emoji_send).performClick();
		Harness.await(() -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reply.isFinishing());
		assertEquals(3, server.store.list("square_comments").size());

		PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class).putExtra("tag", "晒单")).setup().get();
		((EditText) publish.findViewById(R.id.content_edit)).setText("台灯很好看");
		publish.findViewById(R.id.func_text).performClick();
		assertEquals("话题内容不能少于10个字", ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.toString().contains("addTopic"));
	}

	@Test
	public void aCustomTagOfMoreThanFiveCharactersIsRefused() {
		SquareCustomTagActivity tags = Robolectric.buildActivity(SquareCustomTagActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SquareCustomTagActivity.class)).setup().get();
		((EditText) tags.findViewById(R.id.input_tag)).setText("一二三四五六");
		tags.findViewById(R.id.add_tag).performClick();
		assertEquals("标签不能超过5个字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tags).getNextStartedActivity());

		((EditText) tags.findViewById(R.id.input_tag)).setText("开箱");
		tags.findViewById(R.id.add_tag).performClick();
		assertEquals("开箱", shadowOf(tags).getNextStartedActivityForResult().intent.getStringExtra("tag"));
	}

	// ---- the screens as the app opens them ----

	/** The notifications, as MainTabsActivity dispatches a push of type 11. */
	private static SquareNotificationActivity notifications() {
		// The myvalue and msgid extras are read by MainTabsActivity, and the tabs then start the
		// notification screen, which started takes from the queue.
		MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabsActivity.class).putExtra("myvalue", "11")
						.putExtra("msgid", "m11")).setup().get();
		return Robolectric.buildActivity(SquareNotificationActivity.class,
				started(tabs, SquareNotificationActivity.class)).setup().get();
	}

	/** A topic's detail, with the intent the notification and label lists build. */
	private static SquareTopicDetailActivity detail(String topicId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareTopicDetailActivity.class)
				.putExtra("topicId", topicId);
		return Robolectric.buildActivity(SquareTopicDetailActivity.class, intent).setup().get();
	}

	private static TopicReportActivity report(String topicId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicReportActivity.class)
				.putExtra("topicId", topicId);
		return Robolectric.buildActivity(TopicReportActivity.class, intent).setup().get();
	}

	/** The reply screen the detail opened last: types the text, sends it, hands its result back. */
	private static ReplyActivity reply(SquareTopicDetailActivity detail, String text) {
		// Takes the next for-result intent that the detail started, so reply must be called right
		// after the tap that opens the reply screen.
		IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(ReplyActivity.class.getName(), open.intent.getComponent().getClassName());
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, open.intent).setup().get();
		((EditText) reply.findViewById(R.id.emoji_et)).setText(text);
		reply.findViewById(R.id.emoji_send).performClick();
		// Sending finishes the reply screen. Its result intent goes back to the detail, which then
		// shows the new comment.
		Harness.await(reply::isFinishing);
		shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
		return reply;
	}

	/** The intent of the first screen of that class the activity started since the last look. */
	private static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent;
		// The loop drains the queue: intents for other screens before the match are dropped and
		// can't be found by a later call. An empty queue ends in an AssertionError.
		while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
			if (screen.getName().equals(intent.getComponent().getClassName())) {
				return intent;
			}
		}
		throw new AssertionError("no " + screen.getSimpleName() + " started");
	}

	// ---- lists ----

	private static ListView rows(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static int count(ListView list) {
		// Before the first load the adapter is null and the count is 0. Otherwise header and
		// footer rows are removed, so an adapter count of 8 with one header and one footer gives
		// 6.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row at the list position (header rows count), as the adapter draws it. */
	private static View view(ListView list, int position) {
		// A null convertView makes the adapter build a new row each time, drawn from its current
		// data.
		return list.getAdapter().getView(position, null, list);
	}

	/** The first list position whose row shows a text containing the given one; -1 if none. */
	private static int row(ListView list, String text) {
		// The loop covers only data rows, from the first after the headers through the last one
		// that count reports.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + count(list); i++) {
			if (contains(view(list, i), text)) {
				return i;
			}
		}
		return -1;
	}

	private static boolean contains(View view, String text) {
		// An invisible view hides its whole subtree, so text in hidden rows or parts never
		// matches.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (contains(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** A tap on the row at the list position. */
	private static void click(ListView list, int position) {
		// The app's HTTP client reuses a GET reply for 100 ms; a user's tap comes later than that,
		// so the list that a tap reloads is fetched again.
		try {
			Thread.sleep(150);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// The position doubles as the item id, and the row passed is a fresh view from the
		// adapter.
		list.performItemClick(view(list, position), position, position);
	}

	private static String likes(ListView rows) {
		// Position 4 is the bar row of a topic detail, so this reads only detail lists.
		return ((TextView) view(rows, 4).findViewById(R.id.like_tv)).getText().toString();
	}

	private File jpeg(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		// A blank 64 by 48 RGB image, written as a real JPEG so the publish screen can read and
		// upload it.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}
}
