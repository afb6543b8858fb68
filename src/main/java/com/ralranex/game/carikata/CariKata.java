/*
 * Game entry point that sets up settings, loads assets and opens the loading screen through
 * AbstractGame's setup hooks, and that holds global game state other code reads. The static SIZE
 * and MODE fields are shared, changeable choices for the next game, and two static themes supply a
 * background and letter colors. The action resolver passed to the constructor is kept for platform
 * calls such as opening links and logging events. startOnlineMatch switches the mode to online and
 * moves to the game loading screen.
 */
package com.ralranex.game.carikata;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.interfaces.ActionResolver;
import com.ralranex.game.carikata.interfaces.StartOnlineGameListener;
import com.ralranex.game.carikata.managers.CategoryManager;
import com.ralranex.game.carikata.screens.GameLoadingScreen;
import com.ralranex.game.carikata.screens.LoadingScreen;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.settings.MtxLogger;

public class CariKata extends AbstractGame implements ApplicationListener, StartOnlineGameListener {
    public enum GRID_SIZE {SIX, EIGHT, TEN}

    public enum GAME_MODE {NORMAL, EMOJI, BLITZ, ONLINE, SYNONYM, ANTONYM, NO_HINT, TIME_ATTACK, SCRAMBLE}

    /**
     * These are static, so one choice is shared by every screen until it is changed. The defaults
     * are a ten grid and normal mode.
     */
    public static GRID_SIZE SIZE = GRID_SIZE.TEN;
    public static GAME_MODE MODE = GAME_MODE.NORMAL;

    /**
     * Theme getters read the Assets regions when called, so they return null until
     * Assets.loadImages has run; install does nothing.
     */
    public static Theme themeLight = new Theme() {
        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_light;
        }

        @Override
        public Color getLetterColor() {
            return Color.BLACK;
        }

        @Override
        public Color getWordColor() {
            return Color.DARK_GRAY;
        }

        @Override
        public void install(TextureRegion bgRegion, Color letterColor, Color wordColor) {

        }
    };

    public static Theme themeDark = new Theme() {
        @Override
        public TextureRegion getBackground() {
            return Assets.img_bg_dark;
        }

        @Override
        public Color getLetterColor() {
            return Color.LIGHT_GRAY;
        }

        @Override
        public Color getWordColor() {
            return Color.GRAY;
        }

        @Override
        public void install(TextureRegion bgRegion, Color letterColor, Color wordColor) {

        }
    };


    ActionResolver actionResolver;

    public CariKata(ActionResolver actionResolver) {
        super();
        this.actionResolver = actionResolver;
    }

    /**
     * Called when the Application is first created.
     */
    @Override
    public void create() {
        super.create();
    }

    /**
     * Set up user setting.
     */
    //----------------------------------------------------------------------------------------------
    @Override
    public void setUpAppSettings() {
        AppSettings.setUp(
                Gdx.graphics.getWidth()
                , Gdx.graphics.getHeight()
                , Gdx.graphics.getWidth()
                , Gdx.graphics.getHeight()
                , 480
                , 800
        );

        MtxLogger.setLogs(false);

        //Set up the first launch variable
        if (SettingsManager.isFirstLaunchDone()) {
            SettingsManager.setIntegerPrefValue("theme", 0);
        } else {

            /*
            This is the first launch of the game.
            Here we can set up any default value or launch actions.
            For instance the music on or off and so on.
             */
            SettingsManager.setMusic(true);
            SettingsManager.setSound(true);
            SettingsManager.setVibration(true);
            SettingsManager.setIntegerPrefValue("theme", 0);
            SettingsManager.setIntegerPrefValue("category", 0);
            SettingsManager.setBooleanPrefValue("time-attack-tip",true);
            SettingsManager.setBooleanPrefValue("scramble-tip",true);

            // The first launch is marked done only after the defaults above are written, so they
            // are written once and later launches take the other branch.
            SettingsManager.setFirstLaunchDone(true);
        }

        //Load categories
        CategoryManager.load();
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Load the game assets.
     */
    //----------------------------------------------------------------------------------------------
    @Override
    public void setUpAssets() {
        // A new Assets is built and its manager cleared before loadAll. loadAll also drops the
        // static skin and atlas so they are rebuilt, and setAssets then hands the object to
        // AbstractGame.
        Assets assets = new Assets();
        assets.getAssetManager().clear();
        assets.loadAll();
        setAssets(assets);
    }
    //----------------------------------------------------------------------------------------------

    @Override
    public void setUpLoadingScreen() {
        setScreen(new LoadingScreen(this, "Loading Screen"));
    }
    //----------------------------------------------------------------------------------------------

    public ActionResolver getActionResolver() {
        // AppRater checks this for null before it opens the market link.
        return actionResolver;
    }

    public static void setThemeId(int themeId) {
        SettingsManager.setIntegerPrefValue("theme", themeId);
    }

    public static int getThemeId() {
        return 0;
    }

    public static Theme getTheme(int themeId) {
        return themeLight;
    }


    //----------------------------------------------------------------------------------------------
    @Override
    public void startOnlineMatch() {
        // The mode is set before the loading screen is built, and the category preference is reset
        // to 0 for the online game.
        CariKata.MODE = CariKata.GAME_MODE.ONLINE;
        SettingsManager.setIntegerPrefValue("category", 0);
        GameLoadingScreen loadingScreen = new GameLoadingScreen(this, "Loading Screen");
        // This cast needs the current screen to be an AbstractScreen; the new screen fades in over
        // half a second.
        setScreenWithTransition((AbstractScreen) this.getScreen(), null, loadingScreen, Actions.fadeIn(0.5f), true);
    }
}
