/*
 * Draws a bar that empties as a per-word countdown runs and tells a TimeoutListener when it
 * reaches zero. act() takes time off only while the game manager reports GAME_RUNNING. draw()
 * scales the bar's width by the share of time left.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.interfaces.TimeoutListener;
import com.ralranex.game.carikata.screens.GameScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * Time Attack's bar: 10 seconds for each word. It drains only while the game runs, reload()
 * fills it again, and when it runs out the listener is told once.
 */
public class LoadingActor extends AbstractActorLight {

	private static final float SECONDS = 10f;

	GameScreen gameScreen;
	TimeoutListener timeoutListener;
	float remaining = SECONDS;
	boolean isTimeOut = false;
	TextureRegion rect;

	public LoadingActor(GameScreen gameScreen, TimeoutListener timeoutListener) {
		super(480f, 10f, true);
		this.gameScreen = gameScreen;
		this.timeoutListener = timeoutListener;
		rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
	}

	public void reload() {
		remaining = SECONDS;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The first test keeps the listener to a single call. The second freezes the countdown in
		// any other state, including while the manager has no state yet (null).
		if (isTimeOut || gameScreen.gameManager.getGameState() != GameState.GAME_RUNNING)
			return;
		remaining -= delta;
		if (remaining <= 0) {
			// Clamping keeps the drawn width from going below zero.
			remaining = 0;
			isTimeOut = true;
			timeoutListener.timeOut();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setColor(Color.ORANGE);
		// For example, 4 of 10 seconds left on a 480-wide bar gives 480 * 4 / 10 = 192.
		batch.draw(rect, getX(), getY(), getWidth() * remaining / SECONDS, getHeight());
		// Resets the shared batch tint so that actors drawn later are not tinted orange.
		batch.setColor(Color.WHITE);
	}
}
