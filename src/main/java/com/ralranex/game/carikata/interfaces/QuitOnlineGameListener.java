package com.ralranex.game.carikata.interfaces;

/**
 * Told by the platform when the current online match has been left.
 */
public interface QuitOnlineGameListener {

	void quitOnlineMatch();
}
