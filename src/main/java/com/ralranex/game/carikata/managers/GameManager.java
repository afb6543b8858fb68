package com.ralranex.game.carikata.managers;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralranex.game.carikata.interfaces.DialogResultListener;
import com.ralranex.game.carikata.interfaces.RealTimeGameListener;
import com.ralranex.game.carikata.screens.GameLoadingScreen;
import com.ralranex.game.carikata.world.WorldGridLayer;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * One game session: builds the world layer over the whole stage, keeps the game state and answers
 * the layer's dialogs.
 */
public class GameManager implements DialogResultListener, RealTimeGameListener {

	/*
	 * Fields
	 */
	private AbstractScreen screen;
	private DialogResultListener dialogResultListener;
	private WorldGridLayer worldGridLayer;
	private GameState gameState;

	/*
	 * Constructor
	 */
	public GameManager(Stage stage, AbstractScreen screen, DialogResultListener dialogResultListener) {
		this.screen = screen;
		this.dialogResultListener = dialogResultListener;

		// Letters and highlighters work in stage coordinates, so the layer sits at (0, 0).
		worldGridLayer = new WorldGridLayer(this, 0, 0, stage.getWidth(), stage.getHeight());
		stage.addActor(worldGridLayer);
	}

	/**
	 * Called every frame. The layer and its actors act with the stage, so a session has nothing
	 * else to do here.
	 */
	public void update(float delta) {
	}

	//----------------------------------------------------------------------------------------------
	@Override
	public void postAction(RESULT result) {
		if (result == RESULT.NEUTRAL) {
			// Restart, Next and Try Again: a new puzzle in the same mode
			GameLoadingScreen loadingScreen = new GameLoadingScreen(screen.getGame(), "Loading Screen");
			screen.getGame().setScreenWithTransition(screen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);
		} else {
			dialogResultListener.postAction(result);
		}
	}

	@Override
	public void opponentWordFound() {
		worldGridLayer.updateScoreText();
	}
	//----------------------------------------------------------------------------------------------

	public GameState getGameState() {
		return gameState;
	}

	public void setGameState(GameState gameState) {
		this.gameState = gameState;
	}

	public AbstractScreen getScreen() {
		return screen;
	}
}
