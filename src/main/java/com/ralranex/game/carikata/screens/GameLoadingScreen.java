/*
 * Shows a short splash of the logo over the current theme's background, then hands off to a newly
 * built GameScreen. setUpLoading builds the stage with a 0.3 second minimum display time. render
 * checks elapsed time each frame, and the first frame past that minimum starts a fade-out/fade-in
 * transition to the game screen.
 */
package com.ralranex.game.carikata.screens;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.settings.AppSettings;

public class GameLoadingScreen extends AbstractScreenLoading {
	/*
	 * Constructor
	 */
	public GameLoadingScreen(AbstractGame game, String screenName) {
		super(game, screenName);	
	}
	
	/*
	 * Fields 
	 */
	private boolean isNextScreenSet=false;	
	
	@Override
	public void setUpLoading() {			
		// set up loading screen (stage)
		super.setOpenGLClearColor(0, 0, 0, 1); 
		setBackgroundTexture(CariKata.getTheme(CariKata.getThemeId()).getBackground());
		
		Image loadingImage=new Image(Assets.img_logo); 
		
		Table table = new Table();
		table.setFillParent(true);	
		// The logo is drawn at 80% of its size times the world size ratio, so a 500 by 200 image
		// at ratio 1.0 becomes 400 by 160, centred in a full-stage table.
		table.add(loadingImage).size(loadingImage.getWidth()*0.8f*AppSettings.getWorldSizeRatio(), loadingImage.getHeight()*0.8f*AppSettings.getWorldSizeRatio()).align(Align.center);  
		getStage().addActor(table);
		
		//set loading time
		setLoadingTime(0.3f);						
	}

	@Override
	public void render(float delta) {
		super.render(delta);	
					
			// render keeps running during the transition, and without isNextScreenSet each later
			// frame would build another GameScreen.
			if(getSecondsTime()>getLoadingTime() && isNextScreenSet==false){
				//new game screen
				GameScreen nextGameScreen = new GameScreen(getGame(), "Game Screen");
				if(((CariKata) getGame()).getActionResolver()!=null) {
					((CariKata) getGame()).getActionResolver().setQuitOnlineMatch(nextGameScreen);
				}

				//show a cool transition
				nextGameScreen.getStage().addAction(Actions.fadeOut(0f));
				Action actionCurrent=Actions.fadeOut(1.0f);
				Action actionNext = Actions.fadeIn(0.5f);			
				getGame().setScreenWithTransition(this,actionCurrent, nextGameScreen, actionNext,true); 
				isNextScreenSet = true;	
			}	
		
	}
	

}
