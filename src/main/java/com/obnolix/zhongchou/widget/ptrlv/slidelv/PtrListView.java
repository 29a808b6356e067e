/*
 * Keeps a ListView from intercepting gestures that are mostly sideways, so its children can handle
 * them. Calling setFlingBackEnable(false) turns the check off, and then only the stock ListView
 * interception runs.
 */
package com.obnolix.zhongchou.widget.ptrlv.slidelv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class PtrListView extends ListView {
	
	private boolean flingBackEnable = true;
	private float downX, downY, verticalMove, horizontalMove; 
	
	public PtrListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PtrListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		if(flingBackEnable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				verticalMove = horizontalMove = 0;
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float x = ev.getX();
				float y = ev.getY();
				// Each move adds its distance from the down point, not from the previous move, so
				// both totals grow on every event; for example, moves at dx 10 and then dx 20 give
				// a horizontal total of 30.
				horizontalMove += Math.abs(x - downX);
				verticalMove += Math.abs(y - downY);
				// mostly horizontal movement is left to the children
				if(horizontalMove - verticalMove > 0) {
					return false;
				}
			default:
				break;
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	
	public void setFlingBackEnable(boolean flingBackEnable) {
		this.flingBackEnable = flingBackEnable;
	}
	
}
