/*
 * Plays the app from end to end under Robolectric against a local game server. MainActivity opens
 * the start screen, whose start button asks the server for a round and launches GameActivity; the
 * test then drives the task loop until the game finishes. The game's result goes back to the start
 * screen, which shows the score and ranking and finishes, and its result goes back to
 * MainActivity, which loads the end URL. Robolectric only records started activities, so the test
 * builds each screen from the recorded intent and hands each result back itself.
 */
package com.dorlabex.ihou.en.droid;

import static com.dorlabex.ihou.en.droid.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlabex.ihou.en.droid.minigame.MinigameManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.AdvertiseActivity;
import com.dorlabex.ihou.en.droid.minigame.ringo.GameActivity;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.GameController;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app as a user runs it, with Robolectric as the host and stubs/ as the game server: start,
 * a round, its result and the end URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunTest {

	@Test
	public void playsOneRound() throws Exception {
		// Stopped in the finally block so the port is free for the next test even if an assertion
		// fails.
		HttpServer server = GameServer.start();
		try {
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			main.findViewById(R.id.minigame_button).performClick();
			// Robolectric records the start instead of running it, so the next screen is built
			// from this intent.
			Intent startIntent = shadowOf(main).getNextStartedActivity();
			AdvertiseActivity start = Robolectric.buildActivity(AdvertiseActivity.class, startIntent).setup().get();

			((ViewGroup) start.findViewById(R.id.ringo_scr_start_guide)).getChildAt(0).performClick();
			// Clicking the guide's first child starts the request for a round, and the progress
			// view shows while it is in flight.
			assertEquals(View.VISIBLE, start.findViewById(R.id.ringo_scr_start_progress).getVisibility());
			// waitFor runs the main looper until the start screen has launched the game, after the
			// server has answered.
			waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
			assertEquals(View.INVISIBLE, start.findViewById(R.id.ringo_scr_start_progress).getVisibility());
			Intent gameIntent = shadowOf(start).getNextStartedActivity();
			GameActivity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();

			// The loop as MySurfaceView.run drives it, 0.1 s a frame.
			Canvas canvas = new Canvas(Bitmap.createBitmap(320, 412, Bitmap.Config.ARGB_8888));
			// GameController goes in at the highest priority so it runs before the sprites it
			// creates.
			TaskManager.getInstance().add(new GameController(), ITask.Priority.EXTREMERY_HIGH);
			int frames = 0;
			// The limit of 300 frames stops the loop if the game never finishes.
			while (!game.isFinishing() && frames++ < 300) {
				TaskManager.getInstance().loop(0.1f, canvas);
			}
			// TaskManager is a singleton, so its tasks are cleared for later tests.
			TaskManager.getInstance().dest();
			// The 20 s limit at 0.1 s a frame is 200 frames of play, and the extra frame is the
			// one in which GameController starts before the player ticks.
			assertEquals(201, frames);
			int score = shadowOf(game).getResultIntent().getIntExtra("score", -1);

			// Passes the game's result to the start screen as the framework would on return.
			shadowOf(start).receiveResult(gameIntent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
			assertEquals(Integer.toString(score),
					((TextView) start.findViewById(R.id.ringo_scr_start_result_score)).getText().toString());
			StringBuilder ranking = new StringBuilder();
			for (int id : new int[] {R.id.ranking_text1, R.id.ranking_text2, R.id.ranking_text3,
					R.id.ranking_text4, R.id.ranking_text5}) {
				ranking.append(((TextView) start.findViewById(id)).getText()).append(' ');
			}
			// The start screen finishes itself after the result, once the looper has run.
			waitFor(start::isFinishing);
			assertTrue(start.findViewById(R.id.ringo_scr_start_result_finbutton).isEnabled());

			// Passes the start screen's result to MainActivity, which sends the score and loads
			// the end URL in its web view.
			shadowOf(main).receiveResult(startIntent, shadowOf(start).getResultCode(), shadowOf(start).getResultIntent());
			String url = shadowOf(main.getWebView()).getLastLoadedUrl();
			// The id is the one from the server's start answer, and the hash follows it.
			assertTrue(url, url.startsWith(MinigameManager.API_URL + "?_r=minigame_end_android&id=1&hash="));
			System.out.println("score: " + score + "\nranking: " + ranking + "\nend URL: " + url);
		} finally {
			server.stop(0);
		}
	}
}
