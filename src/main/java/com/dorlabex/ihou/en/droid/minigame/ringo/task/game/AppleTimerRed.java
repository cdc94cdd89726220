/*
 * Spawns red apples in an endless chain of timers that use AppleTimer's default delay.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

/**
 * リンゴ・タイマー
 * 
 * リンゴにタイマーを付けた。他のリンゴとは独立に動作する。
 *
 */
public class AppleTimerRed extends AppleTimer {

	@Override
	protected Apple newApple() {
		return new AppleRed();
	}

	@Override
	protected AppleTimer newAppleTimer() {

		return new AppleTimerRed();
	}
}
