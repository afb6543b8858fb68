/*
 * Draws one category entry: a square icon on the left and the upper-cased category name to its
 * right in a fixed color, both sized by the world size ratio. Each draw call sets the shared
 * Assets.font_arial scale and color before using the font, so it does not depend on what other
 * actors left in that font.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class CategoryActor extends AbstractActorLight {

	GameScreen gameScreen;
	String cat;
	Color color;
	
	public CategoryActor(GameScreen gameScreen, String cat, Color color) {
		super(160f, 32f, true);
		this.gameScreen = gameScreen;
		// Upper-casing here means a null category throws at construction.
		this.cat = cat.toUpperCase();
		this.color = color;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Assets.font_arial.setScale(0.8f * AppSettings.getWorldSizeRatio());
		Assets.font_arial.setColor(this.color);
		Assets.font_arial.draw(batch, cat, this.getX()+15f*AppSettings.getWorldSizeRatio()+getHeight(), this.getY()+(this.getHeight()-Assets.font_arial.getBounds(cat).height)/2+Assets.font_arial.getAscent()+getHeight()*0.5f);
		batch.draw(Assets.img_category,10f*AppSettings.getWorldSizeRatio()+this.getX(),this.getY(),this.getX(),this.getY(),this.getHeight(),this.getHeight(),1.0f,1.0f,0.0f);
	}
}
