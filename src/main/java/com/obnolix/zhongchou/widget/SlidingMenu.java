/*
 * A side menu built on horizontal scrolling: the one LinearLayout child holds a menu panel and a
 * content panel, where scroll X 0 shows the menu and contentOffset shows only the content.
 * onMeasure sizes both panels, and onLayout then scrolls to the content and sets laidOut so the
 * sizing stops. onInterceptTouchEvent claims mostly horizontal drags, and onTouchEvent first
 * offers them to the fling listener, then snaps to either end on release. Every scroll change
 * rescales and fades both panels by the scroll fraction and tells the current NewTabsMainActivity
 * to show or hide its layout at each end, while menuOpen tracks which end was last chosen.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.NewTabsMainActivity;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ScreenUtil;

public class SlidingMenu extends HorizontalScrollView {

	private int screenWidth;
	/**
	 * Comes from the rightPadding attribute and is the strip of content still visible when the
	 * menu is open; the menu panel gets screenWidth minus this.
	 */
	private int menuWidth;
	private boolean laidOut;
	/**
	 * Scroll X at which the content fills the screen, equal to the menu panel width; e.g. a 1080
	 * px screen with menuWidth 150 gives 930.
	 */
	private int contentOffset;
	/**
	 * Release threshold for snapping; with contentOffset 930 it is 465.
	 */
	private int halfOffset;
	private ViewGroup menuView;
	private ViewGroup contentView;
	private GestureDetectorCompat gestureDetector;
	/**
	 * Set by flings, release snaps and closeMenu; closeMenu does nothing while it is false.
	 */
	boolean menuOpen;
	
	public SlidingMenu(Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initGestureDetector(context);
		screenWidth = ScreenUtil.getScreenWidth(context);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlidingMenu, defStyle, 0);
		// Only attributes that are actually set are listed, so without rightPadding menuWidth
		// stays 0 and the 50dp fallback is not reached.
		int n = a.getIndexCount();
		for(int i=0;i<n;i++){
			int attr = a.getIndex(i);
			switch(attr){
			// first attribute of the SlidingMenu styleable: the menu width
			case R.styleable.SlidingMenu_rightPadding:
				menuWidth = a.getDimensionPixelSize(attr, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics()));
				break;
			}
		}
		a.recycle();
	}
	
	private class SwipeListener extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
		//判断方向 
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Mostly vertical flings return false, so onTouchEvent goes on to its release snap.
			if (Math.abs(velocityY) > Math.abs(velocityX)) {
				return false;
		  	}

	      //velocityX 水平移动的速度 像素/秒
		  Logger.logInfo("info", "onFling:"+velocityX);
		  // A positive velocity means the finger moved right, which scrolls toward X 0 and reveals
		  // the menu; speeds under 100 px/s either way fall through to the snap.
		  if (velocityX >= 100f) {
			  smoothScrollTo(0, 0);
			  menuOpen = true;
			  return true;
		  } else if (velocityX <= -100f) {
			  smoothScrollTo(contentOffset, 0);
			  menuOpen = false;
			  return true;
		  }

		  return super.onFling(e1, e2, velocityX, velocityY);
		}
	}
	
	private void initGestureDetector( Context ctx){
		gestureDetector = new GestureDetectorCompat(ctx, new SwipeListener());
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Not initialized yet, do that
        if (!laidOut) {
            LinearLayout layout = (LinearLayout) getChildAt(0);
            menuView = (ViewGroup) layout.getChildAt(0);
            contentView = (ViewGroup) layout.getChildAt(1);

            // Determine width of our content
            contentOffset = screenWidth - menuWidth;
            halfOffset = contentOffset / 2;
            // Making the menu exactly contentOffset wide means scrolling to contentOffset hides it
            // completely.
            menuView.getLayoutParams().width = contentOffset;
            contentView.getLayoutParams().width = screenWidth;
            // A tap on the content closes an open menu.
            contentView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closeMenu();
				}
			});
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only on a changed layout, so later passes keep the user's scroll position.
        if (changed) {
            // Scroll to content
            scrollTo(contentOffset, 0);
            laidOut = true;
        }
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {

        // A handled fling ends the gesture here, so the half-way snap below applies only to slower
        // releases.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_UP:
            // Check for snap
            if (getScrollX() > halfOffset) {
                this.smoothScrollTo(contentOffset, 0);
                menuOpen = false;
            } else {
                this.smoothScrollTo(0, 0);
                menuOpen = true;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
	
	float swipeX = 0f;
	float swipeY = 0f;
	private float accumDeltaX;
	private float accumDeltaY;
	private float downX;
	private float downY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float currentX;
		float currentY;
		switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	        	// record the start swipe 
	    		accumDeltaX = 0;
	    		accumDeltaY = 0;
	    		downX = ev.getX();
	    		downY = ev.getY();
	            break;
	        // Check if this was a mostly horizontal scroll
	        case MotionEvent.ACTION_MOVE:
	        	currentX = ev.getX();
	    		currentY = ev.getY();
	    		// Each move adds its whole distance from the down point, not the step since the
	    		// last move, so the totals grow fast.
	    		accumDeltaX += Math.abs(currentX - downX);
	    		accumDeltaY += Math.abs(currentY - downY);
	    		// The drag is taken from the children only when horizontal travel exceeds ten
	    		// times vertical, e.g. 60 px across against 5 px down.
	    		return accumDeltaX > accumDeltaY * 10;
	    }
	    return super.onInterceptTouchEvent(ev);
	}
	
	public void closeMenu(){
		// Hides the activity's layout before scrolling, not waiting for onScrollChanged to reach
		// contentOffset.
		if(menuOpen){
			NewTabsMainActivity.getCurrentInstance().hideDangLayout();
			this.smoothScrollTo(contentOffset, 0);
			menuOpen = false;
		}
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the exact end positions toggle the activity's layout; positions in between leave it
        // as it was.
        if(l==0){
        	NewTabsMainActivity.getCurrentInstance().showDangLayout();
        }else{
        	if(l==contentOffset)
        		NewTabsMainActivity.getCurrentInstance().hideDangLayout();
        }
        // scale runs from 0 with the menu open to 1 with the content shown; at l 465 of 930 it is
        // 0.5, giving menu scale 0.85, alpha 0.8, shift 325.5 px and content scale 0.9.
        float scale = l * 1.0f / contentOffset;
        float menuScale = 1 - 0.3f * scale;
        float contentScale = 0.8f + 0.2f * scale;

        // Translate the View, according to the menu open offset
        // menu: scale, fade and shift
        com.nineoldandroids.view.ViewHelper.setScaleX(menuView, menuScale);
        com.nineoldandroids.view.ViewHelper.setScaleY(menuView, menuScale);
        com.nineoldandroids.view.ViewHelper.setAlpha(menuView, 0.6f + 0.4f * (1 - scale));
        com.nineoldandroids.view.ViewHelper.setTranslationX(menuView, scale * contentOffset * 0.7f );

        // content: scale around its left middle
        com.nineoldandroids.view.ViewHelper.setPivotX(contentView, 0);
        com.nineoldandroids.view.ViewHelper.setPivotY(contentView, contentView.getHeight() / 2);
        com.nineoldandroids.view.ViewHelper.setScaleX(contentView, contentScale);
        com.nineoldandroids.view.ViewHelper.setScaleY(contentView, contentScale);
	}
}
