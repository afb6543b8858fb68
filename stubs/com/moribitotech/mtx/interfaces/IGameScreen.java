// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.interfaces;

/**
 * Set-up steps of a game screen.
 */
public interface IGameScreen {
	public void setUpGameManager();

	public void setUpGameMenu();
}
