package com.obnolix.zhongchou.widget.ptrlv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.ptrlv.internal.LoadingLayout;

/**
 * Pull-to-refresh container: a header loading layout, the wrapped refreshable view and a footer
 * loading layout in a vertical LinearLayout. Both loading layouts sit outside the visible area
 * (negative padding) and are revealed by scrolling this container. A pull past the header size
 * and a release starts a refresh and calls the OnRefreshListener; onRefreshComplete() scrolls
 * back. The footer layout is also shown while a load-more (see PullToRefreshAdapterViewBase) is
 * running.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	static final float FRICTION = 2.0f;

	/**
	 * The ptr* attributes in resource id order. handleStyledAttributes reads the TypedArray by
	 * these indices: 0 refreshable view background, 1 header background, 2 header text color,
	 * 4 mode, 13 scrolling while refreshing, 14 list view extras.
	 */
	static final int[] PTR_ATTRS = { R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground,
			R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator,
			R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll,
			R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle,
			R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled,
			R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop,
			R.attr.ptrDrawableBottom, R.attr.ptrOrientationMode };

	private int touchSlop;
	private float lastMotionX, lastMotionY;
	private float initialMotionY;
	private boolean isBeingDragged = false;

	private State state = State.RESET;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode;

	protected T refreshableView;
	private FrameLayout refreshableViewWrapper;

	private boolean showViewWhileRefreshing = true;
	private boolean scrollingWhileRefreshingEnabled = false;
	private boolean layoutVisibilityChangesEnabled = true;

	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;

	private OnRefreshListener<T> onRefreshListener;

	/** Whether reaching the end of the content may start a load-more. */
	boolean loadAvailable = true;
	/** A load-more is running: the footer layout is shown until onRefreshComplete(). */
	boolean loadingMore = false;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, PTR_ATTRS);
		if (a.hasValue(4)) {
			mode = Mode.mapIntToValue(a.getInteger(4, 0));
		}

		refreshableView = (T) createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addView(refreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		headerLayout = createLoadingLayout(context, Mode.PULL_FROM_START, a);
		footerLayout = createLoadingLayout(context, Mode.PULL_FROM_END, a);
		// Both loading layouts are always present; the mode only decides which end can be pulled.
		addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (a.hasValue(0)) {
			Drawable background = a.getDrawable(0);
			if (background != null) {
				refreshableView.setBackgroundDrawable(background);
			}
		}
		scrollingWhileRefreshingEnabled = a.getBoolean(13, false);

		handleStyledAttributes(a);
		a.recycle();

		updateUIForMode();
	}

	/**
	 * Creates the view that is wrapped (a ListView etc.). Called once from the constructor.
	 */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	public abstract Orientation getPullToRefreshScrollDirection();

	/**
	 * Whether the wrapped view is scrolled to its start, so a pull from the start can begin.
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * Whether the wrapped view is scrolled to its end, so a pull from the end can begin.
	 */
	protected abstract boolean isReadyForPullEnd();

	/**
	 * Reads the styled attributes (PTR_ATTRS). Subclasses call super first.
	 */
	protected void handleStyledAttributes(TypedArray styledAttrs) {
	}

	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		LoadingLayout layout = new LoadingLayout(context, mode);
		if (attrs.hasValue(1)) {
			Drawable background = attrs.getDrawable(1);
			if (background != null) {
				layout.setBackgroundDrawable(background);
			}
		}
		if (attrs.hasValue(2)) {
			layout.setTextColor(attrs.getColorStateList(2));
		}
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}

	/**
	 * A proxy over the loading layouts of the ends the current mode allows pulling from.
	 */
	protected LoadingLayoutProxy createLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart && mode.permitsPullFromStart()) {
			proxy.addLayout(headerLayout);
		}
		if (includeEnd && mode.permitsPullFromEnd()) {
			proxy.addLayout(footerLayout);
		}
		return proxy;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public final Mode getCurrentMode() {
		return currentMode;
	}

	public final State getState() {
		return state;
	}

	public final boolean getShowViewWhileRefreshing() {
		return showViewWhileRefreshing;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		scrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	final boolean isRefreshing() {
		return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
	}

	/**
	 * Starts a refresh as if the user had pulled: the listener is called; with doScroll the
	 * loading layout is scrolled into view first.
	 */
	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			setState(State.MANUAL_REFRESHING, doScroll);
		}
	}

	/**
	 * Ends a refresh or a load-more: the loading layouts are reset and scrolled out of view.
	 */
	public final void onRefreshComplete() {
		if (loadingMore) {
			loadingMore = false;
			footerLayout.reset();
			if (!isRefreshing()) {
				smoothScrollTo(0);
			}
		}
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	/** Same as onRefreshComplete(). */
	public final void stopRefresh() {
		onRefreshComplete();
	}

	/**
	 * Whether reaching the end may load more (the OnLastItemVisibleListener is called). Also ends
	 * a load-more that is still shown.
	 */
	public void setLoadAvailable(boolean available) {
		loadAvailable = available;
		if (loadingMore) {
			loadingMore = false;
			footerLayout.reset();
			if (!isRefreshing()) {
				smoothScrollTo(0);
			}
		}
	}

	/** Same as setLoadAvailable(boolean). */
	public final void setHasMore(boolean hasMore) {
		setLoadAvailable(hasMore);
	}

	/** Same as setLoadAvailable(boolean). */
	public final void setLoadMoreEnabled(boolean enabled) {
		setLoadAvailable(enabled);
	}

	/**
	 * Shows the footer loading layout while more content is loaded.
	 */
	final void startLoadingMore() {
		loadingMore = true;
		footerLayout.setVisibility(View.VISIBLE);
		footerLayout.onRefreshStart();
		if (!isRefreshing()) {
			setHeaderScroll(getFooterSize());
		}
	}

	protected final LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	protected final LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	protected final int getHeaderSize() {
		return headerLayout.getContentSize();
	}

	protected final int getFooterSize() {
		return footerLayout.getContentSize();
	}

	/**
	 * Stops setHeaderScroll from showing/hiding the loading layouts until the next reset, for
	 * subclasses that show their own loading views while scrolling.
	 */
	protected final void prepareScroll() {
		layoutVisibilityChangesEnabled = false;
	}

	/**
	 * Scrolls the container: negative values reveal the header, positive values the footer.
	 */
	protected final void setHeaderScroll(int value) {
		final int maximumPullScroll = getMaximumPullScroll();
		value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
		if (layoutVisibilityChangesEnabled) {
			if (value < 0) {
				headerLayout.setVisibility(View.VISIBLE);
			} else if (value > 0) {
				footerLayout.setVisibility(View.VISIBLE);
			} else {
				headerLayout.setVisibility(View.INVISIBLE);
				if (!loadingMore) {
					footerLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
		scrollTo(0, value);
	}

	protected final void smoothScrollTo(int scrollValue) {
		setHeaderScroll(scrollValue);
	}

	final void setState(State state, final boolean... params) {
		this.state = state;
		switch (state) {
			case RESET:
				onReset();
				break;
			case PULL_TO_REFRESH:
				onPullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				onReleaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				onRefreshing(params.length > 0 && params[0]);
				break;
		}
	}

	protected void onPullToRefresh() {
		if (currentMode == Mode.PULL_FROM_END) {
			footerLayout.pullToRefresh();
		} else {
			headerLayout.pullToRefresh();
		}
	}

	protected void onReleaseToRefresh() {
		if (currentMode == Mode.PULL_FROM_END) {
			footerLayout.releaseToRefresh();
		} else {
			headerLayout.releaseToRefresh();
		}
	}

	/**
	 * Shows the refreshing state; with doScroll the loading layout of the current end is scrolled
	 * into view (if shown while refreshing). Then the OnRefreshListener is called.
	 */
	protected void onRefreshing(final boolean doScroll) {
		if (mode.permitsPullFromStart()) {
			headerLayout.onRefreshStart();
		}
		if (mode.permitsPullFromEnd()) {
			footerLayout.onRefreshStart();
		}
		if (doScroll) {
			if (showViewWhileRefreshing) {
				switch (currentMode) {
					case MANUAL_REFRESH_ONLY:
					case PULL_FROM_END:
						smoothScrollTo(getFooterSize());
						break;
					default:
					case PULL_FROM_START:
						smoothScrollTo(-getHeaderSize());
						break;
				}
			} else {
				smoothScrollTo(0);
			}
		}
		callRefreshListener();
	}

	protected void onReset() {
		isBeingDragged = false;
		layoutVisibilityChangesEnabled = true;
		headerLayout.reset();
		footerLayout.reset();
		if (loadingMore) {
			footerLayout.onRefreshStart();
			smoothScrollTo(getFooterSize());
		} else {
			smoothScrollTo(0);
		}
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	protected void updateUIForMode() {
		currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
	}

	private boolean isPullToRefreshEnabled() {
		return mode.permitsPullToRefresh();
	}

	protected boolean isReadyForPull() {
		switch (mode) {
			case PULL_FROM_START:
				return isReadyForPullStart();
			case PULL_FROM_END:
				return isReadyForPullEnd();
			case BOTH:
				return isReadyForPullEnd() || isReadyForPullStart();
			default:
				return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
					return true;
				}
				if (isReadyForPull()) {
					final float y = event.getY(), x = event.getX();
					final float diff = y - lastMotionY;
					final float oppositeDiff = x - lastMotionX;
					final float absDiff = Math.abs(diff);
					if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
						if (mode.permitsPullFromStart() && diff >= 1f && isReadyForPullStart()) {
							lastMotionY = y;
							lastMotionX = x;
							isBeingDragged = true;
							if (mode == Mode.BOTH) {
								currentMode = Mode.PULL_FROM_START;
							}
						} else if (mode.permitsPullFromEnd() && diff <= -1f && isReadyForPullEnd()) {
							lastMotionY = y;
							lastMotionX = x;
							isBeingDragged = true;
							if (mode == Mode.BOTH) {
								currentMode = Mode.PULL_FROM_END;
							}
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					isBeingDragged = false;
				}
				break;
			}
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					lastMotionY = event.getY();
					lastMotionX = event.getX();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (isBeingDragged) {
					isBeingDragged = false;
					if (state == State.RELEASE_TO_REFRESH && onRefreshListener != null) {
						setState(State.REFRESHING, true);
						return true;
					}
					if (isRefreshing()) {
						smoothScrollTo(0);
						return true;
					}
					setState(State.RESET);
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * Follows the finger: the scroll is half the pull distance; past the loading layout's size the
	 * state becomes RELEASE_TO_REFRESH.
	 */
	private void pullEvent() {
		final int newScrollValue;
		final int itemDimension;
		if (currentMode == Mode.PULL_FROM_END) {
			newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
			itemDimension = getFooterSize();
		} else {
			newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
			itemDimension = getHeaderSize();
		}
		setHeaderScroll(newScrollValue);
		if (newScrollValue != 0 && !isRefreshing()) {
			if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
				setState(State.PULL_TO_REFRESH);
			} else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	private int getMaximumPullScroll() {
		return Math.round(getHeight() / FRICTION);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The loading layouts are as tall as the longest pull and hidden by negative padding; the
		// wrapper keeps the full height of this view.
		final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
		headerLayout.setHeight(maximumPullScroll);
		footerLayout.setHeight(maximumPullScroll);
		setPadding(getPaddingLeft(), -maximumPullScroll, getPaddingRight(), -maximumPullScroll);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
		if (lp.height != h) {
			lp.height = h;
			refreshableViewWrapper.requestLayout();
		}
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	public static enum Mode {
		DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

		private final int intValue;

		Mode(int intValue) {
			this.intValue = intValue;
		}

		static Mode mapIntToValue(final int modeInt) {
			for (Mode value : Mode.values()) {
				if (modeInt == value.intValue) {
					return value;
				}
			}
			return PULL_FROM_START;
		}

		boolean permitsPullToRefresh() {
			return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
		}

		public boolean permitsPullFromStart() {
			return this == BOTH || this == PULL_FROM_START;
		}

		public boolean permitsPullFromEnd() {
			return this == BOTH || this == PULL_FROM_END || this == MANUAL_REFRESH_ONLY;
		}
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public static enum Orientation {
		VERTICAL
	}

	public static enum AnimationStyle {
		ROTATE
	}

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public static interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
