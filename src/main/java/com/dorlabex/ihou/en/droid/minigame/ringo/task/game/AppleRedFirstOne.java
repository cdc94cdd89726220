/*
 * The opening red apple takes its fall speed from the player's first-apple calculation and widens
 * the horizontal jitter from rand(80) to rand(90).
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

public class AppleRedFirstOne extends AppleRed {

	@Override
	protected float calcFallSpeed() {

		return GameController.getInstance().getPlayer()
				.calcFallSpeedForFirstOne();
	}

	@Override
	protected float calcPositionX() {

		return GameController.getInstance().generateRandomXIndex() * 90 + 20
				+ GameController.getInstance().rand(90);
	}
}
