// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.managers.MusicManager;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * Game base: sets up settings, assets and the first screen, and switches screens with actions.
 */
public abstract class AbstractGame extends Game {

	/*
	 * Fields
	 */
	private AbstractAssets assets;
	private final MusicManager musicManager = new MusicManager();

	/**
	 * Runs the three set-up steps in order: settings, assets, loading screen.
	 */
	@Override
	public void create() {
		setUpAppSettings();
		setUpAssets();
		setUpLoadingScreen();
	}

	public abstract void setUpAppSettings();

	public abstract void setUpAssets();

	public abstract void setUpLoadingScreen();

	//----------------------------------------------------------------------------------------------
	/**
	 * Runs currentAction on the current screen's stage and, when it ends, makes next the screen
	 * and starts nextAction on next's stage. A null currentAction switches at once.
	 * 
	 * @param disposeCurrent
	 *            - dispose current once it has been left. The disposal is posted to the next
	 *            frame, since this may run inside current's stage act() or input handling.
	 */
	public void setScreenWithTransition(final AbstractScreen current, Action currentAction,
			final AbstractScreen next, final Action nextAction, final boolean disposeCurrent) {
		if (currentAction == null) {
			switchScreen(current, next, nextAction, disposeCurrent);
		} else {
			current.getStage().addAction(Actions.sequence(currentAction, new Action() {
				@Override
				public boolean act(float delta) {
					switchScreen(current, next, nextAction, disposeCurrent);
					return true;
				}
			}));
		}
	}

	private void switchScreen(final AbstractScreen current, AbstractScreen next,
			Action nextAction, boolean disposeCurrent) {
		setScreen(next);
		next.getStage().addAction(nextAction);
		if (disposeCurrent) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					current.dispose();
				}
			});
		}
	}

	//----------------------------------------------------------------------------------------------
	public AbstractAssets getAssets() {
		return assets;
	}

	public void setAssets(AbstractAssets assets) {
		this.assets = assets;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}
}
