// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.settings.MtxLogger;

/**
 * Screen with its own full-screen stage, a clear colour, an optional background image drawn
 * behind the stage, a clock of the time spent on it and an optional Back key handler.
 */
public abstract class AbstractScreen implements Screen {

	/*
	 * Fields
	 */
	private final AbstractGame game;
	private final String screenName;
	private final Stage stage;
	private TextureRegion backgroundTexture;
	private float clearR, clearG, clearB, clearA = 1f;
	private float secondsTime;
	private boolean isBackButtonActive;

	/**
	 * Builds the stage, sized to the screen. While the Back button is active, Back (Android) or
	 * Backspace (desktop) pressed on the stage calls keyBackPressed once.
	 */
	public AbstractScreen(AbstractGame game, String screenName) {
		this.game = game;
		this.screenName = screenName;
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false) {
			@Override
			public boolean keyDown(int keyCode) {
				boolean handled = super.keyDown(keyCode);
				if (isBackButtonActive && (keyCode == Keys.BACK || keyCode == Keys.BACKSPACE)) {
					keyBackPressed();
					return true;
				}
				return handled;
			}
		};
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * Clears the screen, draws the background stretched over the whole stage (faded with the
	 * stage root's alpha), then acts and draws the stage and adds delta to the screen clock.
	 */
	@Override
	public void render(float delta) {
		secondsTime += delta;
		Gdx.gl.glClearColor(clearR, clearG, clearB, clearA);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		if (backgroundTexture != null) {
			SpriteBatch batch = stage.getSpriteBatch();
			stage.getCamera().update();
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			batch.setColor(1f, 1f, 1f, stage.getRoot().getColor().a);
			batch.draw(backgroundTexture, 0, 0, stage.getWidth(), stage.getHeight());
			batch.end();
		}

		stage.act(delta);
		stage.draw();
	}

	/**
	 * Called on a Back key press while setBackButtonActive(true). Subclasses override it and call
	 * super, which only logs.
	 */
	public void keyBackPressed() {
		MtxLogger.log("AbstractScreen", screenName + ": back key pressed");
	}

	/**
	 * Turns the Back key handling on or off. On Android it also catches the Back key, so it no
	 * longer closes the app by itself.
	 */
	public void setBackButtonActive(boolean isBackButtonActive) {
		this.isBackButtonActive = isBackButtonActive;
		Gdx.input.setCatchBackKey(isBackButtonActive);
	}

	//----------------------------------------------------------------------------------------------
	public void setOpenGLClearColor(float r, float g, float b, float a) {
		clearR = r;
		clearG = g;
		clearB = b;
		clearA = a;
	}

	public void setBackgroundTexture(TextureRegion backgroundTexture) {
		this.backgroundTexture = backgroundTexture;
	}

	/**
	 * Whole seconds spent on this screen (the fraction is dropped).
	 */
	public long getSecondsTime() {
		return (long) secondsTime;
	}

	public void setSecondsTime(long secondsTime) {
		this.secondsTime = secondsTime;
	}

	public Stage getStage() {
		return stage;
	}

	public AbstractGame getGame() {
		return game;
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * The stage takes the input.
	 */
	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(width, height, false);
	}

	/**
	 * Gives up the input.
	 */
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
