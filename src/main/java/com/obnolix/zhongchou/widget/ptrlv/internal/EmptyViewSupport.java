package com.obnolix.zhongchou.widget.ptrlv.internal;

import android.view.View;

/**
 * Implemented by refreshable views whose setEmptyView is routed to the pull-to-refresh container;
 * the container then sets the list's own empty view through setEmptyViewInternal.
 */
public interface EmptyViewSupport {

	void setEmptyViewInternal(View emptyView);
}
