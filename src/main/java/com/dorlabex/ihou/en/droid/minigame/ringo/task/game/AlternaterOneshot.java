/*
 * Runs the inherited pattern cycle once: it advances from 0 toward n-1 on each timer tick, then
 * stops rescheduling and notifies the listener.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

public class AlternaterOneshot extends Alternater {

	public interface OnFinishListener {
		public void onFinish(AlternaterOneshot self);
	}

	private OnFinishListener listener =null;

	/**
	 * コンストラクタ
	 * @param n パターン数
	 * @param timeInMsec リピート時間 (ミリ秒)
	 */
	public AlternaterOneshot(int n, long timeInMsec, OnFinishListener listener) {

		super(n, timeInMsec);

		this.listener = listener;
	}

	@Override
	protected void alternate() {
		
		// At the last pattern no new timer is set, so now stays at n-1; with n=3 the values go 0,
		// 1, 2 and stop.
		if (now == n - 1) {
			
			if (listener !=null) {
				listener.onFinish(this);
			}
		} else {
			super.alternate();
		}
	}

	public void cancel() {
		pause();
		
		this.listener = null;
	}

}
