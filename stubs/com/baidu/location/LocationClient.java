// Stand-in for the Baidu location SDK (outside SDK, not served): start() reports, on the main thread, the fix of setting stub.location = "latitude,longitude,city" (unset: no fix, null) to every registered listener.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	/**
	 * Reports once per start(); Baidu's client repeats at every scan span of 1000 ms or more.
	 */
	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
	}

	private void report() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) return;
				BDLocation location = read();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation read() {
		String s = System.getProperty("stub.location");
		if (s == null || s.trim().length() == 0) {
			return null;
		}
		String[] p = s.split(",", 3);
		return new BDLocation(Double.parseDouble(p[0].trim()),
				Double.parseDouble(p[1].trim()), p.length > 2 ? p[2].trim() : null);
	}
}
