/*
 * Draws jagged lightning bolts on a full-screen transparent SurfaceView wherever the user touches,
 * with a vibration and a looping sound. LightningView turns touch events into frames: each frame
 * locks the surface canvas, erases it, asks BoltPaints to draw several recursive bolts from the
 * screen corners to the touch point or points, and posts the canvas. One finger draws a burst at
 * the finger, two or more draw a strike between the first two pointers, and lifting a lone finger
 * clears the surface and stops the sound.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.obnolix.zhongchou.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PaintedEggshellActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new LightningView(this, null));
	}
	
	@SuppressLint("UseSparseArrays") 
	public class LightningView extends SurfaceView implements SurfaceHolder.Callback {
		private Context context;
		private Paint paint;
		private SurfaceHolder holder;
		private Canvas canvas;
		private BoltPaints painter;
		private Random random;
		private SoundPool soundPool;
		private Map<Integer,Integer>soundIds;
		private int soundStreamId;
		
		public LightningView(Context c, AttributeSet attrs) { 
			super(c);
			context = c;
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(0xff0000ff);
			paint.setAlpha(127);
			paint.setStrokeWidth(2.0f);

			holder = getHolder();
			// A transparent surface format lets the CLEAR fills below leave see-through pixels
			// between bolts.
			holder.setFormat(PixelFormat.TRANSPARENT);
			holder.addCallback(this);
			setKeepScreenOn(true);
			setFocusable(true);
			// A long-clickable view's default onTouchEvent returns true for ACTION_DOWN, so the
			// MOVE and UP events of the same gesture keep arriving here.
			setLongClickable(true);
			
			//播放音效声音
			soundPool=new SoundPool(1,AudioManager.STREAM_SYSTEM,5);    
			// Key 1 maps to the id that load returns; loading is asynchronous, so a touch before
			// it finishes may play nothing.
			soundIds=new HashMap<Integer,Integer>();    
			soundIds.put(1, soundPool.load(c,R.raw.zapp, 1));    
			painter = new BoltPaints();

			random = new Random();
		}
		
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {}
		
		public void surfaceCreated(SurfaceHolder holder) {}
		
		public void surfaceDestroyed(SurfaceHolder holder) {}
		
		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			soundPool.release();
		}
		
		public boolean onTouchEvent(MotionEvent event) {
			int numPoints = event.getPointerCount();
			// The branch is chosen by pointer count, not by action, so with two or more fingers
			// every event, including a pointer going down or up, redraws a strike.
			switch(numPoints){
			case 1:
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					drawBurst(event.getX(), event.getY());
					vibrate2(getContext());
					playSound();
					return super.onTouchEvent(event);
				case MotionEvent.ACTION_UP:
					clearCanvas();
					stopSound();
					return super.onTouchEvent(event);
				case MotionEvent.ACTION_MOVE:
					drawBurst(event.getX(),event.getY());
					vibrate2(getContext());
					return super.onTouchEvent(event);
				}
				// Other single-pointer actions, such as ACTION_CANCEL, draw nothing and leave the
				// sound playing.
				break;
			case 2: // multi touch with 2 fingers
				handleMultiTouch(event);
				break;
			default:
				handleMultiTouch(event);
				break;		
			}
			return super.onTouchEvent(event);
		}
		
		/**
		 * Each call redraws the whole frame; lockCanvas returns null while the surface is
		 * unavailable, and then the touch draws nothing.
		 */
		private void drawBurst(float x, float y){
			canvas = holder.lockCanvas();
			if(canvas != null){
				int width = context.getResources().getDisplayMetrics().widthPixels;
				// Bottom-corner bolts start 40 pixels above the display's full height.
				int height = context.getResources().getDisplayMetrics().heightPixels - 40;
				// Erases the previous frame so bolts do not pile up across MOVE events.
				canvas.drawColor(0, Mode.CLEAR);
				
				// Two bolts per corner, each with its own random limit from 0 to 39, so the paired
				// bolts take different jagged paths.
				painter.drawBolt(0, 0, x, y, random.nextInt(40), canvas);
				painter.drawBolt(0, 0, x, y, random.nextInt(40), canvas);
				painter.drawBolt(width, 0, x, y, random.nextInt(40), canvas);
				painter.drawBolt(width, 0, x, y, random.nextInt(40), canvas);
				painter.drawBolt(0, height, x, y, random.nextInt(40), canvas);
				painter.drawBolt(0, height, x, y, random.nextInt(40), canvas);
				painter.drawBolt(width, height, x, y, random.nextInt(40), canvas);
				painter.drawBolt(width, height, x, y, random.nextInt(40), canvas);
				// With both ends at the touch point, the first midpoint is pushed away from it, so
				// these bolts form a jagged loop around the finger instead of a line.
				painter.drawBoltWithCore(x, y, x, y, random.nextInt(40), canvas);
				painter.drawBoltWithCore(x, y, x, y, random.nextInt(40), canvas);
				holder.unlockCanvasAndPost(canvas);
			}
		}
		
		private void drawStrike(float x1, float y1, float x2, float y2){
			canvas = holder.lockCanvas();
			if(canvas != null){
				int width = context.getResources().getDisplayMetrics().widthPixels;
				int height = context.getResources().getDisplayMetrics().heightPixels - 40;
				canvas.drawColor(0, Mode.CLEAR); // clear previously drawn bolts	
				// A smaller y means higher on screen: the top corners aim at the higher pointer
				// and the bottom corners at the lower one, and the last four bolts join the two
				// pointers.
				if(y1 < y2){
					painter.drawBolt(0, 0, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(0, 0, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(width, 0, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(width, 0, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(0, height, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(0, height, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(width, height, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(width, height, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(x1, y1, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(x1, y1, x2, y2, random.nextInt(40), canvas);
					painter.drawBoltWithCore(x1, y1, x2, y2, random.nextInt(40), canvas);
					painter.drawBoltWithCore(x1, y1, x2, y2, random.nextInt(40), canvas);
				}else{
					painter.drawBolt(0, 0, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(0, 0, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(width, 0, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(width, 0, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(0, height, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(0, height, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(width, height, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(width, height, x1, y1, random.nextInt(40), canvas);
					painter.drawBolt(x1, y1, x2, y2, random.nextInt(40), canvas);
					painter.drawBolt(x1, y1, x2, y2, random.nextInt(40), canvas);
					painter.drawBoltWithCore(x1, y1, x2, y2, random.nextInt(40), canvas);
					painter.drawBoltWithCore(x1, y1, x2, y2, random.nextInt(40), canvas);
				}
				
				holder.unlockCanvasAndPost(canvas);
			}
		}
		
		/**
		 * Vibrates for 100 ms on every call, so a MOVE stream keeps the device buzzing; it needs
		 * the VIBRATE permission.
		 */
		public void vibrate2(Context c) {
			Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE); 
			vibrator.vibrate(100);
		}
		
		public void handleMultiTouch(MotionEvent event){
			// Only pointers at indices 0 and 1 are used; a third finger changes nothing on screen.
			drawStrike(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
			vibrate2(getContext());
		}
		
		public void playSound(){
			// A loop count of -1 repeats the sound until stopSound; the stream id is kept for that
			// call, and the pool plays at most one stream at a time.
			soundStreamId = soundPool.play(soundIds.get(1), 1.0f, 1.0f, 0, -1, 1.0f);
		}
		
		public void stopSound(){
			soundPool.stop(soundStreamId);
		}
		
		public void clearCanvas(){
			canvas = holder.lockCanvas();
			if(canvas != null){
				canvas.drawColor(0, Mode.CLEAR);	
				holder.unlockCanvasAndPost(canvas);
			}
		}
		
	}

	/**
	 * Holds four stroke paints: near-opaque white cores at widths 1 and 3, and blurred glow
	 * strokes at widths 7 and 10.
	 */
	public class  BoltPaints {
		public  Paint thinPaint, thinGlowPaint, thickPaint, thickGlowPaint;
		
		public BoltPaints(){
			thinPaint = new Paint();
			thinPaint.setAntiAlias(true);
			thinPaint.setDither(true);
			thinPaint.setColor(Color.argb(248, 255, 255, 255));
			thinPaint.setStrokeWidth(1);
			thinPaint.setStyle(Paint.Style.STROKE);
			thinPaint.setStrokeJoin(Paint.Join.ROUND);
			thinPaint.setStrokeCap(Paint.Cap.ROUND);

			thinGlowPaint = new Paint();
			// Copies every thinPaint setting first, so only color, alpha, width and blur differ.
			thinGlowPaint.set(thinPaint);
			thinGlowPaint.setColor(Color.parseColor("#6669FD"));
			thinGlowPaint.setAlpha(235);
			thinGlowPaint.setStrokeWidth(7);
			thinGlowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));

			thickPaint = new Paint();
			thickPaint.setAntiAlias(true);
			thickPaint.setDither(true);
			thickPaint.setColor(Color.argb(248, 255, 255, 255));
			thickPaint.setStrokeWidth(3);
			thickPaint.setStyle(Paint.Style.STROKE);
			thickPaint.setStrokeJoin(Paint.Join.ROUND);
			thickPaint.setStrokeCap(Paint.Cap.ROUND);
			
			thickGlowPaint = new Paint();
			thickGlowPaint.set(thickPaint);
			thickGlowPaint.setColor(Color.parseColor("#6669FD"));
			thickGlowPaint.setAlpha(235);
			thickGlowPaint.setStrokeWidth(10);
			thickGlowPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
		}
		
	    /**
	     * Recursive midpoint displacement: a segment is either drawn straight or split at a
	     * randomly displaced midpoint, and each half is drawn again with half the limit.
	     */
	    public void drawBolt(float x1,float y1, float x2, float y2, int limit, Canvas drawingSurface){
	        Random generator = new Random();
	        // Stops when limit is below a random 0 to 6, so large limits always split and small
	        // ones stop more often; integer halving reaches 0, where 0 < nextInt(7) fails only one
	        // time in seven, so recursion ends with probability 1. Example: limit 20 splits, then
	        // runs at 10, 5, 2, 1, 0.
	        if (limit < generator.nextInt(7))
	        {
	        		drawingSurface.drawLine(x1, y1, x2, y2, thinPaint);
	        		drawingSurface.drawLine(x1, y1, x2, y2, thinPaint);
	        		// Each leaf draws the thin white stroke twice and then the thick blurred glow
	        		// over the same line.
	        		drawingSurface.drawLine(x1, y1, x2, y2, thickGlowPaint);
	        }
	        else
	        {
	        		float midx, midy;
	        	
	        		// The offset is (0..7 minus 0.5) times limit with a random sign. Example: x1 =
	        		// 0, x2 = 100, limit 20, nextInt(8) = 3, sign positive gives midx = 50 + 2.5 *
	        		// 20 = 100.
	        		if(generator.nextBoolean())
	        			midx = (float) ((x2 + x1)/2 + (generator.nextInt(8)-0.5) * limit);
	        		else
	        			midx = (float) ((x2 + x1)/2 - (generator.nextInt(8)-0.5) * limit);
	            
	        		// Vertical jitter uses nextInt(5), so it spans at most 4.5 times limit, less
	        		// than the horizontal 6.5.
	        		if(generator.nextBoolean())
	        			midy = (float) ((y2 + y1)/2 + (generator.nextInt(5)-0.5) * limit);
	        		else
	        			midy = (float) ((y2 + y1)/2 - (generator.nextInt(5)-0.5) * limit);
	            
	        		// Both halves run from an endpoint toward the shared midpoint, so the two
	        		// pieces meet there.
	        		drawBolt(x1, y1, midx, midy, limit/2, drawingSurface);
	            drawBolt(x2, y2, midx, midy, limit/2, drawingSurface);
	        }
	    }
	    
	    /**
	     * Same recursion as drawBolt; only the leaf strokes differ.
	     */
	    public void drawBoltWithCore(float x1,float y1, float x2, float y2, int limit, Canvas drawingSurface){
	        Random generator = new Random();
	        if (limit < generator.nextInt(7))
	        {	
	        		// The thick white stroke goes down first, then the thin white one, then the
	        		// thick blurred glow.
	        		drawingSurface.drawLine(x1, y1, x2, y2, thickPaint);
	            drawingSurface.drawLine(x1, y1, x2, y2, thinPaint);
	            drawingSurface.drawLine(x1, y1, x2, y2, thickGlowPaint);
	        }
	        else
	        {
	        		float midx, midy;
	    		
	        		if(generator.nextBoolean())
	        			midx = (float) ((x2 + x1)/2 + (generator.nextInt(8)-0.5) * limit);
	        		else
	        			midx = (float) ((x2 + x1)/2 - (generator.nextInt(8)-0.5) * limit);
	            
	        		if(generator.nextBoolean())
	        			midy = (float) ((y2 + y1)/2 + (generator.nextInt(5)-0.5) * limit);
	        		else
	        			midy = (float) ((y2 + y1)/2 - (generator.nextInt(5)-0.5) * limit);
	           
	        		// The limit halves on each level, so recursion depth stays near log2 of the
	        		// starting limit plus a few random steps at 0.
	        		drawBoltWithCore(x1, y1, midx, midy, limit/2, drawingSurface);
	            drawBoltWithCore(x2, y2, midx, midy, limit/2, drawingSurface);
	        }
	    }
	}
	
}
