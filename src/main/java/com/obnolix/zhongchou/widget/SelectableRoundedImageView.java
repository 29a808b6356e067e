/*
 * Reads the corner, border and oval settings once in init. Each onDraw then builds a path over the
 * padded content area, clips the image drawing to it, and strokes the border along a second path
 * inset by half the border width. The radii array, path and rect are reused on every draw. There
 * are no setters, so a view created in code keeps square corners and no border.
 */
package com.obnolix.zhongchou.widget;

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
 * ImageView whose four corners can each have their own radius (or drawn as an oval), with an
 * optional border. Attributes: sriv_left_top_corner_radius, sriv_right_top_corner_radius,
 * sriv_left_bottom_corner_radius, sriv_right_bottom_corner_radius, sriv_border_width,
 * sriv_border_color, sriv_oval.
 */
public class SelectableRoundedImageView extends ImageView {

	/** The sriv_* attributes in resource id order. */
	private static final int[] ATTRS = { R.attr.sriv_left_top_corner_radius, R.attr.sriv_right_top_corner_radius,
			R.attr.sriv_left_bottom_corner_radius, R.attr.sriv_right_bottom_corner_radius, R.attr.sriv_border_width,
			R.attr.sriv_border_color, R.attr.sriv_oval };

	private final float[] radii = new float[8];
	private float borderWidth;
	private boolean oval;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public SelectableRoundedImageView(Context context) {
		super(context);
		init(context, null);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLACK);
		if (attrs != null) {
			// The indexes 0 to 6 passed to the getters below are positions in ATTRS, so that
			// array's order must not change unless they change with it.
			TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
			float leftTop = a.getDimension(0, 0);
			float rightTop = a.getDimension(1, 0);
			float leftBottom = a.getDimension(2, 0);
			float rightBottom = a.getDimension(3, 0);
			// Path radii run clockwise from the top left corner, x and y per corner.
			radii[0] = radii[1] = leftTop;
			radii[2] = radii[3] = rightTop;
			radii[4] = radii[5] = rightBottom;
			radii[6] = radii[7] = leftBottom;
			borderWidth = a.getDimension(4, 0);
			borderPaint.setColor(a.getColor(5, Color.BLACK));
			// oval makes buildPath ignore the four radii and draw an ellipse inscribed in the
			// content rect.
			oval = a.getBoolean(6, false);
			a.recycle();
		}
	}

	private void buildPath(float inset) {
		// Example: a 100x100 view with 10 px padding and a 4 px border gives the clip rect 10..90
		// and the border rect 12..88, so the stroke spans 10..14 and its outer edge lands on the
		// clip edge.
		rect.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
				getHeight() - getPaddingBottom() - inset);
		path.reset();
		if (oval) {
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRoundRect(rect, radii, Path.Direction.CW);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		buildPath(0);
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		// The border is drawn after the clip is restored, so its stroke is not cut off by the clip
		// path.
		canvas.restoreToCount(save);
		if (borderWidth > 0) {
			buildPath(borderWidth / 2f);
			borderPaint.setStrokeWidth(borderWidth);
			canvas.drawPath(path, borderPaint);
		}
	}
}
