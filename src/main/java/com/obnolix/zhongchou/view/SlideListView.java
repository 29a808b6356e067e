/*
 * List view that lets a row be dragged sideways through a SlideLayout registered by setSlide. On
 * touch-down, onInterceptTouchEvent resets the gesture state and closes the tracked row when a
 * different row is touched. onTouchEvent then decides per gesture whether the move is a horizontal
 * slide, which moves the row and is consumed, or a vertical scroll, which is passed to the list.
 * notifyOnScroll and deleteItemAt also close the tracked row.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.widget.XListView;

public class SlideListView extends XListView {
    private int slideThreshold;
    private int lastX;
    private int lastY;

    private SlideLayout slideLayout;
    private boolean isSliding = false;
    private boolean isVerticalScroll = false;

    public SlideListView(Context context) {
        super(context);
        init(context);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideListView(Context context, AttributeSet attrs,
                    int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Minimum horizontal move from the touch-down point, given as 3 dp and converted to pixels,
        // before a slide starts.
        slideThreshold = AppUtils.dipToPx(context, 3.0F);
        this.setFlingBackEnable(false);
        // Keeps multi-touch events from being split across child rows, so one pointer sequence
        // drives the slide logic.
        setMotionEventSplittingEnabled(false);
    }

    public void setSlide(SlideLayout slide) {
        this.slideLayout = slide;
    }

    public void notifyOnScroll() {
        if (slideLayout != null) {
            slideLayout.close();
        }
    }

    /**
     * position counts header views while getIndex does not; with 2 headers, position 5 matches
     * index 3. Returns whether that row was open before closing it, and false for any other
     * position.
     */
    public boolean deleteItemAt(int position) {
        boolean isSlideOpen = false;
        if ((slideLayout != null) && (position - getHeaderViewsCount() == slideLayout.getIndex())) {
            isSlideOpen = slideLayout.isOpen();
            slideLayout.close();
        }
        return isSlideOpen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new gesture starts with neither lock set and the touch-down point as the origin for
        // the deltas in onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isSliding = false;
            isVerticalScroll = false;
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
            if ((slideLayout != null)
                    && (pointToPosition(lastX, lastY) - getHeaderViewsCount()) != slideLayout.getIndex()) {
                Logger.logInfo("slide back:", slideLayout.getIndex());
                slideLayout.close();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (slideLayout != null && !isVerticalScroll) {
                    int dx = x - lastX;
                    int dy = y - lastY;
                    // Until the gesture is locked, deltas add up from the touch-down point, so slow
                    // drags made of small steps can still pass slideThreshold.
                    if (isSliding) {
                        // Once sliding, the origin follows every move, so dx is the step since the
                        // previous event.
                        lastX = x;
                        lastY = y;
                        slideLayout.moveContent(dx);
                        handled = true;
                    } else {
                        // A mostly vertical move locks the gesture as a scroll: the row closes and
                        // later moves skip this block until the next ACTION_DOWN. At a 6 px
                        // threshold, dx 4 with dy 9 locks scrolling, while dx 7 with dy 2 starts
                        // sliding.
                        if (Math.abs(dx) < Math.abs(dy)) {
                            slideLayout.close();
                            isVerticalScroll = true;
                        } else {
                            if (Math.abs(dx) > slideThreshold) {
                                lastX = x;
                                lastY = y;
                                slideLayout.moveContent(dx);
                                slideLayout.onOpen();
                                isSliding = true;
                                handled = true;
                            }
                        }

                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A slide ends here with settle(); marking the event handled keeps
                // super.onTouchEvent from also processing the release.
                if (isSliding) {
                    if (slideLayout != null) {
                        slideLayout.settle();
                    }
                    handled = true;
                }
                break;
        }
        // Touch-down, moves that neither slide nor lock, and releases outside a slide go to
        // XListView, so normal scrolling and clicks still work.
        if (!handled) {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
}
