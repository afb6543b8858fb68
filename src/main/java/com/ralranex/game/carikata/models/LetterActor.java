/*
 * An invisible grid cell that holds a character with its row and column; draw is empty, so the
 * actor only supplies positions.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ralranex.game.carikata.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;

public class LetterActor extends AbstractActor {

	public final Character letter;
	public final GridPosition pos;
	Color color;
	
	public LetterActor(GameScreen gs, Character c, int row, int col, Color color) {
		super(40f, 40f, true);
		letter = c;
		pos = new GridPosition(row, col);
		this.color = color;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
	}
	
	public float getPosX()
	{
		return this.getX()+(this.getWidth()-HighlightActor.DEFAULT_SIZE)/2;
	}
	
	public float getPosY()
	{
		// Same centring as Letter.getPosY, but the vertical shift is SCREEN_H minus 515 times the
		// ratio, 5 ratio units higher than in Letter.
		return this.getY()+(this.getHeight()-HighlightActor.DEFAULT_SIZE)/2+(AppSettings.SCREEN_H-480*AppSettings.getWorldSizeRatio()-35*AppSettings.getWorldSizeRatio());
	}
}
