/*
 * A list row that reveals a hidden area by scrolling its own content left, up to 80 dp.
 * PtrSlideListView feeds it drag deltas through moveBy and calls settle on release. settle starts
 * a Scroller animation that computeScroll steps each frame. On touch down the row registers itself
 * with its parent list, and close clears that registration, so setParent must be called before
 * either runs.
 */
package com.obnolix.zhongchou.widget.ptrlv.slidelv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;

public class PtrSlideLayout extends LinearLayout {
    private Context context;
    private LinearLayout contentLayout;
    private PtrSlideListView parentList;
    private Scroller scroller;
    /**
     * Set only by settle and close, so it holds the target of the last settle rather than the
     * current scroll; it is already true while the open animation is still running.
     */
    private boolean opened;
    private int slideRange;
    /**
     * The parent list compares this with a touched list position minus its header count, so it
     * must be the row's adapter position.
     */
    private int index;

	private boolean disabled;

    public PtrSlideLayout(Context context) {
        super(context);
        init(context);
    }

    public PtrSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PtrSlideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public boolean isOpened() {
        return opened;
    }

    public void setParent(PtrSlideListView parentList) {
        this.parentList = parentList;
    }

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void setDisable(boolean disable) {
		this.disabled = disable;
	}

    private void init(Context context) {
        this.context = context;
        slideRange = AppUtils.dipToPx(this.context, 80);
        scroller = new Scroller(this.context);

        setOrientation(LinearLayout.HORIZONTAL);
        // The inflated layout must contain a LinearLayout with id view_content, which
        // setContentView adds to.
        inflate(this.context, R.layout.slide_view_merge, this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
    }

    /**
     * Empty hooks: the list calls onSlideStart when a drag begins, and onBeforeClose runs from
     * close and from a touch down on a row that is not open.
     */
    public void onSlideStart() {}
    public void onBeforeClose() {}

    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    public void close() {
        opened = false;
        onBeforeClose();
        // Clears the parent's active row unconditionally, then jumps back to zero with no
        // animation.
        parentList.setSlide(null);
        if(!scroller.isFinished()) {
        	scroller.abortAnimation();
        }
        if(getScrollX() != 0) {
        	scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
    	// A disabled row never makes itself the parent's active row on touch down, so the list
    	// does not slide it.
    	if(!disabled) {
	        switch(motionEvent.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	if(!scroller.isFinished()) {
	            		scroller.abortAnimation();
	            	}
                    if(!opened){
                        onBeforeClose();
                    }
	                parentList.setSlide(this);
	        }
    	}
        return super.onTouchEvent(motionEvent);
    }

    public void moveBy(int distance) {
        if(distance != 0) {
            // A rightward drag (positive distance) lowers the scroll and closes the row, and the
            // result is clamped to 0..slideRange; with a range of 80 px, scroll 70 and distance
            // -30 give 100, which is clamped to 80.
            int scrollDistance = getScrollX() - distance;
            if (scrollDistance < 0) {
            	scrollDistance = 0;
            } else if (scrollDistance > slideRange) {
            	scrollDistance = slideRange;
            }
            Logger.logInfo("slide move:", distance);
            scrollTo(scrollDistance, 0);
        }
    }

    private void animateTo(int targetX, int targetY) {
        int currentX = getScrollX();
        int moveDistance = targetX - currentX;
        // The duration is three milliseconds per pixel, so a 60 px move lasts 180 ms; invalidate
        // starts the computeScroll cycle.
        scroller.startScroll(currentX, 0, moveDistance, 0, Math.abs(moveDistance) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    // snaps fully open when scrolled past three quarters of the range, otherwise closes
    public void settle() {
        int offset = getScrollX();
        // With a 160 px range the threshold is 120: scroll 130 opens the row, while exactly 120
        // closes it because the difference must be strictly positive.
        int targetScroll = (offset - slideRange * 0.75) > 0 ? slideRange : 0;
        animateTo(targetScroll, 0);
        if (targetScroll > 0) {
            opened = true;
        } else {
            opened = false;
        }
    }

	public boolean isClosed() {
		return getScrollX() == 0;
	}

}
