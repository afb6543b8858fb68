// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * Image button: a touchable actor drawing one region. Clicks are handled by the listeners added
 * to it.
 */
public class ButtonLight extends AbstractActorLight {

	public ButtonLight(float width, float height, TextureRegion textureRegion, boolean DIPActive) {
		super(width, height, DIPActive);
		setTextureRegion(textureRegion, true);
	}
}
