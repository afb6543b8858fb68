/*
 * Draws two opposing bars with a score caption between them; the green part of each bar is its
 * count divided by 9 of a full red track. setCount replaces both counts and rebuilds the caption,
 * and draw reads them on every frame. All four regions cut the same 4x4 corner of the pixel
 * texture and are stretched to size, while the batch tint gives their colour.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralranex.game.carikata.assets.Assets;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class HealthBar extends AbstractActorLight {

	int wordCount1 = 9;
	int wordCount2 = 9;
	String txt = "(" + wordCount1 + ")ME vs XX(" + wordCount2 + ")";
	boolean isActive = true;
	
	TextureRegion rect1;
	TextureRegion rect2;
	TextureRegion rect3;
	TextureRegion rect4;
	
	public HealthBar(){
		super(160f, 32f, true);
		rect1 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
		rect2 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
		rect3 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
		rect4 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
	}
	
	/**
	 * Both counts are expected to run from 0 to 9; a count over 9 makes the green part longer than
	 * its track.
	 */
	public void setCount(int wc1, int wc2, boolean isActive)
	{
		wordCount1 = wc1;
		wordCount2 = wc2;
		txt = "(" + wordCount1 + ")ME vs XX(" + wordCount2 + ")";
		this.isActive = isActive;
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Assets.font_arial.setScale(0.8f * AppSettings.getWorldSizeRatio());
		
		// The left bar shows wordCount2 and grows from its left edge; its red track is skipped
		// when the count is zero.
		if(wordCount2>0){
			batch.setColor(Color.RED);
			batch.draw(this.rect3, 
					this.getX(), 
					this.getY()+this.getHeight()*0.7f, 
					this.getWidth()/2 - 20f*AppSettings.getWorldSizeRatio(), //full health
					6f*AppSettings.getWorldSizeRatio());
		}
		
		batch.setColor(Color.GREEN);
		batch.draw(this.rect1, 
				this.getX(), 
				this.getY()+this.getHeight()*0.7f, 
				(this.getWidth()/2 - 20f*AppSettings.getWorldSizeRatio()) * wordCount2 / 9,  //health
				6f*AppSettings.getWorldSizeRatio());
		Assets.font_arial.draw(batch, 
				this.txt, 
				this.getX()+(this.getWidth()-(int)Assets.font_arial.getBounds(this.txt).width)/2, 
				this.getY()+this.getHeight()*0.7f);
		
		if(wordCount1>0){
			batch.setColor(Color.RED);
			batch.draw(this.rect4,
					this.getX()+this.getWidth()/2+15f*AppSettings.getWorldSizeRatio(),
					this.getY()+this.getHeight()*0.7f,
					this.getWidth()/2 - 20f*AppSettings.getWorldSizeRatio(), //full health
					6f*AppSettings.getWorldSizeRatio());
		}
		batch.setColor(Color.GREEN);
		// The right bar is right-aligned: with width 160 and ratio 1 the track is 60 wide and
		// starts at x+95, so wordCount1 = 3 gives a green part 20 wide starting at x+135.
		batch.draw(this.rect2,
				this.getX()+this.getWidth()/2+15f*AppSettings.getWorldSizeRatio()+(this.getWidth()/2 - 20f*AppSettings.getWorldSizeRatio())-(this.getWidth()/2 - 20f*AppSettings.getWorldSizeRatio()) * wordCount1 / 9, //harus dikurangi
				this.getY()+this.getHeight()*0.7f,
				(this.getWidth()/2 - 20f*AppSettings.getWorldSizeRatio()) * wordCount1 / 9,//health
				6f*AppSettings.getWorldSizeRatio());
	}
}
