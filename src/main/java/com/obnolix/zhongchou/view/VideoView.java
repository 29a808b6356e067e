/*
 * Wraps one MediaPlayer in a SurfaceView. Both setVideoURI and surfaceCreated call openVideo,
 * which returns at once until the other has happened, so the URI and the surface can arrive in
 * either order. openVideo releases any earlier player, builds a new one whose callbacks write into
 * this view's fields and forward to the client listeners, and prepares it in the background. The
 * prepared flag set in onPrepared gates start, pause and the position getters. A seek asked for
 * before that point is held and applied in onPrepared.
 */
package com.obnolix.zhongchou.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Video player surface around a MediaPlayer. The video opens once both a URI is set and the
 * surface exists; the prepared listener usually calls start(). resizeVideo sets the view size
 * (e.g. to keep the video's aspect ratio) and the VideoEventListener is told when the video's own
 * size becomes known.
 */
public class VideoView extends SurfaceView {

	private static final String TAG = "VideoView";

	private Uri uri;
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	/**
	 * True from onPrepared until an error, reset, stopPlayback or releaseVideo; the playback calls
	 * and the duration and position getters check it, so nothing reaches the player before it is
	 * ready.
	 */
	private boolean prepared;
	private int videoWidth;
	private int videoHeight;
	/**
	 * Last value from the buffering callback; it is zeroed before each new data source so an
	 * earlier video's figure is not reported.
	 */
	private int bufferPercentage;
	/**
	 * Milliseconds of a seek asked for before preparation, applied and cleared in onPrepared; 0
	 * means no pending seek, so a pending seek to 0 is dropped.
	 */
	private int seekWhenPrepared;

	/**
	 * The player's own callbacks read these fields when they fire, so client listeners may be set
	 * before or after the video opens.
	 */
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private VideoEventListener sizeChangeListener;

	/**
	 * Told when the size of the video changes.
	 */
	public interface VideoEventListener {
		void onVideoEvent();
	}

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				surfaceHolder = holder;
				// A player that lost its surface in surfaceDestroyed keeps its state and is just
				// given the new surface; with no player, this may be the moment a URI set earlier
				// can finally open.
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(holder);
				} else {
					openVideo();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				// With surfaceHolder null, openVideo will not build a player; the current player
				// is detached but not released, so it can carry on with the next surface.
				surfaceHolder = null;
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(null);
				}
			}
		});
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		// A new URI discards any seek pending from before, so seekTo has to be called after
		// setVideoURI.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	private void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		// Only one player exists at a time: the previous one is reset and released, which also
		// clears prepared.
		releaseVideo();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;
					// The size is read here too, so getVideoWidth and getVideoHeight are filled
					// once the video is prepared even before any size callback.
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					if (seekWhenPrepared != 0) {
						mp.seekTo(seekWhenPrepared);
						seekWhenPrepared = 0;
					}
					// The client listener runs last, after size and pending seek are in place, so
					// a start() from it plays from the right spot.
					if (onPreparedListener != null) {
						onPreparedListener.onPrepared(mp);
					}
				}
			});
			mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
				@Override
				public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
					videoWidth = width;
					videoHeight = height;
					// The VideoEventListener takes no arguments, so it reads the new size back
					// through getVideoWidth and getVideoHeight.
					if (sizeChangeListener != null) {
						sizeChangeListener.onVideoEvent();
					}
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (onCompletionListener != null) {
						onCompletionListener.onCompletion(mp);
					}
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.d(TAG, "error " + what + "," + extra);
					prepared = false;
					// Returning false, with no client listener or one that returns false, lets
					// MediaPlayer go on to call the completion listener.
					return onErrorListener != null && onErrorListener.onError(mp, what, extra);
				}
			});
			mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					bufferPercentage = percent;
				}
			});
			bufferPercentage = 0;
			mediaPlayer.setDataSource(getContext(), uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation finishes later in onPrepared or onError, so nothing after this line may
			// treat the player as ready.
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			// Opening failures reach the client error listener as MEDIA_ERROR_UNKNOWN with extra
			// 0; the player stays assigned but never becomes prepared, so the gated calls do
			// nothing.
			Log.w(TAG, "Unable to open content: " + uri, e);
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "Unable to open content: " + uri, e);
			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setMySizeChangeLinstener(VideoEventListener listener) {
		sizeChangeListener = listener;
	}

	/**
	 * Sets the size of this view (and of the video surface) in pixels.
	 */
	public void resizeVideo(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		// A view not yet in a parent has no layout params; then only the surface buffer size is
		// fixed.
		if (lp != null) {
			lp.width = width;
			lp.height = height;
			setLayoutParams(lp);
		}
		getHolder().setFixedSize(width, height);
		requestLayout();
		invalidate();
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void start() {
		// Unlike seekTo, a start before preparation is ignored rather than kept for later.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		// Pause only touches a player that is actually playing, so extra calls are harmless.
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	public int getDuration() {
		// Reports 0 while there is no prepared player, e.g. before onPrepared or after
		// stopPlayback.
		return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	public void seekTo(int msec) {
		// Without a prepared player the position is kept in seekWhenPrepared and applied by
		// onPrepared.
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	public void stopPlayback() {
		// The player is released and dropped, so playing again needs a new openVideo via
		// setVideoURI or surfaceCreated; the last video size is left as it was.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			prepared = false;
		}
	}

	/**
	 * Stops the current video and returns the player to its idle state, ready for the next
	 * setVideoURI.
	 */
	public void reset() {
		if (mediaPlayer != null) {
			// The player object is kept in its idle state; a later openVideo releases it before
			// building a fresh one.
			mediaPlayer.reset();
			prepared = false;
		}
		// Zeroed so the size getters report 0 until the next video is prepared.
		videoWidth = 0;
		videoHeight = 0;
	}

	/**
	 * Frees the player.
	 */
	public void releaseVideo() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Cleared even when there was no player, so the gated calls stay off.
		prepared = false;
	}
}
