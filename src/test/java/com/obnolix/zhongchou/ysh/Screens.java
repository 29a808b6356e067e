package com.obnolix.zhongchou.ysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.activity.YSHOrderListActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What an investor does on the equity screens: open a deal, follow the screens it opens, type, tap, read rows. */
final class Screens {

	private Screens() {
	}

	/** A deal's page, opened as the app opens it, once its detail is shown. */
	static YSHDetailActivity deal(String dealId, String name) {
		Activity from = Robolectric.setupActivity(Activity.class);
		YSHDetailActivity.start(from, dealId);
		YSHDetailActivity detail = follow(from, YSHDetailActivity.class);
		Harness.await(() -> Harness.shows(detail, name));
		return detail;
	}

	/** Runs the main looper until the condition holds or the time (ms) is up; whether it holds. */
	static boolean within(long millis, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					return false;
				}
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}
			return true;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the activity starts a screen, then opens it (it must be of type screen) from the app's intent. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Harness.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static long lastTap;

	/** Opens the screen of type screen among the ones the activity started (it may start several at once). */
	static <T extends Activity> T followAmong(Activity from, Class<T> screen) {
		Harness.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
			if (screen.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildActivity(screen, intent).setup().get();
			}
		}
		throw new AssertionError("not started: " + screen.getName());
	}

	/** Taps a view of the deal page, which ignores taps that come within two seconds (of real time) of the last one. */
	static void tapDeal(YSHDetailActivity detail, int id) {
		long wait = lastTap + 2100 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		tap(detail, id);
		lastTap = System.currentTimeMillis();
	}

	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** The equity orders, as Me opens them. */
	static YSHOrderListActivity equityOrders() {
		Activity me = Robolectric.setupActivity(Activity.class);
		YSHOrderListActivity.launch(me);
		return follow(me, YSHOrderListActivity.class);
	}

	/** The list of the equity orders' tab (0 reservations, 1 investments), once it is shown. */
	static ListView orderTab(YSHOrderListActivity orders, int type) {
		Fragment[] tab = new Fragment[1];
		Harness.await(() -> {
			for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
				if (f.getArguments().getInt("extra_type") == type && f.getView() != null) {
					tab[0] = f;
				}
			}
			return tab[0] != null;
		});
		return list(tab[0].getView(), R.id.list_view);
	}

	/** The index-th data row of the list, as the adapter draws it. */
	static View row(ListView list, int index) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	/** The text each data row shows in its view textId, top to bottom. */
	static List<String> rows(ListView list, int textId) {
		List<String> rows = new ArrayList<String>();
		int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < count; i++) {
			rows.add(String.valueOf(((TextView) row(list, i).findViewById(textId)).getText()));
		}
		return rows;
	}
}
