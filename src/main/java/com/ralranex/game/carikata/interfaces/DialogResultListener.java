package com.ralranex.game.carikata.interfaces;

/**
 * Receives the answer of a dialog.
 */
public interface DialogResultListener {

	enum RESULT {POSITIVE, NEGATIVE, NEUTRAL}

	void postAction(RESULT result);
}
