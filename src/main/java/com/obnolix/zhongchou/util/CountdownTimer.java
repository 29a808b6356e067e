package com.obnolix.zhongchou.util;

import android.content.Context;
import android.os.Handler;

/**
 * Calls onTick() once a second on the main thread, from start until stop(). The remaining times
 * that the subclasses count down are in seconds.
 */
public abstract class CountdownTimer {

	private static final long INTERVAL = 1000;

	private final Handler handler;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			onTick();
			if (running) {
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public CountdownTimer(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/** One second has passed. */
	public abstract void onTick();

	/** Starts ticking (the first tick comes a second from now); restarts a running timer. */
	public void startCountdown() {
		stop();
		running = true;
		handler.postDelayed(tick, INTERVAL);
	}

	public void start2() {
		startCountdown();
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}
}
