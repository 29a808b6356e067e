/*
 * A scroll view that reports its vertical position to two optional listeners: one gets the
 * position as a fraction of rangeHeight, held between 0 and 1, and the other gets the raw new and
 * old scroll coordinates. Both are called from onScrollChanged on each scroll change, the fraction
 * listener first. It also implements the gesture listener callbacks, of which only onScroll acts.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView implements GestureDetector.OnGestureListener{

    /**
     * Scroll distance in pixels over which the fraction rises from 0 to 1; changed through
     * setRangeHeight.
     */
    private int rangeHeight = 400;
    private GradualChangeListener gradualChangeListener;
    private ScrollChangeListener scrollChangeListener;
    
    public CustomerScrollView(Context context) {
        super(context);
        init(context);
    }
    
    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setRangeHeight(int height){
        rangeHeight = height;
    }
    
    public void setGradualChangeListener(GradualChangeListener listener){
        gradualChangeListener = listener;
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener){
        scrollChangeListener = listener;   
    }
    
    private void init(Context context){
    }
    
    public interface GradualChangeListener{
        void onGradualChange(float offset);
    }
    
    public interface ScrollChangeListener{
        void onPositionChanged(int scrollX, int scrollY, int oldX, int oldY);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(t <= rangeHeight){
            // The formula reduces to t / rangeHeight, so with rangeHeight 400 and t 100 the offset
            // is 0.25; a negative t from overscroll is clamped to 0.
            float offset = 1.0f - (rangeHeight - t)*1.0f/rangeHeight;
            if(offset < 0){
                offset = 0;
            }
            if(gradualChangeListener != null){
                gradualChangeListener.onGradualChange(offset);
            }
        }else if(gradualChangeListener != null){
            // Past the range the fraction stays at 1.
            gradualChangeListener.onGradualChange(1);
        }
        
        if(scrollChangeListener != null){
            scrollChangeListener.onPositionChanged(l,t,oldl,oldt);
        }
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
        // Moves the content by the reported distances, truncated to whole pixels.
        scrollBy((int)distanceX, (int)distanceY);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
