package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

/**
 * 交互切替タイマ
 * 
 * n パターンを timeInMsec ごとに順に切り替える。
 *
 */
public class Alternater implements ISimpleTimerListner {

	/** 交互動作タイマ */
	protected SimpleTimer timer;

	/** リピート時間 (ミリ秒) */
	protected long timeInMsec;
	
	/** 何パターン？（最後に戻らないことを強調するReadOnly変数) */
	protected int n;

	/** 目視確認用に変数を外に出す readonly */
	protected int now = 0;

	/**
	 * コンストラクタ
	 * 
	 * @param n パターン数
	 * @param timeInMsec リピート時間 (ミリ秒)
	 */
	public Alternater(int n, long timeInMsec) {

		// n must be at least 1; with zero the modulo in alternate throws ArithmeticException on
		// the first tick.
		this.n = n;
		this.timeInMsec = timeInMsec;

		setTimer();
	}

	/**
	 * 一時停止状態ならtrue.
	 */
	public boolean isPaused() {
		return timer == null;
	}

	/**
	 * タイマを止めて一時停止する。
	 */
	public void pause() {

		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Only acts while paused, and always resumes from pattern 0 with a fresh timer.
	 */
	public void restart() {
		if (isPaused()) {
			this.now = 0;
			setTimer();
		}
	}

	/**
	 * タイマ割り込みのケツ
	 */
	@Override
	public void onTimer() {

		// A tick arriving after pause is dropped, so a cancelled timer cannot advance now.
		if (!isPaused()) {
			alternate();
		}

	}

	protected void alternate() {
		// Wraps back to 0 after n-1; with n = 2 now goes 0, 1, 0, 1.
		now = ++now % n;
		// Each SimpleTimer fires once, so a new one is armed for every step.
		setTimer();
	}

	/**
	 * タイマーのセットを行う。
	 */
	protected void setTimer() {

		// タイマをセット
		timer = new SimpleTimer();
		timer.setListener(this);
		timer.setTimeInMsec(timeInMsec);
	}

	/**
	 * @return now
	 */
	public int getNow() {
		return now;
	}

}
