/*
 * Drives horizontal swiping of PtrSlideLayout rows inside a vertical list. A row makes itself the
 * active slide on touch down, and this list first closes any active row that lies outside the
 * touched position. onTouchEvent then moves the active row by horizontal deltas once they pass a 3
 * dp slop, and settles it on up or cancel. A mostly vertical first move closes the row and ignores
 * sliding for the rest of the gesture, leaving normal list scrolling.
 */
package com.obnolix.zhongchou.widget.ptrlv.slidelv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;

public class PtrSlideListView extends PtrListView {
    private PtrSlideLayout activeSlide;
    private int lastX;
    private int lastY;

    private int slopThreshold;
    private boolean sliding = false;
	private boolean ignoreSlide = false;
    
    public PtrSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSlide(context);
    }

    public PtrSlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSlide(context);
    }
    
    private void initSlide(Context context) {
        slopThreshold = AppUtils.dipToPx(context, 3);
        // Turns off PtrListView's sideways check so interception is the stock ListView behaviour;
        // with splitting off, events from several pointers are not split across different
        // children.
        setFlingBackEnable(false);
        setMotionEventSplittingEnabled(false);
    }
        

    public void setSlide(PtrSlideLayout slide) {
        activeSlide = slide;
    }

	public void closeSlide() {
        if(activeSlide != null) {
            activeSlide.close();
        }		
	}
	
	/**
	 * Returns whether the row at list position pos was open, and closes it, but only when it is
	 * the active row; pos includes header views, which are subtracted before comparing with the
	 * row index. Any other position returns false and leaves the active row alone.
	 */
	public boolean closeSlideAt(int pos) {
		boolean wasOpen = false;
	    if(activeSlide != null && pos - getHeaderViewsCount() == activeSlide.getIndex()) {
	    	wasOpen = activeSlide.isOpened();
	        activeSlide.close();
	    }
	    return wasOpen;
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	sliding = false;
        	ignoreSlide = false;
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
            if (activeSlide != null) {
                int index = pointToPosition(lastX, lastY) - getHeaderViewsCount();
                // Touching the active row itself leaves it as it is; a touch at any other position
                // closes it.
                if (index != activeSlide.getIndex()) {
                	Logger.logInfo("slide back:", activeSlide.getIndex());
                    activeSlide.close();
                }
            }
        default:
            break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean response = false;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        
        switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_MOVE:
        	if(activeSlide != null && !ignoreSlide) {
        		// These deltas are measured from the previous move once sliding, and from the down
        		// point before, so slow drags made of small steps can still pass the slop.
        		int deltaX = x - lastX;
	        	int deltaY = y - lastY;

	            if(sliding || Math.abs(deltaX) > slopThreshold) {
	                lastX = x;
	                lastY = y;
	            }

	        	if(sliding) {
	                activeSlide.moveBy(deltaX);
	                response = true;
	        	} else {
	        		// For example, a first move of dx 2, dy 5 closes the row and sets ignoreSlide,
	        		// so later moves in this gesture go straight to the list.
	        		if(Math.abs(deltaX) < Math.abs(deltaY)) {
						activeSlide.close();
						ignoreSlide = true;
						break;
	        		} 
	        		// The drag must exceed 3 dp horizontally to start a slide.
	        		if(Math.abs(deltaX) > slopThreshold) {
		        		activeSlide.moveBy(deltaX);
		                activeSlide.onSlideStart();
			            sliding = true;
		                response = true;
	        		}
	        	}
        	}
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        	// Only a gesture that actually started sliding settles the row and consumes the up or
        	// cancel; otherwise the list handles it as usual.
        	if(sliding) {
                if(activeSlide != null) {
                    activeSlide.settle();
                }
                sliding = false;
                response = true;
        	}
            break;
	    default:
	    	break;
        }        
        if(!response) {
	        response = super.onTouchEvent(motionEvent);
        }
        return response;
    }

	public boolean isSlideClosed() {
		return activeSlide == null ? true : activeSlide.isClosed();
	}
	

}
