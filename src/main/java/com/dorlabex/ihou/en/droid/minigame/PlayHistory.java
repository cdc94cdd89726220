/*
 * Holds one round's server id, challenge string and score, and turns them into the end URL. It is
 * built from the start response, then MinigameManager sets the score and saves it. The data goes
 * into a private SharedPreferences file named after this class, which all three prefs helpers
 * share. An id of 0 means there is no round, so both factories return null for it.
 */
package com.dorlabex.ihou.en.droid.minigame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dorlabex.ihou.en.droid.misc.BlowfishUtil;
import com.dorlabex.ihou.en.droid.misc.Log;
import com.dorlabex.ihou.en.droid.misc.MiscUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * ゲームの情報を保持するクラス
 *
 * ゲーム終了時にスコアをサーバへ送信するための URL を作るのに使う
 */
public class PlayHistory {
	private static final String TAG = PlayHistory.class.getSimpleName();
	
	/**
	 * サーバから受け取った ID
	 */
	private long id;
	
	/**
	 * サーバから送られてきたチャレンジ文字列
	 */
	private String challenge;
	
	/**
	 * 獲得ポイント
	 */
	private int result;
	
	/**
	 * Instance log tag used only by encrypt.
	 */
	private final String tag = toString();
	
	/**
	 * 暗号化する
	 *  key を鍵として src を Blowfish で暗号化する。失敗時は null
	 */
	private String encrypt(String src, String key) {
		// Each checked exception in the list is logged and gives null, which sends getUrlForEnd to
		// its plain-text form.
		String encStr = null;
		try {
			encStr = BlowfishUtil.encrypt(src, key);
		} catch (InvalidKeyException e) {
			Log.w(tag, "failed to encrypt", e);
		} catch (IllegalBlockSizeException e) {
			Log.w(tag, "failed to encrypt", e);
		} catch (BadPaddingException e) {
			Log.w(tag, "failed to encrypt", e);
		} catch (NoSuchAlgorithmException e) {
			Log.w(tag, "failed to encrypt", e);
		} catch (NoSuchPaddingException e) {
			Log.w(tag, "failed to encrypt", e);
		} catch (InvalidAlgorithmParameterException e) {
			Log.w(tag, "failed to encrypt", e);
		} catch (UnsupportedEncodingException e) {
			Log.w(tag, "failed to encrypt", e);
		}
		return encStr;
	}
	
	/**
	 * ゲーム終了時に 送信するためのURLを作成する
	 * 
	 * チャレンジ文字列をスコアで暗号化したハッシュを付ける
	 * 暗号化に失敗したらスコアとチャレンジ文字列をそのまま付ける
	 */
	public String getUrlForEnd() {
		StringBuilder sb = new StringBuilder();
		String r = Integer.toString(result);
		// The key is the score as decimal text, e.g. result 120 gives key "120", and the challenge
		// is the plaintext.
		String hash = encrypt(challenge, r);
		// With a hash, the URL carries only id and hash. Otherwise, e.g. id 7 and result 120, it
		// ends "&id=7&r=120&c=" followed by the raw challenge. The values are appended without URL
		// encoding.
		if(hash != null) {
			sb.append(MinigameManager.API_URL).append("?_r=minigame_end_android&id=").append(id).append("&hash=").append(hash);
		} else {
			sb.append(MinigameManager.API_URL).append("?_r=minigame_end_android&id=").append(id).append("&r=").append(result).append("&c=").append(challenge);
		}
		return sb.toString();
	}
	
	/**
	 * ゲーム開始時のHTTP通信のレスポンスから作成する
	 * id が 0 なら null を返す
	 */
	public static PlayHistory createFromResponseString(String responseString) {
		PlayHistory ret = new PlayHistory();
		
		Log.v(TAG, "createFromResponseString(" + responseString + ")");

		// レスポンスは URL のクエリ文字列形式
		Uri response = Uri.parse(responseString);
		
		// 0 is the fallback passed to MiscUtil.parseLong for a missing or bad id, and it makes the
		// method return null.
		ret.id = MiscUtil.parseLong(response.getQueryParameter("id"), 0);
		ret.challenge = response.getQueryParameter("c");
		
		return ret.id == 0 ? null : ret;
	}
	
	public void saveTo(SharedPreferences prefs) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("id", id);
		editor.putString("challenge", challenge);
		editor.putInt("result", result);
		// commit() writes synchronously before the method returns.
		editor.commit();
   	}
   	
   	public void loadFrom(SharedPreferences prefs) {
		// The current field values are the defaults, so absent keys leave the fields unchanged.
		id = prefs.getLong("id", id);
		challenge = prefs.getString("challenge", challenge);
		result = prefs.getInt("result", result);
   	}
   	
   	public void saveToSharedPreferences(Activity activity) {
   		SharedPreferences prefs = activity.getSharedPreferences(PlayHistory.class.getSimpleName(), Context.MODE_PRIVATE);
		saveTo(prefs);
   	}
	
	public static PlayHistory createFromSharedPreferences(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(PlayHistory.class.getSimpleName(), Context.MODE_PRIVATE);
		PlayHistory playHistory = new PlayHistory();
		playHistory.loadFrom(prefs);
		// A fresh object has id 0, so an empty or cleared file gives null.
		return playHistory.id == 0 ? null : playHistory;
	}
	
	public static void clearSharedPreferences(Activity activity) {
   		SharedPreferences prefs = activity.getSharedPreferences(PlayHistory.class.getSimpleName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Removes every key in the PlayHistory file, not only the three written by saveTo.
		editor.clear();
		editor.commit();
   	}
	
	public static void test() {
		testCreateFromResponseString();
		Log.v(TAG, "test OK.");
	}
	
	private static void testCreateFromResponseString() {
		// Checks that id and c are parsed and that result starts at 0.
		PlayHistory ph = PlayHistory.createFromResponseString("OK?id=1&c=5SLN3XI437CIMSRMSIVJWA6R4LF4AQU2");
		MiscUtil.assertl(1, ph.id, "assert failed: id");
		MiscUtil.asserti(0, ph.result, "assert failed: result");
		MiscUtil.asserts("5SLN3XI437CIMSRMSIVJWA6R4LF4AQU2", ph.challenge, "assert failed: challenge");
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public String getChallenge() {
		return challenge;
	}
	
	public void setChallenge(String challenge) {
		this.challenge = challenge;
	}
	
	public int getResult() {
		return result;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
}
