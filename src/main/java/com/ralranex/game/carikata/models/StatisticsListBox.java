/*
 * Splits its items into a header (the first item), which the box itself shows, and the rest, which
 * go to the select list. draw() paints only the background and the header, vertically centred.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

import java.util.Arrays;

/**
 * A select box that always shows its first item, the header, while its list shows the others.
 */
public class StatisticsListBox extends SelectBox {

	String header;

	public StatisticsListBox(String[] items, SelectBox.SelectBoxStyle style) {
		// Needs at least one item. With only a header, the list gets an empty array.
		super(Arrays.copyOfRange(items, 1, items.length), style);
		header = items[0];
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		SelectBoxStyle style = getStyle();
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
		BitmapFont font = style.font;
		font.setColor(style.fontColor.r, style.fontColor.g, style.fontColor.b, style.fontColor.a * parentAlpha);
		// The header starts at the background's left inset, whatever item is selected.
		font.draw(batch, header, getX() + style.background.getLeftWidth(),
				getY() + (getHeight() + font.getBounds(header).height) / 2);
	}
}
