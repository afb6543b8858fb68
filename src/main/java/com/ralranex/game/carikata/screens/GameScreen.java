/*
 * Runs one puzzle session. The constructor creates a GameManager on this screen's stage and marks
 * it running, and render advances it every frame. The back key pauses play and opens a YES/NO quit
 * dialog. Its answer arrives in postAction, which either resumes play or leaves. Leaving goes to a
 * new MainMenuScreen: directly when offline, or by asking the action resolver to quit when online,
 * while quitOnlineMatch here performs the same main-menu transition.
 */
package com.ralranex.game.carikata.screens;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.interfaces.DialogResultListener;
import com.ralranex.game.carikata.interfaces.QuitOnlineGameListener;
import com.ralranex.game.carikata.managers.GameManager;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.interfaces.IGameScreen;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameScreen extends AbstractScreen implements IGameScreen, DialogResultListener, QuitOnlineGameListener  {

	/*
	 * Game Manager
	 */
	public GameManager gameManager;
	private boolean isDialogOpened=false;
	/**
	 * Seconds value captured when the quit dialog pauses play and written back on NO.
	 */
	private long secondsTime;
	/*
	 * Constructor
	 */
	public GameScreen(AbstractGame game, String screenName) {
		super(game, screenName);		
		super.setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1);
		
		//set up game manager
		setUpGameManager();		
		
		//set back button behavior 
		setBackButtonActive(true);	
	}

	@Override
	public void render(float delta) {
		super.render(delta);	
	
		// update the game manager only is not null
		if(gameManager!= null)
		gameManager.update(delta);
	}
	
	@Override
	public void setUpGameManager() {
		gameManager = new GameManager(getStage(),this,this);		
		gameManager.setGameState(GameState.GAME_RUNNING);
		
		// The resolver is optional here; when it is present, the manager is registered with it for
		// real-time game events.
		if(((CariKata) getGame()).getActionResolver()!=null) 
			((CariKata) getGame()).getActionResolver().setRealTimeGameListener(gameManager);
	}
	
	@Override
	public void setUpGameMenu() {		
	}

	@Override
	public void keyBackPressed() {
		 super.keyBackPressed();
		 
		 // Online, once the game is over with a dialog showing, back acts like YES. postAction
		 // then clears isDialogOpened and the state is GAME_OVER, so the branch below does not
		 // open a second dialog.
		 if(	 CariKata.MODE==CariKata.GAME_MODE.ONLINE 
				 && isDialogOpened 
				 && gameManager.getGameState()==GameState.GAME_OVER){
			 	postAction(RESULT.POSITIVE);
		 }
		 
		 
		// The quit dialog opens only while the game is running and no dialog is up, so repeated
		// back presses never stack dialogs.
		if(isDialogOpened==false && gameManager.getGameState()==GameState.GAME_RUNNING){
			isDialogOpened=true;

			gameManager.setGameState(GameState.GAME_PAUSED);
			secondsTime=getSecondsTime();
			
			//change the text to match the situation
			Label label = new Label("Quit playing current puzzle?", Assets.skin);
			label.setWrap(true);
			// Font scale is only reduced; at a ratio of 1 or above the skin's font size is kept.
			if(AppSettings.getWorldSizeRatio()<1)
			label.setFontScale(AppSettings.getWorldSizeRatio());
			label.setAlignment(Align.center);
			
			// Preferred size is fixed at 300 by 150 scaled per axis, so with an X ratio of 0.5 the
			// dialog is 150 units wide whatever its content.
			Dialog dialog = new Dialog("",Assets.skin,"dialog") {
			    @Override
                public float getPrefWidth() {
			        // force dialog width
			        return 300*AppSettings.getWorldPositionXRatio();
			    }
			    @Override
                public float getPrefHeight() {
			        // force dialog height
			        return 150*AppSettings.getWorldPositionYRatio();
			    }
			    
				@Override
				protected void result(Object object) {
			        // The cast holds because every button and key is registered with a Boolean:
			        // YES and ENTER pass true, NO and ESCAPE pass false.
			        if ((Boolean) object) {
			        	postAction(RESULT.POSITIVE);		        	
			        } else {
			        	postAction(RESULT.NEGATIVE);
			        }
			    }
			};
			dialog.getButtonTable().defaults().width(60*AppSettings.getWorldPositionXRatio());
			dialog.getButtonTable().defaults().height(40*AppSettings.getWorldPositionYRatio());
			dialog.padTop(5*AppSettings.getWorldSizeRatio()).padBottom(15*AppSettings.getWorldSizeRatio());
		    dialog.getContentTable().add(label).width(300).row();
		    dialog.getButtonTable().padTop(5*AppSettings.getWorldSizeRatio());

			TextButton dbutton = new TextButton("YES", Assets.skin);		    
		    if(AppSettings.getWorldSizeRatio()<1)
		    dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
			dialog.button(dbutton, true);

			TextButton dbuttonNo = new TextButton("NO", Assets.skin);
			if(AppSettings.getWorldSizeRatio()<1)
			dbuttonNo.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
			dialog.button(dbuttonNo, false);
			
			//show a dialog 
			dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false);	
			dialog.invalidateHierarchy();
			dialog.invalidate();
			dialog.layout();
			dialog.show(getStage()); 
		}
	}


	@Override
	public void postAction(RESULT result){
		isDialogOpened=false;
		switch(result){
		// Online mode relies on an action resolver being set.
		case POSITIVE:

				//online multiplayer we must declare that we leave current game
				if (CariKata.MODE==CariKata.GAME_MODE.ONLINE)
					((CariKata) getGame()).getActionResolver().quitOnlineMatch();
				 else {
					//disabled touch events	
					getStage().getRoot().setTouchable(Touchable.disabled);

					// Touch is disabled above so no game input lands during the fade. The menu is
					// built without the rating prompt, requests ads, and starts transparent.
					MainMenuScreen mms = new MainMenuScreen(getGame(), "Main Menu Screen",false);
					mms.showInterstitial(0);
					mms.getStage().addAction(Actions.fadeOut(0f));

					Action actionCurrent = Actions.fadeOut(0f);
					Action actionNext = Actions.fadeIn(0.5f);

					// The current screen's fade-out takes zero seconds, so offline the game
					// disappears at once.
					getGame().setScreenWithTransition(this, actionCurrent, mms, actionNext, true);
				}
			
			break;
		case NEGATIVE:			
			gameManager.setGameState(GameState.GAME_RUNNING);
			// Restoring the saved value drops the time spent in the dialog from the screen's
			// clock.
			setSecondsTime(secondsTime);
			break;
		default:break;	 
		}
	}	
	
	
	@Override
	public void quitOnlineMatch() {
		//disabled touch events	
		getStage().getRoot().setTouchable(Touchable.disabled);
		
		MainMenuScreen mms = new MainMenuScreen(getGame(), "Main Menu Screen",false);
		mms.showInterstitial(0);
		mms.getStage().addAction(Actions.fadeOut(0f));
		
		// Unlike the offline path, the game fades out over 0.5 seconds.
		Action actionCurrent = Actions.fadeOut(0.5f);
		Action actionNext = Actions.fadeIn(0.5f);			
		getGame().setScreenWithTransition(this,actionCurrent, mms, actionNext,true); 
		 
	}
	
}
