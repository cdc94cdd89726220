/*
 * A short-lived score popup. It registers itself as a task, follows the player's position, and on
 * init starts a 900 ms timer whose callback removes it. Each frame it builds a text box above the
 * player's bitmap, 30 dip times the state's scale tall. It draws the score label vertically
 * centred in that box, and the heart image is chosen by the player's state.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.GraphicManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.IGraphic.Priority;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;
import com.dorlabex.ihou.en.droid.misc.DisplayManager;
import com.dorlabex.ihou.en.droid.misc.MiscUtil;

/**
 * ハートの画像アニメーション（プレイヤーの頭上に得点を表示）
 *
 */
public class HeartAnimation extends Sprite implements ISimpleTimerListner {

	@Override
	protected int getBmpResourceID() {

		return getPlayer().getState().getHeartResouceID();
	}

	public HeartAnimation() {
		
		super();
		
		TaskManager.getInstance().add(this);
	}
	

	@Override
	public void init() {
		
		super.init();
		
		// アニメーション終了タイマを実装 (900msec後)
		SimpleTimer timer;
		timer = new SimpleTimer();
		timer.setListener(this);
		timer.setTimeInMsec(900);
	}


	@Override
	public void disp(Canvas canvas) {

		super.disp(canvas);

		// 矩形を決定する。
		final float scale = getPlayer().getState().getScale();
		final float width = getPlayer().getBmp().getWidth();
		final float height = getPlayer().getBmp().getHeight();
		final float centerX = DisplayManager.getInstance().dip2Px(getPlayer().getDipx());
		// The box bottom lies half the bitmap height above the player's pixel y; e.g. y 300 px
		// with bitmap height 60 gives 270.
		final float bottom = DisplayManager.getInstance().dip2Px(getPlayer().getDipy()) - height / 2; 
		final float top = bottom - DisplayManager.getInstance()
				.dip2Px(30 * scale); // 頭上 30 dip × scale
		
		// 領域を作成する。
		final RectF textArea = new RectF(centerX - width / 2, top, centerX + width / 2, bottom);
		
		// テキストペイントを設定する。
		final Paint textPaint = new Paint();
		final float textSize = DisplayManager.getInstance().dip2Px(20 * scale); // 20 dip × scale
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.BLUE);
		textPaint.setShadowLayer(1, 1, 1, 0x88000000);
		
		// テキストを描画する。
		final String text = getText();
		drawTextVerticalCenter(Priority.VERY_HIGH, text, textArea, textPaint);
	}

	private String getText() {

		String text = "1" + MiscUtil._S(R.string.gr_notice_score);

		final int cnt = getPlayer().getCntRenzoku();

		// A streak count of 1 shows only the base text; a count of 3 appends " x 3".
		if (cnt != 1) {
			text += " x " + cnt;
		}

		return text;
	}

	private void drawTextVerticalCenter(Priority priority, String text, RectF rect, Paint p) {

		// 縦方向の中央に表示するため、テキストの矩形を取得する。
		final Rect textRect = new Rect();
		p.getTextBounds(text, 0, text.length(), textRect);

		// 表示領域の座標を計算する。
		final float x = rect.centerX();
		// This baseline centres the measured text height inside the box; for a 30 px box and 14 px
		// text, y = bottom - 8.
		final float y = rect.bottom - (rect.height() - textRect.height()) / 2;

		GraphicManager.getInstance().drawText(priority, text, x, y, p);
	}

	private Player getPlayer() {
		return GameController.getInstance().getPlayer();
	}

	
	// プレイヤーの位置に追従
	@Override
	public float getDipx() {

		// Overriding the position getters makes the heart track the player as it moves instead of
		// staying where it appeared.
		return getPlayer().getDipx();
	}

	@Override
	public float getDipy() {

		return getPlayer().getDipy();
	}

	/**
	 * タイマ割り込みのケツ
	 */
	@Override
	public void onTimer() {

		// おしまい
		TaskManager.getInstance().remove(this);

	}
}
