package com.ralranex.game.carikata.interfaces;

/**
 * Receives the real-time messages of an online match from the platform.
 */
public interface RealTimeGameListener {

	/**
	 * The opponent has found one of the words.
	 */
	void opponentWordFound();
}
