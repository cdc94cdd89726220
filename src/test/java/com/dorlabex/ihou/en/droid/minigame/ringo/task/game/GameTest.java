/*
 * Plays the apple game with a real GameActivity and drives TaskManager frame by frame on a 320 x
 * 412 bitmap. Each test starts GameController and takes its Player, then places apples over the
 * player or the ground and checks score, combo, size, movement and the end of the round.
 * Zero-length frames let new tasks start and collisions run without moving anything or using up
 * time.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import static com.dorlabex.ihou.en.droid.TestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.GameActivity;
import com.dorlabex.ihou.en.droid.minigame.ringo.MySurfaceView;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays through GameActivity and the task loop as MySurfaceView.run drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * The heart check reads pixels at DIP coordinates, so it relies on one DIP being one pixel
	 * here.
	 */
	private final Bitmap screen = Bitmap.createBitmap(320, 412, Bitmap.Config.ARGB_8888);
	private ActivityController<GameActivity> activity;
	private Player player;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(GameActivity.class).setup();
		player = startLoop();
	}

	@After
	public void tearDown() {
		TaskManager.getInstance().dest();
	}

	private Player startLoop() {
		TaskManager.getInstance().add(new GameController(), ITask.Priority.EXTREMERY_HIGH);
		// GameController starts on the first frame and the Player it adds on the second.
		frame(0);
		frame(0);
		return GameController.getInstance().getPlayer();
	}

	private void frame(float delta_sec) {
		TaskManager.getInstance().loop(delta_sec, new Canvas(screen));
	}

	/** Lets the loop start the apple, puts it at x, y and runs a frame. */
	private Apple drop(Apple apple, float x, float y) {
		// The first frame starts the apple, so the position set next is not reset by its init; the
		// second checks the catch.
		frame(0);
		apple.setPosition(x, y);
		frame(0);
		return apple;
	}

	private Apple dropOnPlayer(Apple apple) {
		return drop(apple, player.getDipx(), player.getDipy());
	}

	@Test
	public void redApplesScoreWithComboAndShowHeart() {
		dropOnPlayer(new AppleRed());
		assertEquals(1, player.getScore());
		dropOnPlayer(new AppleRed());
		assertEquals(3, player.getScore());
		assertEquals(2, player.getCntRenzoku());
		frame(0);
		// The heart's pink shows at the player's position one frame after the catch.
		assertEquals(0xFFF06292, screen.getPixel((int) player.getDipx(), (int) player.getDipy()));
	}

	@Test
	public void redAppleOnGroundEndsCombo() {
		dropOnPlayer(new AppleRed());
		// An apple at Apple.MAX_Y is on the ground, which resets the combo.
		drop(new AppleRed(), 10, Apple.MAX_Y);
		assertEquals(0, player.getCntRenzoku());
		dropOnPlayer(new AppleRed());
		// The combo restarted, so this catch adds 1 to the earlier 1.
		assertEquals(2, player.getScore());
	}

	@Test
	public void poisonShrinksGreenGrows() {
		dropOnPlayer(new ApplePoison());
		assertEquals(PlayerState.SMALL, player.getState());
		Apple passing = dropOnPlayer(new ApplePoison());
		// After 0.1 s the second poison apple is below the player, and the state is still SMALL.
		frame(0.1f);
		assertTrue(passing.getDipy() > player.getDipy());
		assertEquals(PlayerState.SMALL, player.getState());

		dropOnPlayer(new AppleGreen());
		assertEquals(PlayerState.NORMAL, player.getState());
		// NORMAL grows to BIG, and the third green apple leaves it BIG.
		dropOnPlayer(new AppleGreen());
		dropOnPlayer(new AppleGreen());
		assertEquals(PlayerState.BIG, player.getState());
	}

	@Test
	public void directionButtonTurnsPlayerAndSwapsBackground() {
		boolean wasRight = player.isDirectionRight();
		View button = activity.get().findViewById(R.id.imgbtn_dir);
		assertTrue(shows(button, wasRight ? R.drawable.minigame_yoko_0 : R.drawable.minigame_hen_0));
		button.performClick();
		assertTrue(shows(button, wasRight ? R.drawable.minigame_hen_0 : R.drawable.minigame_yoko_0));

		float x = player.getDipx();
		frame(0.1f);
		assertEquals(!wasRight, player.isDirectionRight());
		// 120 DIP/s for 0.1 s is 12 DIP.
		assertEquals(wasRight ? x - 12 : x + 12, player.getDipx(), 0.01);
		// 3 s is 360 DIP, enough to reach the edge, where the clamp stops it.
		frame(3);
		assertEquals(wasRight ? 0 : 320, player.getDipx(), 0.01);
	}

	@Test
	public void roundGoesOnAfterSurfaceComesBack() {
		dropOnPlayer(new AppleRed());
		// 5 s of the 20 s go by, leaving 15000 ms.
		frame(5);
		// The state is saved, then the loop is torn down as when the surface goes away, which also
		// clears the GameController singleton.
		activity.saveInstanceState(new Bundle());
		TaskManager.getInstance().dest();
		assertNull(GameController.getInstance());

		player = startLoop();
		assertEquals(1, player.getScore());
		assertEquals(15000, player.getRemainsTimeInMsec());
		// 14.9 s leaves 100 ms, so the game is still running until the next 0.1 s frame.
		frame(14.9f);
		assertFalse(activity.get().isFinishing());
		frame(0.1f);
		assertTrue(activity.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity.get()).getResultCode());
		// The result intent carries the player's final score.
		assertEquals(player.getScore(), shadowOf(activity.get()).getResultIntent().getIntExtra("score", -1));
	}

	@Test
	public void loopThreadEndsBeforeSurfaceIsGone() {
		MySurfaceView view = activity.get().getMySurfaceView();
		// Creating and then destroying the surface must end the loop and clear GameController
		// before the call returns.
		view.surfaceCreated(view.getHolder());
		view.surfaceDestroyed(view.getHolder());
		assertNull(GameController.getInstance());
	}
}
