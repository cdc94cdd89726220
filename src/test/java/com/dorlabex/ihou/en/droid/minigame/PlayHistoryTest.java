/*
 * Covers PlayHistory from start to end: reading the server's start answer, keeping and clearing it
 * in SharedPreferences, and building the end URL whose hash is the challenge encrypted with the
 * score as key.
 */
package com.dorlabex.ihou.en.droid.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorlabex.ihou.en.droid.MainActivity;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {
	/**
	 * Only compared after a round trip; any value would do.
	 */
	private static final String CHALLENGE = "5SLN3XI437CIMSRMSIVJWA6R4LF4AQU2";

	@Test
	public void readsStartAnswerOnlyWithId() {
		PlayHistory playHistory = PlayHistory.createFromResponseString("OK?id=12&c=" + CHALLENGE);
		assertEquals(12, playHistory.getId());
		assertEquals(CHALLENGE, playHistory.getChallenge());
		// An answer without id gives null instead of a PlayHistory.
		assertNull(PlayHistory.createFromResponseString("OK?c=" + CHALLENGE));
		// PlayHistory.test must complete without throwing.
		PlayHistory.test();
	}

	@Test
	public void savesLoadsAndClears() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		PlayHistory playHistory = PlayHistory.createFromResponseString("OK?id=12&c=" + CHALLENGE);
		playHistory.setResult(34);
		// Saved through the Activity's context so it can be read back from the same preferences.
		playHistory.saveToSharedPreferences(activity);

		PlayHistory loaded = PlayHistory.createFromSharedPreferences(activity);
		assertEquals(12, loaded.getId());
		assertEquals(CHALLENGE, loaded.getChallenge());
		assertEquals(34, loaded.getResult());

		// After clearing, loading gives null, the same as when nothing was ever saved.
		PlayHistory.clearSharedPreferences(activity);
		assertNull(PlayHistory.createFromSharedPreferences(activity));
	}

	@Test
	public void endUrlCarriesIdAndChallengeHashedByScore() throws Exception {
		PlayHistory playHistory = PlayHistory.createFromResponseString("OK?id=12&c=" + CHALLENGE);
		playHistory.setResult(34);
		String url = playHistory.getUrlForEnd();
		String prefix = MinigameManager.API_URL + "?_r=minigame_end_android&id=12&hash=";
		assertTrue(url, url.startsWith(prefix));

		// Everything after the prefix is the hash as hex, two characters a byte.
		String hex = url.substring(prefix.length());
		byte[] hash = new byte[hex.length() / 2];
		for (int i = 0; i < hash.length; i++) {
			hash[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
		// Same transformation and eight-byte IV as BlowfishUtil, with the score 34 written as
		// decimal text for the key.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("34".getBytes(StandardCharsets.UTF_8), "Blowfish"),
				new IvParameterSpec(new byte[8]));
		// Decrypting yields the challenge, so the hash is the challenge encrypted with the score
		// as key.
		assertEquals(CHALLENGE, new String(cipher.doFinal(hash), StandardCharsets.UTF_8));
	}
}
