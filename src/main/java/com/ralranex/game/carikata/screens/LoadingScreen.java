/*
 * Startup splash: shows a logo from a separately loaded splash atlas on a white background while
 * the asset manager works through its queue. Once loading is complete and at least 0.5 seconds
 * have passed, render moves to the main menu with the rating prompt enabled. It then starts
 * looping music if music is on and asks the action resolver for ads. dispose releases the splash
 * atlas.
 */
package com.ralranex.game.carikata.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class LoadingScreen extends AbstractScreenLoading {
	
	/*
	 * Constructor
	 */
	public LoadingScreen(AbstractGame game, String screenName) {
		super(game, screenName);			
	}
	
	/*
	 * Fields
	 */
	private EmptyActorLight loadingImage;
	private TextureAtlas textureAtlas;
	private boolean isNextScreenSet=false;
	
	@Override
	public void setUpLoading() {				
		// set up loading screen (stage)
		super.setOpenGLClearColor(1, 1, 1, 1);
		
		// The splash atlas is loaded here directly rather than through the asset manager, so the
		// logo does not wait for the queued assets; dispose releases it.
		textureAtlas = new TextureAtlas(Gdx.files.internal("gfx/splash.pack"));
		TextureRegion trLoadingText = textureAtlas.findRegion("logo");
		
		// The logo actor is a fixed 400 by 120, with its origin centred so any scaling is about
		// its middle.
		loadingImage=new EmptyActorLight(400f, 120f,true);
		loadingImage.setTextureRegion(trLoadingText,true);				
		UtilsOrigin.setActorOrigin(loadingImage, UtilsOrigin.Origin.CENTER);
		
		Table table = new Table();
		table.setFillParent(true);		
		table.add(loadingImage).align(Align.center); 	
		getStage().addActor(table);
		
		//set loading time
		setLoadingTime(0.5f);	
	}

	@Override
	public void render(float delta) {
		// The asset manager's update loads part of the queue per call and returns true only when
		// everything is loaded, so the screen waits for both loading and the minimum time.
		super.render(delta);	
		
		//update assets manager
		if(getGame().getAssets().getAssetManager().update()) {
			
			if(getSecondsTime()>getLoadingTime() && isNextScreenSet==false){
				
				//new main menu screen
				AbstractScreen mainMenuScreen = new MainMenuScreen(getGame(),"Main Menu", true);	
				
				 //show a cool transition
				mainMenuScreen.getStage().addAction(Actions.fadeOut(0f));
				Action actionCurrent=Actions.fadeOut(0.5f);
				Action actionNext = Actions.fadeIn(0.5f);
				getGame().setScreenWithTransition(this, actionCurrent,mainMenuScreen, actionNext,true);
			
				if(SettingsManager.isMusicOn()) {
				    Assets.bg_sound.play();
				    Assets.bg_sound.setLooping(true);				    
				}					

				// show ad
				((CariKata)getGame()).getActionResolver().showAd();				
				
				// show ad from AppBrain
				((CariKata)getGame()).getActionResolver().showAppBrainInterstitial();
				
				// Later frames still reach this point while the fade runs; the flag stops them
				// from creating another menu, restarting music or requesting more ads.
				isNextScreenSet = true;
				
			}		
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// The atlas was created directly in setUpLoading, so the screen must release it itself.
		textureAtlas.dispose();
	}
}
