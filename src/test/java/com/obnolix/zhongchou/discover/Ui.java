package com.obnolix.zhongchou.discover;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.widget.PopupWindow;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.fragment.HomeFragment2;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the browsing screens: tap a text, read and tap list rows. */
final class Ui {

	private Ui() {
	}

	static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the shown text, or the nearest view around it that takes taps. */
	static void tap(View root, String text) {
		View view = find(root, text);
		assertNotNull("not shown: " + text, view);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			ViewParent parent = view.getParent();
			view = (View) parent;
		}
		view.performClick();
	}

	/** The text each row shows in its view textId (headers and footers left out), top to bottom. */
	static List<String> rows(ListView list, int textId) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			TextView text = (TextView) adapter.getView(i, null, list).findViewById(textId);
			rows.add(String.valueOf(text.getText()));
		}
		return rows;
	}

	/** Taps the index-th row of items. */
	static void tapRow(ListView list, int index) {
		int position = list.getHeaderViewsCount() + index;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Opens the main tabs as the splash does on a plain launch and waits for the Home feed. */
	static MainTabsActivity openHome() {
		MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTabsActivity.class)).setup().get();
		Harness.await(() -> homePage(tabs) != null && find(homePage(tabs), "科技") != null);
		return tabs;
	}

	/** The Home tab's reward page (HomeFragment2), or null before it is shown. */
	static View homePage(MainTabsActivity tabs) {
		for (Fragment home : tabs.getSupportFragmentManager().getFragments()) {
			for (Fragment f : home.getChildFragmentManager().getFragments()) {
				if (f instanceof HomeFragment2 && f.getView() != null) {
					return f.getView();
				}
			}
		}
		return null;
	}

	/** The list of a pull-to-refresh list view. */
	static ListView list(View root, int id) {
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	/** Picks the option at index in the pop-up list the screen opened last. */
	static void pick(int index) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no pop-up", popup);
		ListView options = (ListView) popup.getContentView().findViewById(R.id.type_list);
		options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
	}

	/** The screen the activity started last; fails when it started none. */
	static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		return intent;
	}
}
