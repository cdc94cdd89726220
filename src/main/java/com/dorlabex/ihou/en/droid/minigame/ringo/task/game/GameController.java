/*
 * Sets up and owns one game session. init publishes the instance, registers the graphic manager,
 * input, player and background as tasks, and applies the activity's default direction. It then
 * starts the three apple spawner chains plus the first red apple. Other classes reach the player,
 * input and random numbers through the static instance, which is set only between init and dest,
 * so getInstance returns null outside that window. finishGame passes the player's score to the
 * activity when one exists.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import android.graphics.Canvas;

import com.dorlabex.ihou.en.droid.minigame.ringo.GameActivity;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.BitmapCache;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.GraphicManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask.Priority;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;
import com.dorlabex.ihou.en.droid.misc.MiscUtil;

public class GameController implements ITask {

	private static GameController instance;

	/** Readonlyインスタンス */
	private final Input input = new Input();
	
	/** Readonlyインスタンス */
	private final Player player = new Player();

	public static GameController getInstance() {
		return instance;
	}

	public int rand(int n) {
		return MiscUtil.rand(n);
	}

	/**
	 * 前回のX位置インデックス
	 */
	private int lastXIndex = -1;

	/**
	 * 前回と異なるX位置インデックス(0～2)を返す。
	 */
	public int generateRandomXIndex() {
		// Draws again until the index differs from the previous call's, so two consecutive calls
		// never return the same column.
		int xIndex;
		do {
			xIndex = rand(3);
		} while (xIndex == lastXIndex);
		lastXIndex = xIndex;
		return xIndex;
	}

	/**
	 * ゲームを終わる
	 */
	public void finishGame() {

		GameActivity activity = GameActivity.getInstance();
		if (activity != null) {

			activity.finishGame(player.getScore());
		}

	}

	/**
	 * 初期方向を設定する。
	 */
	private void initDirection() {

		GameActivity activity = GameActivity.getInstance();
		if (activity != null) {
			player.setDirectionRight(activity.isDefaultDirectionRight());
		}
	}

	@Override
	public void ctrl(float deltaTime) {
	}

	@Override
	public void disp(Canvas canvas) {
	}

	@Override
	public void init() {

		// Must come first, because the objects created below reach the controller through
		// getInstance.
		instance = this;

		// 一番最初に、グラフィックマネージャを入れる
		TaskManager.getInstance().add(GraphicManager.getInstance(),
				Priority.VERY_LOW);

		// 次に、インプット
		TaskManager.getInstance().add(input, Priority.VERY_HIGH);
		
		// プレイヤー
		TaskManager.getInstance().add(player, Priority.HIGH);
		
		// 最後に背景
		TaskManager.getInstance().add(new Background());

		// 初期方向を設定する。
		initDirection();

		// リンゴを定期的に降らすタイマーを入れる
		new AppleTimerRed();
		new AppleTimerGreen();
		new AppleTimerPoison(true);
		
		// 初回は必ず落ちる赤リンゴを入れる
		new AppleRedFirstOne();
	}

	@Override
	public void dest() {

		BitmapCache.getInstance().clear();

		instance = null;
	}

	/**
	 * @return インプット
	 */
	public Input getInput() {
		return input;
	}

	/**
	 * @return プレイヤー
	 */
	public Player getPlayer() {
		return player;
	}
}
