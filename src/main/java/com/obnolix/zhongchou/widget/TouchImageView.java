/*
 * Keeps one Matrix that sets where the image is drawn. fitImage resets it to a centred fit when
 * the drawable or the view size changes, zoomBy post-scales it about a focus point, and drags
 * post-translate it. After a zoom or a drag, fixTranslation clamps it before setImageMatrix
 * applies it. currentScale is zoom relative to the fit and is clamped to 1..3. The view installs
 * its own TouchHandler through super.setOnTouchListener.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view and lets the user zoom it (pinch, or double tap to
 * toggle 2x) and drag it while zoomed. A touch listener set with setOnTouchListener is called
 * after the view's own handling; a double-tap listener may take single and double taps. A single
 * tap without such a listener performs a click.
 */
public class TouchImageView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final PointF last = new PointF();
	/** Zoom relative to the fitted size. */
	private float currentScale = 1f;
	private float fitWidth, fitHeight;
	private int viewWidth, viewHeight;
	private boolean scaling;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private View.OnTouchListener userTouchListener;
	private GestureDetector.OnDoubleTapListener doubleTapListener;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new TapListener());
		// Calls super so this handler cannot be replaced; the overridden setOnTouchListener below
		// only stores a user listener that TouchHandler calls after its own work.
		super.setOnTouchListener(new TouchHandler());
	}

	@Override
	public void setOnTouchListener(View.OnTouchListener listener) {
		userTouchListener = listener;
	}

	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
		doubleTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		fitImage();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImage();
	}

	/**
	 * Scales the image to fit the view, centred, and resets the zoom.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		// matrix is checked because the ImageView constructor can call setImageDrawable before
		// this class's field initializers run. A zero view size means layout has not happened yet,
		// and onSizeChanged calls this again once it has.
		if (matrix == null || drawable == null || viewWidth == 0 || viewHeight == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float imageWidth = drawable.getIntrinsicWidth();
		float imageHeight = drawable.getIntrinsicHeight();
		// Example: a 400x200 image in a 200x300 view gives min(0.5, 1.5) = 0.5, a 200x100 fit
		// centred with 100 px above and below.
		float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
		fitWidth = imageWidth * scale;
		fitHeight = imageHeight * scale;
		currentScale = 1f;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - fitWidth) / 2f, (viewHeight - fitHeight) / 2f);
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
		// factor is recomputed from the clamped scale so that the matrix and currentScale stay in
		// step; for example, at 2.5 a requested factor of 2 becomes 3 / 2.5 = 1.2.
		factor = newScale / currentScale;
		currentScale = newScale;
		matrix.postScale(factor, factor, focusX, focusY);
		fixTranslation();
		setImageMatrix(matrix);
	}

	/**
	 * Keeps the image edges inside the view, and centres it along an axis where it is smaller than
	 * the view.
	 */
	private void fixTranslation() {
		matrix.getValues(values);
		float transX = values[Matrix.MTRANS_X];
		float transY = values[Matrix.MTRANS_Y];
		float width = fitWidth * currentScale;
		float height = fitHeight * currentScale;
		float fixX = fixAxis(transX, viewWidth, width);
		float fixY = fixAxis(transY, viewHeight, height);
		if (fixX != 0 || fixY != 0) {
			matrix.postTranslate(fixX, fixY);
		}
	}

	private static float fixAxis(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			// Smaller content is centred: with a view of 300, content of 100 and trans of 20, this
			// returns 80, moving the edge to 100.
			return (viewSize - contentSize) / 2f - trans;
		}
		if (trans > 0) {
			return -trans;
		}
		// A trans below viewSize - contentSize leaves a gap at the trailing edge; for example,
		// view 200, content 600 and trans -450 give +50, reaching -400.
		if (trans < viewSize - contentSize) {
			return viewSize - contentSize - trans;
		}
		return 0;
	}

	private class TouchHandler implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			scaleDetector.onTouchEvent(event);
			gestureDetector.onTouchEvent(event);
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					last.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_MOVE:
					// Dragging is skipped during a pinch and at the fitted scale, where there is
					// nothing to pan.
					if (!scaling && currentScale > MIN_SCALE) {
						matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
						fixTranslation();
						setImageMatrix(matrix);
						// A zoomed image keeps the drag from the parent (e.g. a pager).
						if (getParent() != null) {
							getParent().requestDisallowInterceptTouchEvent(true);
						}
					}
					last.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_POINTER_UP: {
					// When a finger lifts, last moves to a finger that stays down (index 1 if
					// index 0 lifted, else 0) so the next MOVE does not jump.
					int index = event.getActionIndex() == 0 ? 1 : 0;
					last.set(event.getX(index), event.getY(index));
					break;
				}
				case MotionEvent.ACTION_UP:
					last.set(event.getX(), event.getY());
					break;
			}
			if (userTouchListener != null) {
				// The user listener's return value is ignored; this handler returns true for every
				// event so the detectors keep receiving the whole gesture.
				userTouchListener.onTouch(v, event);
			}
			return true;
		}
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// scaling stays true from the start to the end of a pinch, so TouchHandler does not
			// also pan the image with the same MOVE events.
			scaling = true;
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			scaling = false;
		}
	}

	private class TapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// GestureDetector reports this only after the double-tap timeout has passed, so a
			// double tap does not also cause this click.
			if (doubleTapListener != null) {
				return doubleTapListener.onSingleTapConfirmed(e);
			}
			return performClick();
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			boolean consumed = false;
			if (doubleTapListener != null) {
				consumed = doubleTapListener.onDoubleTap(e);
			}
			// The listener can take over a double tap by returning true; otherwise the built-in
			// toggle between fit and 2x runs.
			if (!consumed) {
				if (currentScale > MIN_SCALE) {
					fitImage();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
			}
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			if (doubleTapListener != null) {
				return doubleTapListener.onDoubleTapEvent(e);
			}
			return false;
		}
	}
}
