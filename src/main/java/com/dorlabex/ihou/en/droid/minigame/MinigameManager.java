/*
 * Runs one round of the minigame's server exchange through a single shared instance. startRequest
 * clears earlier state, remembers the start screen, shows its progress bar and starts an HttpTask
 * that GETs the start endpoint with the device id. On the UI thread, onPostExecute hides the bar
 * and parses the body into a PlayHistory kept on the manager. It then either shows an error dialog
 * or tells the screen to start the game. endRequest needs that PlayHistory: it stores the score,
 * saves it, loads the end URL into the main WebView and clears the state.
 */
package com.dorlabex.ihou.en.droid.minigame;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.dorlabex.ihou.en.droid.MainActivity;
import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.AdvertiseActivity;
import com.dorlabex.ihou.en.droid.misc.Log;
import com.dorlabex.ihou.en.droid.misc.MiscUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MinigameManager {
	private static final MinigameManager instance = new MinigameManager();
	
	private MinigameManager() {
	}
	
	public static MinigameManager getInstance() {
		return instance;
	}
	
	/**
	 * API のアドレス。システムプロパティ api.url で変えられる
	 */
	public static final String API_URL = System.getProperty("api.url", "https://api.example/r");

	/**
	 * Per-instance log tag from Object.toString(), used by HttpTask when a request fails.
	 */
	final String tag = toString();
	PlayHistory playHistory;
	AdvertiseActivity advertiseActivity;
	
	final void clear() {
		playHistory = null;
		advertiseActivity = null;
	}
	
	/**
	 * 通信のリクエスト開始
	 * プログレス・バーを表示し、サーバへの非同期通信を開始する。通信後の処理は onPostExecute
	 */
	public void startRequest(AdvertiseActivity advertiseActivity) {
		// Drops any PlayHistory left from an earlier round, so after a failed start endRequest
		// does nothing.
		clear();
		
		this.advertiseActivity = advertiseActivity;
		advertiseActivity.showProgressBar(true);
		
		String url = API_URL + "?_r=minigame_start_android&uuid=" + MainActivity.id();
		// The GET runs off the UI thread, and its body, or null, reaches onPostExecute.
		new HttpTask(this).execute(url);
	}
	
	/**
	 * 通信のリクエスト終了
	 * 
	 * PlayHistory に結果をセットしてローカルに保存し、終了用の URL を WebView で読み込む
	 */
	public void endRequest(MainActivity activity, int result) {
		// 遊び始めていなかったら何もしない
		if(playHistory == null) {
			// No successful start since the last clear, so there is no id or challenge to report.
			return;
		}
		playHistory.setResult(result);
		
		playHistory.saveToSharedPreferences(activity);
		String url = playHistory.getUrlForEnd();
		activity.clearWebView();
		activity.getWebView().loadUrl(url);
		// Clearing after the load makes a second endRequest for the same round a no-op.
		clear();
	}
	
	public static class HttpTask extends AsyncTask<String, Void, String> {
		final MinigameManager manager;
		
		public HttpTask(MinigameManager manager) {
			this.manager = manager;
		}

		/**
		 * URL に GET し、成功したら本文を返す。失敗時は null
		 */
		@Override
		protected String doInBackground(String... params) {
			// Only the first parameter is read.
			String url = params[0];
			String result = null;
			try {
				HttpClient htp = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse res = htp.execute(get);
				if(res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					// Any status other than 200 gives null, which onPostExecute shows as a start
					// error.
					result = null;
				} else {
					byte[] b = EntityUtils.toByteArray(res.getEntity());
					result = new String(b, "UTF-8");
				}
			} catch(Exception e) {
				// Network or read exceptions are only logged, and the method returns null.
				Log.v(manager.tag, "", e);
			}
			return result;
		}
		
		/**
		 * チャレンジIDなどがサーバから送られてくる
		 * 受け取ったらプログレス・バーを終了させ、
		 * 各種情報を抽出して、ゲーム開始指示を出す
		 */
		@Override
		protected void onPostExecute(String result) {
			final AdvertiseActivity advertiseActivity = manager.advertiseActivity;
			// The screen reference is copied to a local first because clear() nulls it, along with
			// any old PlayHistory.
			manager.clear(); // before start game
			if(advertiseActivity == null) {
				return;
			}
			advertiseActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					advertiseActivity.hideProgressBar();
				}
			});
			// A null body skips parsing, and createFromResponseString also yields null when the id
			// is missing or 0.
			manager.playHistory = result == null ? null : PlayHistory.createFromResponseString(result);
			if(manager.playHistory == null) {
				manager.showStartErrorDialog(advertiseActivity);
			} else {
				advertiseActivity.startGame();
			}
		}
	}
	
	/**
	 * スタート時に API 呼び出しに失敗したときのダイアログ
	 */
	final void showStartErrorDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(MiscUtil._S(R.string.ringo_alert_start_error_title));
		builder.setMessage(MiscUtil._S(R.string.ringo_alert_start_error_message));
		// A null listener means the button only dismisses the dialog.
		builder.setPositiveButton(MiscUtil._S(R.string.ringo_alert_start_error_button), null);
		builder.create().show();
	}
}
