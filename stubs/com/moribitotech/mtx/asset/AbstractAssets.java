// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.asset;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Base of the game's asset holder: owns the AssetManager the loading screen updates.
 */
public abstract class AbstractAssets {

	/*
	 * Fields
	 */
	private final AssetManager assetManager = new AssetManager();

	public AssetManager getAssetManager() {
		return assetManager;
	}
}
