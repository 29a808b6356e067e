package com.obnolix.zhongchou.widget.ptrlv;

import com.obnolix.zhongchou.widget.ptrlv.internal.LoadingLayout;

import java.util.LinkedHashSet;

/**
 * The loading layouts of a pull-to-refresh view (the container's and, for lists that show loading
 * rows inside the list, those rows).
 */
public class LoadingLayoutProxy {

	private final LinkedHashSet<LoadingLayout> loadingLayouts = new LinkedHashSet<LoadingLayout>();

	LoadingLayoutProxy() {
	}

	public void addLayout(LoadingLayout layout) {
		if (layout != null) {
			loadingLayouts.add(layout);
		}
	}
}
