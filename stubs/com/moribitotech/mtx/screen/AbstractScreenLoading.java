// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.screen;

import com.moribitotech.mtx.game.AbstractGame;

/**
 * Screen shown while something loads. Its constructor runs setUpLoading, and it keeps how long
 * the screen should stay at least (the subclass reads it).
 */
public abstract class AbstractScreenLoading extends AbstractScreen {

	/*
	 * Fields
	 */
	private float loadingTime;

	public AbstractScreenLoading(AbstractGame game, String screenName) {
		super(game, screenName);
		setUpLoading();
	}

	/**
	 * Builds the loading screen's elements; called from the constructor.
	 */
	public abstract void setUpLoading();

	public float getLoadingTime() {
		return loadingTime;
	}

	public void setLoadingTime(float loadingTime) {
		this.loadingTime = loadingTime;
	}
}
