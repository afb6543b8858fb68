/*
 * Decides on each launch whether to ask the player to rate the game, and builds the rating dialog
 * when it does. app_launched keeps three preferences through SettingsManager: a launch counter,
 * the time of the first launch, and a flag that stops all later prompts. Once the counter reaches
 * seven and three days have passed since the first launch, it calls showRateDialog, which adds a
 * three-button dialog to the given stage. The dialog's result handler writes the player's answer
 * back into those same preferences and, on Android, logs it through the game's action resolver.
 */
package com.ralranex.game.carikata;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.ralranex.game.carikata.assets.Assets;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.settings.AppSettings;

//change this to give your application package name which could found inside your android manifest file

public class AppRater {
    private final static String APP_PNAME = "com.example.wordsearch";
    private final static int LAUNCHES_UNTIL_PROMPT = 7;
    private final static int DAYS_UNTIL_PROMPT = 3;

    public static boolean app_launched(CariKata game, Stage stage) {

        // Once No,thanks has set this flag, the method returns false at once, so the counter and
        // first-launch time stop changing.
        if (SettingsManager.getBooleanPrefValue("dontshowagain", false)) {
            //ignore
            return false;
        } else {

            // Increment launch counter

            int launch_count = SettingsManager.getIntegerPrefValue("launch_count", 0);
            // The counter is saved before any check, so each launch that gets past the flag
            // counts, whether or not the dialog then shows.
            launch_count++;
            SettingsManager.setIntegerPrefValue("launch_count", launch_count);

            // Get date of first launch
            long date_firstLaunch = SettingsManager.getLongPrefValue("date_firstlaunch", 0);
            // Zero means no first-launch time is stored yet, so this launch's time is saved once
            // and reused on every later launch.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                SettingsManager.setLongPrefValue("date_firstlaunch", date_firstLaunch);
            }

            // Wait at least n days before opening
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // The wait is computed in int milliseconds before it is added to the long: 3 * 24
                // * 60 * 60 * 1000 = 259,200,000. Both conditions must hold, so a seventh launch
                // within the first three days still returns false.
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    showRateDialog(game, stage);
                    // True tells the caller the dialog was added to the stage on this call.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a dialog with a wrapped message and Rate, Later and No,thanks buttons, sized from the
     * AppSettings ratios, then shows it on the stage.
     */
    public static void showRateDialog(final CariKata game, Stage stage) {

        Label label = new Label("If you enjoy playing this game, please take a moment to rate it. Thanks for your support!", Assets.skin);
        label.setWrap(true);
        if (AppSettings.getWorldSizeRatio() < 1)
            label.setFontScale(AppSettings.getWorldSizeRatio());
        label.setAlignment(Align.center);

        final Dialog dialog = new Dialog("", Assets.skin, "dialog") {
            // Preferred size scales a 400 by 200 base by the world position ratios, so an X ratio
            // of 0.5 gives a width of 200.
            @Override
            public float getPrefWidth() {
                return 400 * AppSettings.getWorldPositionXRatio();
            }

            @Override
            public float getPrefHeight() {
                return 200 * AppSettings.getWorldPositionYRatio();
            }

            @Override
            protected void result(Object object) {
                // The value is the one given to dialog.button or dialog.key. Rate and Later both
                // reset the launch counter but keep the first-launch time, so the dialog returns
                // after seven more launches with the day wait already met.
                if (((int) object) == 0) {
                    SettingsManager.setIntegerPrefValue("launch_count", 0);
                    if (game.getActionResolver() != null) {
                        game.getActionResolver().openUri("market://details?id=" + APP_PNAME);
                    }

                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "Rate", 0);
                    }
                } else if (((int) object) == 1) {
                    SettingsManager.setIntegerPrefValue("launch_count", 0);

                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "Later", 0);
                    }
                } else if (((int) object) == 2) {
                    // Only this choice sets the flag that makes app_launched stop prompting.
                    SettingsManager.setBooleanPrefValue("dontshowagain", true);

                    if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        game.getActionResolver().LogEvent("AppRater", "button_clicked", "No,thank", 0);
                    }
                }
            }
        };

        // Button cells default to 70 by 40 scaled units. The No,thanks cell is widened to 130
        // below to fit its longer text.
        dialog.getButtonTable().defaults().width(70 * AppSettings.getWorldPositionXRatio());
        dialog.getButtonTable().defaults().height(40 * AppSettings.getWorldPositionYRatio());
        dialog.padTop(5 * AppSettings.getWorldSizeRatio()).padBottom(15 * AppSettings.getWorldSizeRatio());
        dialog.getContentTable().add(label).width(380).row();

        dialog.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());

        TextButton rateBttn = new TextButton("Rate", Assets.skin);
        if (AppSettings.getWorldSizeRatio() < 1)
            rateBttn.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        dialog.button(rateBttn, 0);

        TextButton later = new TextButton("Later", Assets.skin);
        if (AppSettings.getWorldSizeRatio() < 1)
            later.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        dialog.button(later, 1);

        TextButton noThanks = new TextButton("No,thanks", Assets.skin);
        if (AppSettings.getWorldSizeRatio() < 1)
            noThanks.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
        dialog.button(noThanks, 2);

        dialog.getButtonTable().getCell(noThanks).width(130 * AppSettings.getWorldPositionXRatio());

        // Enter answers Rate and Escape answers Later: result reads the value as a button index.
        dialog.key(Input.Keys.ENTER, 0).key(Input.Keys.ESCAPE, 1);

        // Layout is forced after all cells are added, so the sizes set above are measured before
        // show places the dialog on the stage.
        dialog.invalidateHierarchy();
        dialog.invalidate();
        dialog.layout();

        dialog.show(stage);
    }

}
