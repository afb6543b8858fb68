/*
 * Starts one game with no stored settings and runs the main-menu tests in name order, test1
 * through test9, all on that game. The base class puts a new menu in place before every test after
 * the first. test9 comes last because it closes the window and ends the application. The click
 * sound is wrapped at start, so tests can count clicks through played.
 */
package com.ralranex.game.carikata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Base64Coder;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.ralranex.game.carikata.assets.Assets;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.lwjgl.opengl.Display;

/**
 * The main menu's jobs on a first start: music and ads, statistics, the sound toggle, the
 * Leaderboard and Settings icons, and last (it ends the game) Back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest extends GameTest {

	@BeforeClass
	public static void startGame() throws Exception {
		start(null);
		// Wrapping before any test taps means every click from here on is recorded.
		run(() -> Assets.bubble_click = spy("click", Assets.bubble_click));
	}

	/** 0 Normal, 1 Time Attack, 2 Online, 3 Leaderboard, 4 Settings, 5 Stats */
	static ButtonLight button(int index) throws Exception {
		return find(ButtonLight.class).get(index);
	}

	/** On the game's thread: whether a dialog is on the menu's stage. */
	static boolean dialogShown() {
		for (Actor actor : screen().getStage().getRoot().getChildren())
			if (actor instanceof Dialog)
				return true;
		return false;
	}

	static boolean musicPlaying() throws Exception {
		// Music state is read on the game's thread, like every other check here.
		return onGame(() -> Assets.bg_sound.isPlaying());
	}

	/** Taps Stats and checks the dialog's title and its four lines. */
	static void openStatistics(String best, String total, String words, String battles) throws Exception {
		tap(button(5));
		waitFor("the statistics", () -> dialogShown());
		// labelWith returns the whole label text, so each equality also checks that nothing extra
		// follows.
		assertEquals("STATISTICS", labelWith("STATISTICS"));
		assertEquals("Best Time: " + best, labelWith("Best Time"));
		assertEquals("Total Time: " + total, labelWith("Total Time"));
		assertEquals("Word Found: " + words, labelWith("Word Found"));
		assertEquals("Battle Won: " + battles, labelWith("Battle Won"));
	}

	//----------------------------------------------------------------------------------------------
	@Test
	public void test1_startPlaysLoopingMusicAndShowsAds() throws Exception {
		// The start-up ad request is visible only as a line the desktop platform prints, which the
		// base class captures in log.
		assertTrue(log.toString().contains("Platform: showAd"));
		assertTrue(musicPlaying());
		// the track lasts a second
		Thread.sleep(2500);
		assertTrue("the music loops", musicPlaying());
	}

	@Test
	public void test2_statisticsShowTheStoredValues() throws Exception {
		run(() -> {
			// The values are stored Base64-encoded, in the form the statistics dialog expects to
			// read.
			SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:01:02"));
			SettingsManager.setStringPrefValue("totaltime", Base64Coder.encodeString("01:02:03"));
			SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("42"));
			SettingsManager.setStringPrefValue("battlewon", Base64Coder.encodeString("3"));
		});
		openStatistics("00:01:02", "01:02:03", "42", "3");
		tapButton("OK");
		waitFor("the statistics to close", () -> !dialogShown());
	}

	@Test
	public void test3_statisticsDefaultForMissingAndUnreadableValues() throws Exception {
		// First pass: all four keys are removed. Second pass: plain, non-Base64 text is stored.
		// Both must show the defaults.
		String[][] stored = {{null, null}, {"12:30:00", "seven"}};
		for (final String[] values : stored) {
			run(() -> {
				Preferences prefs = Gdx.app.getPreferences("carikata-settings");
				for (String key : new String[] {"besttime", "totaltime", "wordfound", "battlewon"}) {
					// Keys ending in "time" take the first value of the pair, and the counts take
					// the second.
					String value = key.endsWith("time") ? values[0] : values[1];
					if (value == null)
						prefs.remove(key);
					else
						prefs.putString(key, value);
				}
				prefs.flush();
			});
			openStatistics("-- : -- : --", "-- : -- : --", "0", "0");
			// This closes the dialog by key, where test2 used the OK button.
			key(Keys.ESCAPE);
			waitFor("the statistics to close", () -> !dialogShown());
		}
	}

	@Test
	public void test4_soundToggleSwitchesSoundAndMusicTogether() throws Exception {
		ButtonToggle toggle = find(ButtonToggle.class).get(0);
		// With no stored settings, sound starts on.
		assertTrue(onGame(() -> toggle.isToggleActive()));

		int before = played.size();
		tap(toggle);
		assertFalse(onGame(() -> toggle.isToggleActive()));
		assertFalse(onGame(() -> SettingsManager.isSoundOn() || SettingsManager.isMusicOn()));
		assertFalse(musicPlaying());
		// The tap that turns sound off still clicks, because sound is on when the tap happens.
		assertEquals("the click sounds while sound is on", before + 1, played.size());

		tap(toggle);
		assertTrue(onGame(() -> toggle.isToggleActive()));
		assertTrue(onGame(() -> SettingsManager.isSoundOn() && SettingsManager.isMusicOn()));
		assertTrue(musicPlaying());
		// Turning sound back on makes no click, because sound is still off when the tap happens.
		assertEquals("no click while sound is off", before + 1, played.size());
	}

	@Test
	public void test5_leaderboardAndSettingsClick() throws Exception {
		int before = played.size();
		// On desktop these icons only click, so each should add one sound.
		tap(button(3));
		tap(button(4));
		assertEquals(before + 2, played.size());
		// the leaderboard and achievements are asked for on Android only
		assertFalse(log.toString().contains("GPGS"));
	}

	@Test
	public void test9_backAfterTheFirstSecondExits() throws Exception {
		onGame(() -> {
			// Resetting the clock and pressing Back in the same game-thread task puts the press
			// inside the menu's first second, with no frame in between.
			screen().setSecondsTime(0);
			return Gdx.input.getInputProcessor().keyDown(Keys.BACKSPACE);
		});
		// the game's thread answers all through the first second
		waitFor("a second on the menu", () -> screen().getSecondsTime() >= 1);
		// A Back inside the first second must leave the window open.
		assertTrue(Display.isCreated());

		// Because the base class sets forceExit to false, this exit ends the game but not the
		// test's JVM.
		key(Keys.BACKSPACE);
		long end = System.currentTimeMillis() + 20000;
		while (Display.isCreated() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertFalse("the program has ended", Display.isCreated());
	}
}
