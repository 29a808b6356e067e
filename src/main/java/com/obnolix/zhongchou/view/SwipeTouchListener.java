package com.obnolix.zhongchou.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe gestures on the rows of a ListView (set as the list's touch listener). Swiping a row to
 * the left past half of the delete button opens it: the row's content stays shifted left over a
 * delete button added to the row. Swiping past half of the row reports onSwipeLeft and springs
 * back. Tapping the delete button reports onDelete; tapping the open row or another row closes
 * it; a tap while no row is open is reported as an item click.
 */
public class SwipeTouchListener implements View.OnTouchListener {

	public static final int DEFAULT_MODE = 0;

	/** The callback of this listener. */
	SwipeCallback dismissCallback;

	public int SwipeMode = DEFAULT_MODE;

	final ListView listView;
	private final Activity activity;
	final long animDuration;
	final List<DismissItem> dismissItems = new ArrayList<DismissItem>();
	int pendingCount;

	/** The row under the current touch and its content (the row's last child). */
	ViewGroup container;
	View touchView;
	/** The content of the open row, and of the row last touched. */
	View pendingItem;
	View lastItem;
	/** A row is open. */
	boolean touchEnabled;
	float swipeDistance;
	int currentPosition = ListView.INVALID_POSITION;
	int lastPosition = ListView.INVALID_POSITION;

	private ViewGroup pendingContainer;
	private final int slop;
	private final int actionWidth;
	private float downX, downY;
	private boolean swiping;

	public interface SwipeCallback {
		void onSwipeLeft(int position);

		void onDelete(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void onItemClick(int position);
	}

	public SwipeTouchListener(ListView listView, SwipeCallback callback, Activity activity) {
		this.listView = listView;
		this.activity = activity;
		dismissCallback = callback;
		animDuration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
		actionWidth = Math.round(80 * activity.getResources().getDisplayMetrics().density);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				swiping = false;
				swipeDistance = 0;
				int position = listView.pointToPosition((int) downX, (int) downY);
				currentPosition = position;
				View row = position == ListView.INVALID_POSITION ? null : listView.getChildAt(position
						- listView.getFirstVisiblePosition());
				if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
					container = (ViewGroup) row;
					touchView = container.getChildAt(container.getChildCount() - 1);
				} else {
					container = null;
					touchView = row;
				}
				lastItem = touchView;
				return false;
			}
			case MotionEvent.ACTION_MOVE: {
				if (touchView == null || container == null || touchView == pendingItem) {
					return false;
				}
				float dx = event.getX() - downX;
				float dy = event.getY() - downY;
				if (!swiping && dx < -slop && Math.abs(dx) > Math.abs(dy)) {
					swiping = true;
					listView.requestDisallowInterceptTouchEvent(true);
					// The list stops treating the touch as a press or a scroll.
					MotionEvent cancel = MotionEvent.obtain(event);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					listView.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (swiping) {
					swipeDistance = Math.min(0, dx);
					touchView.setTranslationX(swipeDistance);
					return true;
				}
				return false;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (!swiping) {
					return false;
				}
				swiping = false;
				float distance = -swipeDistance;
				swipeDistance = 0;
				if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > touchView.getWidth() / 2f) {
					touchView.animate().translationX(0).setDuration(animDuration).setListener(null).start();
					dismissCallback.onSwipeLeft(currentPosition);
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > actionWidth / 2f) {
					openItem();
				} else {
					touchView.animate().translationX(0).setDuration(animDuration).setListener(null).start();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts the delete button into the touched row and slides the row's content over to show it.
	 */
	private void openItem() {
		if (pendingItem != null && pendingItem != touchView) {
			resetRow(pendingContainer, pendingItem);
		}
		final int position = currentPosition;
		final ViewGroup row = container;
		final View content = touchView;
		TextView deleteView = new TextView(activity);
		deleteView.setText("删除");
		deleteView.setTextColor(Color.WHITE);
		deleteView.setBackgroundColor(Color.RED);
		deleteView.setGravity(Gravity.CENTER);
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetRow(row, content);
				dismissCallback.onDelete(position);
			}
		});
		row.addView(deleteView, 0, actionLayoutParams(row));
		pendingItem = content;
		pendingContainer = row;
		ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), -actionWidth);
		animator.setDuration(animDuration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				content.setTranslationX((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new EnableTouchAnimatorListener(this));
		animator.start();
	}

	private ViewGroup.LayoutParams actionLayoutParams(ViewGroup row) {
		if (row instanceof FrameLayout) {
			return new FrameLayout.LayoutParams(actionWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT
					| Gravity.CENTER_VERTICAL);
		}
		if (row instanceof RelativeLayout) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(actionWidth,
					ViewGroup.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			return lp;
		}
		return new ViewGroup.LayoutParams(actionWidth, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Puts the row back at once: content unshifted, delete button removed, no row open.
	 */
	private void resetRow(ViewGroup row, View content) {
		content.animate().cancel();
		content.setTranslationX(0);
		content.setOnTouchListener(null);
		if (row != null) {
			if (row.getChildCount() > 1) {
				row.removeViewAt(0);
			}
		}
		if (pendingItem == content) {
			pendingItem = null;
			pendingContainer = null;
		}
		touchEnabled = false;
	}

	/**
	 * Slides the open row's content back, then removes the delete button.
	 */
	void dismissItem(View item) {
		if (item == null) {
			return;
		}
		item.setOnTouchListener(null);
		if (pendingContainer != null) {
			container = pendingContainer;
		}
		pendingContainer = null;
		item.animate().translationX(0).setDuration(animDuration).setListener(new RemoveChildrenAnimatorListener(this))
				.start();
	}

	/**
	 * A row whose deletion has been animated: its list position and view.
	 */
	class DismissItem implements Comparable<DismissItem> {
		public int position;
		public View view;

		DismissItem(int position, View view) {
			this.position = position;
			this.view = view;
		}

		@Override
		public int compareTo(DismissItem other) {
			// Descending, so positions can be removed from the end first.
			return other.position - position;
		}
	}

	/**
	 * Set on the open row's content: a tap on it closes the row.
	 */
	class ItemTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				dismissItem(v);
				pendingItem = null;
				lastItem = null;
			}
			return true;
		}
	}
}
