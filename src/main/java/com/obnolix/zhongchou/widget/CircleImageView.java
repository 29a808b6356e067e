package com.obnolix.zhongchou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obnolix.zhongchou.R;

/**
 * Draws the bitmap as a circle over a filled disc whose edge extends borderWidth pixels beyond the
 * image. Nothing is drawn without a bitmap, since super.onDraw is never called.
 */
public class CircleImageView extends ImageView {

	/*
	 * borderPaint / imagePaint : 画笔 
	 * contentWidth : ImageView内容区域的宽
	 * contentHeight : ImageView内容区域的高
	 * borderWidth : ImageView边框的宽度
	 */
	private Paint borderPaint;
	private Paint imagePaint;
	private int contentWidth;
	private int contentHeight;
	private int borderWidth = 0;

	public CircleImageView(Context context) {
		super(context);
		initPaint();
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	private void initPaint(){
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		borderPaint = new Paint();
		setBorderColor(getResources().getColor(R.color.white));
		borderPaint.setAntiAlias(true);
	}

	/**
	 * 设置ImageView边框的宽度
	 * 
	 * @param borderWidth 宽度
	 */
	public void setBorderWidth(int borderWidth) {
		// Only redraws. contentWidth keeps its old value until the next measure pass.
		this.borderWidth = borderWidth;
		invalidate();
	}

	/**
	 * 设置ImageView边框的颜色
	 * @param borderColor 颜色
	 */
	public void setBorderColor(int borderColor){
		if(borderPaint != null)
			borderPaint.setColor(borderColor);
		invalidate();
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		// A view without a size draws nothing. Another drawable than a bitmap (such as the image
		// loader's RoundedDrawable) is first drawn onto a bitmap of the view's size.
		Drawable drawable = getWidth() > 0 && getHeight() > 0 ? getDrawable() : null;
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		if(bitmap == null && drawable != null){
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			drawable.draw(new Canvas(bitmap));
		}
		if(bitmap != null){
			// On every draw the bitmap is stretched to the view's size, ignoring aspect ratio, so
			// shader pixels line up with the view's coordinates (a window's canvas is larger).
			BitmapShader shader = new BitmapShader(
					Bitmap.createScaledBitmap(
							bitmap
							, getWidth()
							, getHeight()
							, false
					)
					, Shader.TileMode.CLAMP
					, Shader.TileMode.CLAMP
			);
			imagePaint.setShader(shader);
			// 画背景和图片
			int r = contentWidth / 2;
			canvas.drawCircle(r + borderWidth, r + borderWidth, r + borderWidth, borderPaint);
			canvas.drawCircle(r + borderWidth, r + borderWidth, r, imagePaint);
		}
	}
	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        int width = measureWidth(widthMeasureSpec);  
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);  
        
       // onDraw reads these values, so they must be set here. The shift doubles borderWidth, one
       // border on each side.
       contentWidth = width - (borderWidth << 1);
       contentHeight = height - (borderWidth << 1);
        
        setMeasuredDimension(width, height);  
    }

    private int measureWidth(int measureSpec) {  
        int result = 0;  
  
        int specMode = MeasureSpec.getMode(measureSpec);  
  
        int specSize = MeasureSpec.getSize(measureSpec);  
        
        if (specMode == MeasureSpec.EXACTLY) {
        	result = specSize;  
        } else {  
            // Without an exact spec this uses the drawable's width plus border, capped by the
            // parent's limit when there is one.
            Drawable drawable = getDrawable();
            result = (drawable != null ? Math.max(drawable.getIntrinsicWidth(), 0) : 0) + (borderWidth << 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }  
        return result;  
    }  
  
    private int measureHeight(int measureSpecHeight, int measureSpecWidth) {  
        int result = 0;  
  
        int specMode = MeasureSpec.getMode(measureSpecHeight);  
        
        int specSize = MeasureSpec.getSize(measureSpecHeight);  
        
        if (specMode == MeasureSpec.EXACTLY) {
        	result = specSize;
        } else {  
            Drawable drawable = getDrawable();
            result = (drawable != null ? Math.max(drawable.getIntrinsicHeight(), 0) : 0) + (borderWidth << 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }  
        return result;  
    }

}
