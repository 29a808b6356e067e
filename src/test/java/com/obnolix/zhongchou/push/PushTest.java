/*
 * Drives the app's entry points end to end under Robolectric: deep links, push messages and the
 * recall alarm. Each test runs against a local API server that is started fresh for it and stopped
 * after it. Link tests go through throughSplash, which follows the splash screen to the main tabs
 * and returns whatever activity the tabs start next, so each test only checks that final intent.
 * Both push tests feed the same JSON message to PushManager. One expects an alert dialog while a
 * splash screen is running; the other builds no activity and expects a posted notification.
 */
package com.obnolix.zhongchou.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AlertActivity;
import com.obnolix.zhongchou.activity.HomeGallayActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SplashActivity;
import com.obnolix.zhongchou.receiver.RecallReceiver;
import com.obnolix.zhongchou.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

/** Links opened from elsewhere, push messages and the come-back reminder. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The payload's custom_content type "2" and content "101" come back as the extras myvalue and
	 * content, and 101 is the project id the detail screen receives as pid.
	 */
	private static final String PUSH = "{\"title\":\"新品上线\",\"description\":\"智能咖啡杯开始众筹\","
			+ "\"custom_content\":{\"type\":\"2\",\"content\":\"101\",\"msgid\":\"m1\"}}";

	private ApiServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own server and tearDown stops it, so no server state carries over
		// between tests.
		server = Harness.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the splash with the intent and returns what the main tabs it opens start next. */
	private Intent throughSplash(Intent intent) {
		// setup() runs the splash through create, start and resume with the given intent, so any
		// link data it carries is read as on a real launch.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		// Time is moved forward 2000 so the splash can move on to the main tabs before the wait
		// below gives up.
		Harness.advance(2000);
		Harness.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTabsActivity.class.getName(), main.getComponent().getClassName());
		// The tabs are built from the splash's own intent, so the link's target reaches them only
		// if the splash forwarded it; the tabs' first started activity is the result.
		MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, main).setup().get();
		return shadowOf(tabs).getNextStartedActivity();
	}

	@Test
	public void linkWithDealIdOpensThatProject() {
		// The dealid query parameter carries the project, and 101 must come out as the pid extra
		// of the detail screen.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("index:/share.html?dealid=101"));
		Intent next = throughSplash(view);
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("pid"));
	}

	@Test
	public void linkWithH5UrlOpensThePage() {
		String page = server.url() + "h5/guide.html";
		// The page URL is percent-encoded so its own slashes and colon stay inside the h5url
		// parameter; the assert below expects the decoded URL back unchanged.
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("index:/share.html?h5url=" + Uri.encode(page)));
		Intent next = throughSplash(view);
		assertEquals(HomeGallayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(page, next.getStringExtra("url"));
	}

	@Test
	public void pushInForegroundShowsAlertWhoseOkOpensTheProject() {
		// A splash kept running while the message arrives gives the foreground case, which the
		// shadow application records as a started AlertActivity rather than a notification.
		ActivityController<SplashActivity> running = Robolectric.buildActivity(SplashActivity.class).setup();
		PushManager.deliverMessage(app, PUSH, null);
		Harness.await(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && AlertActivity.class.getName().equals(next.getComponent().getClassName());
		});
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals("101", alert.getStringExtra("content"));
		running.destroy();
		AlertActivity alertActivity = Robolectric.buildActivity(AlertActivity.class, alert).setup().get();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Harness.shows(dialog, "新品上线"));
		// Pressing OK goes through the main tabs rather than straight to the detail screen, so the
		// detail intent is read from tabs built from the alert's intent.
		dialog.findViewById(R.id.dialog_ok_tv).performClick();
		Intent main = shadowOf(alertActivity).getNextStartedActivity();
		assertEquals(MainTabsActivity.class.getName(), main.getComponent().getClassName());
		MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class, main).setup().get();
		Intent detail = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("pid"));
	}

	@Test
	public void pushInBackgroundPostsNotificationWhoseTapStartsTheApp() throws Exception {
		// No activity is built here, so the message takes the background path and must post
		// exactly one notification.
		PushManager.deliverMessage(app, PUSH, null);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Harness.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// Sending the notification's PendingIntent acts as the user's tap; it must start the
		// splash with the push type and content as extras.
		notification.contentIntent.send();
		Harness.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("2", start.getStringExtra("myvalue"));
		assertEquals("101", start.getStringExtra("content"));
	}

	@Test
	public void startSchedulesRecallAndItsBroadcastPostsComeBackNotification() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Launching the splash alone must leave three alarms scheduled.
		assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

		// The recall time is set eight days back, past the seven-day interval the alarm below
		// carries.
		AppUtils.saveLong(app, "config", "recalltime", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY * 8);
		// The type extra is the interval in milliseconds: 7 × 86,400,000 = 604,800,000.
		Intent alarm = new Intent(app, RecallReceiver.class).putExtra("type", AlarmManager.INTERVAL_DAY * 7);
		new RecallReceiver().onReceive(app, alarm);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is that interval cast to int; 604,800,000 is below
		// Integer.MAX_VALUE, so the cast keeps the value.
		Notification notification = shadowOf(manager).getNotification((int) (AlarmManager.INTERVAL_DAY * 7));
		assertNotNull(notification);
		assertEquals(app.getString(R.string.seventhday_word_title), shadowOf(notification).getContentTitle().toString());
	}
}
