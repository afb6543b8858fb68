/*
 * Builds the main menu UI on the given screen's stage and wires its controls to preferences, the
 * global game mode and screen changes. The constructor creates the two change listeners and then
 * runs setUp once. setUp lays out a logo, a category box, a theme box, a music toggle, a
 * statistics box and the play button in nested tables, and puts the leaderboard and achievement
 * buttons straight on the stage. The chosen category index is saved under the "category"
 * preference, and the game mode is derived from that index. The play button reads the index back
 * to pick either the loading screen or an online match. Changing the theme rebuilds the whole menu
 * screen.
 */
package com.ralranex.game.carikata.screen.helpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Base64Coder;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.managers.CategoryManager;
import com.ralranex.game.carikata.managers.EffectManager;
import com.ralranex.game.carikata.models.SelectBoxScrollable;
import com.ralranex.game.carikata.models.StatisticsListBox;
import com.ralranex.game.carikata.screens.GameLoadingScreen;
import com.ralranex.game.carikata.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.moribitotech.mtx.scene2d.ui.MenuCreator;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class MainMenuScreenButtons {

	/**
	 * Source of the stage that every actor is added to, and of the game used for sound and screen
	 * changes.
	 */
	private MainMenuScreen mainMenuScreen;

	/********** DEFINE ACTORS **********/
	private EmptyActorLight logo;
    /**
     * The leaderboard and achievement buttons sit outside the tables at absolute screen positions;
     * only btnPlay is laid out in tableButtons.
     */
    private ButtonLight btnPlay, btnLeaderboard, btnAchievement;
    ButtonToggle btnSound;
    private Table tableMain, tableButtons;
    private SelectBoxScrollable categorySelectBox;
    private SelectBox themeSelectBox;
    private StatisticsListBox stat;
    
    // Listener
    private CategorySelectionListener categorySelectionListener;
    /**
     * Both listeners are built in the constructor before setUp, because setUp attaches them to the
     * select boxes.
     */
    private ItemSelectionListener itemSelectionListener;

	public MainMenuScreenButtons(MainMenuScreen mainMenuScreen) {
		this.mainMenuScreen = mainMenuScreen;
		
		// Initialize listeners
		categorySelectionListener = new CategorySelectionListener();
		itemSelectionListener = new ItemSelectionListener();

		setUp();
		
	}
	
	/********** SETUP **********/
    public void setUp() {

    	/********** MAIN TABLE **********/
    	tableMain = new Table();
    	// Fills the stage and aligns its content to the top, so the logo row sits at the top edge
    	// with the button table below it.
    	tableMain.setFillParent(true);
    	tableMain.top();

    	/********** BUTTON TABLE **********/
    	tableButtons = new Table();
    	
    	/************
         * BUTTONS 
         ************/
        // Logo
        setUpLogo();
    	
    	// Play
        btnPlay = new ButtonLight(300, 50, Assets.img_btn_play, true);
        
    	// Leaderboard and Achievements
        btnLeaderboard = new ButtonLight(60, 60, Assets.img_leaderboard, true);
    	// Placed 53 world-scaled units left of the right screen edge, at half the screen height.
    	btnLeaderboard.setPosition(Gdx.graphics.getWidth() - 53*AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight()/2);
    	mainMenuScreen.getStage().addActor(btnLeaderboard);
    	
    	btnAchievement = new ButtonLight(60, 60, Assets.img_achievement, true);
    	// A negative x places it 7 scaled units left of the screen's left edge, at half the screen
    	// height.
    	btnAchievement.setPosition(-7*AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight()/2);
    	mainMenuScreen.getStage().addActor(btnAchievement);
        
        // Music
    	btnSound = MenuCreator.createCustomToggleButton(Assets.font_arial_narrow, Assets.img_toggle_on, Assets.img_toggle_off, false);
        
        // The initial toggle state and label mirror the sound preference, so the menu reopens in
        // the state that was last saved.
        if (!SettingsManager.isSoundOn()) {
			btnSound.setToggleActive(false);
			btnSound.setText("MUSIC OFF", true);
		} else {
			btnSound.setToggleActive(true);
			btnSound.setText("MUSIC ON", true);
		}
        
        btnSound.setTextPosXY(0, 27 * AppSettings.getWorldSizeRatio());
        btnSound.getBitMapFont().setScale(0.60f * AppSettings.getWorldSizeRatio());
        btnSound.addListener(new ActorGestureListener() {
        	@Override
        	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        		super.touchUp(event, x, y, pointer, button);
        		
        		// PLAY SOUND
    			mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
        		
    			// isToggleActive still holds the state from before this tap, so an inactive toggle
    			// means the user is turning music on. Both the sound and music preferences are set
    			// together.
    			if (!btnSound.isToggleActive()) {
					SettingsManager.setSound(true);
					SettingsManager.setMusic(true);
					
					Assets.bg_sound.play();
					Assets.bg_sound.setLooping(true);
				} else {
					SettingsManager.setSound(false);
					SettingsManager.setMusic(false);
					
					Assets.bg_sound.pause();
				}
				
				
				// The visual switch flips last; moving it above the check would invert the test
				// and save the opposite setting.
				btnSound.setToggleSwitch();
        	}
        });
        
        /*********************
    	 * SETUP CATEGORY SELECTION
    	 *********************/
    	
    	SelectBoxScrollable.SelectBoxScrollableStyle style = new SelectBoxScrollable.SelectBoxScrollableStyle();
		style.background = Assets.skin.getDrawable("list-category");
		style.fontColor = Color.DARK_GRAY;
		style.font = Assets.font_arial_narrow;
		// style.font is the shared Assets.font_arial_narrow object, so this scale applies to that
		// font wherever it is used; the theme and statistics styles set the same value again on
		// the same object.
		style.font.setScale(0.6f * AppSettings.getWorldSizeRatio());
		
			// List style
		ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
		scrollStyle.background = Assets.skin.getDrawable("bg");
		
		List.ListStyle listStyle = new List.ListStyle();
		listStyle.selection = Assets.skin.getDrawable("select");
		listStyle.font = Assets.font_arial_narrow;
		listStyle.fontColorUnselected = Color.DARK_GRAY;
		
		style.scrollStyle = scrollStyle;
		style.listStyle = listStyle;
		
		// Get category
		int categoryIndex = SettingsManager.getIntegerPrefValue("category", 0);
		
		categorySelectBox = new SelectBoxScrollable(CategoryManager.cat, style);
		// Restores the saved category into the box.
		categorySelectBox.setSelection(categoryIndex);
		categorySelectBox.addListener(categorySelectionListener);
		
    	/*********************
    	 * SETUP THEME SELECTION
    	 *********************/
    	String[] themeNames = {"LIGHT", "DARK"};
    			

		SelectBox.SelectBoxStyle style_theme = new SelectBox.SelectBoxStyle();
        style_theme.background = Assets.skin.getDrawable("list-theme");
	    style_theme.scrollStyle = scrollStyle;
	    style_theme.listStyle = listStyle;
		style_theme.fontColor = Color.DARK_GRAY;
        style_theme.font = Assets.font_arial_narrow;
        style_theme.font.setScale(0.6f * AppSettings.getWorldSizeRatio());
		
		//Set up select box
        themeSelectBox = new SelectBox(themeNames, style_theme);
        // Theme id 0 and 1 match the LIGHT and DARK order of themeNames, which
        // ItemSelectionListener relies on.
        themeSelectBox.setSelection(CariKata.getThemeId());
        themeSelectBox.addListener(itemSelectionListener);
        
        /***********************
    	 * STATISTIC DISPLAY   *
    	 ***********************/
    	String[] stats = getStats();
    	
    	SelectBox.SelectBoxStyle style_stats = new SelectBox.SelectBoxStyle();
    	style_stats.background = Assets.skin.getDrawable("list-statistic");
    	style_stats.scrollStyle = scrollStyle;
    	style_stats.listStyle = listStyle;
    	style_stats.fontColor = Color.DARK_GRAY;
    	style_stats.font = Assets.font_arial_narrow;
    	style_stats.font.setScale(0.6f * AppSettings.getWorldSizeRatio());
        
    	//Set up select box
    	stat = new StatisticsListBox(stats, style_stats);

        /*********************
    	 * SETUP STAGE
    	 *********************/
        UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER, categorySelectBox, themeSelectBox, btnSound, btnPlay);
        
        // Runs after btnPlay, btnLeaderboard and btnAchievement are created, since it attaches
        // listeners to them.
        setUpButtonListeners();
        
        /*********************
    	 * BUTTON TABLE LAYOUT
    	 *********************/
        tableButtons.add(categorySelectBox).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).row();
        tableButtons.add(themeSelectBox).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).row();
        tableButtons.add(btnSound).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldPositionXRatio()).row();
        tableButtons.add(stat).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(5 * AppSettings.getWorldSizeRatio()).row();
        tableButtons.add(btnPlay).pad(30 * AppSettings.getWorldPositionXRatio()).row();
        
        tableMain.add(tableButtons).center();

        // Add to stage
        mainMenuScreen.getStage().addActor(tableMain);
        
        /*********************
    	 * EXPAND SELECTBOX (Category)
    	 *********************/
        categorySelectBox.openList();

    }
    
    /**
     * Reads four Base64-encoded preference strings and decodes them into display lines. A value
     * that is absent, or whose read or decode throws a RuntimeException, keeps its placeholder:
     * "-- : -- : --" for times and "0" for counts. The result always has five entries, and the
     * first is the header "STATISTICS".
     */
    private String[] getStats() {
    	String best = "-- : -- : --";
    	try {
    		String old = SettingsManager.getStringPrefValue("besttime", null);
    		if (old != null)  best = Base64Coder.decodeString(old);
    	} catch (RuntimeException e) {}
    	
    	String wordFound = "0";
    	try {
    		// Unlike the other three reads, there is no null check here; any exception falls
    		// through to the catch, which leaves "0".
    		wordFound = Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null));
    	} catch (RuntimeException e) {}
    	
    	String total = "-- : -- : --";
    	try {
    		String old = SettingsManager.getStringPrefValue("totaltime", null);
    		if (old != null)  total = Base64Coder.decodeString(old);
    	} catch (RuntimeException e) {}
    	
    	String battleWon = "0";
    	try {
    		String old = SettingsManager.getStringPrefValue("battlewon", null);
    		if (old != null)  battleWon = Base64Coder.decodeString(old);
    	} catch (RuntimeException e) {}
    	
    	String[] stats = {
    			"STATISTICS",
    			"BEST TIME: " + best,
    			"TOTAL TIME: " + total, 
    			"WORD FOUND: " + wordFound,
    			"BATTLE WON: " + battleWon
    	};
    	
    	return stats;
    }
    
    public EmptyActorLight getLogo() {
    	return logo;
    }
    
    /**
     * Must run after tableMain exists, so that the logo becomes the first row and the button table
     * goes in the row below it.
     */
    private void setUpLogo() {
    	logo = new EmptyActorLight(320, 240, true);
    	// The logo takes no input, so touches on its area are not consumed by it.
    	logo.setTouchable(Touchable.disabled);
    	logo.setTextureRegion(Assets.img_logo, true);
    	tableMain.add(logo).padTop(40 * AppSettings.getWorldSizeRatio()).padBottom(10 * AppSettings.getWorldSizeRatio());
    	tableMain.row();
    	
    	// Set origin
    	UtilsOrigin.setActorOrigin(logo, UtilsOrigin.Origin.TOP_CENTER);
    }
    
    private void setUpButtonListeners() {
    	// touchDown runs the press effect and returns super's result, which keeps the
    	// ClickListener's press tracking so clicked still fires.
    	btnPlay.addListener(new ClickListener() {
    		
	    		@Override
	    		public boolean touchDown(InputEvent event, float x, float y,
	    				int pointer, int button) {
	    			EffectManager.runGeneralButtonEffect(btnPlay);
	    			return super.touchDown(event, x, y, pointer, button);
	    		}

    			@Override
    			public void clicked(InputEvent event, float x, float y) {
    				// The mode comes from the saved preference rather than from the box, which
    				// CategorySelectionListener keeps in step. The last seven categories stand for
    				// modes, counted from the end. With 20 categories, index 19 gives SCRAMBLE, 13
    				// gives EMOJI and 0 gives ONLINE, and indexes 1 to 12 stay NORMAL. When index
    				// 0 also equals one of the counted-from-end positions, the earlier branch
    				// wins.
    				int selectedIndex = SettingsManager.getIntegerPrefValue("category", 0);
    				
    				// MODE SCRAMBLE
    				CariKata.MODE = CariKata.GAME_MODE.NORMAL;
    				if ( selectedIndex == CategoryManager.cat.length-1 ) {
    					CariKata.MODE = CariKata.GAME_MODE.SCRAMBLE;
    				}
    				// MODE TIME_ATTACK
    				else if ( selectedIndex == CategoryManager.cat.length-2 ) {
    					CariKata.MODE = CariKata.GAME_MODE.TIME_ATTACK;
    				}
    				// MODE NO HINT
    				else if ( selectedIndex == CategoryManager.cat.length-3 ) {
    					CariKata.MODE = CariKata.GAME_MODE.NO_HINT;
    				}
    				// MODE ANTONYM
    				else if ( selectedIndex == CategoryManager.cat.length-4 ) {
    					CariKata.MODE = CariKata.GAME_MODE.ANTONYM;
    				}
    				// MODE SYNONYM
    				else if ( selectedIndex == CategoryManager.cat.length-5 ) {
    					CariKata.MODE = CariKata.GAME_MODE.SYNONYM;
    				}
    				// MODE BLITZ
    				else if ( selectedIndex == CategoryManager.cat.length-6 ) {
    					CariKata.MODE = CariKata.GAME_MODE.BLITZ;
    				}
    				// MODE EMOJI
    				else if ( selectedIndex == CategoryManager.cat.length-7 ) {
    					CariKata.MODE = CariKata.GAME_MODE.EMOJI;
    				}
    				// MODE ONLINE
    				else if ( selectedIndex == 0 ) {
    					CariKata.MODE = CariKata.GAME_MODE.ONLINE;
    				}
					// This mapping is repeated in CategorySelectionListener, so both copies must
					// change together.
					Gdx.app.log("Mode", CariKata.MODE.toString());

    				// PLAY SOUND
        			mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
    				
    				// Or just run the game
    				if (CariKata.MODE != CariKata.GAME_MODE.ONLINE) {
	    				// Every mode except ONLINE goes to the loading screen with a half-second
	    				// fade out and fade in; ONLINE hands the start of the match to the action
	    				// resolver and changes no screen here.
	    				GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
	    		        mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);
    				} else { // Google play services
    					((CariKata) mainMenuScreen.getGame()).getActionResolver().startOnlineMatch((CariKata) mainMenuScreen.getGame());
    				}
    			}
    		});
    	
    	btnLeaderboard.addListener(new ClickListener() {
		
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					EffectManager.runGeneralButtonEffect(btnLeaderboard);
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					// PLAY SOUND
	    			mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
	    			
					// On platforms other than Android, a tap only plays the click sound.
					if(Gdx.app.getType() == Application.ApplicationType.Android) {
						((CariKata) mainMenuScreen.getGame()).getActionResolver().getLeaderboardGPGS();
					}
				}
		});
    	
    	btnAchievement.addListener(new ClickListener() {
			
    		@Override
    		public boolean touchDown(InputEvent event, float x, float y,
    				int pointer, int button) {

    			EffectManager.runGeneralButtonEffect(btnAchievement);
    			return super.touchDown(event, x, y, pointer, button);
    		}

    		@Override
    		public void clicked(InputEvent event, float x, float y) {
    			// PLAY SOUND
    			mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

    			// Same platform rule as the leaderboard: only Android opens the achievements view.
    			if(Gdx.app.getType() == Application.ApplicationType.Android) {
        			((CariKata) mainMenuScreen.getGame()).getActionResolver().getAchievementsGPGS();
        		}
    		}
		});
    }
    
    public void debug(Stage stage) {
    	Table.drawDebug(stage);
    }
    
    // Category selection Listener
  	private class CategorySelectionListener extends ChangeListener {
  		
  		@Override
  		public void changed(ChangeEvent event, Actor actor) {
  			int selectedIndex = ((SelectBoxScrollable)actor).getSelectionIndex();

  			// Update preference
  			SettingsManager.setIntegerPrefValue("category", selectedIndex);
  			
  			CariKata.MODE = CariKata.GAME_MODE.NORMAL;
  			// MODE SCRAMBLE
  			if ( selectedIndex == CategoryManager.cat.length-1 ) {
  				CariKata.MODE = CariKata.GAME_MODE.SCRAMBLE;
  			}
  			// MODE TIME_ATTACK
  			else if ( selectedIndex == CategoryManager.cat.length-2 ) {
  				CariKata.MODE = CariKata.GAME_MODE.TIME_ATTACK;
  			}
  			// MODE NO HINT
  			else if ( selectedIndex == CategoryManager.cat.length-3 ) {
  				CariKata.MODE = CariKata.GAME_MODE.NO_HINT;
  			}
  			// MODE ANTONYM
  			else if ( selectedIndex == CategoryManager.cat.length-4 ) {
  				CariKata.MODE = CariKata.GAME_MODE.ANTONYM;
  			}
  			// MODE SYNONYM
  			else if ( selectedIndex == CategoryManager.cat.length-5 ) {
  				CariKata.MODE = CariKata.GAME_MODE.SYNONYM;
  			}
  			// MODE BLITZ
  			else if ( selectedIndex == CategoryManager.cat.length-6 ) {
  				CariKata.MODE = CariKata.GAME_MODE.BLITZ;
  			}
  			// MODE EMOJI
  			else if ( selectedIndex == CategoryManager.cat.length-7 ) {
  				CariKata.MODE = CariKata.GAME_MODE.EMOJI;
  			}
  			// MODE ONLINE
  			else if ( selectedIndex == 0 ) {
  				CariKata.MODE = CariKata.GAME_MODE.ONLINE;
  			}
  		}
  	}
      
    // ItemSelection Listener
  	private class ItemSelectionListener extends ChangeListener {
  		
  		@Override
  		public void changed(ChangeEvent event, Actor actor) {
  			// Any index other than 0 is treated as DARK. reload runs only when the id actually
  			// changes, so choosing the current theme again does nothing.
  			int selectedIndex = ((SelectBox)actor).getSelectionIndex();
  			
  			if (selectedIndex == 0) { // LIGHT
  				if (CariKata.getThemeId() != 0) {
        			CariKata.setThemeId(0);
        			reload();
        		}
  			} else { // DARK
  				if (CariKata.getThemeId() != 1) {
        			CariKata.setThemeId(1);
        			reload();
        		}
  			}
  		}
  		
  		/**
  		 * The new menu is built after setThemeId, so its actors pick up the new theme when they
  		 * are created. Its stage is faded to zero alpha at once, so it starts hidden. The current
  		 * screen fades out over one second and the new one fades in over half a second.
  		 */
  		private void reload() {
            AbstractScreen mainMenu = new MainMenuScreen(mainMenuScreen.getGame(), "Main Menu", false);
            mainMenu.getStage().addAction(Actions.fadeOut(0));
            Action actionCurrent = Actions.fadeOut(1);
            Action actionNext = Actions.fadeIn(0.5f);
            // Reload the main menu with some transition.
            mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, actionCurrent, mainMenu, actionNext, true);
            // PLAY SOUND
			mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
        }
  	}
}
