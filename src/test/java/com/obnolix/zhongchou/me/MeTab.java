package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import apiserver.ApiServer;

/** The Me tab of a logged-in user, where the jobs of this part start, and clicks that open screens. */
final class MeTab {

	private MeTab() {
	}

	/** Logs the user in, shows the Me tab and waits until it has loaded and stored the profile. */
	static MainTabsActivity open(ApiServer server, String userId) {
		// the shared loading dialog may still belong to a screen of an earlier test
		LoadingDialogUtil.loadingDialog = null;
		Harness.logIn(server, userId);
		MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabsActivity.class)).setup().get();
		tabs.onTabSelected(2);
		String name = server.store.find("users", "userID", userId).getString("name");
		Harness.await(() -> Harness.shows(tabs, name) && AppUtils.getString2(tabs, "config", "credits_url") != null);
		return tabs;
	}

	/** How many calls of the endpoint the server has answered so far. */
	static int calls(ApiServer server, String path) {
		int count = 0;
		synchronized (server.requests) {
			for (apiserver.Request r : server.requests) {
				count += path.equals(r.path) ? 1 : 0;
			}
		}
		return count;
	}

	/** Waits for more calls of the endpoint than before, and lets the reply reach the screen. */
	static void answered(ApiServer server, String path, int before) {
		Harness.await(() -> calls(server, path) > before);
		long end = System.currentTimeMillis() + 300;
		Harness.await(() -> System.currentTimeMillis() > end);
	}

	/** The screen last started for a result; the older ones that queue holds are dropped. */
	static ShadowActivity.IntentForResult lastForResult(Activity activity) {
		ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
		while (shadowOf(activity).getNextStartedActivityForResult() != null) {
			// screens started before, newest first
		}
		return last;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	static void returnResult(Activity to, ShadowActivity.IntentForResult asked, Activity finished) {
		shadowOf(to).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The view with this id (or else this text) in a dialog that is showing, or null. */
	static View inDialog(int id, String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				ArrayList<View> found = new ArrayList<View>();
				if (dialog.findViewById(id) != null) {
					return dialog.findViewById(id);
				}
				if (text != null) {
					dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
				}
				if (!found.isEmpty()) {
					return found.get(0);
				}
			}
		}
		return null;
	}

	/** Waits for a dialog that shows the view, and clicks it. */
	static void clickInDialog(int id, String text) {
		Harness.await(() -> inDialog(id, text) != null);
		inDialog(id, text).performClick();
	}

	/** Clicks the view and starts the screen the click asked for, with the intent it built. */
	static <T extends Activity> T click(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
