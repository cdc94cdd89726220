/*
 * Singleton that converts DIP to pixels using the screen density, read from MyApplication on every
 * call, so MyApplication must already exist.
 */
package com.dorlabex.ihou.en.droid.misc;

public class DisplayManager {
	private static final DisplayManager instance = new DisplayManager();

	private DisplayManager() {
	}

	public static DisplayManager getInstance() {
		return instance;
	}

	/**
	 * DIP をピクセルに変換する
	 */
	public float dip2Px(float dip) {
		// With density 2, 12 DIP become 24 px.
		return dip * MyApplication.getInstance().getResources().getDisplayMetrics().density;
	}
}
