/*
 * Spawns poison apples. A timer built with isFirstOne true waits rand(3)+1 seconds. Every
 * successor is built with false and waits rand(10)+1 seconds.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

/**
 * リンゴ・タイマー
 * 
 * リンゴにタイマーを付けた。他のリンゴとは独立に動作する。
 *
 */
public class AppleTimerPoison extends AppleTimer {

	private final boolean isFirstOne;
	
	public AppleTimerPoison(boolean isFirstOne) {
		this.isFirstOne = isFirstOne;
	}

	@Override
	protected Apple newApple() {
		return new ApplePoison();
	}

	@Override
	protected AppleTimer newAppleTimer() {

		return new AppleTimerPoison(false);
	}

	@Override
	protected long calcTimeInMsec() {

		// 初回は3秒以内に登場
		final int sec = (isFirstOne ? 3 : 10);
		
		return (GameController.getInstance().rand(sec) + 1) * 1000;
	}
}
