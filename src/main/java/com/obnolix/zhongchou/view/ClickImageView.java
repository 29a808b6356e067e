/*
 * An image view that closes its host screen when tapped: every touch is fed to a gesture detector,
 * and a completed single tap finishes the context if it is an Activity. The other gesture
 * callbacks do nothing.
 */
package com.obnolix.zhongchou.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ClickImageView extends ImageView implements
		GestureDetector.OnGestureListener {

	private Context context;
	private GestureDetectorCompat gestureDetector;

	public ClickImageView(Context context) {
		super(context);
		init(context);
	}

	public ClickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClickImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// The detector calls this view's listener methods, so it must exist before any touch
		// arrives, which is why every constructor runs init.
		gestureDetector = new GestureDetectorCompat(context, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true whatever the detector reports keeps this view receiving the rest of each
		// gesture, which the detector needs in order to recognise a tap-up.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (context instanceof Activity) {
			Activity app = (Activity) context;
			app.finish();
		}
		return false;
	}

}
