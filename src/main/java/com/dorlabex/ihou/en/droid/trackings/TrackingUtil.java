package com.dorlabex.ihou.en.droid.trackings;

import android.app.Activity;

import com.dorlabex.ihou.en.droid.misc.Log;

/**
 * Stand-in for the analytics service: it sends nothing and only logs each call with the
 * activity's name.
 */
public class TrackingUtil {
	/**
	 * One shared instance; each call only writes a verbose log line with the activity's simple
	 * class name.
	 */
	private static final TrackingUtil instance = new TrackingUtil();
	private static final String TAG = TrackingUtil.class.getSimpleName();

	public static TrackingUtil inst() {
		return instance;
	}

	public void onStart(Activity activity) {
		Log.v(TAG, "onStart " + activity.getClass().getSimpleName());
	}

	public void onResume(Activity activity) {
		Log.v(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	public void onStop(Activity activity) {
		Log.v(TAG, "onStop " + activity.getClass().getSimpleName());
	}
}
