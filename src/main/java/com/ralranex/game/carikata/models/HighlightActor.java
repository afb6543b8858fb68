/*
 * Draws one translucent, randomly coloured stripe over a straight run of letters on the grid.
 * drawHighlighter takes the two end letters, picks one of eight directions, places the actor at
 * the start and stores the stripe length; draw then stretches a pixel region along that direction.
 * reset clears the direction so the stripe stops showing, and isUsed lowers its opacity.
 */
package com.ralranex.game.carikata.models;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.world.WorldGridLayer;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;

public class HighlightActor extends AbstractActor {
	/**
	 * Side of the stripe, set once at class load from the world size ratio; Letter and LetterActor
	 * use it to centre their positions.
	 */
	static float DEFAULT_SIZE = 25f*AppSettings.getWorldSizeRatio();
	float width;
	float height;
	float rotate;
	Direction direction;
	public boolean isUsed;
	TextureRegion rect;
	public float r, g, b;

	public HighlightActor(){
		super(25f, 25f, true);
		width = 0;
		height = 0;
		rotate = 0;
		direction = Direction.NULL;
		isUsed = false;
		rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
		
		r = WorldGridLayer.rand.nextFloat();
		g = WorldGridLayer.rand.nextFloat();
		b = WorldGridLayer.rand.nextFloat();
	}
	
	enum Direction{
		UP, DOWN, LEFT, RIGHT,
		UP_LEFT, UP_RIGHT,
		DOWN_LEFT, DOWN_RIGHT,
		NULL
	}
	
	public void reset(){
		direction = Direction.NULL;
	}
	
	public boolean drawHighlighter(Letter first, Letter second)
	{
		boolean isDrawing = false;
		
		// distances; the width field only changes for horizontal and diagonal lines, the height
		// field only for vertical ones
		float width = second.getPosX()-first.getPosX();
		float height = second.getPosY()-first.getPosY();
		
		// Equal end points also land here: the direction is left as it was, height becomes 0 and
		// true is returned.
		if(width==0){
			if(height>0){
				direction = Direction.UP;
				this.setPosition(first.getPosX(), first.getPosY());
			} else if(height<0){
				direction = Direction.DOWN;
				this.setPosition(first.getPosX(), first.getPosY()+DEFAULT_SIZE);
			}
			this.height = height;
			isDrawing = true;
		} else if(height==0){
			if(width>0){
				direction = Direction.RIGHT;
				this.setPosition(first.getPosX(), first.getPosY());
			} else if(width<0){
				direction = Direction.LEFT;
				this.setPosition(first.getPosX()+DEFAULT_SIZE, first.getPosY());
			}
			this.width = width;
			isDrawing = true;
		} else {
			rotate = (float) Math.atan(height/width);
			int selisih = (int) (Math.abs(width)-Math.abs(height));
			
			// Diagonals are accepted only when the horizontal and vertical distances differ by at
			// most 120 times the ratio; otherwise false is returned and the previous direction is
			// kept.
			if(selisih >= -120f*AppSettings.getWorldSizeRatio() && selisih <= 120f*AppSettings.getWorldSizeRatio()){
				if(width>0 && height>0){
					direction = Direction.UP_RIGHT;
					this.setPosition(first.getPosX(), first.getPosY());
				}
				if(width<0 && height>0){
					direction = Direction.UP_LEFT;
					this.setPosition(first.getPosX(), first.getPosY());
				}
				if(width>0 && height<0){
					direction = Direction.DOWN_RIGHT;
					this.setPosition(first.getPosX(), first.getPosY());
				}
				if(width<0 && height<0){
					direction = Direction.DOWN_LEFT;
					this.setPosition(first.getPosX(), first.getPosY());
				}
				// The length uses the shorter axis on both sides plus 1.5 corner widths: with
				// ratio 1, dx 100 and dy -90 give direction DOWN_RIGHT and
				// sqrt(90*90+90*90)+1.5*17.68, about 153.8.
				float besarSisi = (float) (DEFAULT_SIZE * Math.cos(Math.toRadians(45)));
				if(Math.abs(width)>Math.abs(height)){
					width = Math.abs(height);
				} else{
					height = Math.abs(width);
				}
				this.width = (float) Math.sqrt(width*width + height*height) + 1.5f*besarSisi;
				isDrawing = true;
			}
		}
		
		return isDrawing;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// A used stripe is drawn at half the opacity of an active one.
		if(isUsed==false)
			batch.setColor(r, g, b, 0.6f);
		else
			batch.setColor(r, g, b, 0.3f);
		switch(direction){
		case UP:
			batch.draw(this.rect,
					this.getX(), this.getY(), DEFAULT_SIZE/2,  (DEFAULT_SIZE + this.height)/2, DEFAULT_SIZE, DEFAULT_SIZE + this.height, this.getScaleX(), this.getScaleY(), this.getRotation()); 
			break;
		// DOWN and LEFT start one side further along and get a negative size, so the stripe runs
		// back from there: with height -100 and size 25 it reaches from y+25 down to y-100.
		case DOWN:
			batch.draw(this.rect,
					this.getX(), this.getY(), DEFAULT_SIZE/2,  (this.height-DEFAULT_SIZE)/2, DEFAULT_SIZE, this.height-DEFAULT_SIZE, this.getScaleX(), this.getScaleY(), this.getRotation()); 
			break;
		case LEFT:
			batch.draw(this.rect,
					this.getX(), this.getY(), (this.width-DEFAULT_SIZE)/2,  DEFAULT_SIZE/2, this.width-DEFAULT_SIZE, DEFAULT_SIZE, this.getScaleX(), this.getScaleY(), this.getRotation()); 
			break;
		case RIGHT:
			batch.draw(this.rect,
					this.getX(), this.getY(), (this.width+DEFAULT_SIZE)/2,  DEFAULT_SIZE/2, DEFAULT_SIZE + this.width, DEFAULT_SIZE, this.getScaleX(), this.getScaleY(), this.getRotation()); 
			break;
		// Diagonals pivot on the centre of the first square and turn by a fixed angle for each
		// direction.
		case UP_LEFT:
			batch.draw(this.rect,
					this.getX(), this.getY(), DEFAULT_SIZE/2, DEFAULT_SIZE/2, this.width, DEFAULT_SIZE, this.getScaleX(), this.getScaleY(), 135f); 
			break;
		case UP_RIGHT:
			batch.draw(this.rect,
					this.getX(), this.getY(), DEFAULT_SIZE/2, DEFAULT_SIZE/2, this.width, DEFAULT_SIZE, this.getScaleX(), this.getScaleY(), 45f); 
			break;
		case DOWN_LEFT:
			batch.draw(this.rect,
					this.getX(), this.getY(), DEFAULT_SIZE/2, DEFAULT_SIZE/2, this.width, DEFAULT_SIZE, this.getScaleX(), this.getScaleY(), 225f); 
			break;
		case DOWN_RIGHT:
			batch.draw(this.rect,
					this.getX(), this.getY(), DEFAULT_SIZE/2, DEFAULT_SIZE/2, this.width, DEFAULT_SIZE, this.getScaleX(), this.getScaleY(), 315f); 
			break;
		default:
			// With no direction the region is drawn at the origin with zero size, so nothing
			// shows.
			batch.draw(this.rect, 0f, 0f, 0f, 0f);
			break;
		}
	}
}
