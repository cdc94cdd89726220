/*
 * A red apple that notifies the player when it is caught and then removes itself. It also notifies
 * the player when it lands; the base class removes it after landing.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;

/**
 * レッドアップル
 *
 */
public class AppleRed extends Apple {

	@Override
	protected int getBmpResourceID() {
		return R.drawable.red_apple_2;
	}

	@Override
	protected void onHitOnGround() {

		GameController.getInstance().getPlayer().onRedAppleHitOnGround();
	}

	@Override
	protected void onCatched(Player player) {

		player.onCatchRedApple();

		TaskManager.getInstance().remove(this);
	}

}
