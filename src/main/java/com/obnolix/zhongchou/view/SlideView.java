/*
 * Horizontal layout that reveals a fixed-width menu by scrolling its content sideways. It responds
 * to touch events passed in through handleTouch, not through its own onTouchEvent. During a drag
 * the scroll offset follows the finger within 0..menuWidth. On release, a Scroller animates to
 * fully open or fully closed, and computeScroll advances it frame by frame. OnSlideListener is
 * told when a drag starts and where it settles.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.obnolix.zhongchou.R;

public class SlideView extends LinearLayout {

    private Context context;
    private Scroller scroller;
    private LinearLayout contentLayout;
    private boolean isMenuOpen;
    /**
     * Given in dp and converted to pixels once in init; 80 dp is 160 px at density 2.
     */
    private int menuWidth = 80;
    private OnSlideListener listener;

    private View contentView;
    /**
     * Previous touch position, updated after every event, so each move delta is measured from the
     * last event.
     */
    private int lastX = 0, lastY = 0;

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        context = getContext();

        scroller = new Scroller(context);
        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(context, R.layout.slide_view_merge, this);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);

        menuWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources()
                .getDisplayMetrics()));
    }


    public void setButtonText(CharSequence text) {
    }

    public void setContentView(View view) {
        contentLayout.addView(view);
        contentView = view;
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        listener = onSlideListener;
    }

    /**
     * 处理滑动事件
     */
    public void handleTouch(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int disX = x - lastX;
        int scrollX = getScrollX();

        Log.d("SlideView", "x=" + x + "  y=" + y);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle animation where it is, so the drag continues from
                // the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (listener != null) {
                    listener.onSlideStateChanged(this, 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = x - lastX;
                int offsetY = y - lastY;
                // Only moves at least twice as horizontal as vertical scroll: dx 10 with dy 4
                // passes, dx 10 with dy 6 is ignored. A leftward move (negative offset) raises
                // scrollX.
                if (Math.abs(offsetX) >= Math.abs(offsetY) * 2) {
                    int newScrollX = scrollX - offsetX;
                    if (disX != 0) {
                        if (newScrollX < 0) {
                            newScrollX = 0;
                        } else if (newScrollX > menuWidth) {
                            newScrollX = menuWidth;
                        }
                        this.scrollTo(newScrollX, 0);
                        contentView.setBackgroundResource(R.color.white);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int newScrollX = 0;
                // Opens only when dragged past three quarters of menuWidth: at 160 px the cutoff
                // is 120, so scrollX 130 settles at 160 and 100 settles at 0.
                if (scrollX - menuWidth * 0.75 > 0) {
                    isMenuOpen = true;
                    newScrollX = menuWidth;
                } else {
                    isMenuOpen = false;
                    newScrollX = 0;
                }
                smoothScrollTo(newScrollX, 0);
                if (listener != null) {
                    listener.onSlideStateChanged(this, (newScrollX != 0) ? 2 : 0);
                }
                // Clears the shared static slide reference in ListViewCompat once the gesture
                // ends.
                ListViewCompat.currentSlide = null;
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX, int destY) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // Duration is 3 ms per pixel, so settling from 130 to 160 takes 90 ms.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current position and invalidates again until the
        // animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public interface OnSlideListener {
        // status: 0 settled closed, 1 scroll started, 2 settled open
        public abstract void onSlideStateChanged(View view, int status);
    }
}
