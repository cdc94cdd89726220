/*
 * Base behaviour for a falling apple. It registers itself as a task when constructed. On init it
 * starts at the top of the stage in a randomized column, with a downward speed taken from the
 * player. Each frame it checks for a catch before checking whether it reached the ground.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;

/**
 * リンゴ
 *
 */
public abstract class Apple extends Sprite {

	/**
	 * Ground line at 412 - 52 = 360 dip; an apple at or below this y counts as landed.
	 */
	public static final float MAX_Y = Background.STAGE_HEIGHT_DIP - 52;

	public Apple() {

		TaskManager.getInstance().add(this);
	}

	@Override
	public void init() {

		final float fallSpeed = calcFallSpeed();

		final float x = calcPositionX();

		setPosition(x, 0);

		// 移動量をセット
		setVelocity(0, fallSpeed);

	}

	/**
	 * リンゴの落下速度を計算する。（派生先でオーバーライドする）
	 */
	protected float calcFallSpeed() {
		return GameController.getInstance().getPlayer().calcFallSpeed();
	}

	/**
	 * リンゴのX座標を計算する。
	 * 
	 */
	protected float calcPositionX() {
		// Column index times 90, plus 20, plus a random jitter; e.g. index 1 with jitter 30 gives
		// x = 140 dip.
		return GameController.getInstance().generateRandomXIndex() * 90 + 20
				+ GameController.getInstance().rand(80);
	}

	@Override
	public void ctrl(float deltaTime) {
		super.ctrl(deltaTime);

		final Player player = GameController.getInstance().getPlayer();

		// 当たり判定で処理を分ける
		if (GameController.getInstance().getPlayer().getCollision()
				.intersect(getCollision())) {

			// The catch test runs before the ground test, so an apple touching the basket at
			// ground level counts as caught, not dropped. Subclasses decide whether a catch
			// removes the apple.
			onCatched(player);

			return;
		}

		if (getDipy() >= MAX_Y) {
			
			// 地面に落ちた
			onHitOnGround();

			// Removal happens after onHitOnGround, so the subclass hook still runs while the apple
			// is registered.
			TaskManager.getInstance().remove(this);
			return;
		}

	}

	/***
	 * カゴにキャッチされた時の処理
	 */
	protected abstract void onCatched(Player player);

	/**
	 * 地面に落下したときの処理(デフォルトは何もしない)
	 */
	protected void onHitOnGround() {

	}

	@Override
	public double getCollisionHeightInDIP() {

		return 20;
	}

	@Override
	public double getCollisionWidthInDIP() {

		return 20;
	}

}
