// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.game;

/**
 * State of a running game.
 */
public enum GameState {
	GAME_RUNNING, GAME_PAUSED, GAME_OVER
}
