/*
 * Spawns green apples in a chain of timers, each waiting (rand(3)+9) seconds; e.g. 10000 ms when
 * rand returns 1.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

/**
 * グリーン・アップルタイマ
 *
 */
public class AppleTimerGreen extends AppleTimer {

	@Override
	protected Apple newApple() {
		return new AppleGreen();
	}

	@Override
	protected AppleTimer newAppleTimer() {

		return new AppleTimerGreen();
	}

	@Override
	protected long calcTimeInMsec() {

		return (GameController.getInstance().rand(3) + 9) * 1000;
	}
}
