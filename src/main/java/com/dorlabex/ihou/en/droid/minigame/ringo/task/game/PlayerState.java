/*
 * Three basket sizes, each with a collision scale, a player drawable and a heart drawable. Their
 * order SMALL, NORMAL, BIG is used by Player.onCatchGreenApple, which moves to the next ordinal,
 * so inserting or reordering constants changes how the player grows.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import com.dorlabex.ihou.en.droid.R;

/**
 * プレイヤーの大きさ
 */
public enum PlayerState {
	SMALL(0.5f, R.drawable.player_small, R.drawable.heart_small),
	NORMAL(1f, R.drawable.player_normal, R.drawable.heart_normal),
	BIG(2f, R.drawable.player_big, R.drawable.heart_big);

	/**
	 * Multiplies Player's 40 x 20 DIP collision box.
	 */
	private final float scale;
	private final int playerResourceID;
	private final int heartResourceID;

	private PlayerState(float scale, int playerResourceID, int heartResourceID) {
		this.scale = scale;
		this.playerResourceID = playerResourceID;
		this.heartResourceID = heartResourceID;
	}

	public float getScale() {
		return scale;
	}

	public int getPlayerResourceID() {
		return playerResourceID;
	}

	public int getHeartResouceID() {
		return heartResourceID;
	}
}
