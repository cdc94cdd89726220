/*
 * Tests the shared task loop and its helpers: when TaskManager calls init, ctrl, disp and dest for
 * tasks added or removed during a frame, the order in which GraphicManager paints queued bitmaps,
 * and the timing of SimpleTimer, Alternater and AlternaterOneshot. Recorder logs each lifecycle
 * call so the test can compare the sequences.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.GraphicManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.IGraphic;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.Alternater;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.AlternaterOneshot;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.SimpleTimer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskLoopTest {

	/** Records the calls it gets. */
	private static class Recorder implements ITask {
		final List<String> calls = new ArrayList<>();

		public void init() {
			calls.add("init");
		}

		public void ctrl(float delta_sec) {
			calls.add("ctrl");
		}

		public void disp(Canvas canvas) {
			calls.add("disp");
		}

		public void dest() {
			calls.add("dest");
		}
	}

	@After
	public void tearDown() {
		// TaskManager is a singleton, so each test clears what it left.
		TaskManager.getInstance().dest();
	}

	private void frame(float delta_sec) {
		// The tasks here draw nothing, so no canvas is passed.
		TaskManager.getInstance().loop(delta_sec, null);
	}

	@Test
	public void addedTaskStartsNextFrameAndRemovedOneIsDroppedAfterDisp() {
		final Recorder added = new Recorder();
		Recorder adder = new Recorder() {
			@Override
			public void ctrl(float delta_sec) {
				super.ctrl(delta_sec);
				TaskManager.getInstance().add(added);
				TaskManager.getInstance().remove(this);
			}
		};
		TaskManager.getInstance().add(adder);
		frame(0);
		// A task removed in its own ctrl still gets disp and then dest in that frame.
		assertEquals(Arrays.asList("init", "ctrl", "disp", "dest"), adder.calls);
		assertTrue(added.calls.isEmpty());
		frame(0);
		// A task added during ctrl starts on the next frame, and the removed one gets no more
		// calls.
		assertEquals(Arrays.asList("init", "ctrl", "disp"), added.calls);
		assertEquals(4, adder.calls.size());
	}

	@Test
	public void destAlsoClearsTasksThatPendingInitAdds() {
		final Recorder added = new Recorder();
		TaskManager.getInstance().add(new Recorder() {
			@Override
			public void init() {
				super.init();
				TaskManager.getInstance().add(added);
			}
		});
		TaskManager.getInstance().dest();
		// dest reaches a task added from another task's init too, calling its init before its
		// dest.
		assertEquals(Arrays.asList("init", "dest"), added.calls);
		// Adding works again after dest.
		TaskManager.getInstance().add(new Recorder());
		TaskManager.getInstance().add(new Recorder());
	}

	@Test
	public void graphicsPaintByPriorityThenInOrder() {
		Bitmap target = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		GraphicManager graphics = GraphicManager.getInstance();
		graphics.init();
		// Lower priorities paint first and, within one priority, the order of calls decides: red
		// over blue at x 0, yellow over green at x 1.
		graphics.drawBitmap(IGraphic.Priority.HIGH, solid(Color.RED), 0, 0, null);
		graphics.drawBitmap(IGraphic.Priority.LOW, solid(Color.BLUE), 0, 0, null);
		graphics.drawBitmap(IGraphic.Priority.MID, solid(Color.GREEN), 1, 0, null);
		graphics.drawBitmap(IGraphic.Priority.MID, solid(Color.YELLOW), 1, 0, null);
		graphics.disp(new Canvas(target));
		assertEquals(Color.RED, target.getPixel(0, 0));
		assertEquals(Color.YELLOW, target.getPixel(1, 0));
	}

	private static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void simpleTimerFiresOnceAndNeverAfterCancel() {
		final int[] fired = new int[2];
		SimpleTimer timer = new SimpleTimer();
		timer.setListener(() -> fired[0]++);
		timer.setTimeInMsec(100);
		// Cancelled before its first frame, while still waiting to start; its listener must never
		// run.
		SimpleTimer cancelled = new SimpleTimer();
		cancelled.setListener(() -> fired[1]++);
		cancelled.setTimeInMsec(100);
		cancelled.cancel();

		frame(0.05f);
		assertEquals(0, fired[0]);
		// This frame brings the total to 100 ms and fires; the two later frames add no more calls.
		frame(0.05f);
		frame(0.1f);
		frame(0.1f);
		assertArrayEquals(new int[] {1, 0}, fired);
	}

	@Test
	public void alternaterCyclesAndOneshotFinishesOnce() {
		// With 0.1 s frames the index goes 1, 2, 0, 1, wrapping after 2.
		Alternater alternater = new Alternater(3, 100);
		final int[] finished = new int[1];
		AlternaterOneshot oneshot = new AlternaterOneshot(2, 100, self -> finished[0]++);
		int[] seen = new int[4];
		for (int i = 0; i < seen.length; i++) {
			frame(0.1f);
			seen[i] = alternater.getNow();
		}
		assertArrayEquals(new int[] {1, 2, 0, 1}, seen);
		// The one-shot stops at its last index, 1, and calls its listener once.
		assertEquals(1, oneshot.getNow());
		assertEquals(1, finished[0]);
	}
}
