/*
 * Callback that classes using SimpleTimer implement; onTimer runs when the timer fires.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

public interface ISimpleTimerListner {

	public void onTimer();
}
