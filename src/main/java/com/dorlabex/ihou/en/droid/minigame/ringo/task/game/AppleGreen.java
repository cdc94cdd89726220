/*
 * A green apple that reports a catch to the player, removes itself, and draws a blinking text
 * label above itself. The label follows a two-pattern Alternater switching every 300 ms. It is
 * drawn only while the pattern is 1, so it shows for 300 ms and hides for 300 ms.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.GraphicManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.IGraphic.Priority;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;
import com.dorlabex.ihou.en.droid.misc.DisplayManager;
import com.dorlabex.ihou.en.droid.misc.MiscUtil;

/**
 * グリーンアップル
 *
 */
public class AppleGreen extends Apple {

	@Override
	protected int getBmpResourceID() {
		return R.drawable.green_apple_2;
	}

	@Override
	protected void onCatched(Player player) {

		player.onCatchGreenApple();

		TaskManager.getInstance().remove(this);

	}

	/**
	 * リンゴのラベル（300ミリ秒ごとにON, OFF切替）
	 */
	private static final String labelStr = MiscUtil
			._S(R.string.gr_notice_appleg);
	/**
	 * Shared by all green apples and configured once in the static block below; the text size is
	 * converted from 14 dip to pixels.
	 */
	private static final Paint labelPaint = new Paint();
	static {
		labelPaint.setColor(Color.RED);
		labelPaint.setTextSize(DisplayManager.getInstance().dip2Px(14));
		labelPaint.setTextAlign(Align.CENTER);
		labelPaint.setShadowLayer(2, 2, 2, Color.YELLOW);
	}

	/**
	 * Each apple gets its own blink timer, so labels on different apples blink independently.
	 */
	private Alternater labelAlter = new Alternater(2, 300);

	@Override
	public void disp(Canvas canvas) {

		super.disp(canvas);

		// リンゴのラベル
		if (labelAlter.getNow() != 0) {
			final float x = DisplayManager.getInstance().dip2Px(getDipx());
			// The label sits 25 dip above the apple's position, converted to pixels like x.
			final float y = DisplayManager.getInstance().dip2Px(getDipy() - 25);
			GraphicManager.getInstance().drawText(Priority.MID, labelStr, x, y,
					labelPaint);
		}

	}

}
