/*
 * Base for game objects that run in the task loop, each with a position and a velocity in DIP.
 * ctrl advances the position by velocity times frame time, and disp converts the position to
 * pixels and queues the bitmap centred on it in GraphicManager at the sprite's priority.
 * Subclasses supply the bitmap resource and may override the collision size; getCollision builds a
 * rectangle around the position from it.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.BitmapCache;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.GraphicManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.IGraphic;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;
import com.dorlabex.ihou.en.droid.misc.DisplayManager;

/**
 * スプライト
 *
 * 位置と移動量 (DIP) を持ち、画像を位置の中心に描く。
 */
public abstract class Sprite implements ITask {

	/**
	 * Hides ITask.Priority, so that Priority in the sprites means the IGraphic.Priority they
	 * import.
	 */
	private enum Priority {
	}

	/** 位置 (DIP) */
	private float dipx;
	private float dipy;

	/** 移動量 (DIP/秒) */
	private float vx;
	private float vy;

	/**
	 * 画像のリソースID
	 */
	protected abstract int getBmpResourceID();

	/**
	 * Taken from the cache on every call, so a changed resource ID shows at once.
	 */
	public Bitmap getBmp() {
		return BitmapCache.getInstance().getBitmap(getBmpResourceID());
	}

	/**
	 * 描画の優先度
	 */
	protected IGraphic.Priority getPriority() {
		return IGraphic.Priority.MID;
	}

	public void setPosition(float x, float y) {
		dipx = x;
		dipy = y;
	}

	public void setVelocity(float x, float y) {
		vx = x;
		vy = y;
	}

	public float getDipx() {
		return dipx;
	}

	public float getDipy() {
		return dipy;
	}

	/**
	 * With the default zero size, getCollision is an empty rectangle at the position.
	 */
	public double getCollisionWidthInDIP() {
		return 0;
	}

	public double getCollisionHeightInDIP() {
		return 0;
	}

	/**
	 * 当たり判定の矩形 (DIP)。位置を中心とする
	 */
	public RectF getCollision() {
		// Half sizes around the centre: a 40 x 20 box at (160, 330) gives (140, 320, 180, 340).
		final float w = (float) getCollisionWidthInDIP() / 2;
		final float h = (float) getCollisionHeightInDIP() / 2;
		return new RectF(getDipx() - w, getDipy() - h, getDipx() + w, getDipy() + h);
	}

	@Override
	public void init() {
	}

	@Override
	public void ctrl(float delta_sec) {
		// At vx 120 and 0.1 s this moves 12 DIP, the step GameTest checks.
		dipx += vx * delta_sec;
		dipy += vy * delta_sec;
	}

	@Override
	public void disp(Canvas canvas) {
		final Bitmap bmp = getBmp();
		// The position is in DIP but the bitmap in pixels, so the position is converted before
		// half the bitmap is subtracted; width / 2 is integer division.
		final float left = DisplayManager.getInstance().dip2Px(getDipx()) - bmp.getWidth() / 2;
		final float top = DisplayManager.getInstance().dip2Px(getDipy()) - bmp.getHeight() / 2;
		// Drawing is queued in GraphicManager instead of painting on the passed canvas, so the
		// priority sets the paint order.
		GraphicManager.getInstance().drawBitmap(getPriority(), bmp, left, top, null);
	}

	@Override
	public void dest() {
	}
}
