package com.obnolix.zhongchou.widget.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obnolix.zhongchou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Side menu that lies behind the activity's content. attachToActivity moves the activity's content
 * into this view; opening the menu shrinks the content (scale value) and shifts it aside so the
 * menu of that side shows. A horizontal swipe opens or closes the menu (except on ignored views
 * and disabled directions); a tap on the shifted content closes it.
 */
public class ResideMenu extends FrameLayout {

	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	private static final long ANIMATION_DURATION = 250L;
	/** Part of the width the content moves aside when the menu is open. */
	private static final float OPEN_SHIFT = 0.6f;

	private final FrameLayout leftMenuHolder;
	private final FrameLayout rightMenuHolder;
	private final ImageView shadowView;
	private final FrameLayout contentHolder;

	private OnMenuListener menuListener;
	private float scaleValue = 0.5f;
	private boolean shadowVisible = true;
	private final List<Integer> disabledSwipeDirections = new ArrayList<Integer>();
	private final List<View> ignoredViews = new ArrayList<View>();
	private boolean opened;
	private int openDirection = DIRECTION_LEFT;

	private final int touchSlop;
	private float downX, downY;
	private boolean touchIgnored;
	private boolean swiping;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	public ResideMenu(Context context) {
		this(context, null);
	}

	public ResideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		leftMenuHolder = new FrameLayout(context);
		rightMenuHolder = new FrameLayout(context);
		shadowView = new ImageView(context);
		shadowView.setBackgroundResource(R.drawable.shadow);
		contentHolder = new FrameLayout(context);
		addView(leftMenuHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(rightMenuHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(shadowView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(contentHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		leftMenuHolder.setVisibility(View.INVISIBLE);
		rightMenuHolder.setVisibility(View.INVISIBLE);
		shadowView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Puts the activity's content into this view and this view into the activity's window.
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		if (content != null) {
			decor.removeViewAt(0);
			contentHolder.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenuListener(OnMenuListener listener) {
		menuListener = listener;
	}

	/**
	 * Size of the content, relative to full size, while the menu is open.
	 */
	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		shadowView.setVisibility(visible && opened ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Swiping no longer opens the menu of this side (DIRECTION_LEFT or DIRECTION_RIGHT).
	 */
	public void setSwipeDirectionDisable(int direction) {
		if (!disabledSwipeDirections.contains(direction)) {
			disabledSwipeDirections.add(direction);
		}
	}

	/**
	 * Adds a menu view on the given side.
	 */
	public void addMenu(View menu, int direction) {
		FrameLayout holder = direction == DIRECTION_RIGHT ? rightMenuHolder : leftMenuHolder;
		holder.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Swipes that start on this view (e.g. a pager) are left to it.
	 */
	public void addIgnoredView(View view) {
		if (view != null && !ignoredViews.contains(view)) {
			ignoredViews.add(view);
		}
	}

	public void clearIgnoredViewList() {
		ignoredViews.clear();
	}

	public boolean isOpened() {
		return opened;
	}

	public void openMenu(int direction) {
		openDirection = direction;
		opened = true;
		FrameLayout menu = direction == DIRECTION_RIGHT ? rightMenuHolder : leftMenuHolder;
		FrameLayout other = direction == DIRECTION_RIGHT ? leftMenuHolder : rightMenuHolder;
		other.setVisibility(View.INVISIBLE);
		menu.setVisibility(View.VISIBLE);
		float shift = getWidth() * OPEN_SHIFT * (direction == DIRECTION_RIGHT ? -1 : 1);
		transform(contentHolder, scaleValue, shift);
		shadowView.setVisibility(shadowVisible ? View.VISIBLE : View.INVISIBLE);
		transform(shadowView, Math.min(1f, scaleValue + 0.06f), shift);
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		if (!opened) {
			return;
		}
		opened = false;
		transform(contentHolder, 1f, 0f);
		transform(shadowView, 1f, 0f);
		shadowView.setVisibility(View.INVISIBLE);
		leftMenuHolder.setVisibility(View.INVISIBLE);
		rightMenuHolder.setVisibility(View.INVISIBLE);
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	private void transform(View view, float scale, float translationX) {
		view.setPivotX(openDirection == DIRECTION_RIGHT ? getWidth() : 0);
		view.setPivotY(getHeight() / 2f);
		view.animate().scaleX(scale).scaleY(scale).translationX(translationX).setDuration(ANIMATION_DURATION)
				.start();
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}

	private boolean isInContent(MotionEvent ev) {
		Rect rect = new Rect();
		return contentHolder.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				touchIgnored = !opened && isInIgnoredView(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (swiping || touchIgnored) {
					break;
				}
				float dx = ev.getX() - downX;
				float dy = ev.getY() - downY;
				if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy) * 2) {
					int direction = dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT;
					if (opened) {
						// A swipe back toward the menu side closes it.
						if (direction != openDirection) {
							swiping = true;
							closeMenu();
						}
					} else if (!disabledSwipeDirections.contains(direction)) {
						swiping = true;
						openMenu(direction);
					}
					if (swiping) {
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (swiping) {
					return true;
				}
				// A tap on the shifted content closes the menu.
				if (opened && isInContent(ev) && Math.abs(ev.getX() - downX) < touchSlop
						&& Math.abs(ev.getY() - downY) < touchSlop) {
					closeMenu();
					return true;
				}
				break;
		}
		if (swiping) {
			return true;
		}
		// While open, the content does not take touches; the menu does.
		if (opened && isInContent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
