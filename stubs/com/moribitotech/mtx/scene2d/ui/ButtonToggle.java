// Stand-in written for this project in place of the MTX framework (com.moribitotech.mtx).
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * Two-state button drawing its on or off region, with an optional text line on top. The state
 * only changes through the setters; listeners added by the caller flip it.
 */
public class ButtonToggle extends AbstractActorLight {

	/*
	 * Fields
	 */
	private final BitmapFont bitmapFont;
	private final TextureRegion toggleOnRegion;
	private final TextureRegion toggleOffRegion;
	private boolean isToggleActive;
	private String text;
	private boolean isTextActive;
	private float textPosX, textPosY;

	/**
	 * Starts inactive, sized like the on region (times the world size ratio with DIPActive).
	 */
	public ButtonToggle(BitmapFont bitmapFont, TextureRegion toggleOnRegion,
			TextureRegion toggleOffRegion, boolean DIPActive) {
		super(toggleOnRegion.getRegionWidth(), toggleOnRegion.getRegionHeight(), DIPActive);
		this.bitmapFont = bitmapFont;
		this.toggleOnRegion = toggleOnRegion;
		this.toggleOffRegion = toggleOffRegion;
		setToggleActive(false);
	}

	//----------------------------------------------------------------------------------------------
	public void setToggleActive(boolean isToggleActive) {
		this.isToggleActive = isToggleActive;
		setTextureRegion(isToggleActive ? toggleOnRegion : toggleOffRegion, true);
	}

	public boolean isToggleActive() {
		return isToggleActive;
	}

	/**
	 * Flips the state.
	 */
	public void setToggleSwitch() {
		setToggleActive(!isToggleActive);
	}

	/**
	 * @param isTextActive
	 *            - whether the text is drawn.
	 */
	public void setText(String text, boolean isTextActive) {
		this.text = text;
		this.isTextActive = isTextActive;
	}

	/**
	 * Offset of the text from the button's bottom-left corner.
	 */
	public void setTextPosXY(float textPosX, float textPosY) {
		this.textPosX = textPosX;
		this.textPosY = textPosY;
	}

	public BitmapFont getBitMapFont() {
		return bitmapFont;
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * Draws the region of the current state, then the text in the actor's colour.
	 */
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isTextActive) {
			Color color = getColor();
			bitmapFont.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			bitmapFont.draw(batch, text, getX() + textPosX, getY() + textPosY);
		}
	}
}
