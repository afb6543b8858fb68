/*
 * Main menu. The constructor sets the theme background, passes this screen to
 * MainMenuButtonsHelper to build the menu, enables back handling and, when isRate is set, runs
 * AppRater. render pulses the helper's logo, and back exits the application. postAction opens
 * achievements on a positive result, and startOnlineMatch moves to GameLoadingScreen.
 * showInterstitial lets callers request ads on Android.
 */
package com.ralranex.game.carikata.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralranex.game.carikata.AppRater;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.interfaces.DialogResultListener;
import com.ralranex.game.carikata.interfaces.StartOnlineGameListener;
import com.ralranex.game.carikata.screen.helpers.MainMenuButtonsHelper;
import com.ralranex.game.carikata.screen.helpers.MainMenuScreenButtons;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.interfaces.IScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

public class MainMenuScreen extends AbstractScreen implements IScreen, DialogResultListener, StartOnlineGameListener {

	/*
	 * Game Buttons
	 */
	private MainMenuScreenButtons mainMenuScreenButtons;
	private MainMenuButtonsHelper mainMenuButtonsHelper;
	
	/*
	 * Fields
	 */
	public boolean isDialogOpened;	
	
	/*
	 * Constructor
	 */
	public MainMenuScreen(AbstractGame game, String screenName, boolean isRate) {
		super(game, screenName);
		
		//setUp screen elements
		setUpScreenElements();				
		
		// set up menu options 
		setUpMenu();
		
		//set back button behavior 
		setBackButtonActive(true);	

		if(isRate)
			AppRater.app_launched((CariKata)game, getStage());
	}
	
	
	@Override
	public void setUpScreenElements() {
		//setup screen colors and background		
		setOpenGLClearColor(1,1,1,1);
		setBackgroundTexture(CariKata.getTheme(CariKata.getThemeId()).getBackground());	
	}	
		
	@Override
	public void setUpMenu() {
		//set game buttons
		mainMenuButtonsHelper = new MainMenuButtonsHelper(this);
	}
	
	
	public MainMenuScreenButtons getMainMenuScreenButtons(){
		return mainMenuScreenButtons;
	}

	public void showInterstitial(int source) {
		
		if(Gdx.app.getType()==Application.ApplicationType.Android){
			
			//show ad
			((CariKata)getGame()).getActionResolver().showAd();
			
			// show interstitial after a short delay
			Action action = new Action() {	
				@Override
				public boolean act(float delta) {				
					((CariKata)getGame()).getActionResolver().showInterstitial(source);
					return true;
				}
			};    		  
			// act returns true, so the delayed action finishes after one call and the interstitial
			// is requested once, 0.5 seconds after the ad call.
			getStage().addAction(Actions.sequence(Actions.delay(0.5f),action));
		
		}	
	}
	

	
	@Override
	public void keyBackPressed() {
		// Back is ignored for the first 0.5 seconds on this screen and while isDialogOpened is
		// set.
		if(getSecondsTime()>0.5f && isDialogOpened==false){
			
			isDialogOpened=true;
			super.keyBackPressed();
			Gdx.app.exit();
				
		}
	}
	
		
	/**
	 * Time after which the logo tween may be retriggered; starting at 0 lets the pulse begin on
	 * the first check.
	 */
	private float timer = 0.0f;
	
	@Override
	public void render(float delta) {
		super.render(delta);	
			
			//zoom logo
			if(mainMenuButtonsHelper.getLogo()!=null && getSecondsTime()>timer) {
				// From scale 1 the logo shrinks toward 0.93 over 1 second, so at the next check
				// 0.9 seconds later it is about 0.94. That is outside the range, so it is sent
				// back to 1, which alternates the pulse.
				if(mainMenuButtonsHelper.getLogo().getScaleX()>0.95f && mainMenuButtonsHelper.getLogo().getScaleX()<1.1f) {
					mainMenuButtonsHelper.getLogo().addAction(Actions.scaleTo(0.93f,0.93f,1.0f));
				}	
			    else{
			    	mainMenuButtonsHelper.getLogo().addAction(Actions.scaleTo(1f,1f,1.0f));	
			    }
					
				timer=getSecondsTime()+0.9f;
			}				
	}


	@Override
	public void postAction(RESULT result) {
		isDialogOpened=false;
		switch(result){
		case POSITIVE:
			((CariKata)getGame()).getActionResolver().getAchievementsGPGS();
			break;
		default:break;	  
		}
	}	
	
	@Override
	public void startOnlineMatch() {
		GameLoadingScreen loadingScreen = new GameLoadingScreen(getGame(), "Loading Screen");

		// No outgoing action is given; only the loading screen gets a 0.5 second fade-in.
		Action actionCurrent=null;
		Action actionNext = Actions.fadeIn(0.5f);			
		getGame().setScreenWithTransition(this,actionCurrent, loadingScreen, actionNext,true); 
	}

}
