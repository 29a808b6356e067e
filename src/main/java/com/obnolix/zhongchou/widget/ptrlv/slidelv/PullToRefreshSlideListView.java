/*
 * Pull-to-refresh wrapper whose inner view is a swipe-row list. When the slide-enabled attribute
 * is on, it adds its own loading layouts as a list header and footer. While refreshing it shows
 * those instead of only the base indicator, and it hides them again on reset; with the attribute
 * off, these paths defer to the base class. It also manages a load-more footer and a load-all
 * footer, and it blocks pulling while any row is scrolled open. handleStyledAttributes builds the
 * header and footer containers, and SafeSlideListView adds the footer container when an adapter is
 * set.
 */
package com.obnolix.zhongchou.widget.ptrlv.slidelv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.ptrlv.LoadingLayoutProxy;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshAdapterViewBase;
import com.obnolix.zhongchou.widget.ptrlv.internal.EmptyViewSupport;
import com.obnolix.zhongchou.widget.ptrlv.internal.LoadingLayout;

public class PullToRefreshSlideListView extends PullToRefreshAdapterViewBase {
	private LoadingLayout headerLayout, footerLayout;
	private FrameLayout footerContainer, headerContainer;
	
    private View footerView, loadAllView;
    private boolean loadAll;


	/**
	 * Read from the styled attributes with a default of true; refresh, reset, the loading proxy
	 * and header/footer creation all check it.
	 */
	private boolean slideEnabled;

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		// Goes through createListViewWithId so that a subclass override of createListView is still
		// used and gets the list id.
		return createListViewWithId(context, attrs);
	}
	
	public PullToRefreshSlideListView(Context context) {
		super(context);
        initViews(context);
	}
	
	public PullToRefreshSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        initViews(context);
	}

	public PullToRefreshSlideListView(Context context, Mode mode) {
		super(context, mode);
        initViews(context);
	}

	public PullToRefreshSlideListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
        initViews(context);
	}
	
	@Override
	final public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected void onRefreshing(final boolean doScroll) {

		/**
		 * Without the list extras, without showing the refreshing view, or
		 * with an empty list, the normal method is used.
		 */
		ListAdapter adapter = ((PtrSlideListView)refreshableView).getAdapter();
		if (!slideEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
			super.onRefreshing(doScroll);
			return;
		}

		// The base refresh runs without scrolling, because this method does its own scrolling
		// below when doScroll is set.
		super.onRefreshing(false);

		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final LoadingLayout oppositeListViewLoadingLayout;
		final int selection, scrollToY;

		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLayout;
				oppositeListViewLoadingLayout = headerLayout;
				// Footer case: targets the last list item and offsets the wrapper by the footer
				// size, in the opposite direction to the header case.
				selection = ((PtrSlideListView)refreshableView).getCount() - 1;
				scrollToY = getScrollY() - getFooterSize();
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLayout;
				oppositeListViewLoadingLayout = footerLayout;
				selection = 0;
				scrollToY = getScrollY() + getHeaderSize();
				break;
		}

		// The base indicator is also reset and put into its refreshing state, alongside the list's
		// own layout that is shown below.
		originalLoadingLayout.reset();
		originalLoadingLayout.onRefreshStart();

		// Hide the opposite (Listview Header/Footer)
		oppositeListViewLoadingLayout.setVisibility(View.GONE);

		// Show the ListView Loading View
		listViewLoadingLayout.setVisibility(View.VISIBLE);
		listViewLoadingLayout.show();

		// The wrapper first jumps to the computed offset, setSelection then brings the list edge
		// into view, and smoothScrollTo(0) animates the wrapper back to rest.
		if (doScroll) {
			prepareScroll();

			setHeaderScroll(scrollToY);

			// Make sure the ListView is scrolled to show the loading
			// header/footer
			((PtrSlideListView)refreshableView).setSelection(selection);

			smoothScrollTo(0);
		}
	}

	@Override
	protected void onReset() {
		if (!slideEnabled) {
			super.onReset();
			return;
		}

		final LoadingLayout originalLoadingLayout, listViewLoadingLayout;
		final int scrollToHeight, selection;
		final boolean scrollLvToEdge;

		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLayout;
				selection = ((PtrSlideListView)refreshableView).getCount() - 1;
				scrollToHeight = getFooterSize();
				// The list counts as being at its edge when the last visible position is within
				// one of the last item; with a count of 20, a last visible position of 18 or 19
				// qualifies.
				scrollLvToEdge = Math.abs(((PtrSlideListView)refreshableView).getLastVisiblePosition() - selection) <= 1;
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLayout;
				scrollToHeight = -getHeaderSize();
				selection = 0;
				scrollLvToEdge = Math.abs(((PtrSlideListView)refreshableView).getFirstVisiblePosition() - selection) <= 1;
				break;
		}

		// Only when the ListView header/footer loading layout is showing
		if (listViewLoadingLayout.getVisibility() == View.VISIBLE) {

			// This branch runs only if onRefreshing made the list layout visible; otherwise only
			// super.onReset runs.
			originalLoadingLayout.hide();

			// Hide the ListView Header/Footer
			listViewLoadingLayout.setVisibility(View.GONE);

			/**
			 * Scroll only when the list is near its edge and the refresh
			 * was not started manually
			 */
			if (scrollLvToEdge && getState() != State.MANUAL_REFRESHING) {
				((PtrSlideListView)refreshableView).setSelection(selection);
				setHeaderScroll(scrollToHeight);
			}
		}

		// Finally, call up to super
		super.onReset();
	}

	@Override
	protected LoadingLayoutProxy createLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		LoadingLayoutProxy proxy = super.createLoadingLayoutProxy(includeStart, includeEnd);
		
		if (slideEnabled) {
			Mode mode = getMode();
			
			// Each list layout joins the proxy only if the caller asked for that end and the mode
			// permits pulling from it, so it sits alongside the base layouts the proxy holds.
			if (includeStart && mode.permitsPullFromStart()) {
				proxy.addLayout(headerLayout);
			}
			if (includeEnd && mode.permitsPullFromEnd()) {
				proxy.addLayout(footerLayout);
			}
		}
		
		return proxy;
	}
	
	protected PtrSlideListView createListView(Context context, AttributeSet attrs) {
        // Subclasses can override this to supply another PtrSlideListView.
        return new SafeSlideListView(context, attrs);
    }

	protected PtrSlideListView createListViewWithId(Context context, AttributeSet attrs) {
        PtrSlideListView lv = createListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
	}

	@Override
	protected void handleStyledAttributes(TypedArray styledAttrs) {
		super.handleStyledAttributes(styledAttrs);

		// A missing attribute leaves slide support on.
		slideEnabled = styledAttrs.getBoolean(14, true);
		
		if (slideEnabled) {
			final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL);

			
			headerContainer = new FrameLayout(getContext());
			headerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_START, styledAttrs);
			headerLayout.setVisibility(View.GONE);
			// The header container goes into the list right away as a non-selectable header; the
			// footer container waits for SafeSlideListView.setAdapter.
			headerContainer.addView(headerLayout, lp);
			((PtrSlideListView)refreshableView).addHeaderView(headerContainer, null, false);
			
			footerContainer = new FrameLayout(getContext());
			footerLayout = createLoadingLayout(getContext(), Mode.PULL_FROM_END, styledAttrs);
			footerLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLayout, lp);
			
			/**
			 * If the value for Scrolling While Refreshing hasn't been
			 * explicitly set via XML, enable Scrolling While Refreshing.
			 */
			if (!styledAttrs.hasValue(13)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

	/**
     * 忽略绘制和触摸时的越界异常，设置adapter前添加footer容器，
     * setEmptyView交给PullToRefreshSlideListView处理
     */
    protected class SafeSlideListView extends PtrSlideListView implements EmptyViewSupport {

        /**
         * Prevents adding the footer container twice when setAdapter is called more than once.
         */
        private boolean footerAdded = false;

        public SafeSlideListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            try {
                super.dispatchDraw(canvas);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
        	boolean consumed = false;
            try {
                consumed = super.dispatchTouchEvent(ev);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Returns false when dispatch threw, so the event counts as unconsumed.
            return consumed;
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // footerContainer is null when slide support is off, and then no footer is added here;
            // otherwise it is added before super.setAdapter runs.
            if(footerContainer != null && !footerAdded) {
                addFooterView(footerContainer, null, false);
                footerAdded = true;
            }
            super.setAdapter(adapter);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // Sends empty-view requests to the wrapper; setEmptyViewInternal is the path to the
            // ListView's own method.
            PullToRefreshSlideListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
    
    private void initViews(Context context) {
        footerView = LayoutInflater.from(context).inflate(R.layout.ptr_pull_to_refresh_footer, null);
        loadAllView = LayoutInflater.from(context).inflate(R.layout.ptr_footer_load_all, null);
    }

    /**
     * A footer count of one is taken as the baseline. When enabling with exactly one footer, the
     * load-more view is added; when disabling with more than one, the load-more view is removed.
     * For example, disabling with load-all set re-adds the load-all view, the count goes above
     * one, and the load-more view is removed.
     */
    private void updateLoadAllFooter(boolean enable) {
    	if(!enable) {
    		// Removing before adding keeps the load-all view from being added twice on repeated
    		// calls.
    		if(loadAll) {
                ((PtrSlideListView)refreshableView).removeFooterView(loadAllView);
    			((PtrSlideListView)refreshableView).addFooterView(loadAllView, null, false);
    		}
    	} else {
    		if(loadAll) {
                ((PtrSlideListView)refreshableView).removeFooterView(loadAllView);
    		}
    	}
    	// 根据是否可加载，移除或添加footerView
        if(!enable && ((PtrSlideListView)refreshableView).getFooterViewsCount() > 1) {
            ((PtrSlideListView)refreshableView).removeFooterView(footerView);
        } else if(enable && ((PtrSlideListView)refreshableView).getFooterViewsCount() == 1) {
            ((PtrSlideListView)refreshableView).addFooterView(footerView, null, false);
        }
    }
    
    /**
     * updateLoadAllFooter reads loadAll, so setLoadAll must be called before this for the load-all
     * footer to follow.
     */
    public void updateLoadAvailability(boolean enable) {
        setLoadAvailable(enable);
        updateLoadAllFooter(enable);
    }
    
    public void setFooterViewColor(int color) {
        footerView.setBackgroundColor(color);
        loadAllView.setBackgroundColor(color);
        // Call only with slide support on, because footerLayout and footerContainer are created
        // only then.
        footerLayout.setBackgroundColor(color);
        footerContainer.setBackgroundColor(color);
    }

    public void setHeaderViewColor(int color) {
    	// Like the footer colour, this needs slide support on, because headerLayout and
    	// headerContainer exist only then.
    	headerLayout.setBackgroundColor(color);
    	headerContainer.setBackgroundColor(color);
    	getHeaderLayout().setBackgroundColor(color);
    }
    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

	public boolean isSlideOpenAt(int pos) {
		// This also closes the row at pos when it is the active one, and returns whether that row
		// was open beforehand.
		return ((PtrSlideListView)refreshableView).closeSlideAt(pos);
	}
	
	public void closeSlide() {
		((PtrSlideListView)refreshableView).closeSlide();
	}
	
	@Override
	protected boolean isReadyForPull() {
		// Pulling is blocked while the active row is scrolled at all, not only when it is fully
		// open; with no active row, the list counts as closed.
		return super.isReadyForPull() && ((PtrSlideListView)refreshableView).isSlideClosed();
	}

	public void setFlingBackEnable(boolean enable) {
		// Does nothing before the inner list exists.
		if(refreshableView != null) {
			((PtrSlideListView)refreshableView).setFlingBackEnable(enable);
		}
	}
}
