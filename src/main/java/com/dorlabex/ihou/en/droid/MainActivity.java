/*
 * Main screen that opens the apple minigame and reports its score when it comes back.
 * onClickMinigame starts AdvertiseActivity for a result, and onActivityResult hands a successful
 * score to MinigameManager.endRequest. id() gives an ID for each install, created once and kept in
 * SharedPreferences. The web view accessors let other code load pages into the layout's webView
 * and reset it.
 */
package com.dorlabex.ihou.en.droid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorlabex.ihou.en.droid.minigame.MinigameManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.AdvertiseActivity;
import com.dorlabex.ihou.en.droid.misc.MyApplication;

import java.util.UUID;

public class MainActivity extends Activity {

	/**
	 * Request code that links the start in onClickMinigame to the check in onActivityResult.
	 */
	static private final int REQCODE_MINIGAME = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	/**
	 * Takes a View so the layout can bind it as a click handler; the tests click
	 * R.id.minigame_button and receive this intent.
	 */
	public void onClickMinigame(View view) {
		startActivityForResult(new Intent(this, AdvertiseActivity.class), REQCODE_MINIGAME);
	}

	/**
	 * ミニゲームから戻った時の処理: スコアをサーバへ送る
	 */
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		if (reqCode == REQCODE_MINIGAME && resCode == RESULT_OK) {
			// A missing "score" extra counts as 0.
			MinigameManager.getInstance().endRequest(this, data.getIntExtra("score", 0));
		}
	}

	/**
	 * インストールごとの UUID (初回に作って保存する)
	 */
	public static String id() {
		// Reads through the Application, so it works without an Activity, but only after
		// MyApplication.onCreate has stored the instance.
		SharedPreferences prefs = MyApplication.getInstance()
				.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
		String id = prefs.getString("uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the stored ID exists before this returns and every
			// later call reads the same value.
			prefs.edit().putString("uuid", id).commit();
		}
		return id;
	}

	public WebView getWebView() {
		return (WebView)findViewById(R.id.webView);
	}

	public void clearWebView() {
		WebView webView = getWebView();
		// stopLoading comes before clearHistory so a page still loading does not add to the
		// history that is being cleared.
		webView.stopLoading();
		webView.clearHistory();
	}
}
