// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.settings;

/**
 * Screen size and the ratios that scale positions and sizes designed for a target resolution
 * (480 x 800 here) to the real screen. Every ratio is 1 until setUp is called.
 */
public class AppSettings {

	/*
	 * Fields
	 */
	public static float SCREEN_W;
	public static float SCREEN_H;
	private static float worldPositionXRatio = 1f;
	private static float worldPositionYRatio = 1f;
	private static float worldSizeRatio = 1f;

	//----------------------------------------------------------------------------------------------
	/**
	 * Stores the screen size and works out the ratios of the world size to the target size. The
	 * size ratio is the smaller of the two, so a sized actor fits both ways.
	 */
	public static void setUp(float screenWidth, float screenHeight, float worldWidth,
			float worldHeight, float targetWidth, float targetHeight) {
		SCREEN_W = screenWidth;
		SCREEN_H = screenHeight;
		worldPositionXRatio = worldWidth / targetWidth;
		worldPositionYRatio = worldHeight / targetHeight;
		worldSizeRatio = Math.min(worldPositionXRatio, worldPositionYRatio);
	}

	//----------------------------------------------------------------------------------------------
	public static float getWorldPositionXRatio() {
		return worldPositionXRatio;
	}

	public static float getWorldPositionYRatio() {
		return worldPositionYRatio;
	}

	public static float getWorldSizeRatio() {
		return worldSizeRatio;
	}
}
