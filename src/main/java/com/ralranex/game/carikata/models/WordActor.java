/*
 * Draws one word of the word list as a scene2d actor, using the current theme's word color. The
 * constructor keeps two forms of the word: the text uppercased as given, and a letters-only
 * uppercase form that is the one drawn. Each frame, draw reads the global game mode and the found
 * flag to choose a layout. In the one-word modes it draws a shorter background with the main font;
 * otherwise it draws the Arial list layout and, once found, a translucent tinted box over the
 * text.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.assets.Assets;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class WordActor extends AbstractActorLight {

	/**
	 * Input text uppercased with spaces and punctuation kept, for example "Ice-cream" becomes
	 * "ICE-CREAM".
	 */
	public String list = null;
	/**
	 * Letters-only uppercase form, for example "Ice-cream" becomes "ICECREAM"; this is the text
	 * draw renders.
	 */
	public String grid = null;
	
	public GridPosition endpt1 = null;
	public GridPosition endpt2 = null;
	
	/**
	 * Set from outside; once true the word is hidden in every mode except NORMAL and drawn gray
	 * with a tinted box there.
	 */
	public boolean found = false;
	
	// Colors
	Color color = CariKata.getTheme(CariKata.getThemeId()).getWordColor();
	
	// For indication of found words
	float r,g,b; // Color
    TextureRegion rect;

	/**
	 * Every character that fails Character.isLetter is skipped, so grid can be shorter than list.
	 */
	public WordActor(String defaultString) {
		super(156f, 24f, true);
		list = defaultString.toUpperCase();
		
		// Create grid
		String gridword = new String();
		for (int i = 0; i < defaultString.length(); i++) {
			char c = defaultString.charAt(i);
			if (Character.isLetter(c))
				gridword += c;
		}
		grid = gridword.toUpperCase();
		
		// Get pixel
		rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
	}
	
	/**
	 * Stores only the found-box tint; the text color stays as it was.
	 */
	public void setColor(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
	
	@Override
	public void setColor(Color color) {
		// Replaces the text color taken from the theme.
		this.color = color;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// A found word leaves the one-word modes, but stays tinted in the Normal list.
		if (!found || CariKata.MODE == CariKata.GAME_MODE.NORMAL) {
			if (CariKata.MODE == CariKata.GAME_MODE.BLITZ || CariKata.MODE == CariKata.GAME_MODE.ONLINE || CariKata.MODE == CariKata.GAME_MODE.SYNONYM 
					|| CariKata.MODE == CariKata.GAME_MODE.ANTONYM || CariKata.MODE == CariKata.GAME_MODE.TIME_ATTACK || CariKata.MODE == CariKata.GAME_MODE.SCRAMBLE) {
				
				batch.draw(Assets.img_word_bg, getX(), getY(), getWidth(), 28f * AppSettings.getWorldSizeRatio());
				
				// Word
				Assets.font.setColor(color);
				Assets.font.draw(batch, grid,
						getX() + (getWidth() - Assets.font.getBounds(grid).width) / 2,
						getY() +
						(getHeight() - Assets.font.getBounds(grid).height) / 2 +
						Assets.font.getAscent() +
						getHeight() * 0.7f);
			}
			else {
				
				// NORMAL, NO_HINT and EMOJI end up here, since they are not in the list above.
				batch.draw(Assets.img_word_bg, getX(), getY(), getWidth(), getHeight());
				Assets.font_arial.setScale(AppSettings.getWorldSizeRatio() * 0.7f);
				Assets.font_arial.setColor(color);
				if (found) 
					Assets.font_arial.setColor(Color.DARK_GRAY);
				Assets.font_arial.draw(batch, grid,
						getX() + (getWidth() - Assets.font_arial.getBounds(grid).width) / 2,
						getY() +
						(getHeight() - Assets.font_arial.getBounds(grid).height) / 2 +
						Assets.font_arial.getAscent() +
						getHeight() * 0.7f);
				
				// Found feature
				if (found) {
					// The box is sized to the text bounds cast to int and centered in the actor.
					batch.setColor(r, g, b, 0.3f);
					batch.draw(rect, 
							getX() + (getWidth() - (int) Assets.font_arial.getBounds(grid).width) / 2, 
							getY() + (getHeight() - (int) Assets.font_arial.getBounds(grid).height) / 2, 
							(int) Assets.font_arial.getBounds(grid).width, 
							(int) Assets.font_arial.getBounds(grid).height);
				}
			}
			
		}
	}
	

}
