/*
 * Tests the minigame's start screen: opening and closing it, the back key, the error shown when a
 * round can't start, and the ranking with its judgement images. Server answers come from a local
 * HttpServer on the port in MinigameManager.API_URL; the ranking test feeds game results straight
 * back to the screen without any server.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo;

import static com.dorlabex.ihou.en.droid.TestSupport.shows;
import static com.dorlabex.ihou.en.droid.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlabex.ihou.en.droid.MainActivity;
import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.MinigameManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	@Test
	public void miniGameButtonOpensStartScreenAndBackClosesIt() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.minigame_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AdvertiseActivity.class.getName(), intent.getComponent().getClassName());

		AdvertiseActivity start = Robolectric.buildActivity(AdvertiseActivity.class, intent).setup().get();
		View guide = start.findViewById(R.id.ringo_scr_start_guide);
		// The guide shows first; its second child closes the screen and its first starts a round.
		assertEquals(View.VISIBLE, guide.getVisibility());
		((ViewGroup) guide).getChildAt(1).performClick();
		assertTrue(start.isFinishing());
	}

	@Test
	public void backKeyIsConsumedOnStartAndGameScreens() {
		for (Class<? extends Activity> screen : new Class[] {AdvertiseActivity.class, GameActivity.class}) {
			Activity activity = Robolectric.setupActivity(screen);
			// true means the screen consumed the back key, so the screen stays open.
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void answerWithoutIdOrFailedStartShowsStartError() throws Exception {
		// An array so the handler lambda sees each new status set in the loop.
		final int[] status = new int[1];
		// Listens on loopback at the API URL's port, so the app's requests come here.
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", URI.create(MinigameManager.API_URL).getPort()), 0);
		server.createContext("/r", exchange -> {
			// Every request under /r gets "NG"; 2 is the body length in bytes.
			exchange.sendResponseHeaders(status[0], 2);
			exchange.getResponseBody().write("NG".getBytes());
			exchange.close();
		});
		server.start();
		try {
			// A 200 whose body has no id and a 500 must both end in the same error.
			for (int answer : new int[] {200, 500}) {
				status[0] = answer;
				// The latest dialog stays from the previous pass, so the wait looks for a
				// different one.
				final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
				AdvertiseActivity start = Robolectric.setupActivity(AdvertiseActivity.class);
				((ViewGroup) start.findViewById(R.id.ringo_scr_start_guide)).getChildAt(0).performClick();
				// Clicking the guide's first child sends the start request; waitFor runs the
				// looper until the error dialog appears.
				waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);

				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals(start.getString(R.string.ringo_alert_start_error_title), shadowOf(dialog).getTitle());
				assertEquals(start.getString(R.string.ringo_alert_start_error_message), shadowOf(dialog).getMessage());
				assertEquals(View.INVISIBLE, start.findViewById(R.id.ringo_scr_start_progress).getVisibility());
				// No game was started.
				assertNull(shadowOf(start).getNextStartedActivity());
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void rankingKeepsFiveBestAndJudgesTheScore() {
		AdvertiseActivity start = Robolectric.setupActivity(AdvertiseActivity.class);
		// One score fills the first place and the other four show "-"; a first place is judged
		// with image index 0.
		finishRound(start, 7);
		assertRanking(start, "7", "-", "-", "-", "-");
		assertJudged(start, 0);

		for (int score : new int[] {50, 40, 30, 20}) {
			finishRound(start, score);
		}
		// 5 is below the five best, so it is left out and judged with index 2.
		finishRound(start, 5);
		assertRanking(start, "50", "40", "30", "20", "7");
		assertJudged(start, 2);

		// 60 is a new first place, pushing 7 out; index 0 again.
		finishRound(start, 60);
		assertRanking(start, "60", "50", "40", "30", "20");
		assertJudged(start, 0);
	}

	private void finishRound(AdvertiseActivity start, int score) {
		start.startGame();
		Intent game = shadowOf(start).getNextStartedActivity();
		// Stands in for the game returning its score with RESULT_OK.
		shadowOf(start).receiveResult(game, Activity.RESULT_OK, new Intent().putExtra("score", score));
	}

	private void assertRanking(AdvertiseActivity start, String... expected) {
		int[] ids = {R.id.ranking_text1, R.id.ranking_text2, R.id.ranking_text3, R.id.ranking_text4,
				R.id.ranking_text5};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(expected[i], ((TextView) start.findViewById(ids[i])).getText().toString());
		}
	}

	private void assertJudged(AdvertiseActivity start, int judgement) {
		int[] messages = {R.drawable.minigame_result_message1, R.drawable.minigame_result_message2,
				R.drawable.minigame_result_message3};
		int[] players = {R.drawable.minigame_result_cha1, R.drawable.minigame_result_cha2,
				R.drawable.minigame_result_cha3};
		// shows compares the view's background bitmap with the decoded drawable.
		assertTrue(shows(start.findViewById(R.id.ringo_scr_start_result_messageimage), messages[judgement]));
		assertTrue(shows(start.findViewById(R.id.ringo_scr_start_result_player), players[judgement]));
	}
}
