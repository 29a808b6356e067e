package com.obnolix.zhongchou.widget.ptrlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.obnolix.zhongchou.R;

/**
 * Pull-to-refresh ListView. getRefreshableView() is the ListView (id android.R.id.list), whose
 * row 0 is the header frame.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	private View noMoreFooter;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		// As in the pull-to-refresh library the app was written for, the list's first row is the
		// header loading frame (empty here: the header shows above the list), so the app's item
		// positions start at 1.
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}

	/** Same as setLoadAvailable(boolean). */
	public final void setHasMoreData(boolean hasMore) {
		setLoadAvailable(hasMore);
	}

	/** Same as setLoadAvailable(boolean). */
	public final void setScrollLoadEnabled(boolean enabled) {
		setLoadAvailable(enabled);
	}

	/** Same as setLoadAvailable(boolean). */
	public final void setPullLoadEnabled(boolean enabled) {
		setLoadAvailable(enabled);
	}

	/** Same as setLoadAvailable(boolean). */
	public final void setFooterVisible(boolean visible) {
		setLoadAvailable(visible);
	}

	/**
	 * With true, shows the "all loaded" footer row and stops loading more; with false, removes the
	 * row and allows loading more again.
	 */
	public final void showNoMoreFooter(boolean show) {
		setLoadAvailable(!show);
		if (noMoreFooter == null) {
			noMoreFooter = LayoutInflater.from(getContext()).inflate(R.layout.ptr_footer_load_all, refreshableView,
					false);
		}
		refreshableView.removeFooterView(noMoreFooter);
		if (show) {
			refreshableView.addFooterView(noMoreFooter, null, false);
		}
	}

	/**
	 * Background color of the header loading layout.
	 */
	public final void setHeaderViewColor(int color) {
		getHeaderLayout().setBackgroundColor(color);
	}
}
