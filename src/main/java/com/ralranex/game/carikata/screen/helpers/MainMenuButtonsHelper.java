/*
 * Builds the main menu on the screen's stage and wires each button to its action. Actions include
 * starting a game mode through a fade to a loading screen, opening an options or statistics
 * dialog, toggling sound, or calling the game's action resolver. The constructor runs
 * setUpButtons, which creates the buttons, attaches their listeners and lays out the logo, three
 * large mode buttons and a row of four icon buttons in nested Tables. Game choices travel through
 * the static CariKata.MODE and CariKata.SIZE fields and the saved "category" and "grid"
 * preferences, not through arguments. Both dialogs set mainMenuScreen.isDialogOpened while shown,
 * and dismissDialog lets the screen close whichever dialogs have been built.
 */
package com.ralranex.game.carikata.screen.helpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Base64Coder;
import com.ralranex.game.carikata.CariKata;
import com.ralranex.game.carikata.assets.Assets;
import com.ralranex.game.carikata.managers.CategoryManager;
import com.ralranex.game.carikata.managers.EffectManager;
import com.ralranex.game.carikata.models.SelectBoxScrollable;
import com.ralranex.game.carikata.screens.GameLoadingScreen;
import com.ralranex.game.carikata.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.moribitotech.mtx.scene2d.ui.MenuCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class MainMenuButtonsHelper {

    /**
     * Owning screen: it supplies the stage that actors are added to, the game object used for
     * sound and screen changes, and the isDialogOpened flag that the dialog code writes.
     */
    private MainMenuScreen mainMenuScreen;

    private ButtonLight btnNormal;
    private ButtonLight btnOnline;
    private ButtonLight btnBlitz;
    private ButtonLight btnTimeAttack;
    private ButtonLight btnEmoji;
    private ButtonLight btnScramble;
    private ButtonLight btnLeaderboard;
    private ButtonLight btnSettings;
    private ButtonLight btnStats;
    private ButtonToggle btnSound;

    /**
     * Kept in a field so the screen can reach the logo actor through getLogo after the layout is
     * built.
     */
    private EmptyActorLight logo;
    /**
     * Both dialogs stay null until their button is first clicked, and each click replaces them
     * with a new instance, so dismissDialog only ever sees the most recent one.
     */
    Dialog dialogNormal;
    Dialog dialogStat;

    /**
     * Building starts inside the constructor, so the screen's stage must already exist when this
     * helper is created.
     */
    public MainMenuButtonsHelper(MainMenuScreen mainMenuScreen) {
        this.mainMenuScreen = mainMenuScreen;
        setUpButtons();
    }

    /**
     * Each call creates a fresh set of buttons and adds a new Table to the stage; the fields then
     * refer to the newest set only.
     */
    public void setUpButtons() {
        Table tableButtons = new Table();

        // The 212 x 68 given to the constructor is replaced during table layout by the cell size
        // set below, 200 x 64 scaled by the world size ratio.
        btnNormal = new ButtonLight(212, 68, Assets.img_btn_normal, true);
        btnOnline = new ButtonLight(212, 68, Assets.img_btn_online, true);
        btnBlitz = new ButtonLight(212, 68, Assets.img_btn_blitz, true);
        btnTimeAttack = new ButtonLight(212, 68, Assets.img_btn_time_attack, true);
        btnEmoji = new ButtonLight(212, 68, Assets.img_btn_emoji, true);
        btnScramble = new ButtonLight(212, 68, Assets.img_btn_scramble, true);
        btnSound = MenuCreator.createCustomToggleButton(Assets.font_arial_narrow,
                Assets.img_toggle_on, Assets.img_toggle_off, false);

        // The switch is set from the saved preference so it shows the current sound state before
        // anyone touches it.
        if (!SettingsManager.isSoundOn()) {
            btnSound.setToggleActive(false);
        } else {
            btnSound.setToggleActive(true);
        }

        // Toggles both sound and music and starts or pauses the background track
        btnSound.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                // The test reads the switch state from before this touch, because setToggleSwitch
                // only flips it afterwards: an inactive switch means sound was off, so this touch
                // turns sound and music on and starts the looping track.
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
                // Flipping last keeps the branch above reading the old state; moving this call
                // earlier would invert every toggle.
                btnSound.setToggleSwitch();
            }
        });

        // As with the mode buttons, these constructor sizes give way to the 64 x 64 scaled cells
        // in the small table.
        btnLeaderboard = new ButtonLight(69, 64, Assets.img_leaderboard, true);
        btnStats = new ButtonLight(69, 64, Assets.img_btn_stats, true);
        btnSettings = new ButtonLight(69, 64, Assets.img_btn_settings, true);

        // A centre origin makes any scaling or rotation applied to these buttons pivot on their
        // middle rather than their bottom-left corner; the sound toggle is not in this list.
        UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER,
                btnNormal, btnOnline, btnBlitz, btnLeaderboard, btnStats, btnSettings,
                btnEmoji, btnTimeAttack, btnScramble);

        setUpButtonListeners();

        // Touch is disabled so the logo never takes taps meant for the buttons beneath it.
        logo = new EmptyActorLight(400, 180, true);
        logo.setTouchable(Touchable.disabled);
        logo.setTextureRegion(Assets.img_logo, true);

        // The logo spans two columns; the padding is scaled, so with a size ratio of 1.5 it
        // becomes 30 above and 75 below.
        tableButtons.add(logo)
                .padTop(20 * AppSettings.getWorldSizeRatio())
                .padBottom(50 * AppSettings.getWorldSizeRatio())
                .colspan(2);
        tableButtons.row();
        UtilsOrigin.setActorOrigin(logo, UtilsOrigin.Origin.TOP_CENTER);

        // Every size and pad is multiplied by the world size ratio; with a ratio of 1.5 this cell
        // becomes 300 x 96 with 7.5 padding on each side.
        tableButtons.add(btnNormal).size(200 * AppSettings.getWorldSizeRatio(), 64 * AppSettings.getWorldSizeRatio())
                .pad(5 * AppSettings.getWorldSizeRatio()).row();
        tableButtons.add(btnTimeAttack).size(200 * AppSettings.getWorldSizeRatio(), 64 * AppSettings.getWorldSizeRatio())
                .pad(5 * AppSettings.getWorldSizeRatio()).row();
        tableButtons.add(btnOnline).size(200 * AppSettings.getWorldSizeRatio(), 64 * AppSettings.getWorldSizeRatio())
                .pad(5 * AppSettings.getWorldSizeRatio()).row();

        // A nested table keeps the four icon buttons on one row while it occupies a single cell of
        // the outer table.
        Table smallTableButtons = new Table();

        smallTableButtons.add(btnLeaderboard).size(64 * AppSettings.getWorldSizeRatio(), 64 * AppSettings.getWorldSizeRatio())
                .pad(5 * AppSettings.getWorldSizeRatio()).align(Align.center);
        smallTableButtons.add(btnSettings).size(64 * AppSettings.getWorldSizeRatio(), 64 * AppSettings.getWorldSizeRatio())
                .pad(5 * AppSettings.getWorldSizeRatio()).align(Align.center);
        smallTableButtons.add(btnStats).size(64 * AppSettings.getWorldSizeRatio(), 64 * AppSettings.getWorldSizeRatio())
                .pad(5 * AppSettings.getWorldSizeRatio()).align(Align.center);
        smallTableButtons.add(btnSound).size(64 * AppSettings.getWorldSizeRatio(), 64 * AppSettings.getWorldSizeRatio())
                .pad(5 * AppSettings.getWorldSizeRatio()).align(Align.center).row();

        // The whole icon row sits 40 units (scaled) below the last mode button.
        tableButtons.add(smallTableButtons).padTop(40 * AppSettings.getWorldSizeRatio()).align(Align.center).row();

        // The anchor scales with the screen through the X and Y world position ratios; an X ratio
        // of 1.5 puts it at 360 instead of 240.
        tableButtons.setPosition(240 * AppSettings.getWorldPositionXRatio(), 460 * AppSettings.getWorldPositionYRatio());

        mainMenuScreen.getStage().addActor(tableButtons);
    }

    /**
     * Each listener pairs a touchDown that plays the press effect with a clicked handler that
     * performs the action, which ClickListener only calls when the pointer is released over the
     * button.
     */
    private void setUpButtonListeners() {
        btnNormal.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnNormal);
                // ClickListener's touchDown returns true to keep receiving the touch; returning
                // anything else would stop clicked from ever firing.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

                // The flag is raised before the dialog is built and is lowered only in the
                // dialog's result handler.
                mainMenuScreen.isDialogOpened = true;

                // These styles are built again on every click, so the options dialog never shares
                // style objects with a previous one.
                SelectBoxScrollable.SelectBoxScrollableStyle style = new SelectBoxScrollable.SelectBoxScrollableStyle();
                style.background = Assets.skin.getDrawable("list-theme");
                style.fontColor = Color.DARK_GRAY;
                style.font = Assets.font_arial_narrow;
                // setScale changes the shared BitmapFont object itself, so every other widget
                // drawing with Assets.font_arial_narrow is drawn at this scale from now on.
                style.font.setScale(.6f * AppSettings.getWorldSizeRatio());

                ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
                scrollStyle.background = Assets.skin.getDrawable("bg");

                List.ListStyle listStyle = new List.ListStyle();
                listStyle.selection = Assets.skin.getDrawable("bttn-bg");
                listStyle.font = Assets.font_arial_narrow;
                listStyle.fontColorUnselected = Color.DARK_GRAY;

                style.scrollStyle = scrollStyle;
                style.listStyle = listStyle;

                // The saved index (0 when none is stored) picks the starting entry and refers to
                // positions in the array returned by CategoryManager.getCategories().
                final int categoryIndex = SettingsManager.getIntegerPrefValue("category", 0);
                final SelectBoxScrollable categorySelectBox = new SelectBoxScrollable(CategoryManager.getCategories(), style);
                categorySelectBox.setSelection(categoryIndex);

                SelectBox.SelectBoxStyle style_grid = new SelectBox.SelectBoxStyle();
                style_grid.background = Assets.skin.getDrawable("list-theme");
                style_grid.scrollStyle = scrollStyle;
                style_grid.listStyle = listStyle;
                style_grid.fontColor = Color.DARK_GRAY;
                style_grid.font = Assets.font_arial_narrow;
                style_grid.font.setScale(.6f * AppSettings.getWorldSizeRatio());

                // Entries map by index: 0 is a 6 x 6 grid, 1 is 8 x 8, 2 is 10 x 10; the default
                // preference of 2 preselects 10 x 10.
                final SelectBox levelSelectBox = new SelectBox(new String[]{" 6 x 6", " 8 x 8", " 10 x 10"}, style_grid);
                levelSelectBox.setSelection(SettingsManager.getIntegerPrefValue("grid", 2));
                // This listener is added after setSelection, so the preselection above does not
                // run it; only a user change saves "grid" and updates CariKata.SIZE here.
                levelSelectBox.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                        int selectedIndex = ((SelectBox) actor).getSelectionIndex();

                        SettingsManager.setIntegerPrefValue("grid", selectedIndex);

                        // Any index other than 0 or 1 falls through to TEN.
                        if (selectedIndex == 0)
                            CariKata.SIZE = CariKata.GRID_SIZE.SIX;
                        else if (selectedIndex == 1)
                            CariKata.SIZE = CariKata.GRID_SIZE.EIGHT;
                        else
                            CariKata.SIZE = CariKata.GRID_SIZE.TEN;
                    }
                });

                // A new dialog per click; the field keeps it so dismissDialog can close it from
                // outside.
                dialogNormal = new Dialog("", Assets.skin, "dialog") {
                    @Override
                    public float getPrefWidth() {
                        return 320 * AppSettings.getWorldPositionXRatio();
                    }

                    @Override
                    public float getPrefHeight() {
                        return 270 * AppSettings.getWorldPositionYRatio();
                    }

                    @Override
                    protected void result(Object object) {
                        // The flag is cleared for both outcomes, before the early return for
                        // Escape.
                        mainMenuScreen.isDialogOpened = false;
                        // Escape passes false: the dialog only closes.
                        if (!((Boolean) object))
                            return;

                        int selectedIndex = categorySelectBox.getSelectionIndex();
                        // The category is saved only when PLAY or Enter answers the dialog. The
                        // grid, by contrast, is saved as soon as it changes.
                        SettingsManager.setIntegerPrefValue("category", selectedIndex);

                        // SIZE is recomputed from the box here because a grid that was preselected
                        // from the preference and never changed has not run the change listener,
                        // so CariKata.SIZE could still hold an earlier value.
                        selectedIndex = levelSelectBox.getSelectionIndex();
                        if (selectedIndex == 0)
                            CariKata.SIZE = CariKata.GRID_SIZE.SIX;
                        else if (selectedIndex == 1)
                            CariKata.SIZE = CariKata.GRID_SIZE.EIGHT;
                        else
                            CariKata.SIZE = CariKata.GRID_SIZE.TEN;

                        // Normal mode is the only mode that takes the grid size from the player;
                        // the other mode buttons fix it at TEN.
                        CariKata.MODE = CariKata.GAME_MODE.NORMAL;
                        mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                        // The current screen fades out for 0.5 s and the new loading screen fades
                        // in for 0.5 s.
                        GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
                        mainMenuScreen.getGame().setScreenWithTransition
                                (mainMenuScreen, Actions.fadeOut(0.5f),
                                        loadingScreen, Actions.fadeIn(0.5f), true);
                    }
                };

                // Both defaults apply to cells added to the button table after this point, so they
                // must be set before the PLAY button is added.
                dialogNormal.getButtonTable().defaults()
                        .width(85 * AppSettings.getWorldPositionXRatio());
                dialogNormal.getButtonTable().defaults()
                        .height(40 * AppSettings.getWorldPositionYRatio());

                // Setting the scale here changes the shared Assets.font for every label that uses
                // it, not just this title.
                Label.LabelStyle style_ = new Label.LabelStyle();
                style_.font = Assets.font;
                style_.background = new Image(Assets.img_cat_bg).getDrawable();
                style_.fontColor = Color.WHITE;
                style_.font.setScale(.4f * AppSettings.getWorldSizeRatio());

                Label titleLabel = new Label("OPTIONS", style_);
                titleLabel.setWrap(true);
                titleLabel.setAlignment(Align.center);

                Label label = new Label("Category:", Assets.skin);
                label.setWrap(true);
                // Labels shrink only on smaller worlds; a size ratio of 0.75 draws them at three
                // quarters size, while a ratio of 1 or more keeps the skin's font size.
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    label.setFontScale(AppSettings.getWorldSizeRatio());
                }
                label.setAlignment(Align.center);

                Label labelLevel = new Label("Grid Size:", Assets.skin);
                labelLevel.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    labelLevel.setFontScale(AppSettings.getWorldSizeRatio());
                }
                labelLevel.setAlignment(Align.center);

                // Rows go in top to bottom: title, category label, category box, grid label, grid
                // box.
                dialogNormal.padTop(5 * AppSettings.getWorldSizeRatio())
                        .padBottom(15 * AppSettings.getWorldSizeRatio());
                dialogNormal.getContentTable().add(titleLabel).width(300 * AppSettings.getWorldSizeRatio()).row();
                dialogNormal.getContentTable().add(label).width(300 * AppSettings.getWorldSizeRatio()).row();
                dialogNormal.getContentTable().add(categorySelectBox)
                        .width(200 * AppSettings.getWorldSizeRatio())
                        .height(40 * AppSettings.getWorldSizeRatio())
                        .row();
                dialogNormal.getContentTable().add(labelLevel).width(300 * AppSettings.getWorldSizeRatio()).row();
                dialogNormal.getContentTable().add(levelSelectBox)
                        .width(120 * AppSettings.getWorldSizeRatio())
                        .height(40 * AppSettings.getWorldSizeRatio())
                        .row();

                dialogNormal.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());
                TextButton dbutton = new TextButton("PLAY", Assets.skin);
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                }
                // The object passed here becomes the argument to result, so PLAY reaches the
                // branch that starts the game.
                dialogNormal.button(dbutton, true);

                // Enter answers like PLAY.
                dialogNormal.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);
                // Layout is forced here so the dialog's size is settled before show places it on
                // the stage.
                dialogNormal.invalidateHierarchy();
                dialogNormal.invalidate();
                dialogNormal.layout();

                // Dialog.show adds the dialog to the stage and centres it.
                dialogNormal.show(mainMenuScreen.getStage());

                // The analytics event is sent only on Android; on other platforms the click does
                // nothing more here.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Normal", null);
                }

            }
        });

        btnOnline.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnOnline);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Mode and size are set before the resolver is called, and there is no screen
                // change in this handler; starting the match is left entirely to startOnlineMatch.
                CariKata.MODE = CariKata.GAME_MODE.ONLINE;
                CariKata.SIZE = CariKata.GRID_SIZE.TEN;
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                ((CariKata) mainMenuScreen.getGame()).getActionResolver().startOnlineMatch((CariKata) mainMenuScreen.getGame());

                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Online", null);
                }

            }
        });

        btnBlitz.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnBlitz);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The saved grid preference is ignored; this mode always uses a 10 x 10 grid.
                CariKata.MODE = CariKata.GAME_MODE.BLITZ;
                CariKata.SIZE = CariKata.GRID_SIZE.TEN;
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
                mainMenuScreen.getGame().setScreenWithTransition
                        (mainMenuScreen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);

                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Blitz", null);
                }

            }
        });

        btnTimeAttack.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnTimeAttack);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same path as Blitz: fixed 10 x 10 grid, then the fade transition to a new
                // loading screen.
                CariKata.MODE = CariKata.GAME_MODE.TIME_ATTACK;
                CariKata.SIZE = CariKata.GRID_SIZE.TEN;
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
                mainMenuScreen.getGame().setScreenWithTransition
                        (mainMenuScreen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);

                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Time Attack", null);
                }
            }
        });

        btnEmoji.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnEmoji);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same fixed-size start as the other single-tap modes, with EMOJI as the mode.
                CariKata.MODE = CariKata.GAME_MODE.EMOJI;
                CariKata.SIZE = CariKata.GRID_SIZE.TEN;
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
                mainMenuScreen.getGame().setScreenWithTransition
                        (mainMenuScreen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);

                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Emoji", null);
                }
            }
        });

        btnScramble.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnScramble);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same fixed-size start as the other single-tap modes, with SCRAMBLE as the mode.
                CariKata.MODE = CariKata.GAME_MODE.SCRAMBLE;
                CariKata.SIZE = CariKata.GRID_SIZE.TEN;
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                GameLoadingScreen loadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
                mainMenuScreen.getGame().setScreenWithTransition
                        (mainMenuScreen, Actions.fadeOut(0.5f), loadingScreen, Actions.fadeIn(0.5f), true);

                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata) mainMenuScreen.getGame()).getActionResolver().
                            LogEvent("ui_action", "button_pressed", "Scramble", null);
                }
            }
        });

        btnLeaderboard.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnLeaderboard);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                // The leaderboard is requested only on Android; on other platforms a click only
                // plays the sound.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata) mainMenuScreen.getGame()).getActionResolver().getLeaderboardGPGS();
                }
            }
        });

        btnSettings.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnSettings);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
                // This button calls getAchievementsGPGS on the resolver, and only on Android.
                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                    ((CariKata)mainMenuScreen.getGame()).getActionResolver().getAchievementsGPGS();
                }
            }
        });

        btnStats.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                EffectManager.runGeneralButtonEffect(btnStats);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

                // Raised here and lowered in dialogStat's result handler.
                mainMenuScreen.isDialogOpened = true;

                // Stored statistics are Base64 encoded; missing or malformed values keep the defaults
                String best = "-- : -- : --";
                try {
                    // Passing null as the default makes a missing key detectable, so decoding is
                    // skipped and the placeholder stays.
                    String old = SettingsManager.getStringPrefValue("besttime", null);
                    if (old != null) {
                        best = Base64Coder.decodeString(old);
                    }
                } catch (RuntimeException e) {
                }

                String wordFound = "0";
                try {
                    // This value has no null check, so a missing key goes straight to
                    // decodeString; any RuntimeException thrown there leaves the default "0".
                    wordFound = Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null));
                } catch (RuntimeException e) {
                }

                String total = "-- : -- : --";
                try {
                    String old = SettingsManager.getStringPrefValue("totaltime", null);
                    if (old != null) {
                        total = Base64Coder.decodeString(old);
                    }
                } catch (RuntimeException e) {
                }

                String battleWon = "0";
                try {
                    String old = SettingsManager.getStringPrefValue("battlewon", null);
                    if (old != null) {
                        battleWon = Base64Coder.decodeString(old);
                    }
                } catch (RuntimeException e) {
                }

                // The array order fixes which label shows which value: 0 best time, 1 total time,
                // 2 words found, 3 battles won.
                String[] stats = new String[]{"Best Time: " + best, "Total Time: " + total, "Word Found: " + wordFound,
                        "Battle Won: " + battleWon};

                dialogStat = new Dialog("", Assets.skin, "dialog") {
                    @Override
                    public float getPrefWidth() {
                        return 320 * AppSettings.getWorldPositionXRatio();
                    }

                    @Override
                    public float getPrefHeight() {
                        return 260 * AppSettings.getWorldPositionYRatio();
                    }

                    // Unlike the options dialog, this handler ignores the result value, so OK,
                    // Enter and Escape all play the click and clear the flag.
                    @Override
                    protected void result(Object object) {
                        mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

                        mainMenuScreen.isDialogOpened = false;

                    }
                };

                // The OK button's cell is narrower than PLAY's: 60 instead of 85 position units.
                dialogStat.getButtonTable().defaults()
                        .width(60 * AppSettings.getWorldPositionXRatio());
                dialogStat.getButtonTable().defaults()
                        .height(40 * AppSettings.getWorldPositionYRatio());

                Label bestTimeLabel = new Label(stats[0], Assets.skin);
                bestTimeLabel.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    bestTimeLabel.setFontScale(AppSettings.getWorldSizeRatio());
                }
                bestTimeLabel.setAlignment(Align.center);

                Label totalTimeLabel = new Label(stats[1], Assets.skin);
                totalTimeLabel.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    totalTimeLabel.setFontScale(AppSettings.getWorldSizeRatio());
                }
                totalTimeLabel.setAlignment(Align.center);

                Label wordFoundLabel = new Label(stats[2], Assets.skin);
                wordFoundLabel.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    wordFoundLabel.setFontScale(AppSettings.getWorldSizeRatio());
                }
                wordFoundLabel.setAlignment(Align.center);

                Label battleWonLabel = new Label(stats[3], Assets.skin);
                battleWonLabel.setWrap(true);
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    battleWonLabel.setFontScale(AppSettings.getWorldSizeRatio());
                }
                battleWonLabel.setAlignment(Align.center);

                dialogStat.padTop(5 * AppSettings.getWorldSizeRatio())
                        .padBottom(15 * AppSettings.getWorldSizeRatio());

                // This style again scales the shared Assets.font, the same as the options title.
                Label.LabelStyle style_ = new Label.LabelStyle();
                style_.font = Assets.font;
                style_.background = new Image(Assets.img_cat_bg).getDrawable();
                style_.fontColor = Color.WHITE;
                style_.font.setScale(.4f * AppSettings.getWorldSizeRatio());
                Label titleLabel = new Label("STATISTICS", style_);
                titleLabel.setWrap(true);
                titleLabel.setAlignment(Align.center);

                // The title row is centred; the four stat labels follow in the order of the stats
                // array.
                dialogStat.getContentTable().add(titleLabel).width(300 * AppSettings.getWorldSizeRatio()).center().row();
                dialogStat.getContentTable().add(bestTimeLabel).width(300 * AppSettings.getWorldSizeRatio()).row();
                dialogStat.getContentTable().add(totalTimeLabel).width(300 * AppSettings.getWorldSizeRatio()).row();
                dialogStat.getContentTable().add(wordFoundLabel).width(300 * AppSettings.getWorldSizeRatio()).row();
                dialogStat.getContentTable().add(battleWonLabel).width(300 * AppSettings.getWorldSizeRatio()).row();
                dialogStat.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());
                TextButton dbutton = new TextButton("OK", Assets.skin);
                if (AppSettings.getWorldSizeRatio() < 1f) {
                    dbutton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
                }
                // The value true reaches result, which does not use it.
                dialogStat.button(dbutton, true);

                dialogStat.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);
                dialogStat.invalidateHierarchy();
                dialogStat.invalidate();
                // Layout is forced so the dialog's preferred size is applied before it is shown.
                dialogStat.layout();

                dialogStat.show(mainMenuScreen.getStage());
            }
        });
    }

    /**
     * Returns the logo built by setUpButtons; the constructor has already run that method, so this
     * is not null after construction.
     */
    public EmptyActorLight getLogo() {
        return logo;
    }

    /**
     * Closes any dialog built so far; hide does not call result, so mainMenuScreen.isDialogOpened
     * keeps whatever value it had and is not cleared here.
     */
    public void dismissDialog() {
        if(dialogNormal != null){
            dialogNormal.cancel();
            dialogNormal.hide();
        }
        if(dialogStat != null){
            dialogStat.cancel();
            dialogStat.hide();
        }
    }

}
