/*
 * Extends the zoomable image view with its own image download through the shared ImageLoader, with
 * memory and disk caching. loadImage remembers the URL and starts the display task; the loading
 * listener turns the loader's callbacks into state values and forwards them, with the download
 * progress, to a single LoadStateListener. performClick reads that state, so a tap after a failure
 * retries with the remembered URL.
 */
package com.obnolix.zhongchou.widget.scaleimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.obnolix.zhongchou.widget.TouchImageView;

/**
 * Zoomable image view that downloads its image itself and reports the load state (0 loading,
 * 1 completed, -1 failed) and the download progress. A tap after a failure loads the image again
 * (onRetry) instead of performing a click.
 */
public class ScaledImageView extends TouchImageView {

	public static final int STATE_LOADING = 0;
	public static final int STATE_COMPLETED = 1;
	public static final int STATE_FAILED = -1;

	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();
	private LoadStateListener onStateChangedListener;
	private String imageUrl;
	/**
	 * Starts as completed, so a tap before any load performs a normal click.
	 */
	private int state = STATE_COMPLETED;

	public interface LoadStateListener {
		void onStateChanged(int state);

		void onProgress(long progressed, long total);

		void onRetry();
	}

	public ScaledImageView(Context context) {
		super(context);
	}

	public ScaledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnStateChangedListener(LoadStateListener listener) {
		onStateChangedListener = listener;
	}

	public void loadImage(String url) {
		imageUrl = url;
		// A fresh listener pair is made on each call; all of them write the same state field.
		ImageLoader.getInstance().displayImage(url, this, options, new LoadingListener(), new ProgressListener());
	}

	/**
	 * Cancels a download that is still running for this view.
	 */
	public void stopLoading() {
		ImageLoader.getInstance().cancelDisplayTask(this);
	}

	@Override
	public boolean performClick() {
		// A retry needs a URL from an earlier load; without one a failed view clicks normally.
		// onRetry is sent before the reload is started.
		if (state == STATE_FAILED && imageUrl != null) {
			if (onStateChangedListener != null) {
				onStateChangedListener.onRetry();
			}
			loadImage(imageUrl);
			return true;
		}
		return super.performClick();
	}

	private void changeState(int newState) {
		state = newState;
		if (onStateChangedListener != null) {
			onStateChangedListener.onStateChanged(newState);
		}
	}

	private class LoadingListener implements ImageLoadingListener {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			changeState(STATE_LOADING);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			changeState(STATE_FAILED);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			changeState(STATE_COMPLETED);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			// A cancelled load, e.g. after stopLoading, counts as failed, so the next tap loads
			// the image again.
			changeState(STATE_FAILED);
		}
	}

	private class ProgressListener implements ImageLoadingProgressListener {
		@Override
		public void onProgressUpdate(String imageUri, View view, int current, int total) {
			if (onStateChangedListener != null) {
				// The loader's int byte counts are passed on unchanged, widened to long.
				onStateChangedListener.onProgress(current, total);
			}
		}
	}
}
