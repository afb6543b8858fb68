/*
 * A grid label that keeps its row and column and reports the lower-left corner of a highlight
 * square centred on it, shifted up by SCREEN_H minus 520 times the ratio.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

public class Letter extends Label {

	public final GridPosition pos;
	
	public Letter(CharSequence text, LabelStyle style, int row, int col) {
		super(text, style);
		pos = new GridPosition(row, col);
	}
	
	public float getPosX()
	{
		return this.getX()+(this.getWidth()-HighlightActor.DEFAULT_SIZE)/2;
	}
	
	public float getPosY()
	{
		return this.getY()+(this.getHeight()-HighlightActor.DEFAULT_SIZE)/2+(AppSettings.SCREEN_H-480*AppSettings.getWorldSizeRatio()-40*AppSettings.getWorldSizeRatio());
	}
}
