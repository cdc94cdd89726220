/*
 * The background sprite is drawn at the lowest priority and centred on the 320 by 412 dip stage,
 * at (160, 206). The stage size constants also bound other sprites, such as the apple ground line.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import com.dorlabex.ihou.en.droid.R;
import com.dorlabex.ihou.en.droid.minigame.ringo.graphic.IGraphic.Priority;

/**
 * リンゴもぎ取りゲームの背景画像
 */
public class Background extends Sprite {
	
	/** キャンバス幅(DIP) */
	public static final float STAGE_WIDTH_DIP = 320;
	
	/** キャンバス高さ(DIP) */
	public static final float STAGE_HEIGHT_DIP = 412;

	@Override
	protected int getBmpResourceID() {
		return R.drawable.bg_2;
	}
	
	@Override
	protected Priority getPriority() {
		
		return Priority.VERY_LOW;
	}
	
	@Override
	public void init() {
		
		super.init();
		
		setPosition(STAGE_WIDTH_DIP / 2, STAGE_HEIGHT_DIP / 2);
	}
}
