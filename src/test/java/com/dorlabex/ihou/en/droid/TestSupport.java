package com.dorlabex.ihou.en.droid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/** Helpers the Robolectric tests share. */
public class TestSupport {

	/** Runs the main looper until done holds (background threads and timers go on meanwhile). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// After 10 s this returns without failing; the caller's next assertion then reports the
		// failure.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs the work posted to the main thread, such as callbacks from background
			// threads.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return;
			}
			Thread.sleep(20);
		}
	}

	/** Whether the view's background is the given drawable. */
	public static boolean shows(View view, int drawableId) {
		// This compares pixels, not drawable identity; a background that is not a BitmapDrawable
		// throws ClassCastException.
		return ((BitmapDrawable) view.getBackground()).getBitmap().sameAs(
				BitmapFactory.decodeResource(view.getResources(), drawableId));
	}
}
