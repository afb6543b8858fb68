// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.interfaces;

/**
 * Loading steps of an asset holder; loadAll runs the others.
 */
public interface IAssets {
	public void loadAll();

	public void loadSkin();

	public void loadTextureAtlas();

	public void loadImages();

	public void loadFonts();

	public void loadAnimations();

	public void loadSoundsAndMusics();
}
