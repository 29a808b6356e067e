/*
 * Stacks its first two children vertically and lets a vertical drag slide both between showing the
 * top child (offset 0) and the bottom child (offset -containerHeight). dispatchTouchEvent sees
 * each event before the children; when dragging is enabled it adds the drag distance to offset and
 * requests layout, so onLayout repositions both, and once a drag passes 8 pixels the child gets a
 * cancel instead. On a release between the two ends it picks a target in state from position and
 * fling speed, then starts a timer whose ticks are posted to handler.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class ScrollViewContainer extends RelativeLayout {

	int containerHeight;
	private int containerWidth;
	private VelocityTracker velocityTracker;
	private float lastY;
	private View topView;
	private View bottomView;
	/**
	 * Holds 0 while a drag may move the container. A finger going down or up sets it to -1, so the
	 * next move only updates lastY and the jump from the changed finger is not added to offset. A
	 * move with dragging disabled increments it, which keeps dragging off until the next down.
	 */
	private int idleCount;
	/**
	 * Both start false, so nothing drags until something sets them.
	 */
	boolean topEnabled;
	boolean bottomEnabled;
	float offset;
	private boolean initialized = false;
	MessageTimer timer;

	// target after release: 0 = bottom view, 1 = top view
	int state = 2;
	// view currently shown: 0 = top view, 1 = bottom view
	int position = 0;

	public ScrollViewContainer(Context context) {
		super(context);
		initTimer();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTimer();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTimer();
	}

	private void initTimer() {
		// Runs after all field initializers, so handler is already set even though it is declared
		// at the end.
		timer = new MessageTimer(handler);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}

			lastY = ev.getY();

			velocityTracker.addMovement(ev);
			idleCount = 0;

			break;

		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			idleCount = -1;
			break;

		case MotionEvent.ACTION_MOVE:

			velocityTracker.addMovement(ev);

			if (topEnabled && this.position == 0
					&& idleCount == 0) {
				offset += ev.getY() - lastY;
				if (offset > 0) {
					offset = 0;
					this.position = 0;
				} else if (offset < -containerHeight) {
					offset = -containerHeight;
					this.position = 1;
				}

				if (offset < -8) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else if (bottomEnabled
					&& this.position == 1
					&& idleCount == 0) {
				offset += ev.getY() - lastY;

				if (offset < -containerHeight) {
					offset = -containerHeight;
					this.position = 1;
				} else if (offset > 0) {
					offset = 0;
					this.position = 0;
				}

				if (offset > 8 - containerHeight) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else {
				idleCount++;
			}

			lastY = ev.getY();

			requestLayout();

			break;

		case MotionEvent.ACTION_UP:

			lastY = ev.getY();

			velocityTracker.addMovement(ev);
			// A units value of 700 gives pixels per 700 milliseconds.
			velocityTracker.computeCurrentVelocity(700);

			float yVelocity = velocityTracker.getYVelocity();
			if (offset == 0 || offset == -containerHeight) {

			} else {
				if (Math.abs(yVelocity) < 500) {
					// A slow release snaps by halfway: with containerHeight 1000, offset -600 goes
					// to the bottom view (state 0) and -400 to the top (state 1).
					if (offset <= -containerHeight / 2) {
						state = 0;
					} else if (offset > -containerHeight / 2) {
						state = 1;
					}
				} else {
					if (yVelocity < 0) {
						state = 0;
					} else {
						state = 1;
					}
				}

				// Ticks every 2 milliseconds on the timer thread; start cancels any earlier task,
				// so only one runs.
				timer.start(2);

				try {
					velocityTracker.recycle();
					velocityTracker = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}

		try {
			super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always true, so this container keeps receiving the rest of every gesture.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float top = offset;
		topView.layout(0, (int) top, containerWidth, (int) top
				+ topView.getMeasuredHeight());
		bottomView.layout(0, (int) top + topView.getMeasuredHeight(),
				containerWidth, (int) top + topView.getMeasuredHeight()
						+ bottomView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (!initialized) {
			initialized = true;
			// Captured only on the first measure, so later size changes are not picked up here; at
			// least two children are required.
			containerHeight = getMeasuredHeight();
			containerWidth = getMeasuredWidth();
			topView = getChildAt(0);
			bottomView = getChildAt(1);
			bottomView.setOnTouchListener(bottomTouchListener);
			topView.setOnTouchListener(topTouchListener);
		}
	}

	private OnTouchListener topTouchListener = new TopTouchListener(this);

	private OnTouchListener bottomTouchListener = new BottomTouchListener(this);

	class MessageTimer {
		private Timer timer;
		private MessageTask task;
		private Handler handler;

		public MessageTimer(Handler handler) {
			this.handler = handler;
			timer = new Timer();
		}

		public void start(long period) {
			if (task != null) {
				task.cancel();
				task = null;
			}

			task = new MessageTask(handler);
			timer.schedule(task, 0, period);
		}

		public void stop() {
			if (task != null) {
				task.cancel();
				task = null;
			}
		}

		class MessageTask extends TimerTask {
			private Handler handler;

			public MessageTask(Handler handler) {
				this.handler = handler;
			}

			@Override
			public void run() {
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	private Handler handler = new ScrollHandler(this);
}
