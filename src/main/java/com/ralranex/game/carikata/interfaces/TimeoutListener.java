package com.ralranex.game.carikata.interfaces;

/**
 * Told when a countdown has run out.
 */
public interface TimeoutListener {

	void timeOut();
}
