/*
 * Player sprite with the basket, which walks left or right, counts down the 20 s round, and keeps
 * the score and the basket size. Each ctrl moves it at WALK_SPEED, clamps it to the stage,
 * subtracts the frame time and calls GameController.finishGame once when the time runs out. Apple
 * events change the combo count, the score and the PlayerState, and the state sets both the bitmap
 * and the collision box. init resets everything, then restores the saved score and time from
 * GameActivity's InstanceState.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import com.dorlabex.ihou.en.droid.minigame.ringo.GameActivity;
import com.dorlabex.ihou.en.droid.minigame.ringo.InstanceState;

/**
 * プレイヤー (カゴを持って左右に歩く)
 *
 */
public class Player extends Sprite {

	/** 制限時間 (ミリ秒) */
	public static final long TIME_LIMIT_IN_MSEC = 20000;

	/** 歩く速さ (DIP/秒) */
	private static final float WALK_SPEED = 120;

	/**
	 * Sets the bitmap through getBmpResourceID and the scale for the collision box.
	 */
	private PlayerState state;

	private boolean isDirectionRight;

	/** 連続キャッチ数 */
	private int cntRenzoku;

	private int score;

	private long remainsTimeInMsec;

	/**
	 * Keeps finishGame to a single call, since ctrl goes on running after the time reaches zero.
	 */
	private boolean isFinished;

	@Override
	protected int getBmpResourceID() {
		return state.getPlayerResourceID();
	}

	@Override
	public void init() {

		// 地面 (Apple.MAX_Y) の少し上に立つ
		setPosition(Background.STAGE_WIDTH_DIP / 2, 330);
		state = PlayerState.NORMAL;
		cntRenzoku = 0;
		score = 0;
		remainsTimeInMsec = TIME_LIMIT_IN_MSEC;
		isFinished = false;

		// 保存されていたスコアと残り時間を戻す
		GameActivity activity = GameActivity.getInstance();
		// The restore runs after the reset, so saved values win; GameTest sees score 1 and 15000
		// ms restored after the loop restarts.
		if (activity != null) {
			activity.getInstanceState().loadTo(this);
		}
	}

	public void loadFrom(InstanceState instanceState) {
		score = instanceState.getScore();
		remainsTimeInMsec = instanceState.getRemainsTimeInMsec();
	}

	@Override
	public void ctrl(float deltaTime) {

		// 向いている方へ歩き、画面の端では止まって待つ
		setVelocity(isDirectionRight ? WALK_SPEED : -WALK_SPEED, 0);
		super.ctrl(deltaTime);
		// Clamps x to 0..STAGE_WIDTH_DIP; GameTest expects 0 or 320 after walking 3 s towards an
		// edge.
		setPosition(Math.max(0, Math.min(Background.STAGE_WIDTH_DIP, getDipx())), getDipy());

		// At 0.1 s a frame this subtracts 100 ms, so 20000 ms last 200 frames of play.
		remainsTimeInMsec -= Math.round(deltaTime * 1000);
		// Uses <= 0 because a long frame can step past zero.
		if (remainsTimeInMsec <= 0 && !isFinished) {
			isFinished = true;
			GameController.getInstance().finishGame();
		}
	}

	public void setDirectionRight(boolean isDirectionRight) {
		this.isDirectionRight = isDirectionRight;
	}

	public boolean isDirectionRight() {
		return isDirectionRight;
	}

	public void onClickChgDir() {
		isDirectionRight = !isDirectionRight;
	}

	public void onCatchRedApple() {
		cntRenzoku++;
		// Each catch is worth the current combo, so two catches in a row give 1 + 2 = 3.
		score += cntRenzoku;
		// The object is not kept; GameTest finds the heart's pink pixel at the player's position
		// on a later frame.
		new HeartAnimation();
	}

	public void onRedAppleHitOnGround() {
		cntRenzoku = 0;
	}

	public void onCatchGreenApple() {
		if (state != PlayerState.BIG) {
			// Steps up by enum order, SMALL to NORMAL to BIG, so it depends on the declaration
			// order in PlayerState; BIG stays BIG.
			state = PlayerState.values()[state.ordinal() + 1];
		}
	}

	public void onCatchPoisonApple() {
		state = PlayerState.SMALL;
	}

	/**
	 * 落下速度: 100 DIP/秒に、遊んだ秒数ごとに 5 を足す
	 */
	public float calcFallSpeed() {
		// Elapsed time is divided as integers, so only whole seconds count: with 7500 ms left,
		// 12500 ms elapsed gives 12 and a speed of 160.
		return 100 + 5 * ((TIME_LIMIT_IN_MSEC - remainsTimeInMsec) / 1000);
	}

	public float calcFallSpeedForFirstOne() {
		return 80;
	}

	/**
	 * カゴの大きさ 40 x 20 DIP × 状態の倍率
	 */
	@Override
	public double getCollisionWidthInDIP() {
		// NORMAL gives 40 x 20, SMALL 20 x 10 and BIG 80 x 40.
		return 40 * state.getScale();
	}

	@Override
	public double getCollisionHeightInDIP() {
		return 20 * state.getScale();
	}

	public int getScore() {
		return score;
	}

	public long getRemainsTimeInMsec() {
		return remainsTimeInMsec;
	}

	public int getCntRenzoku() {
		return cntRenzoku;
	}

	public PlayerState getState() {
		return state;
	}
}
