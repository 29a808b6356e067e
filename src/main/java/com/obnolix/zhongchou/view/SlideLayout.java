/*
 * A horizontal row that reveals a menu up to menuWidth wide by scrolling its content left.
 * moveContent follows a drag, settle animates to fully open or closed, and close snaps shut at
 * once. A touch-down registers this row with the parent SlideListView and close clears it, so
 * setParent must be called before any touch or close.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;

public class SlideLayout extends LinearLayout
{

	private Context context;
	private Scroller scroller;
	private int menuWidth;
	private LinearLayout contentLayout;
	private boolean open;
	private boolean disabled;
	private int index;
	private SlideListView parentList;
	
	public boolean isOpen()
	{
		return open;
	}

	public void setParent(SlideListView parent)
	{
		this.parentList = parent;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public int getIndex(){
		return this.index;
	}

	public void setDisable(boolean disable)
	{
		this.disabled = disable;
	}

	public SlideLayout(Context context)
	{
		super(context);
		init(context);
	}

	public SlideLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		menuWidth = AppUtils.dipToPx(context, 80);
		scroller = new Scroller(this.context);
		this.setOrientation(HORIZONTAL);

		inflate(this.context, R.layout.slide_view_merge, this);
		contentLayout = (LinearLayout) findViewById(R.id.view_content);
	}

	public void onOpen()
	{
	}

	public void onClose()
	{
	}

	public void setContentView(View view)
	{
		contentLayout.addView(view);
	}

	public void close()
	{
		open = false;
		onClose();
		parentList.setSlide(null);
		
		if (!scroller.isFinished())
			scroller.abortAnimation();
		if (getScrollX() != 0)
			this.scrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!disabled)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// Stops a running settle animation so the finger takes over from the current
					// position.
					if (!scroller.isFinished())
						scroller.abortAnimation();
					if (!open)
					{
						onClose();
					}
					
					parentList.setSlide(this);
					
					break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void moveContent(int offset)
	{
		if (offset == 0)
			return;

		// A positive offset lowers scrollX and closes the row; the result is clamped to
		// 0..menuWidth, so with menuWidth 160, scrollX 100 and offset -80 give 160, not 180.
		int newOffset = getScrollX() - offset;

		if (newOffset < 0)
		{
			newOffset = 0;
		}
		else if (newOffset > menuWidth)
		{
			newOffset = menuWidth;
		}
		Logger.logInfo("slide move:", offset);
		scrollTo(newOffset, 0);
	}

	private void smoothScrollTo(int x, int y)
	{
		int scrollX = getScrollX();
		int delta = x - scrollX;
		// The duration is 3 ms per pixel, so going from 130 to 160 takes 90 ms; computeScroll then
		// steps the scroll each frame.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	public void settle()
	{
		// Opens only past three quarters of menuWidth, e.g. 120 of 160; open is set at once,
		// before the animation finishes.
		int deltaTo = getScrollX() - menuWidth * 0.75 > 0 ? menuWidth : 0;
		smoothScrollTo(deltaTo, 0);
		if (deltaTo > 0)
		{
			open = true;
		}
		else
		{
			open = false;
		}
	}
}
