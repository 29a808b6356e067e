/*
 * Draws the image through a clip path shaped as a rounded rectangle or an oval inside the padding,
 * then strokes a border along the same shape on top. init reads the shape and border settings once
 * from XML attributes; setBorderWidth is the only runtime setter and redraws. Every onDraw
 * rebuilds the path from the current size, so the shape follows layout changes.
 */
package com.obnolix.zhongchou.widget.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnolix.zhongchou.R;

/**
 * ImageView drawn with rounded corners (or as an oval) and an optional border. Attributes:
 * corner_radius, border_width, border_color, oval.
 */
public class RoundedImageView extends ImageView {

	/** corner_radius, border_width, border_color, mutate_background, oval (resource id order). */
	private static final int[] ATTRS = { R.attr.corner_radius, R.attr.border_width, R.attr.border_color,
			R.attr.mutate_background, R.attr.oval };

	private float cornerRadius;
	private int borderWidth;
	private boolean oval;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clipPath = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		if (attrs != null) {
			// Values are read by their position in ATTRS, so index 0 is corner_radius, 1
			// border_width, 2 border_color and 4 oval; the white set above stays when border_color
			// is absent.
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			cornerRadius = a.getDimension(0, 0);
			borderWidth = a.getDimensionPixelSize(1, 0);
			borderPaint.setColor(a.getColor(2, Color.WHITE));
			oval = a.getBoolean(4, false);
			a.recycle();
		}
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		clipPath.reset();
		if (oval) {
			clipPath.addOval(rect, Path.Direction.CW);
		} else {
			clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// Only the image is clipped; restoring to the save count lifts the clip, so the border
		// drawn below is not cut by the path.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
		if (borderWidth > 0) {
			// A stroke is centered on its path, so the rect is inset by half the width to keep the
			// whole border inside; e.g. width 4 with radius 10 gives a 2px inset and a corner
			// radius of 8, never below 0.
			float half = borderWidth / 2f;
			rect.inset(half, half);
			borderPaint.setStrokeWidth(borderWidth);
			if (oval) {
				canvas.drawOval(rect, borderPaint);
			} else {
				canvas.drawRoundRect(rect, Math.max(0, cornerRadius - half), Math.max(0, cornerRadius - half),
						borderPaint);
			}
		}
	}
}
