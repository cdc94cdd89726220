/*
 * A poison apple with a smaller 10 by 10 dip hit box. When caught, it is ignored while the player
 * is SMALL; otherwise it reports the catch and removes itself.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;

/**
 * ポイズンアップル
 *
 */
public class ApplePoison extends Apple {

	public ApplePoison() {
	}

	@Override
	protected int getBmpResourceID() {

		return R.drawable.poison_apple;
	}

	@Override
	protected void onCatched(Player player) {

		// Without removal the apple keeps falling and may be tested against the basket again on
		// later frames.
		if (player.getState() == PlayerState.SMALL) {

			// 何もしない
		} else {

			player.onCatchPoisonApple();

			// タスクから外す
			TaskManager.getInstance().remove(this);
		}

	}

	@Override
	public double getCollisionHeightInDIP() {

		return 10;
	}

	@Override
	public double getCollisionWidthInDIP() {

		return 10;
	}

}
