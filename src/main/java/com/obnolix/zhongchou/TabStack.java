package com.obnolix.zhongchou;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages opened in one tab of the four-tab main screen, the root page first and the shown page
 * on top.
 */
public class TabStack {

	private final List<TabPage> pages = new ArrayList<TabPage>();

	public void push(TabPage page) {
		pages.add(page);
	}

	/** Removes and returns the top page; null when the stack is empty. */
	public TabPage pop() {
		return pages.isEmpty() ? null : pages.remove(pages.size() - 1);
	}

	/** The top page; null when the stack is empty. */
	public TabPage peek() {
		return pages.isEmpty() ? null : pages.get(pages.size() - 1);
	}

	public int size() {
		return pages.size();
	}

	public List<TabPage> getPages() {
		return pages;
	}
}
