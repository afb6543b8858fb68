/*
 * Starts the game with the first launch done and sound and music off, then checks that no
 * background music plays and that the sound toggle is shown as off.
 */
package com.ralranex.game.carikata;

import static org.junit.Assert.assertFalse;

import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.ralranex.game.carikata.assets.Assets;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A later start with sound and music switched off.
 */
public class SoundOffStartTest extends GameTest {

	@BeforeClass
	public static void startGame() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("first-launch-done", "true");
		settings.setProperty("sound", "false");
		settings.setProperty("music", "false");
		start(settings);
	}

	@Test
	public void noMusicAndTheToggleShowsOff() throws Exception {
		// The half-second wait gives the menu time to start its music before the check.
		Thread.sleep(500);
		assertFalse(onGame(() -> Assets.bg_sound.isPlaying()));
		ButtonToggle toggle = find(ButtonToggle.class).get(0);
		assertFalse(onGame(() -> toggle.isToggleActive()));
	}
}
