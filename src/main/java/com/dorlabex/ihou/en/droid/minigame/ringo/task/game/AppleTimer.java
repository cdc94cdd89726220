/*
 * A self-renewing apple spawner. When its timer fires it creates one apple and a new timer of the
 * same kind, so spawning continues as a chain. Each link waits calcTimeInMsec.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

/**
 * リンゴ・タイマー
 */
public abstract class AppleTimer extends SimpleTimer implements
		ISimpleTimerListner {

	public AppleTimer() {
	}

	@Override
	public void init() {
		super.init();
		
		setTimeInMsec(calcTimeInMsec());
		setListener(this);
	}

	@Override
	public void onTimer() {

		newApple();
		
		newAppleTimer();
	}

	protected long calcTimeInMsec() {
		
		// The default delay is (rand(4)+1) seconds; rand returning 2 gives 3000 ms.
		return (GameController.getInstance().rand(4) + 1) * 1000;
	}

	protected abstract Apple newApple();
	
	protected abstract AppleTimer newAppleTimer();

}
