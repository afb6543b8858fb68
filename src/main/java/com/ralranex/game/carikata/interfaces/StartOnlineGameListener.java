package com.ralranex.game.carikata.interfaces;

/**
 * Told by the platform when an online match has been set up and can start.
 */
public interface StartOnlineGameListener {

	void startOnlineMatch();
}
