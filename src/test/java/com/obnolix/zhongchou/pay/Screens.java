package com.obnolix.zhongchou.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** What a supporter does on the screens: follow the screen the app opens, type, tap rows. */
final class Screens {

	private Screens() {
	}

	/** Opens the screen the activity started last (it must be of type screen) as the app's intent asks. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits until the condition holds, letting the clock run on so that views lay out (spinners report their choice then). */
	static void settle(Callable<Boolean> condition) {
		Harness.await(() -> {
			Harness.advance(20);
			return condition.call();
		});
	}

	/** Waits until the activity starts a screen. */
	static void awaitStart(Activity from) {
		Harness.await(() -> shadowOf(from).peekNextStartedActivity() != null);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
	}

	/** The index-th data row of the list (headers left out), as the adapter draws it. */
	static View row(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		return list.getAdapter().getView(position, null, list);
	}

	static void tapRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(row(list, index), position, position);
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
