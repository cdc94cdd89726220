package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import android.graphics.Canvas;

import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;

/**
 * 一回だけ発火するタイマ
 *
 * 作るとタスクに入り、timeInMsec 経過後にタスクから外れて listener に通知する。
 */
public class SimpleTimer implements ITask {

	private ISimpleTimerListner listener;

	private long timeInMsec;

	/** 経過時間 (秒) */
	private float elapsedSec;

	/** 発火済みかキャンセル済みなら true */
	private boolean isDone;

	/**
	 * The timer joins the task loop on construction, so set the listener and the time before the
	 * loop runs it; with no time set it fires on its first ctrl.
	 */
	public SimpleTimer() {
		TaskManager.getInstance().add(this);
	}

	public void setListener(ISimpleTimerListner listener) {
		this.listener = listener;
	}

	public void setTimeInMsec(long timeInMsec) {
		this.timeInMsec = timeInMsec;
	}

	/**
	 * A timer still waiting to start is not found by remove, so ctrl removes it again.
	 */
	public void cancel() {
		isDone = true;
		TaskManager.getInstance().remove(this);
	}

	@Override
	public void init() {
		elapsedSec = 0;
	}

	@Override
	public void ctrl(float delta_sec) {
		elapsedSec += delta_sec;
		// Time is compared in milliseconds, so 100 ms fires once elapsedSec reaches 0.1. A
		// cancelled timer takes this branch too, only to remove itself.
		if (isDone || elapsedSec * 1000 >= timeInMsec) {
			TaskManager.getInstance().remove(this);
			// The listener is called at most once, and never after cancel.
			if (!isDone) {
				isDone = true;
				listener.onTimer();
			}
		}
	}

	@Override
	public void disp(Canvas canvas) {
	}

	@Override
	public void dest() {
	}
}
