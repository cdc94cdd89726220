/*
 * Start and result screen of the minigame. The start button goes through MinigameManager, which
 * shows the progress bar and calls startGame on success. GameActivity returns the score, which is
 * passed on to this screen's caller and merged into a five-slot local ranking. The result panel
 * then shows the ranking and a judgement image. The finish button is enabled after 2 s, and the
 * screen closes on its own 5 s later.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.MinigameManager;
import com.dorlabex.ihou.en.droid.trackings.TrackingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertiseActivity extends Activity {

	static private final int REQCODE_GAME = 1234;
	/**
	 * Marks an empty ranking slot. It is shown as "-" and sorts below any non-negative score.
	 */
	static private final int RANKING_NOSCORE = -1;
	static private final int RANKING_SIZE = 5;
	/**
	 * JUDGE_* values index RESULT_IMG_MESSAGES and RESULT_IMG_PLAYERS, so both arrays must keep
	 * three entries in this order.
	 */
	static private final int JUDGE_TOP = 0;
	static private final int JUDGE_RANKIN = 1;
	static private final int JUDGE_NOGOOD = 2;
	/**
	 * Indexed by rank 0 to 4, so its length must equal RANKING_SIZE.
	 */
	private static final int[] RANKING_TEXTVIEW_IDS = {R.id.ranking_text1,R.id.ranking_text2,
											R.id.ranking_text3,R.id.ranking_text4,R.id.ranking_text5};
	private static final int RESULT_IMG_MESSAGES[] = 
	{R.drawable.minigame_result_message1,R.drawable.minigame_result_message2,R.drawable.minigame_result_message3};
	private static final int RESULT_IMG_PLAYERS[] =
	{R.drawable.minigame_result_cha1,R.drawable.minigame_result_cha2,R.drawable.minigame_result_cha3};

	/**
	 * Created on the UI thread, so Timer threads can post view changes through it.
	 */
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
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
	
	public void onClickStart(View view) {
		MinigameManager.getInstance().startRequest(this);
	}
	
	public void onClickBack(View view) {
		finish();
	}
	
	public void onClickFin(View view) {
		finish();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Swallowing Back on key-down means the screen can only be left through its
				// buttons.
				return true; // event を消費し、 以降に 処理を回さない
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * プログレス・バーの表示・非表示
	 */
	
	public void showProgressBar(boolean shorter) {
		// The background is always shown, while the spinner appears only when shorter is true.
		View view = findViewById(R.id.ringo_scr_start_progress_background);
		view.setVisibility(View.VISIBLE);
		if(shorter) {
			findViewById(R.id.ringo_scr_start_progress).setVisibility(View.VISIBLE);
		}
	}
	
	public void hideProgressBar() {
		View view = findViewById(R.id.ringo_scr_start_progress_background);
		view.setVisibility(View.INVISIBLE);
		findViewById(R.id.ringo_scr_start_progress).setVisibility(View.INVISIBLE);
	}
	
	public void startGame() {
		Intent intent = new Intent(this, GameActivity.class);
		startActivityForResult(intent, REQCODE_GAME);
		
	}
	/**
	 * ゲームから戻った時の処理
	 */
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		if (reqCode == REQCODE_GAME) {
			// Passes the game's result code and data on to whoever started this screen.
			setResult(resCode, data);
			// The score is 0 if the extra is missing.
			int score = data.getIntExtra("score", 0);
			List<Integer> rankings = saveRankingToSP(score);
			updateResultView(score, rankings);
			// Timer(false) runs on a non-daemon thread and calls enableFinBtn after 2000 ms.
			Timer timer = new Timer(false);
			timer.schedule(new TimerTask(){
				public void run(){
					enableFinBtn();
				}
			}, 2000);
		}
	}
	/**
	 * 結果通知処理系
	 */
	private int judge(int score, List<Integer> rankings) {
		// rankings is sorted high to low and already holds this score. Example: old
		// [300,200,150,-1,-1] with score 250 gives [300,250,200,150,-1], 250 is below 300 but at
		// least -1, so JUDGE_RANKIN. A score of 300 or more gives JUDGE_TOP.
		if (score >= rankings.get(0))
			return JUDGE_TOP;
		else if (score >= rankings.get(rankings.size() - 1))
			return JUDGE_RANKIN;
		else
			return JUDGE_NOGOOD;
	}
	
	private void updateResultView(int score, List<Integer> rankings) {
		View guide = findViewById(R.id.ringo_scr_start_guide);
		View result = findViewById(R.id.ringo_scr_start_result);
		guide.setVisibility(View.GONE);
		result.setVisibility(View.VISIBLE);
		
		TextView view = (TextView)findViewById(R.id.ringo_scr_start_result_score);
		view.setText(Integer.toString(score));
		
		// saveRankingToSP always returns exactly RANKING_SIZE entries, so get(i) stays in range.
		for (int i = 0; i < RANKING_SIZE; ++i)
			setRankingScore(i, rankings.get(i));
		
		int judgement = judge(score, rankings);
		ImageView image = (ImageView)findViewById(R.id.ringo_scr_start_result_messageimage);
		image.setBackgroundResource(RESULT_IMG_MESSAGES[judgement]);
		image = (ImageView)findViewById(R.id.ringo_scr_start_result_player);
		image.setBackgroundResource(RESULT_IMG_PLAYERS[judgement]);
	}
	
	private void setRankingScore(int rank, int score) {
		TextView view = (TextView)findViewById(RANKING_TEXTVIEW_IDS[rank]);
		if (score == RANKING_NOSCORE) {
			view.setText("-");
			view.setGravity(Gravity.CENTER);
		} else {
			view.setText(Integer.toString(score));
			view.setGravity(Gravity.RIGHT);
		}
	}
	/**
	 * フィニッシュボタンの有効化
	 * 5 秒後に自動で終了する
	 */
	final void enableFinBtn() {
		// enableFinBtn runs on a Timer thread, so the button change is posted to the UI thread.
		handler.post(new Runnable() {
			public void run() {
				Button btn = (Button)findViewById(R.id.ringo_scr_start_result_finbutton);
				btn.setEnabled(true);	
			}
		});
		Timer timer = new Timer(false);
		// Finishes the screen 5000 ms after the button is enabled, even without a tap.
		timer.schedule(new TimerTask(){
			public void run(){
				onClickFin(null);
			}
		},5000);
	}
	/**
	 * ランキング保存処理
	 * スコアをランキングに組み込み、一番から５つ分のスコアをリストに返す
	 */
	private List<Integer> saveRankingToSP(int score)
	{
		List<Integer> list = loadRankingFromSP();
		
		// Five stored scores plus this one gives six entries, and the lowest is dropped below.
		list.add(score);
		Collections.sort(list);
		// An ascending sort followed by a reverse gives high to low. E.g. [300,200,-1,-1,-1] plus
		// 250 becomes [300,250,200,-1,-1,-1].
		Collections.reverse(list);
		// subList is a view of the first five entries of the six-entry list.
		List<Integer> retList = list.subList(0, RANKING_SIZE);
		// The file is named after this class, so it is separate from PlayHistory's data.
		SharedPreferences pref = getSharedPreferences(this.getClass().getSimpleName()
				, MODE_PRIVATE);
		Editor e = pref.edit();
		// Clearing before writing rank0 to rank4 leaves only the new top five in the file.
		e.clear();
		for (int i = 0; i < RANKING_SIZE; ++i) {
			e.putInt("rank" + i, retList.get(i));
		}
		e.commit();
		return retList;
	}
	
	private List<Integer> loadRankingFromSP()
	{
		SharedPreferences pref = getSharedPreferences(this.getClass().getSimpleName()
				, MODE_PRIVATE);
		
		List<Integer> list = new ArrayList<Integer>();
		
		for (int i = 0; i < RANKING_SIZE; ++i)
			list.add(pref.getInt("rank" + i, RANKING_NOSCORE));
		
		return list;
	}
}
