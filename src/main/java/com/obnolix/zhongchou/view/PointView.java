/*
 * Draws a row of totalPoint dots, with the one at index focusPoint in blue and the rest in silver.
 * Each dot is an 18 by 18 oval scaled into targetRect, whose size comes from integer resources,
 * and the canvas steps right by that width plus 8 pixels per dot; onMeasure sizes the view to
 * exactly that row.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnolix.zhongchou.R;

public class PointView extends ImageView
{

	private int totalPoint;
	private int focusPoint;
	private static final Matrix.ScaleToFit scaleType = Matrix.ScaleToFit.CENTER;

	/**
	 * Neither setter invalidates or requests layout, so a new value shows on the next measure or
	 * draw.
	 */
	public void setTotalPoint(int totalPoint)
	{
		this.totalPoint = totalPoint;
	}

	public void setFocusPoint(int focusPoint)
	{
		this.focusPoint = focusPoint;
	}

	private final Paint paint = new Paint();
	private final Matrix matrix = new Matrix();
	private final RectF dotRect = new RectF();

	public PointView(Context context)
	{
		super(context);
		init(context);
	}

	public PointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private int pointWidth;
	private int pointHeight;

	private RectF targetRect = null;

	private void init(Context context)
	{
		Resources res = context.getResources();
		pointWidth = res.getInteger(R.integer.point_width);
		pointHeight = res.getInteger(R.integer.point_height);
		targetRect = new RectF(0, 0, pointWidth, pointHeight);
		paint.setAntiAlias(true);
	}

	private void resetDot()
	{
		dotRect.set(0, 0, 18, 18);
	}

	private void drawDot(Canvas canvas)
	{
		canvas.drawOval(dotRect, paint);
	}

	private void drawPoint(Canvas canvas, int i, Matrix.ScaleToFit scaleType)
	{
		canvas.save();
		resetDot();
		// CENTER scales uniformly to fit and centers the dot, so a target of 10 by 12 gives a
		// 10-pixel circle with 1 pixel above and below.
		matrix.setRectToRect(dotRect, targetRect, scaleType);
		canvas.concat(matrix);
		drawDot(canvas);
		canvas.restore();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// Ignores the parent's specs: the width is the step times the dot count, e.g. (10 + 8)
		// times 5 = 90 for a 10-pixel dot, and the height is fixed at 20.
		this.setMeasuredDimension((int) getRadius() * totalPoint, 20);
	}

	private float getRadius()
	{
		float interval = 8;
		return targetRect.width() + interval;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float radius = getRadius();
		canvas.save();
		for (int i = 0; i < totalPoint; i++)
		{
			if (i == focusPoint)
				paint.setColor(getResources().getColor(R.color.blue));
			else
				paint.setColor(getResources().getColor(R.color.silver));
			drawPoint(canvas, 3, scaleType);
			canvas.translate(radius, 0);
		}
		canvas.restore();

	}
}
