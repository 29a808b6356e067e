// Stand-in for Baidu location's LocationClient (com.baidu.location; not served by any registry).
// No location service is asked: start() and then each requestLocation() hand the registered
// listeners, on the Android main thread, the location a test or run has set with setLocation
// (without its address unless the option asks for one); with none set, a failed result
// (BDLocation.TypeServerError, no coordinates, an Address of nulls).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private static volatile BDLocation location;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	/** The location every LocationClient reports from now on; null: locating fails. */
	public static void setLocation(BDLocation newLocation) {
		location = newLocation != null ? new BDLocation(newLocation) : null;
	}

	public synchronized void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	/** Starts the client; the first result follows. */
	public void start() {
		if (!started) {
			started = true;
			deliver();
		}
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for one more result; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	public void stop() {
		started = false;
	}

	private void deliver() {
		BDLocation set = location;
		final BDLocation result = set != null ? new BDLocation(set) : new BDLocation();
		if (set == null) {
			result.setLocType(BDLocation.TypeServerError);
		} else if (!option.isNeedAddress()) {
			result.setAddr(null);
		}
		if (result.getTime() == null) {
			result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				List<BDLocationListener> targets;
				synchronized (LocationClient.this) {
					targets = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(new BDLocation(result));
				}
			}
		});
	}
}
