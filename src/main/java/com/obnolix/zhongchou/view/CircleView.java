/*
 * Paints a filled white dome: the upper half of an oval as wide and as tall as the view, placed so
 * its top sits 10 pixels below the view's middle.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obnolix.zhongchou.R;

public class CircleView extends View {
	private Context context;

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public CircleView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setColor(context.getResources().getColor(R.color.white));

		int height = this.getHeight();
		int width = this.getWidth();

		RectF rectF = new RectF(0, height / 2 + 10, width, height + height / 2
				+ 10);
		p.setAntiAlias(true);

		// Starting at 180 degrees and sweeping 180 covers the oval's upper half, so height 100
		// gives a dome from y 60 down to a flat edge at y 110.
		canvas.drawArc(rectF, 180, 180, true, p);

	}

}
