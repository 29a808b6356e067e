/*
 * Puts an ExpandableListView inside the pull-to-refresh container, so the base classes' pull,
 * scroll and load-more handling applies to it.
 */
package com.obnolix.zhongchou.widget.ptrlv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh ExpandableListView. getRefreshableView() is the ExpandableListView.
 */
public class PullToRefreshExpandableListView2 extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView2(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	/**
	 * Called once from the base constructor, so it must not depend on fields of this subclass.
	 */
	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list receives the same XML attributes as the container.
		ExpandableListView lv = new ExpandableListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}
}
