/*
 * Buffers a direction-change tap. onClickChgDir only sets a flag, and the next ctrl frame forwards
 * it once to the player and clears it. Several taps within one frame therefore count as one.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task.game;

import android.graphics.Canvas;

import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;

public class Input implements ITask {

	private static final Input instance = new Input();
	
	private boolean isChgDirClicked;
	
	public static Input getInstance() {
		return Input.instance;
	}
	
	public void onClickChgDir() {
		isChgDirClicked = true;
	}

	@Override
	public void init() {
		
		isChgDirClicked = false;
	}
	
	@Override
	public void ctrl(float deltaTime) {
		
		if (isChgDirClicked) {
			
			GameController.getInstance().getPlayer().onClickChgDir();
		}
		
		isChgDirClicked = false;
		
	}
	
	@Override
	public void disp(Canvas canvas) {
	}

	@Override
	public void dest() {
	}

	
	
	
}
