/*
 * Hosts the game's drawing surface and exposes the current instance statically for game code. A
 * random default facing is chosen at creation. The direction button forwards to the
 * GameController's Input and updates its icon from the player's new direction. finishGame stops
 * the surface view, returns the score as the "score" extra with RESULT_OK, and closes the
 * activity. On save, the player's state is copied into an InstanceState object.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.GameController;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.Input;
import com.dorlabex.ihou.en.droid.misc.Log;
import com.dorlabex.ihou.en.droid.misc.MiscUtil;
import com.dorlabex.ihou.en.droid.trackings.TrackingUtil;

public class GameActivity extends Activity {
	/**
	 * Set in each onCreate, so it points at the most recently created activity.
	 */
	private static GameActivity instance;
	public static GameActivity getInstance() {
		return instance;
	}
	
	private final InstanceState instanceState = new InstanceState();
	private boolean isDefaultDirectionRight;
	
	/**
	 * プレイヤーの状態を保存する
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GameController controller = GameController.getInstance();
		if(controller != null) {
			// The player state goes into the instanceState field, not into outState, so it lasts
			// only as long as this activity object.
			instanceState.saveFrom(controller.getPlayer());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		// The default facing is right when MiscUtil.rand(2) returns 0.
		isDefaultDirectionRight = MiscUtil.rand(2) == 0;
		// In setBGForChgDirBtn, true selects minigame_hen_0 and false selects minigame_yoko_0.
		setBGForChgDirBtn(!isDefaultDirectionRight());
	}
	@Override
	protected void onStart() {
		super.onStart();
		TrackingUtil.inst().onStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		TrackingUtil.inst().onStop(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		TrackingUtil.inst().onResume(this);
	}
	
	public void onClickChgDir(View view) {
		GameController controller = GameController.getInstance();
		if(controller != null) {
			Input input = controller.getInput();
			// The tap is ignored until both a controller and its Input exist.
			if(input != null) {
				input.onClickChgDir();
				setBGForChgDirBtn(controller.getPlayer().isDirectionRight());
			}
		}
		
	}
	
	public void setBGForChgDirBtn(boolean isNowYokoMuki) {
		View btn = findViewById(R.id.imgbtn_dir);
		btn.setBackgroundResource(isNowYokoMuki ? R.drawable.minigame_hen_0 : R.drawable.minigame_yoko_0);
	}
	
	/**
	 * ゲームの描画エリアを返す
	 */
	public MySurfaceView getMySurfaceView() {
		return (MySurfaceView)findViewById(R.id.surfaceView1);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed, so a game can only end through finishGame.
				return true; // event を消費し、 以降に 処理を回さない
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public boolean isDefaultDirectionRight() {
		return isDefaultDirectionRight;
	}
	
	/**
	 * リソース解放、アクティビティ終了 → 結果通知へ
	 */
	public void finishGame(int score) {
		Log.v("finishGame", "score = " + score);
		// The surface view is shut down before the result is set and the activity finishes.
		getMySurfaceView().finishGame();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("score", score);
		intent.putExtras(bundle);
		// AdvertiseActivity.onActivityResult reads this "score" extra, defaulting to 0.
		setResult(RESULT_OK, intent);
		finish();
	}

	public InstanceState getInstanceState() {
		return instanceState;
	}
}
