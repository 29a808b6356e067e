/*
 * Checks the search screens: NewSearchActivity with its hot words, typed search and kept history,
 * and the older SearchActivity searched by tapping a hot word. openSearch waits until the hot word
 * 咖啡杯 shows, so the screen's first load is done before typing. typeAndSearch fills the box and
 * fires the keyboard's search action, as pressing search on the keyboard would. History is read
 * back from shared preferences through AppUtils.getString2 as a JSON array.
 */
package com.obnolix.zhongchou.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.NewSearchActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.SearchActivity;
import com.obnolix.zhongchou.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import apiserver.ApiServer;

/** Searching projects by a word of their title, with hot words and local history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The search screen as the Home search bar opens it. */
	private NewSearchActivity openSearch() {
		// deal_kind 1 is the extra passed when the screen opens from the Home search bar.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchActivity.class).putExtra("deal_kind", "1");
		NewSearchActivity screen = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
		Harness.await(() -> Harness.shows(screen, "咖啡杯"));
		return screen;
	}

	private static void typeAndSearch(NewSearchActivity screen, String text) {
		TextView input = (TextView) screen.findViewById(R.id.searchInput);
		// The text is set directly, without key events.
		input.setText(text);
		// onEditorAction with IME_ACTION_SEARCH calls the screen's editor-action listener as the
		// keyboard would.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void aWordOfTheTitleFindsTheProjectAndIsKeptInHistory() {
		NewSearchActivity screen = openSearch();
		typeAndSearch(screen, "台灯");
		ListView results = Ui.list(screen.getWindow().getDecorView(), R.id.result_project_list);
		Harness.await(() -> Ui.rows(results, R.id.project_title).equals(Arrays.asList("手工竹编台灯")));
		// The word is kept as a JSON array under jlsearchhistory in the saveId preferences.
		assertEquals("[\"台灯\"]", AppUtils.getString2(screen, "saveId", "jlsearchhistory"));

		Ui.tapRow(results, 0);
		Intent detail = Ui.started(screen);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("pid"));

		// The next visit lists the word under the history.
		NewSearchActivity again = openSearch();
		assertTrue(Harness.shows(again, "台灯"));
	}

	@Test
	public void anEmptyBoxOnlyAsksForAWord() {
		NewSearchActivity screen = openSearch();
		// Only two spaces, which the screen must treat as an empty box.
		typeAndSearch(screen, "  ");
		assertEquals(screen.getString(R.string.input_word), ShadowToast.getTextOfLatestToast());
		// No request may carry a keyword parameter at all.
		assertFalse(server.requests.stream().anyMatch(r -> r.param("keyword") != null));
	}

	@Test
	public void theOlderSearchFindsByAHotWordAndOpensTheDetailScreen() {
		SearchActivity screen = Robolectric.buildActivity(SearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
		// Waits for the hot words to load before tapping one.
		Harness.await(() -> Harness.shows(screen, "蜂蜜"));
		Ui.tap(screen.getWindow().getDecorView(), "蜂蜜");
		ListView results = Ui.list(screen.getWindow().getDecorView(), R.id.find_project_list);
		Harness.await(() -> Ui.rows(results, R.id.project_title).equals(Arrays.asList("有机高山蜂蜜")));
		// The older screen keeps its history under searchhistory, not jlsearchhistory.
		assertEquals("[\"蜂蜜\"]", AppUtils.getString2(screen, "saveId", "searchhistory"));

		Ui.tapRow(results, 0);
		Intent detail = Ui.started(screen);
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// The honey project opens with pid 104.
		assertEquals("104", detail.getStringExtra("pid"));
	}
}
