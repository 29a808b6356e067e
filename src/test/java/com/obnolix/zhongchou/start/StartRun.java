/*
 * Launches the app through its launcher intent against a local ApiServer, with native graphics on
 * a fixed screen size, and saves each screen it reaches as a PNG under target/start. The single
 * test passes through the splash, the Home feed once it shows a seeded project, the login screen
 * that the Me tab starts while logged out, and the Me tab after Harness.logIn and a second launch.
 * launch and draw both advance Harness's clock before acting. The server is stopped in a finally
 * block, so it is stopped even when a wait fails.
 */
package com.obnolix.zhongchou.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/**
 * The README's start command (mvn -B test -Pstart): starts the API server stand-in, launches
 * the app as the launcher intent would, and draws each screen it reaches to target/start/*.png:
 * the splash, the Home tab with the seeded feed, the Me tab logged out (the login screen) and
 * logged in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

	@Test
	public void start() throws Exception {
		ApiServer server = Harness.startServer();
		try {
			System.out.println("API server stand-in at " + server.url());
			MainTabsActivity tabs = launch("1-splash.png");
			Harness.await(() -> Harness.shows(tabs, "便携式智能咖啡杯"));
			// The Home feed sits below a header, so the first visible list is scrolled to its
			// first data row before the picture is taken.
			scrollToFeed(tabs.getWindow().getDecorView());
			draw(tabs, "2-home.png");
			// While logged out, selecting tab 2 starts the login screen rather than showing the
			// tab, so that intent is built into its own activity to be drawn.
			tabs.onTabSelected(2);
			Intent login = shadowOf(tabs).getNextStartedActivity();
			draw(Robolectric.buildActivity(LoginNumberActivity.class, login).setup().get(), "3-me-logged-out.png");
			Harness.logIn(server, "10001");
			// A second launch after logging in; passing null skips drawing the splash again.
			MainTabsActivity again = launch(null);
			again.onTabSelected(2);
			Harness.await(() -> Harness.shows(again, "张小明"));
			draw(again, "4-me-logged-in.png");
		} finally {
			server.stop();
		}
	}

	private static MainTabsActivity launch(String splashPicture) throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		if (splashPicture != null) {
			draw(splash, splashPicture);
		}
		// Runs the clock on by 2000 ms, then polls until the splash has started a screen. peek
		// leaves the intent in the queue for getNextStartedActivity.
		Harness.advance(2000);
		Harness.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(MainTabsActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	/** Scrolls the first list on the screen to its first row under the header (the feed). */
	private static boolean scrollToFeed(View view) {
		// isShown skips lists in hidden tabs. The search is depth-first and stops at the first
		// visible list.
		if (view instanceof ListView && view.isShown()) {
			ListView list = (ListView) view;
			list.setSelection(list.getHeaderViewsCount());
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (scrollToFeed(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	private static void draw(Activity activity, String name) throws Exception {
		Harness.advance(100);
		View root = activity.getWindow().getDecorView();
		// The size comes from the qualifiers: at xhdpi, 2 px per dp, the 360 by 640 dp screen
		// measures 720 by 1280 px.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/start");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("drew " + new File(dir, name).getPath());
	}
}
