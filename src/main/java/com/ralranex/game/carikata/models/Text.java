package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

/**
 * A line of text in the given font, centred in the actor, drawn in the actor's colour.
 */
public class Text extends AbstractActorLight {

	BitmapFont font;
	String text = "";

	public Text(BitmapFont font, float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
		this.font = font;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		font.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		BitmapFont.TextBounds bounds = font.getBounds(text);
		font.draw(batch, text, getX() + (getWidth() - bounds.width) / 2, getY() + (getHeight() + bounds.height) / 2);
	}
}
