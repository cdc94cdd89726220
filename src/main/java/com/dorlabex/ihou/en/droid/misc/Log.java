/*
 * Static log calls that pass their tag, message and throwable straight to android.util.Log.
 */
package com.dorlabex.ihou.en.droid.misc;

/**
 * ログ出力 (android.util.Log へ渡す)
 */
public class Log {

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}

	public static void v(String tag, String msg, Throwable tr) {
		android.util.Log.v(tag, msg, tr);
	}

	public static void w(String tag, String msg, Throwable tr) {
		android.util.Log.w(tag, msg, tr);
	}
}
