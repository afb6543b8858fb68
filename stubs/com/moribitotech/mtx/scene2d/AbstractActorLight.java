// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Actor of a given size that can draw one texture region over its bounds.
 */
public abstract class AbstractActorLight extends Actor {

	/*
	 * Fields
	 */
	private TextureRegion textureRegion;
	private boolean isTextureRegionActive;

	/**
	 * @param DIPActive
	 *            - true multiplies the size by AppSettings.getWorldSizeRatio().
	 */
	public AbstractActorLight(float width, float height, boolean DIPActive) {
		if (DIPActive) {
			setSize(width * AppSettings.getWorldSizeRatio(), height * AppSettings.getWorldSizeRatio());
		} else {
			setSize(width, height);
		}
	}

	/**
	 * Sets the region drawn over the actor's bounds; the actor's size does not change.
	 * 
	 * @param isTextureRegionActive
	 *            - whether the region is drawn.
	 */
	public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
		this.textureRegion = textureRegion;
		this.isTextureRegionActive = isTextureRegionActive;
	}

	/**
	 * Sets the batch to the actor's colour times parentAlpha and draws the region, if there is an
	 * active one, scaled and rotated about the actor's origin.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if (textureRegion != null && isTextureRegionActive) {
			batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(),
					getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}
}
