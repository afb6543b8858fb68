// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Factory for menu widgets.
 */
public class MenuCreator {

	/**
	 * A toggle button drawing onRegion or offRegion by its state, with its text in font.
	 */
	public static ButtonToggle createCustomToggleButton(BitmapFont font, TextureRegion onRegion,
			TextureRegion offRegion, boolean DIPActive) {
		return new ButtonToggle(font, onRegion, offRegion, DIPActive);
	}
}
