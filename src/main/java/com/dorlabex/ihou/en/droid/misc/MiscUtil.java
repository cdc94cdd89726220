/*
 * Static helpers used by the app: resource strings through MyApplication, a shared Random, long
 * parsing with a default, and checks that throw AssertionError whether or not the JVM enables
 * assert.
 */
package com.dorlabex.ihou.en.droid.misc;

import java.util.Random;

public class MiscUtil {

	private static final Random random = new Random();

	/**
	 * リソースの文字列を返す
	 */
	public static String _S(int resId) {
		return MyApplication.getInstance().getString(resId);
	}

	/**
	 * 0 ～ n-1 の乱数を返す
	 */
	public static int rand(int n) {
		// nextInt throws IllegalArgumentException when n is 0 or less.
		return random.nextInt(n);
	}

	/**
	 * 数値に変換する。null や数値でなければ def を返す
	 */
	public static long parseLong(String s, long def) {
		try {
			// Long.parseLong also throws NumberFormatException for null, so null returns def as
			// well.
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static void assertl(long expected, long actual, String message) {
		if (expected != actual) {
			throw new AssertionError(message);
		}
	}

	public static void asserti(int expected, int actual, String message) {
		// Both values widen to long, so this is the same comparison.
		assertl(expected, actual, message);
	}

	public static void asserts(String expected, String actual, String message) {
		// null equals only null; otherwise String.equals decides.
		if (expected == null ? actual != null : !expected.equals(actual)) {
			throw new AssertionError(message);
		}
	}
}
